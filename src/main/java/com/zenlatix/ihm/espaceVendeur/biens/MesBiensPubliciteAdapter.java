/*
 * Lists the advertising supports of a property. Each row shows the support's logo when it has a
 * URL and otherwise its name. For exclusive mandates the row also shows the number of sends and
 * the date of the first one; for other mandates it shows a none placeholder. The asset passed to
 * the three-argument constructor decides which of those two modes getView uses.
 */
package com.zenlatix.ihm.espaceVendeur.biens;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenlatix.R;
import com.zenlatix.entities.Asset;
import com.zenlatix.entities.espaceVendeur.Support;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MesBiensPubliciteAdapter extends BaseAdapter {

    private Context context;
    private List<Support> supportList = null;
    private LayoutInflater layoutInflater;
    /**
     * Only the three-argument constructor sets this; getView reads its isExclusive flag for every
     * row.
     */
    private Asset asset;

    public MesBiensPubliciteAdapter(Context context, List<Support> supports) {

        this.context = context;
        // The list is referenced, not copied, so outside changes show up once the adapter is
        // notified.
        supportList = supports;
        layoutInflater = LayoutInflater.from(context);
    }

    public MesBiensPubliciteAdapter(Context context, List<Support> supports, Asset asset) {
        this.context = context;
        supportList = supports;
        layoutInflater = LayoutInflater.from(context);
        this.asset = asset;
    }

    @Override
    public int getCount() {
        return supportList.size();
    }

    @Override
    public Object getItem(int position) {
        return supportList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.espace_vendeur_publicite_row, null);
            holder = new ViewHolder();
            holder.logo = convertView.findViewById(R.id.supportLogo);
            holder.nom = convertView.findViewById(R.id.supportName);
            holder.joursParution = convertView.findViewById(R.id.supportNbJours);
            holder.dateParution = convertView.findViewById(R.id.supportDate);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //Logo et nom si existe
        String logo = supportList.get(position).getUrl();
        // A logo URL hides the name and vice versa; both visibilities are set on every bind
        // because rows are recycled.
        if (logo != null) {
            holder.logo.setVisibility(View.VISIBLE);
            holder.nom.setVisibility(View.GONE);
            Glide.with(context).load(logo).into(holder.logo);
        } else {
            holder.logo.setVisibility(View.GONE);
            holder.nom.setVisibility(View.VISIBLE);
            holder.nom.setText(supportList.get(position).getNom());
        }

        //Dates Jours et Parution si exclusif
        if (asset.isExclusive()) {
            // The send count is shown as a plain number.
            holder.joursParution.setText(String.valueOf(supportList.get(position).getNbEnvoi()));
            Date dateParution = supportList.get(position).getPremierEnvoi();
            // The pattern gives a two-digit day and month and a four-digit year separated by dots,
            // with the device's default locale.
            DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
            holder.dateParution.setText(dateFormat.format(dateParution));
        } else {
            // Non-exclusive assets show the same none string in both columns.
            holder.joursParution.setText(context.getString(R.string.biens_statistiques_none));
            holder.dateParution.setText(context.getString(R.string.biens_statistiques_none));
        }

        return convertView;
    }

    static class ViewHolder {
        ImageView logo;
        TextView nom;
        TextView joursParution;
        TextView dateParution;
    }
}
