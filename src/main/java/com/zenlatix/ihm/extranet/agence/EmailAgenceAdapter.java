/*
 * Shows an agency's EmailPro entries as rows with a mail icon; tapping a row opens a chooser of
 * apps to write to that address. Rows are recycled through a ViewHolder kept in the row tag. The
 * click listener is set again on every getView call, so it always matches the address the row now
 * shows.
 */
package com.zenlatix.ihm.extranet.agence;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlatix.R;
import com.rallera.EmailPro;

import java.util.List;

public class EmailAgenceAdapter extends BaseAdapter {

    /**
     * Caches the row's views; emailRow is the whole row and takes the click.
     */
    static class ViewHolder {
        TextView email;
        ImageView image;
        RelativeLayout emailRow;
    }

    /**
     * The caller's list, used as given; getCount and getItem read it directly, so it must be
     * non-null.
     */
    private List<EmailPro> emailProList = null;
    private Context context;
    private LayoutInflater layoutInflater;

    public EmailAgenceAdapter(Context context, List<EmailPro> emails) {
        this.context = context;
        this.emailProList = emails;
        layoutInflater = (LayoutInflater) LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return emailProList.size();
    }

    @Override
    public Object getItem(int position) {
        return emailProList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        if (view == null) {
            // Uses the same extranet_agence_row layout and ids as TelephoneAgenceAdapter; only the
            // text, icon and click action differ.
            view = layoutInflater.inflate(R.layout.extranet_agence_row, null);
            holder = new ViewHolder();
            holder.email = (TextView) view.findViewById(R.id.contactAgence);
            holder.image = (ImageView) view.findViewById(R.id.contactImageView);
            holder.emailRow = (RelativeLayout) view.findViewById(R.id.contactRowLayout);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.email.setText(emailProList.get(position).getLibelle());
        holder.image.setImageResource(R.drawable.ic_extranet_mail);
        // Replaced on each bind, so a recycled row never keeps the handler of the item it showed
        // before.
        holder.emailRow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                // The address is read from the displayed text at click time and appended verbatim
                // after "mailto:"; ACTION_SENDTO with a mailto URI limits the chooser to apps that
                // handle mailto links.
                intent.setData(Uri.parse("mailto:" + holder.email.getText()));
                // The chooser title comes from a string resource, and the chooser is started from
                // the adapter's context.
                context.startActivity(Intent.createChooser(intent, context.getString(R.string.agence_send_email_chooser_title)));

            }
        });
        return view;
    }
}
