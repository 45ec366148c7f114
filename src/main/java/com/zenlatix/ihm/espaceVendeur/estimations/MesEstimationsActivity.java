/*
 * Lists the seller's estimates fetched from the seller-space service. Once the views are bound,
 * initViews sets up the drawer and stops there when initDrawer returns false. Otherwise it sets
 * the empty message and enqueues the request. The callback, which is also given the progress bar,
 * sets an adapter on the list, and the adapter fills each row from one estimate.
 */
package com.zenlatix.ihm.espaceVendeur.estimations;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zenlatix.R;
import com.zenlatix.entities.Asset;
import com.zenlatix.entities.espaceVendeur.EstimateItem;
import com.zenlatix.ihm.espaceVendeur.EspaceVendeurActivity;
import com.zenlatix.services.ServiceCallBack;
import com.zenlatix.services.ServiceGenerator;
import com.zenlatix.services.espaceVendeur.EspaceVendeurService;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * The seller's estimates: for each, the property (type, zip code and city), the date and the
 * estimated price range.
 */
@EActivity(R.layout.espace_vendeur_liste_activity)
public class MesEstimationsActivity extends EspaceVendeurActivity {

    @AfterViews
    void initViews() {
        if (!initDrawer(R.string.ev_nav_estimations)) {
            // Returning here means no request is sent on this pass.
            return;
        }
        // The list shows this text when the adapter has no rows, because initDrawer made
        // emptyTextView the list's empty view.
        emptyTextView.setText(R.string.ev_aucune_estimation);
        EspaceVendeurService service = ServiceGenerator.createService(EspaceVendeurService.class, this);
        service.getEstimations().enqueue(new ServiceCallBack<List<EstimateItem>>(this, progressBar) {
            @Override
            public void onServiceResponse(List<EstimateItem> estimations) {
                listView.setAdapter(new EstimationsAdapter(estimations));
            }
        });
    }

    private class EstimationsAdapter extends ArrayAdapter<EstimateItem> {

        EstimationsAdapter(List<EstimateItem> estimations) {
            super(MesEstimationsActivity.this, R.layout.espace_vendeur_estimation_row, estimations);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are recycled, and a new one is inflated only when none is given.
                convertView = getLayoutInflater().inflate(R.layout.espace_vendeur_estimation_row, parent, false);
            }
            EstimateItem estimation = getItem(position);
            // Every row field is set on each call, nulls included, so a recycled row never keeps
            // another estimate's text. A null property blanks the type and place, and a null
            // localization blanks the place. A null date blanks the date; otherwise it prints as
            // day.month.four-digit year. The price puts the formatted min and max into the range
            // string.
            Asset bien = estimation.getAnnonce();
            ((TextView) convertView.findViewById(R.id.tvTypeBien)).setText(bien == null ? null : bien.getType());
            ((TextView) convertView.findViewById(R.id.tvCpVille)).setText(bien == null || bien.getLocalization() == null ? null
                    : bien.getLocalization().getZipcode() + " " + bien.getLocalization().getCity());
            ((TextView) convertView.findViewById(R.id.tvDate)).setText(estimation.getDate() == null ? null
                    : new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(estimation.getDate()));
            ((TextView) convertView.findViewById(R.id.tvPrix)).setText(getString(R.string.ev_estimation_fourchette,
                    estimation.getEstimatedPriceMinFormatted(), estimation.getEstimatedPriceMaxFormatted()));
            return convertView;
        }
    }
}
