/*
 * Lists events from the extranet service and opens the detail screen for a tapped one. Once the
 * views are bound, initViews sets up the action bar, reads the current user from the application,
 * attaches a DemandesAdapter to an empty list and starts an asynchronous InfosService call that
 * fills it. The click handler reads the same list to build the extras for DetailDemandeActivity_.
 * Any menu item closes the screen with result code 0.
 */
package com.zenlatix.ihm.extranet.accueil;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.zenlatix.ZenlatixApplication;
import com.zenlatix.R;
import com.zenlatix.entities.extranet.UserExtranet;
import com.zenlatix.ihm.extranet.demandes.DemandesAdapter;
import com.zenlatix.ihm.extranet.demandes.DetailDemandeActivity_;
import com.zenlatix.ihm.utils.ZenlatixCompatActivity;
import com.zenlatix.services.extranet.ExtranetCallBack;
import com.zenlatix.services.extranet.ExtranetServiceGenerator;
import com.zenlatix.services.extranet.InfosService;
import com.rallera.DataEvenementLight;
import com.rallera.EvenementLight;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;

@EActivity(R.layout.extranet_informations_activity)
public class InformationsActivity extends ZenlatixCompatActivity {

    @ViewById
    ListView infosListView;
    @ViewById
    ProgressBar progressBar;

    private DemandesAdapter demandesAdapter;
    private UserExtranet userExtranet;

    private List<EvenementLight> infosList;

    @AfterViews
    void initViews() {

        // When isOrientationOk() returns false nothing else is set up, so the list stays without
        // an adapter and no request is made.
        if (!isOrientationOk())
            return;

        this.getSupportActionBar().setTitle(R.string.title_activity_informations);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The user is read from the application instance at this point; its role id is the first
        // argument of the request below.
        userExtranet = ZenlatixApplication.zenlatixApplication.getUserExtranet();

        // The adapter is attached before the request starts, and the callback adds to this same
        // list, so notifyDataSetChanged is enough to show the results.
        this.infosList = new ArrayList<>();
        demandesAdapter = new DemandesAdapter(this, infosList);
        infosListView.setAdapter(demandesAdapter);

        InfosService infosService = ExtranetServiceGenerator.createService(InfosService.class, this);
        // Only the role id comes from the user; the other two arguments are fixed, so a single
        // call fills the list.
        Call<DataEvenementLight> call = infosService.getInformations(userExtranet.getAcl_role_id(), 100, 1);
        call.enqueue(new ExtranetCallBack<DataEvenementLight>(this, progressBar) {
            @Override
            public void onServiceResponse(DataEvenementLight body) {
                infosList.addAll(body.getData());
                demandesAdapter.notifyDataSetChanged();
            }
        });

        infosListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The start date is formatted with AccueilActivity.formatDateWithHours and passed
                // as a string, along with the title, the processing state label and the id, under
                // the keys the detail screen reads.
                String date = AccueilActivity.formatDateWithHours(infosList.get(position).getDateBegin());
                startActivity(new Intent(InformationsActivity.this, DetailDemandeActivity_.class)
                        .putExtra("titre", infosList.get(position).getTitre())
                        .putExtra("etat", infosList.get(position).getProcessingStateLibelle())
                        .putExtra("date", date)
                        .putExtra("id", infosList.get(position).getId())
                );
            }
        });

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // ViewPump wraps the base context so that inflation for this activity passes through its
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Whatever item is selected, home included, the screen ends with result code 0 and goes
        // back.
        setResult(RESULT_CANCELED);
        onBackPressed();
        return true;
    }

}
