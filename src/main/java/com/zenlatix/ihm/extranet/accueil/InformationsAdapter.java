/*
 * Binds a list of EvenementLight events to ListView rows, showing each event's title and
 * processing-state label, and tints the label's background according to that label. getView reuses
 * recycled rows through a ViewHolder stored as the row tag, fills both texts, then calls
 * setStateColor, which picks the colour from the text already shown. setStateColor is public and
 * static, so it needs only a TextView and a Context, not an adapter instance.
 */
package com.zenlatix.ihm.extranet.accueil;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenlatix.R;
import com.rallera.EvenementLight;

import java.util.List;

public class InformationsAdapter extends BaseAdapter {

    /**
     * Caches the two row TextViews so a recycled row needs no further findViewById calls.
     */
    static class ViewHolder {
        TextView description;
        TextView etat;
    }


    /**
     * The caller's list is kept as given, so later changes to it appear on the next getView;
     * getCount needs it to be non-null.
     */
    private List<EvenementLight> infosList = null;
    private Context context;
    private LayoutInflater layoutInflater;

    public InformationsAdapter(Context context, List<EvenementLight> infos) {
        this.context = context;
        this.infosList = infos;
        layoutInflater = (LayoutInflater) LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return infosList.size();
    }

    @Override
    public Object getItem(int position) {
        return infosList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot and not the event when the
        // list changes.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        ViewHolder holder;
        if (view == null) {
            // Inflated with a null parent, so the row root's own layout parameters are not
            // applied.
            view = layoutInflater.inflate(R.layout.extranet_information_row, null);
            holder = new ViewHolder();
            holder.description = (TextView) view.findViewById(R.id.infoTitle);
            holder.etat = (TextView) view.findViewById(R.id.infoEtat);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.description.setText(infosList.get(position).getTitre());
        holder.etat.setText(infosList.get(position).getProcessingStateLibelle());
        // Must come after the setText calls above, because the colour is chosen from the displayed
        // label.
        setStateColor(holder.etat, context);
        return view;
    }

    public static void setStateColor(TextView view, Context context) {
        if (view != null) {
            // Precondition: the view's background must be a GradientDrawable, or this cast throws.
            GradientDrawable backgroundGradient = (GradientDrawable)view.getBackground().mutate();

            switch (view.getText().toString().toUpperCase()) {
                case "A TRAITER":
                    backgroundGradient.setColor(ContextCompat.getColor(context, R.color.colorATraiter));
                    break;
                case "EN COURS":
                    backgroundGradient.setColor(ContextCompat.getColor(context, R.color.colorEnCours));
                    break;
                case "FERM\u00c9":
                    backgroundGradient.setColor(ContextCompat.getColor(context, R.color.colorFerme));
                    break;
                default:
                    backgroundGradient.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
            }
        }
    }

}
