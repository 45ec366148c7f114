/*
 * Adapter for a ListView of history entries. Each row shows the entry's date, type and report,
 * with a plus icon that expands or collapses the report text. Rows are recycled through a
 * ViewHolder kept in the view's tag. The list is held by reference, so changes to it show after
 * notifyDataSetChanged.
 */
package com.zenlatix.ihm.espaceVendeur.biens;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenlatix.R;
import com.zenlatix.entities.espaceVendeur.Historique;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MesBiensHistoryAdapter extends BaseAdapter {

    private List<Historique> historiqueList = null;
    private LayoutInflater layoutInflater;
    private Context context;

    public MesBiensHistoryAdapter(Context context, List<Historique> historiqueList) {
        this.context = context;
        this.historiqueList = historiqueList;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return historiqueList.size();
    }

    @Override
    public Object getItem(int i) {
        return historiqueList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids do not stay stable when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View v, ViewGroup viewGroup) {

        final ViewHolder holder;

        // A row is inflated and its child views cached only when no recycled view is given;
        // otherwise the cached holder is taken back from the tag.
        if (v == null) {
            v = layoutInflater.inflate(R.layout.espace_vendeur_historique_row, null);

            holder = new ViewHolder();
            holder.date = v.findViewById(R.id.historiqueDate);
            holder.titre = v.findViewById(R.id.historiqueTitre);
            holder.compteRendu = v.findViewById(R.id.historiqueCompteRendu);
            holder.plusButton = v.findViewById(R.id.historiquePlusButton);
            holder.plusImageView = v.findViewById(R.id.historiquePlusImageView);

            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        Date date = historiqueList.get(i).getDate();
        // Formats as two-digit day, dot, two-digit month, dot, four-digit year, using the device's
        // default locale; a new formatter is made for each row.
        DateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        holder.date.setText(sdf.format(date));
        holder.titre.setText(historiqueList.get(i).getType());
        holder.compteRendu.setText(historiqueList.get(i).getCompteRendu());

        // An empty report hides the plus button but keeps its space, since an INVISIBLE view still
        // takes part in layout.
        if (historiqueList.get(i).getCompteRendu().equals("")) {
            holder.plusButton.setVisibility(View.INVISIBLE);
        } else {
            holder.plusButton.setVisibility(View.VISIBLE);
        }

        // The listener is replaced on every bind, so it acts on the holder of the row now shown.
        // Each click toggles the report between GONE and VISIBLE and swaps the icon between minus
        // and plus to match.
        holder.plusImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.compteRendu.getVisibility() == View.GONE) {
                    holder.compteRendu.setVisibility(View.VISIBLE);
                    holder.plusImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ev_timeline_moins));
                } else {
                    holder.compteRendu.setVisibility(View.GONE);
                    holder.plusImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ev_timeline_plus));
                }
            }
        });

        return v;
    }

    static class ViewHolder {
        TextView date;
        TextView titre;
        TextView compteRendu;
        LinearLayout plusButton;
        ImageView plusImageView;
    }

}
