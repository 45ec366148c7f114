/*
 * Builds two parallel lists, names and site addresses, from a string array resource, shows the
 * names, and opens the matching address on a tap. initViews runs once the list view is bound, and
 * the click listener captures both lists.
 */
package com.zenlatix.ihm.partenaires;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zenlatix.R;
import com.zenlatix.ihm.utils.WebViewActivity;
import com.zenlatix.ihm.utils.ZenlatixFragment;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * The partners of R.array.partenaires ("name # site address"), one row each; a tap opens the
 * partner's site in WebViewActivity.
 */
@EFragment(R.layout.partenaires_fragment)
public class PartenairesFragment extends ZenlatixFragment {

    @ViewById
    ListView partenairesListView;

    /**
     * Returns the subclass, because only it binds partenairesListView and runs initViews.
     */
    public static PartenairesFragment newInstance() {
        return new PartenairesFragment_();
    }

    @AfterViews
    void initViews() {
        final List<String> names = new ArrayList<>();
        final List<String> urls = new ArrayList<>();
        for (String partenaire : getResources().getStringArray(R.array.partenaires)) {
            // Each entry is split at "#": "Name # site" gives "Name" and "site" after trimming.
            // Every entry needs a "#", or couple[1] is out of range; text after a second "#" is
            // ignored.
            String[] couple = partenaire.split("#");
            names.add(couple[0].trim());
            urls.add(couple[1].trim());
        }
        // Names and urls are filled in the same loop, so a row's position indexes both lists.
        partenairesListView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        partenairesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                // WebViewActivity receives the address under "url" and the name under "title".
                intent.putExtra("url", urls.get(position));
                intent.putExtra("title", names.get(position));
                startActivity(intent);
            }
        });
    }
}
