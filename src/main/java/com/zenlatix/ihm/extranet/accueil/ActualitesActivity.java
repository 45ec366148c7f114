/*
 * Displays a feed of news items in a list and opens a tapped item's link in WebViewActivity. After
 * the views are bound, initViews sets up the action bar and starts an asynchronous call through
 * AcualitesService. The call fills a list that the adapter shares with the click handler. The up
 * button, like any menu item, returns with result code 0.
 */
package com.zenlatix.ihm.extranet.accueil;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.zenlatix.R;
import com.zenlatix.ihm.utils.ZenlatixCompatActivity;
import com.zenlatix.ihm.utils.WebViewActivity;
import com.zenlatix.services.extranet.AcualitesService;
import com.zenlatix.services.extranet.ExtranetCallBack;
import com.zenlatix.services.extranet.ExtranetServiceGenerator;
import com.rallera.Item;
import com.rallera.NewsFeed;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;

@EActivity(R.layout.extranet_actualites_activity)
public class ActualitesActivity extends ZenlatixCompatActivity {

    /**
     * Filled by ActualitesActivity_ from the layout view with the same id before initViews runs.
     */
    @ViewById
    ListView actualitesListView;
    @ViewById
    ProgressBar progressBar;

    private ActualitesAdapter actualitesAdapter;
    private List<Item> newsList;

    @AfterViews
    void initViews() {

        // When isOrientationOk() is false the screen is left empty: no title, no request and no
        // list adapter.
        if (!isOrientationOk())
            return;

        this.getSupportActionBar().setTitle(R.string.title_activity_actualites);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // This same list instance is filled by the callback, read by the adapter and indexed by
        // the click handler, so it must never be replaced.
        newsList = new ArrayList<>();

        AcualitesService acualitesService = ExtranetServiceGenerator.createService(AcualitesService.class, this);
        Call<NewsFeed> call = acualitesService.getNews();
        call.enqueue(new ExtranetCallBack<NewsFeed>(this, progressBar) {
            @Override
            public void onServiceResponse(NewsFeed body) {
                newsList.addAll(body.getItems());
                actualitesAdapter.notifyDataSetChanged();
            }
        });

        // The adapter holds newsList by reference, so the items added in the callback appear after
        // notifyDataSetChanged.
        actualitesAdapter = new ActualitesAdapter(this, newsList);
        actualitesListView.setAdapter(actualitesAdapter);

        actualitesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes newsList directly, which matches because the adapter shows that
                // list in order with no headers.
                String link = newsList.get(position).getLink();
                String title = newsList.get(position).getTitle();
                startActivity(new Intent(ActualitesActivity.this, WebViewActivity.class)
                        .putExtra("url", link)
                        .putExtra("title", title)
                );
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so layout inflation in this activity goes through
        // its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, the home button included, ends the screen with result code 0, which is
        // RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        onBackPressed();
        return true;
    }

}
