/*
 * Feeds a grid with each configuration's name and logo, reading straight from the list passed in,
 * so changes the caller makes show after notifyDataSetChanged. Cells are recycled, with their
 * child views cached in a ViewHolder kept in the view's tag.
 */
package com.zenlatix.ihm.extranet.configuration;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenlatix.R;
import com.zenlatix.entities.ApplicationConfiguration;

import java.util.List;

public class ApplicationsAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<ApplicationConfiguration> applications = null;

    public ApplicationsAdapter(Context c, List<ApplicationConfiguration> applications) {
        this.context = c;
        this.applications = applications;
        layoutInflater = LayoutInflater.from(c);
    }

    public int getCount() {
        return applications.size();
    }

    public Object getItem(int position) {
        return applications.get(position);
    }

    /**
     * The id is just the position, so it does not stay with an item if the list is reordered.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {

            convertView = layoutInflater.inflate(R.layout.application_configuration_item, null);

            viewHolder = new ViewHolder();

            viewHolder.applicationLogo = (ImageView) convertView.findViewById(R.id.applicationLogo);
            viewHolder.applicationName = (TextView) convertView.findViewById(R.id.applicationName);

            convertView.setTag(viewHolder);
        } else {
            // A recycled cell already carries its holder, so the child lookups are skipped.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.applicationName.setText(applications.get(position).getName());
        // Each call loads the logo anew; loading into a recycled ImageView replaces the request
        // Glide had pending for that view.
        Glide.with(context)
                .load(Uri.parse(applications.get(position).getImageUrl()))
                .into(viewHolder.applicationLogo);

        return convertView;
    }

    static class ViewHolder {
        ImageView applicationLogo;
        TextView applicationName;
    }
}
