/*
 * Shows the detail screen of one seller's property: a summary header filled from the item's
 * listing, and below it either tabbed sub-screens on phones or a single description pane on
 * tablets. newInstance stores the item and its listing in fields. Once the views are bound,
 * initViews notifies the host through its callback, fills the header with setShortDescription,
 * collects photo URLs and then builds the tabs. The host must implement
 * AssetDetailFragmentCallback and must be a MesBiensDetailActivity, because onAttach and
 * setTabsMenu cast it to each.
 */
package com.zenlatix.ihm.espaceVendeur.biens;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import com.zenlatix.R;
import com.zenlatix.entities.Asset;
import com.zenlatix.entities.Extra;
import com.zenlatix.entities.Fichier;
import com.zenlatix.entities.espaceVendeur.SellerItem;
import com.zenlatix.ihm.detail.AssetDetailFragment;
import com.zenlatix.ihm.utils.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.espace_vendeur_mes_biens_detail_fragment)
public class MesBiensDetailFragment extends Fragment {

    @ViewById
    LinearLayout content;

    @ViewById
    LinearLayout shortDescriptionLayout;
    @ViewById
    TextView tvTypeBien;
    @ViewById
    TextView tvNbPieceSurface;
    @ViewById
    TextView tvCpVille;
    @ViewById
    TextView tvPrix;
    @ViewById
    TextView tvHonoraires;
    @ViewById
    TextView tvChargeHonoraires;
    @ViewById
    TextView tvTypeMandat;
    @ViewById
    TextView tvDateMandat;

    @ViewById
    NestedScrollView scroll;
    @ViewById
    FragmentTabHost tabhost;
    @ViewById
    TabWidget tabs;

    @ViewById
    FrameLayout mesBiensDescriptionLayout;

    /**
     * Set in onAttach and cleared in onDetach; initViews does nothing while it is null.
     */
    private AssetDetailFragment.AssetDetailFragmentCallback fragmentCallback;
    private SellerItem sellerItem;
    private Asset annonce;
    /**
     * setPhotos appends one URL per listing photo, in photo order, on each call without clearing
     * the list first.
     */
    private List<String> imagesUrls = new ArrayList<>();

    public static MesBiensDetailFragment newInstance(SellerItem sellersItem) {

        // The subclass is instantiated because it binds the @ViewById fields and calls initViews;
        // a plain MesBiensDetailFragment would leave those fields null.
        MesBiensDetailFragment fragment = new MesBiensDetailFragment_();
        // The item and its listing are held only in these fields, not in the arguments bundle.
        fragment.sellerItem = sellersItem;
        fragment.annonce = sellersItem.getAnnonce();

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast runs at attach time, so a host without the callback fails at once, with a
            // clearer message than a bare cast error.
            fragmentCallback = (AssetDetailFragment.AssetDetailFragmentCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement AssetDetailFragmentCallback");
        }
    }

    @Override
    public void onDetach() {
        // Dropped so the fragment keeps no reference to an activity it is no longer attached to.
        fragmentCallback = null;
        super.onDetach();
    }

    @AfterViews
    void initViews() {

        // With no attached host there is nowhere to report the loaded listing, so all of the
        // screen setup is skipped.
        if (fragmentCallback == null) {
            return;
        }
        fragmentCallback.setLocalizeMenuVisible(true);
        fragmentCallback.onAssetLoaded(annonce);

        setShortDescription(annonce);
        setPhotos(annonce);
        setTabsMenu();
        // Runs after the header and tabs are filled, so the screen opens at the top whatever
        // scroll position the new content left.
        scroll.scrollTo(0, 0);

    }

    private void setPhotos(Asset annonce) {
        for (Fichier fichier : annonce.getPhotos()) {
            imagesUrls.add(fichier.getUrl());
        }
    }

