/*
 * Adapts a list of news Item objects to list rows that show each title. It reads the caller's list
 * by reference, so items added to it become visible once the caller calls notifyDataSetChanged.
 * Rows are recycled through a ViewHolder kept in each view's tag.
 */
package com.zenlatix.ihm.extranet.accueil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlatix.R;
import com.rallera.Item;

import java.util.List;

public class ActualitesAdapter extends BaseAdapter {
    private Context context;

    /**
     * Shared with the caller and never copied; getCount and getItem read its current contents.
     */
    private List<Item> actualitesList = null;
    private LayoutInflater layoutInflater;

    public ActualitesAdapter(Context context, List<Item> actualitesList) {
        this.context = context;
        this.actualitesList = actualitesList;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return actualitesList.size();
    }

    @Override
    public Object getItem(int position) {
        return actualitesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so callers can index their own list with it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // A fresh row is inflated only when none is offered for reuse; its TextView is found once
        // and cached in the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.extranet_actualites_row, null);
            viewHolder = new ViewHolder();
            viewHolder.titreActualite = (TextView) convertView.findViewById(R.id.actualiteText);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Set on every call because a recycled row still shows the title of the item it displayed
        // before.
        viewHolder.titreActualite.setText(actualitesList.get(position).getTitle());
        return convertView;
    }

    static class ViewHolder {
        TextView titreActualite;
    }
}
