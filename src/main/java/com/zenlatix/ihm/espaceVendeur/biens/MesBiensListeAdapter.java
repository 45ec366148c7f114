/*
 * Backs a ListView of the seller's properties. The constructor extracts the Asset from each
 * SellerItem, and getView fills a row with photo, city, type, mandate label, room count and
 * surface. Rows are reused through a ViewHolder kept as the view tag, so every field is set or
 * cleared on each call; otherwise a recycled row would keep text or images from another position.
 */
package com.zenlatix.ihm.espaceVendeur.biens;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenlatix.R;
import com.zenlatix.entities.Asset;
import com.zenlatix.entities.Fichier;
import com.zenlatix.entities.espaceVendeur.SellerItem;
import com.zenlatix.widget.SquareImageView;

import java.util.ArrayList;
import java.util.List;

public class MesBiensListeAdapter extends BaseAdapter {

    private Context context;
    private List<Asset> assetList = null;
    private LayoutInflater layoutInflater;

    /**
     * The adapter builds its own list of Asset, so later changes to the passed SellerItem list are
     * not seen. Index i here matches index i in that list, which is what MesBiensListeFragment
     * relies on when a row is clicked.
     */
    public MesBiensListeAdapter(Context context, List<SellerItem> assets) {
        this.context = context;
        assetList = new ArrayList<>();
        for (SellerItem item : assets) {
            assetList.add(item.getAnnonce());

        }
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return assetList.size();
    }

    @Override
    public Object getItem(int position) {
        return assetList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids change if the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            // Inflated without a parent, so the root layout parameters from the XML are not
            // applied.
            convertView = layoutInflater.inflate(R.layout.bien_list_item, null);
            holder = new ViewHolder();
            holder.photo = convertView.findViewById(R.id.imageView);
            holder.ville = convertView.findViewById(R.id.tvCpVille);
            holder.typeBien = convertView.findViewById(R.id.tvTypeBien);
            holder.mandat = convertView.findViewById(R.id.tvPrix);
            holder.nbPieces = convertView.findViewById(R.id.tvNbPiece);
            holder.surface = convertView.findViewById(R.id.tvSurface);
            holder.starButton = convertView.findViewById(R.id.btnStar);
            holder.ivMultipleAgence = convertView.findViewById(R.id.ivMultipleAgence);

            // The holder is stored in the tag so the findViewById calls run only once per inflated
            // row.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //Button Favoris
        holder.starButton.setVisibility(View.GONE);

        //Pics
        if (!assetList.get(position).getPhotos().isEmpty()) {
            // Only the first photo is shown; its URL is parsed and Glide loads it center-cropped
            // into the recycled ImageView.
            Uri photoPetite = Uri.parse(((Fichier) assetList.get(position).getPhotos().get(0)).getUrl());
            Glide.with(context).load(photoPetite).centerCrop().into(holder.photo);
        } else {
            // Clearing the drawable stops a recycled row from showing another asset's photo.
            holder.photo.setImageDrawable(null);
        }

        //pas de multi agence
        holder.ivMultipleAgence.setVisibility(View.GONE);

        //Ville
        String ville = assetList.get(position).getLocalization() != null
                ? assetList.get(position).getLocalization().getCity() : null;
        // The city is shown only when both the localization and a non-empty city exist; otherwise
        // the text is cleared.
        if (assetList.get(position).getLocalization() != null && !TextUtils.isEmpty(ville)) {
            holder.ville.setText(assetList.get(position).getLocalization().getCity());
        } else {
            holder.ville.setText(null);
        }

        //Type de bien
        if (!TextUtils.isEmpty(assetList.get(position).getType())) {
            holder.typeBien.setText(assetList.get(position).getType());
        } else {
            holder.typeBien.setText(null);
        }

        //Numéro de mandat
        String mandat = "";
        // A mandate number becomes a suffix made of "/ " followed by the formatted number string.
        // Without one, the suffix stays empty and only the exclusive or simple label shows.
        if (assetList.get(position).getMandate() != null) {
            mandat = "/ " + context.getResources().getString(R.string.biens_detail_numero_mandat,
                    assetList.get(position).getMandate());
        }

        // Exclusive assets use the exclusive mandate string and others the simple one; both take
        // the suffix built above as their argument.
        if (assetList.get(position).isExclusive()) {
            holder.mandat.setText(context.getResources().getString(R.string.biens_detail_mandat_exclusif, mandat));
        } else {
            holder.mandat.setText(context.getResources().getString(R.string.biens_detail_mandat_simple, mandat));
        }
        // The size is set to 14sp on every bind, overriding whatever the row layout declares.
        holder.mandat.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        //Nombre de pieces
        if (assetList.get(position).getNbRoomsFormatted(context) != null) {
            // getNbRoomsFormatted is called twice, once for the null check and once for the text.
            holder.nbPieces.setText(assetList.get(position).getNbRoomsFormatted(context));
        } else {
            holder.nbPieces.setText(null);
        }

        //Surface
        if (assetList.get(position).getSurface() != null) {
            // Surface is rounded, e.g. 80.6 becomes 81.
            int surface = Math.round(assetList.get(position).getSurface().floatValue());
            // Math.round on a float rounds halves up, so 80.5 also gives 81, and the integer is
            // inserted into the square-metre string.
            String mCarre = String.valueOf(surface);

            holder.surface.setText(context.getResources().getString(R.string.biens_mandat_surface_metre_carre, mCarre));
        } else {
            holder.surface.setText(null);
        }

        return convertView;
    }

    /**
     * Caches the row's child views so they are looked up only when a row is first inflated.
     */
    static class ViewHolder {
        ImageView photo;
        ImageButton starButton;
        TextView ville;
        SquareImageView ivMultipleAgence;
        TextView nbPieces;
        TextView surface;
        TextView mandat;
        TextView typeBien;
    }
}
