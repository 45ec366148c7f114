/*
 * Shows a seller item's history in a list, or a message when there is none. The item comes from
 * the field set in newInstance or from the "sellerItem" JSON in the arguments, and the list is
 * filled through MesBiensHistoryAdapter.
 */
package com.zenlatix.ihm.espaceVendeur.biens;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenlatix.R;
import com.zenlatix.entities.espaceVendeur.Historique;
import com.zenlatix.entities.espaceVendeur.SellerItem;
import com.zenlatix.ihm.utils.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.espace_vendeur_mes_biens_history_fragment)
public class MesBiensHistoryFragment extends Fragment {

    @ViewById
    TextView noEventMessage;
    @ViewById
    ListView historyListView;
    @ViewById
    ProgressBar progressBar;

    private SellerItem sellerItem;

    public static MesBiensHistoryFragment newInstance(SellerItem sellerItem) {

        MesBiensHistoryFragment fragment = new MesBiensHistoryFragment_();
        fragment.sellerItem = sellerItem;
        // Both the field and the JSON arguments are set, so the item can still be read when the
        // field is empty.
        fragment.setArguments(MesBiensDetailFragment.sellerItemArguments(sellerItem));

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @AfterViews
    void initViews() {

        // Precondition: the host is a MesBiensDetailActivity, or this cast throws.
        boolean isTablet = ((MesBiensDetailActivity) getActivity()).isTablet();

        // On phones the item comes from the tab bundle as JSON; on tablets it is set through
        // newInstance, and read back from the arguments after a restore.
        if (!isTablet || sellerItem == null) {
            String json = getArguments().getString("sellerItem");
            Gson gson = new Gson();
            sellerItem = gson.fromJson(json, SellerItem.class);
        }

        //Bind adapter to listview
        List<Historique> historiqueList = new ArrayList<>();
        // The adapter keeps this list by reference, so filling it after setAdapter and then
        // calling notifyDataSetChanged updates the rows.
        MesBiensHistoryAdapter mesBiensHistoryAdapter = new MesBiensHistoryAdapter(getActivity(), historiqueList);
        historyListView.setAdapter(mesBiensHistoryAdapter);

        historiqueList.clear();
        historiqueList.addAll(sellerItem.getHistoriques());
        mesBiensHistoryAdapter.notifyDataSetChanged();

        // The message shows only when the item has no history entries; otherwise it is hidden.
        if (historiqueList.isEmpty()) {
            noEventMessage.setVisibility(View.VISIBLE);
        } else {
            noEventMessage.setVisibility(View.GONE);
        }

        Utils.makeListViewScrollable(historyListView);
    }
}
