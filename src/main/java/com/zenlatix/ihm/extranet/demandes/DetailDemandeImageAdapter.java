/*
 * Shows the attachments of a request or an information in a grid, one cell per document with its
 * title. The list is held by reference, so documents the caller adds later appear after
 * notifyDataSetChanged.
 */
package com.zenlatix.ihm.extranet.demandes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlatix.R;
import com.rallera.Document;

import java.util.List;

public class DetailDemandeImageAdapter extends BaseAdapter {

    private List<Document> documents;

    private LayoutInflater layoutInflater;

    /**
     * @param editable false where the attachments are only shown (the detail screen, the one
     *                 caller); no screen edits them
     */
    public DetailDemandeImageAdapter(Context context, List<Document> documents, boolean editable) {
        this.documents = documents;
        layoutInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return documents.size();
    }

    public Object getItem(int position) {
        return documents.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.extranet_piece_jointe_item, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.pieceJointeTitle);
        title.setText(documents.get(position).getTitle());
        return convertView;
    }
}
