/*
 * Renders one listing entry from an AssetLite into a list-item layout. displayAsset can be reached
 * two ways: bindData stores the entry, context and logo flag and then calls it, and it also runs
 * once the layout's views are bound. It returns early until both the entry and imageView exist, so
 * whichever of the two happens last does the drawing. It sends a display-tracking event once per
 * entry held in this view, loads the pictures with Glide, and sets the texts, icons and banners.
 * Which texts and banners appear depends on boolean resource flags.
 */
package com.zenlatix.ihm.biens;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.zenlatix.R;
import com.zenlatix.entities.AssetLite;
import com.zenlatix.ihm.utils.AssetSeenManager;
import com.zenlatix.ihm.utils.FavorisManager;
import com.zenlatix.services.TrackingService;
import com.zenlatix.widget.LandscapeFrameLayout;
import com.zenlatix.widget.LandscapeImageView;
import com.zenlatix.widget.SquareImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * View with infos on the bien for the list view
 *
 */
@EViewGroup(R.layout.bien_list_item)
public class AssetLightView extends LandscapeFrameLayout {

    /**
     * Entry shown by this view; it stays null until bindData is called, and displayAsset does
     * nothing while it is null.
     */
    private AssetLite assetLite;
    /**
     * Context passed to bindData; Glide, the resource flags, the string lookups and the favourite
     * and seen managers all use it, so it must be set before displayAsset draws anything.
     */
    private Context context;

    /**
     * When false, the agency logo is cleared even if the agency has a logo.
     */
    private boolean showLogoAgency;

    @ViewById
    ImageView assetWatermark;
    @ViewById
    TextView tvCpVille;
    @ViewById
    TextView tvTypeBien;
    @ViewById
    TextView tvPrix;
    @ViewById
    TextView tvNbPiece;
    @ViewById
    TextView tvSurface;
    @ViewById
    TextView tvBandeauExclusivite;
    @ViewById
    TextView tvBandeauCoupDeCoeur;
    @ViewById
    TextView tvBandeauNouveaute;
    @ViewById
    TextView tvBandeauPrestige;
    @ViewById
    TextView tvBandeauNeuf;
    @ViewById
    TextView tvBandeauVendu;
    @ViewById
    ImageButton btnStar;
    @ViewById
    LandscapeImageView imageView;
    @ViewById
    SquareImageView ivMultipleAgence;
    @ViewById
    SquareImageView ivLogoAgence;
    @ViewById
    FrameLayout whiteFilter;

    /**
     * Need a list to avoid multiple tracking for the same bien...
     */
    private List<AssetLite> trackedItems = new ArrayList<>();

    public AssetLightView(Context context){
        super(context);
    }
    public AssetLightView(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
    }
    public AssetLightView(Context context, AttributeSet attributeSet, int defStyleAttr){
        super(context, attributeSet, defStyleAttr);
    }


    /**
     * Set Data for the view and display it
     * @param assetLite the data to display
     * @param showLogoAgency whether the agency logo is displayed
     */
    public void bindData(AssetLite assetLite, boolean showLogoAgency, Context context){
        // All three fields are assigned before displayAsset runs, because it reads them rather
        // than taking parameters.
        this.assetLite = assetLite;
        this.context = context;
        this.showLogoAgency = showLogoAgency;
        displayAsset();
    }


