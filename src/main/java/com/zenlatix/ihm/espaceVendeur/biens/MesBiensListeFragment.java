/*
 * Shows the seller's properties in a list and opens the detail activity for the one that is
 * tapped. The list reaches the fragment either directly through newInstance or, after recreation,
 * from a JSON copy in the arguments. initViews restores the list, attaches MesBiensListeAdapter,
 * and opens the detail screen straight away when there is exactly one property.
 */
package com.zenlatix.ihm.espaceVendeur.biens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.zenlatix.R;
import com.zenlatix.entities.espaceVendeur.SellerItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.espace_vendeur_mes_biens_liste_fragment)
public class MesBiensListeFragment extends Fragment {

    private static final String ARG_BIENS_LIST = "mesBiensList";

    private List<SellerItem> mesBiensList;

    @ViewById
    ListView mesBiensListView;

    public static MesBiensListeFragment newInstance()
    {
        // Returns the underscore subclass, because that subclass binds mesBiensListView and calls
        // initViews.
        return new MesBiensListeFragment_();
    }

    public static MesBiensListeFragment newInstance(List<SellerItem> biensList)
    {
        MesBiensListeFragment fragment = new MesBiensListeFragment_();
        fragment.mesBiensList = biensList;
        Bundle args = new Bundle();
        // The Gson copy in the arguments lets the list survive fragment recreation, when the field
        // set above is lost.
        args.putString(ARG_BIENS_LIST, new Gson().toJson(biensList));
        fragment.setArguments(args);
        return fragment;
    }

    @AfterViews
    void initViews()
    {
        // Deserialize only when the field is empty, which is the case after recreation.
        if (mesBiensList == null && getArguments() != null)
        {
            mesBiensList = new Gson().fromJson(getArguments().getString(ARG_BIENS_LIST),
                    new TypeToken<List<SellerItem>>(){}.getType());
        }
        MesBiensListeAdapter adapter = new MesBiensListeAdapter(getActivity(), mesBiensList);
        mesBiensListView.setAdapter(adapter);

        // With a single property the detail opens without a tap; this check runs on every
        // initViews call, so it repeats each time the view is created.
        if(mesBiensList.size() == 1)
        {
            showDetailBien(0);
        }

        mesBiensListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
                showDetailBien(position);
            }
        });
    }

    private void showDetailBien(int position) {
        // The position indexes mesBiensList directly, matching the adapter's row order; the chosen
        // item travels to the detail activity as JSON under the sellerItem extra.
        SellerItem sellerItemSelected = mesBiensList.get(position);
        Gson gson = new Gson();
        String sellerItemAsString = gson.toJson(sellerItemSelected);
        Intent assetIntent = new Intent(getActivity(), MesBiensDetailActivity_.class);
        assetIntent.putExtra("sellerItem", sellerItemAsString);
        startActivity(assetIntent);
    }
}
