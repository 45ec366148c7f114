/*
 * Binds each request in a list shared with DemandesActivity to a row showing its title, formatted
 * start date and processing state. The adapter holds the list by reference, so changes the
 * activity makes appear after notifyDataSetChanged without passing in a new list.
 */
package com.zenlatix.ihm.extranet.demandes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlatix.R;
import com.zenlatix.ihm.extranet.accueil.AccueilActivity;
import com.zenlatix.ihm.extranet.accueil.InformationsAdapter;
import com.rallera.EvenementLight;

import java.util.List;

public class DemandesAdapter extends BaseAdapter {

    private Context context;

    private List<EvenementLight> concernExtranetList = null;

    private LayoutInflater layoutInflater;

    static class ViewHolder {
        TextView libelle;
        TextView etat;
        TextView date;
    }

    public DemandesAdapter(Context context, List<EvenementLight> concernExtranetList) {
        super();
        this.context = context;
        this.concernExtranetList = concernExtranetList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return concernExtranetList.size();
    }

    @Override
    public Object getItem(int position) {
        return concernExtranetList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay stable across reloads of the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // A new row is inflated only when there is no view to recycle. Its three text views are
        // cached in a ViewHolder stored as the row's tag, and recycled rows read them back from
        // that tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.extranet_demande_row, null);
            viewHolder = new ViewHolder();
            viewHolder.libelle = (TextView) convertView.findViewById(R.id.demandeTitle);
            viewHolder.date = (TextView) convertView.findViewById(R.id.demandeDate);
            viewHolder.etat = (TextView) convertView.findViewById(R.id.demandeEtat);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Every field is rewritten on each call, because a recycled row still shows the previous
        // item's values; setStateColor runs after the state text is set.
        viewHolder.libelle.setText(concernExtranetList.get(position).getTitre());
        String intervention = concernExtranetList.get(position).getDateBegin();
        String interventionTimeAdded = AccueilActivity.formatDateWithHours(intervention);
        viewHolder.date.setText(interventionTimeAdded);
        viewHolder.etat.setText(concernExtranetList.get(position).getProcessingStateLibelle());
        InformationsAdapter.setStateColor(viewHolder.etat, context);

        return convertView;
    }

}