    /**
     * Display data on the screen
     */
    @AfterViews
    void displayAsset(){
        // imageView is null until the views are bound, and assetLite is null until bindData runs,
        // so this guard skips the call that comes first.
        if (assetLite == null || imageView == null)
            return;

         // Tracking : send only the first time
            if (!trackedItems.contains(assetLite)
                    && assetLite.getAgency() != null){
                // The tracking id is the entry id as a string; entries with no agency are never
                // tracked or added to trackedItems.
                TrackingService.sendTracking(context, String.valueOf(assetLite.getId()), assetLite.getAgency().getId(), TrackingService.TrackingType.Display);
                trackedItems.add(assetLite);
            }


        // Picture
        if (!TextUtils.isEmpty(assetLite.getFirstPicture())) {
            // The first picture string is parsed as a Uri, so it can be a remote address or a
            // resource Uri.
            Uri uri = Uri.parse(assetLite.getFirstPicture());
            Glide
                    .with(context)
                    .load(uri)
                    .centerCrop()
                    .into(imageView);
        }
        else {
            // Clearing cancels any Glide load still pending from an earlier bind, so a stale
            // picture cannot land in this view after it shows an entry with no picture.
            Glide.clear(imageView);
            imageView.setImageDrawable(null);
        }



        // Watermark
        if (!assetLite.getFirstPicture().equals("android.resource://" + context.getPackageName() + "/" + R.drawable.no_image)
                && assetWatermark != null)
            assetWatermark.setVisibility(View.VISIBLE);
        else if (assetWatermark != null)
            assetWatermark.setVisibility(View.INVISIBLE);

        // Double
        if (assetLite.hasDuplicated() && ivMultipleAgence != null )
            ivMultipleAgence.setVisibility(View.VISIBLE);
        else if (ivMultipleAgence != null)
            ivMultipleAgence.setVisibility(View.GONE);

        // Logo agency
        if (showLogoAgency && assetLite.getAgency() != null && !TextUtils.isEmpty(assetLite.getAgency().getLogo())) {
            // When the logo is hidden or missing, ivLogoAgence is cleared in the else branch.
            Uri uri = Uri.parse(assetLite.getAgency().getLogo());
            // Unlike the other optional views, ivLogoAgence is used here without a null check.
            Glide
                    .with(context)
                    .load(uri)
                    .into(ivLogoAgence);
        }
        else if (ivLogoAgence != null) {
            // Same clearing as for the main picture, so a logo from an earlier entry is not left
            // behind.
            Glide.clear(ivLogoAgence);
            ivLogoAgence.setImageDrawable(null);
        }

        // Favorite
        if (FavorisManager.isFavorite(context, assetLite.getId()) && btnStar != null)
            btnStar.setImageResource(R.drawable.detail_favori_yellow);
        else if (btnStar != null)
            btnStar.setImageResource(R.drawable.detail_favori);

        // Consulted
        if (AssetSeenManager.isSeen(context, assetLite.getId()))
            whiteFilter.setAlpha(0.3f);
        else
            whiteFilter.setAlpha(0.0f);

        // CPVill
        if(assetLite.getLocalization() != null){
            // With a zipcode the text is "zip city", or "zip " when the city is empty. When both
            // are empty the text is cleared.
            String zipcode = assetLite.getLocalization().getZipcode();
            // Example: zipcode "75001" with an empty city gives "75001 "; an empty zipcode with
            // city "Lyon" gives "Lyon".
            String city = assetLite.getLocalization().getCity();
            if (!TextUtils.isEmpty(zipcode))
                tvCpVille.setText(String.format("%s %s", zipcode, TextUtils.isEmpty(city) ? "" : city));
            else if(!TextUtils.isEmpty(city))
                tvCpVille.setText(city);
            else
                tvCpVille.setText(null);
        }
        else
            tvCpVille.setText(null);

        // Libelle
        if (context.getResources().getBoolean(R.bool.isCushman)) {
            // Under this resource flag the label is the entry's title, and otherwise it is its
            // type; either way an empty value clears the text.
            if (!TextUtils.isEmpty(assetLite.getTitre()))
                tvTypeBien.setText(assetLite.getTitre());
            else
                tvTypeBien.setText(null);
        }
        else {
            if (!TextUtils.isEmpty(assetLite.getType()))
                tvTypeBien.setText(assetLite.getType());
            else
                tvTypeBien.setText(null);
        }

        // Prix
        if (assetLite.getPriceFormatted() != null){
            // The price string is shown as formatted by the entry, with no further changes here.
            tvPrix.setText(assetLite.getPriceFormatted());
            // Accent colour for the price in this flavour
            if (context.getResources().getBoolean(R.bool.isLaBonnePierre)) {
                tvPrix.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            }
        }
        else
            tvPrix.setText(null);


        // Rentabilite or surface
        if (context.getResources().getBoolean(R.bool.isLaBonnePierre)) {

            // Display rentabilite
            if (assetLite.getRentabilite() != null) {
                // In this flavour tvNbPiece holds the yield label and tvSurface holds the value,
                // e.g. "6.5%". When there is no yield, both are cleared.
                tvNbPiece.setText(context.getString(R.string.asset_detail_rentabilite_title));
                // The yield is joined directly to "%", so a value of 6.5 shows as "6.5%".
                tvSurface.setText(assetLite.getRentabilite() + "%");
                tvSurface.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            } else {
                tvNbPiece.setText(null);
                tvSurface.setText(null);
            }
        }
        else {

            // The room count is only checked for null, and the displayed text comes from the
            // entry's formatter using the context.
            if (assetLite.getNbRooms() != null)
                tvNbPiece.setText(assetLite.getNbRoomsFormatted(context));
            else
                tvNbPiece.setText(null);
            // The surface text is shown only when the formatted value is not null.
            if (assetLite.getSurfaceFormatted() != null) {
                tvSurface.setText(assetLite.getSurfaceFormatted());
            } else
                tvSurface.setText(null);
        }

        // Bandeaux
        if (context.getResources().getBoolean(R.bool.isOptimHome)){
            // Exclusivite
            if (assetLite.isExclusive())
                tvBandeauExclusivite.setVisibility(View.VISIBLE);
            else
                tvBandeauExclusivite.setVisibility(View.GONE);
            // Coup de coeur
            if (assetLite.getFavorite() != null && assetLite.getFavorite())
                tvBandeauCoupDeCoeur.setVisibility(View.VISIBLE);
            else
                tvBandeauCoupDeCoeur.setVisibility(View.GONE);
            // Nouveaute
            long limitDate = 1000L * 60 * 60 * 24 * 30;
            // The limit is 30 days in milliseconds, 2,592,000,000; the 1000L long literal keeps
            // the product from overflowing int. An entry published 10 days ago is 864,000,000 ms
            // old, which is under the limit, so the banner shows; a publication time in the future
            // gives a negative age and also shows it.
            if (new Date().getTime() - assetLite.getPublicationDate() <= limitDate)
                tvBandeauNouveaute.setVisibility(View.VISIBLE);
            else
                tvBandeauNouveaute.setVisibility(View.GONE);
            // Custom tag prestige
            if (assetLite.isCustom("prestige"))
                tvBandeauPrestige.setVisibility(View.VISIBLE);
            else
                tvBandeauPrestige.setVisibility(View.GONE);
            // Etat neuf
            if (assetLite.isEtatNeuf())
                tvBandeauNeuf.setVisibility(View.VISIBLE);
            else
                tvBandeauNeuf.setVisibility(View.GONE);
            // Custom tag vendu
            if (assetLite.isCustom("Vendu"))
                tvBandeauVendu.setVisibility(View.VISIBLE);
            else
                tvBandeauVendu.setVisibility(View.GONE);
        }
    }
}
