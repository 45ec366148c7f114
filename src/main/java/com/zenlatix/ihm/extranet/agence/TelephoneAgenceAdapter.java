/*
 * Shows an agency's Telephone entries as rows with a phone icon; tapping a row opens
 * PhoneCallActivity with that row's number. Rows are recycled through a ViewHolder kept in the row
 * tag, and the click listener is set again on every getView call so it follows the row's current
 * text.
 */
package com.zenlatix.ihm.extranet.agence;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlatix.R;
import com.zenlatix.ihm.utils.PhoneCallActivity;
import com.rallera.Telephone;

import java.util.List;

public class TelephoneAgenceAdapter extends BaseAdapter {

    /**
     * Caches the row's views; telephoneRow is the whole row and takes the click.
     */
    static class ViewHolder {
        TextView telephone;
        ImageView image;
        RelativeLayout telephoneRow;
    }

    /**
     * The caller's list, used as given; getCount and getItem read it directly, so it must be
     * non-null.
     */
    private List<Telephone> telephoneList = null;
    private Context context;
    private LayoutInflater layoutInflater;

    public TelephoneAgenceAdapter(Context context, List<Telephone> telephones) {
        this.context = context;
        this.telephoneList = telephones;
        layoutInflater = (LayoutInflater) LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return telephoneList.size();
    }

    @Override
    public Object getItem(int position) {
        return telephoneList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        if (view == null) {
            // Same row layout and ids as EmailAgenceAdapter, with a phone icon instead of a mail
            // icon.
            view = layoutInflater.inflate(R.layout.extranet_agence_row, null);
            holder = new ViewHolder();
            holder.telephone = (TextView) view.findViewById(R.id.contactAgence);
            holder.image = (ImageView) view.findViewById(R.id.contactImageView);
            holder.telephoneRow = (RelativeLayout) view.findViewById(R.id.contactRowLayout);
            view.setTag(holder);
        } else {
             holder = (ViewHolder) view.getTag();
        }

        // The label is both what the row shows and, through the click handler, the number that
        // gets passed on.
        holder.telephone.setText(telephoneList.get(position).getLibelle());
        holder.image.setImageResource(R.drawable.ic_extranet_phone);

        // Replaced on each bind, so a recycled row never dials the number of the item it showed
        // before.
        holder.telephoneRow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(context, PhoneCallActivity.class);
                // The displayed label, as the String that PhoneCallActivity reads.
                intent.putExtra("PHONE_NUMBER", holder.telephone.getText().toString());
                // Started from the adapter's context with no extra flags, as an ordinary activity
                // start.
                context.startActivity(intent);
            }
        });

        return view;
    }
}