    /**
     * Type and price are written only when non-null and otherwise keep their previous text, while
     * the location and the rooms/surface text are always rewritten.
     */
    public void setShortDescription(Asset annonce) {

        if (annonce.getType() != null) {
            tvTypeBien.setText(annonce.getType());
        }

        // There are four cases on zipcode and city. Both present gives the zipcode, a space and
        // the city; one present gives that one alone; neither gives empty text.
        if (annonce.getLocalization().getZipcode() != null && annonce.getLocalization().getCity() != null) {
            tvCpVille.setText(annonce.getLocalization().getZipcode().concat(" ").concat(annonce.getLocalization().getCity()));
        } else if (annonce.getLocalization().getZipcode() == null && annonce.getLocalization().getCity() != null) {
            tvCpVille.setText(annonce.getLocalization().getCity());
        } else if (annonce.getLocalization().getZipcode() != null && annonce.getLocalization().getCity() == null) {
            tvCpVille.setText(annonce.getLocalization().getZipcode());
        } else {
            tvCpVille.setText("");
        }

        String surface;
        if (annonce.getSurface() != null) {
            // The rounded surface is shown: 85.6 rounds to 86.
            surface = getResources().getString(R.string.biens_mandat_surface_metre_carre, String.valueOf(Math.round(annonce.getSurface().floatValue())));
        } else {
            surface = "";
        }
        // When both rooms text and a surface exist they are joined by ", ". With no surface only
        // the rooms text is shown, and it may be empty. With a surface but no rooms text only the
        // surface is shown.
        if (!annonce.getNbRoomsFormatted(getContext()).equals("") && annonce.getSurface() != null) {
            tvNbPieceSurface.setText(annonce.getNbRoomsFormatted(getContext()).concat(", ").concat(surface));
        } else if (annonce.getSurface() == null) {
            tvNbPieceSurface.setText(annonce.getNbRoomsFormatted(getContext()));
        } else if (annonce.getNbRoomsFormatted(getContext()).equals("")) {
            tvNbPieceSurface.setText(surface);
        } else {
            tvNbPieceSurface.setText("");
        }

        if (annonce.getPriceFormatted() != null) {
            tvPrix.setText(annonce.getPriceFormatted());
        }

        // Stays empty when there is no mandate, so the mandate-type string is formatted with an
        // empty number.
        String numeroMandat = "";
        if (annonce.getMandate() != null) {
            numeroMandat = getString(R.string.biens_detail_numero_mandat, annonce.getMandate());
        }
        if (annonce.isExclusive()) {
            tvTypeMandat.setText(getString(R.string.biens_detail_mandat_exclusif, numeroMandat));
        } else {
            tvTypeMandat.setText(getString(R.string.biens_detail_mandat_simple, numeroMandat));
        }

        List<Extra> extras = annonce.getExtras();

        // Extras are matched by exact name and unknown names are ignored. When several extras set
        // the same views, the last one in the list wins: honoraireAcquereur after honoraireVendeur
        // leaves the buyer-charged fee text.
        for (Extra extra : extras) {
            if (extra.getName().equals("dateMandat")) {

                String date = extra.getValue();
                // The value must have at least three '/'-separated parts with a numeric second
                // part, read as day, month and year. The month number goes through
                // Utils.getMonthFromInt, and the result is shown as the day, that month text and
                // the year, separated by spaces.
                String[] split = date.split("/");
                String day = split[0];
                String month = split[1];
                String year = split[2];
                String datemandat = day + " " + Utils.getMonthFromInt(Integer.parseInt(month)) + " " + year;
                tvDateMandat.setText(getString(R.string.biens_detail_date_mandat, datemandat));
            } else if (extra.getName().equals("honoraireVendeur")) {
                tvHonoraires.setText(getString(R.string.biens_detail_honoraires, extra.getValue()));
                tvChargeHonoraires.setText(getString(R.string.biens_detail_honoraires_charge_vendeur));
            } else if (extra.getName().equals("honoraireAcquereur")) {
                tvHonoraires.setText(getString(R.string.biens_detail_honoraires, extra.getValue()));
                tvChargeHonoraires.setText(getString(R.string.biens_detail_honoraires_charge_acquereur));
            }
        }
    }

    /** The seller item as the child fragments read it: a JSON string under "sellerItem". */
    static Bundle sellerItemArguments(SellerItem sellerItem) {
        Bundle arguments = new Bundle();
        arguments.putString("sellerItem", new Gson().toJson(sellerItem));
        return arguments;
    }

    private void setTabsMenu() {

        // Precondition: the host activity is a MesBiensDetailActivity, or this cast throws.
        boolean isTablet = ((MesBiensDetailActivity) getActivity()).isTablet();

        //Set up Tabhost
        if (isTablet) {
            // On tablets the tab host is hidden, and only the description fragment is shown,
            // placed in the FrameLayout through the child fragment manager.
            tabhost.setVisibility(View.GONE);
            Fragment fragment = MesBiensDescriptionFragment.newInstance(sellerItem);
            getChildFragmentManager().beginTransaction().replace(R.id.mesBiensDescriptionLayout, fragment).commit();

            mesBiensDescriptionLayout.setVisibility(View.VISIBLE);
        } else {
            // FragmentTabHost creates each tab's fragment inside realtabcontent from the class and
            // bundle given to addTab.
            tabhost.setup(getActivity(), getChildFragmentManager(), R.id.realtabcontent);

            // All four tabs share this one bundle, and each child fragment reads the item back
            // from its JSON.
            Bundle b = sellerItemArguments(sellerItem);

            tabhost.addTab(tabhost.newTabSpec("tabDescription").setIndicator(null, ContextCompat.getDrawable(getActivity(), R.drawable.ev_bien_key)), MesBiensDescriptionFragment_.class, b);
            tabhost.addTab(tabhost.newTabSpec("tabContact").setIndicator(null, ContextCompat.getDrawable(getActivity(), R.drawable.ev_bien_contact)), MesBiensContactFragment_.class, b);
            tabhost.addTab(tabhost.newTabSpec("tabStatistiques").setIndicator(null, ContextCompat.getDrawable(getActivity(), R.drawable.ev_bien_statistiques)), MesBiensStatisticsFragment_.class, b);
            tabhost.addTab(tabhost.newTabSpec("tabHistorique").setIndicator(null, ContextCompat.getDrawable(getActivity(), R.drawable.ev_bien_timeline)), MesBiensHistoryFragment_.class, b);

            // Looked up in the activity's layout, not this fragment's, so that it is hidden and
            // shown together with the summary header.
            View view = getActivity().findViewById(R.id.fabLocation);

            tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
                @Override
                public void onTabChanged(String tabId) {
                    // The summary header and that button are visible only on the description tab;
                    // any other tab id hides both.
                    if (!tabId.equals("tabDescription")) {
                        shortDescriptionLayout.setVisibility(View.GONE);
                        view.setVisibility(View.GONE);
                    } else {
                        shortDescriptionLayout.setVisibility(View.VISIBLE);
                        view.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

    }
}
