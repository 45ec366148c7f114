/*
 * Shows every paper media of the seller's space in one flat list. initViews runs once
 * AndroidAnnotations has bound the views. It checks the drawer and then fetches the seller's space
 * asynchronously. The callback gathers the media of all seller items and hands them to
 * MediasAdapter, which fills one row per media as the list scrolls. The list, empty text and
 * progress bar fields are inherited from EspaceVendeurActivity.
 */
package com.zenlatix.ihm.espaceVendeur.medias;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenlatix.R;
import com.zenlatix.entities.espaceVendeur.EspaceVendeur;
import com.zenlatix.entities.espaceVendeur.SellerItem;
import com.zenlatix.entities.espaceVendeur.SupportPapier;
import com.zenlatix.ihm.espaceVendeur.EspaceVendeurActivity;
import com.zenlatix.services.ServiceCallBack;
import com.zenlatix.services.ServiceGenerator;
import com.zenlatix.services.espaceVendeur.EspaceVendeurService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * The paper media where the seller's properties were advertised: for each, the picture of the
 * printed ad, the publication's name and the publication date.
 */
@EActivity(R.layout.espace_vendeur_liste_activity)
public class MediasActivity extends EspaceVendeurActivity {

    @AfterViews
    void initViews() {
        // When initDrawer returns false the setup stops here and no request is sent.
        if (!initDrawer(R.string.ev_nav_medias)) {
            return;
        }
        // Set before the request, so the message is in place if the list comes back empty.
        emptyTextView.setText(R.string.ev_aucun_media);
        EspaceVendeurService service = ServiceGenerator.createService(EspaceVendeurService.class, this);
        service.getEspaceVendeur().enqueue(new ServiceCallBack<EspaceVendeur>(this, progressBar) {
            @Override
            public void onServiceResponse(EspaceVendeur espaceVendeur) {
                List<SupportPapier> medias = new ArrayList<>();
                // Media are concatenated in item order, then in each item's own order. Items
                // holding [m1, m2], null and [m3] give [m1, m2, m3]; an item with no media list is
                // skipped.
                for (SellerItem sellerItem : espaceVendeur.getSellerItems()) {
                    if (sellerItem.getSupportsPapier() != null) {
                        medias.addAll(sellerItem.getSupportsPapier());
                    }
                }
                listView.setAdapter(new MediasAdapter(medias));
            }
        });
    }

    private class MediasAdapter extends ArrayAdapter<SupportPapier> {

        MediasAdapter(List<SupportPapier> medias) {
            super(MediasActivity.this, R.layout.espace_vendeur_media_row, medias);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as is, and every field below is set again so nothing of the
            // previous media remains.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.espace_vendeur_media_row, parent, false);
            }
            SupportPapier media = getItem(position);
            ImageView image = convertView.findViewById(R.id.mediaImageView);
            // Glide loads the picture asynchronously into the row's image. With no publication
            // date the date text is set to null, which empties a reused row. Otherwise the date
            // reads as two-digit day, two-digit month and four-digit year, separated by dots.
            Glide.with(MediasActivity.this).load(media.getUrl()).into(image);
            ((TextView) convertView.findViewById(R.id.mediaName)).setText(media.getNom());
            ((TextView) convertView.findViewById(R.id.mediaDate)).setText(media.getDateParution() == null ? null
                    : new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(media.getDateParution()));
            return convertView;
        }
    }
}
