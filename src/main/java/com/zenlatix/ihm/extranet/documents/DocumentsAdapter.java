/*
 * Turns a mixed list of Classeur and Document objects into ListView rows, using a folder row for
 * each Classeur and a document row otherwise. The list is held by reference, so items the caller
 * adds later appear after notifyDataSetChanged. Each row caches its text views in a ViewHolder
 * stored as the view tag.
 */
package com.zenlatix.ihm.extranet.documents;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlatix.R;
import com.rallera.Classeur;
import com.rallera.Document;

import java.util.List;

public class DocumentsAdapter extends BaseAdapter {

    private Context context;

    /**
     * La liste des éléments de l'adapter, peut contenir des classeurs ou des documents
     */
    private List<Object> documentsList = null;

    private LayoutInflater layoutInflater;

    public DocumentsAdapter(Context context, List<Object> documentsList) {
        this.context = context;
        // The caller's list is kept by reference and not copied, which lets DocumentsActivity fill
        // it after the request returns.
        this.documentsList = documentsList;
        layoutInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return documentsList.size();
    }

    public Object getItem(int position) {
        return documentsList.get(position);
    }

    /**
     * The position serves as the id, so ids do not stay with items when the list changes.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds either the two folder views or the two document views, depending on the layout
     * inflated; the other pair stays null.
     */
    static class ViewHolder {
        /**
         * Layout pour un classeur
         */
        TextView folderName;
        TextView fileCount;

        /**
         * Layout pour un document
         */
        TextView documentTitle;
        TextView documentDate;
    }

    /**
     * Two row layouts: folders and documents. ListView hands a recycled row only to an item of
     * the same type, so the holder in its tag holds the views of that item's layout.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return documentsList.get(position) instanceof Classeur ? 0 : 1;
    }

    /**
     * The layout is chosen from the item's type only when a new view is inflated; a recycled view
     * reuses the holder stored in its tag.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // General ListView optimization code.
        if (convertView == null) {
            // L'élément est un classeur
            if (documentsList.get(position) instanceof Classeur) {
                // Inflated without a parent, so the row's own root layout parameters are not
                // applied against the list.
                convertView = layoutInflater.inflate(R.layout.extranet_dossier_row, null);
                viewHolder = new ViewHolder();

                // Initializing layout for classeur
                viewHolder.folderName = (TextView) convertView.findViewById(R.id.dossierName);
                viewHolder.fileCount = (TextView) convertView.findViewById(R.id.dossierBubbleCount);

                convertView.setTag(viewHolder);
            }
            // L'élement est un document
            else {
                convertView = layoutInflater.inflate(R.layout.extranet_document_row, null);
                viewHolder = new ViewHolder();

                // Initializing layout for document
                viewHolder.documentTitle = (TextView) convertView.findViewById(R.id.documentTitle);
                viewHolder.documentDate = (TextView) convertView.findViewById(R.id.documentDate);

                convertView.setTag(viewHolder);
            }
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // L'élement est un classeur
        if (documentsList.get(position) instanceof Classeur) {
            Classeur classeur = (Classeur) documentsList.get(position);

            viewHolder.folderName.setText(classeur.getNom());
            // Le compteur n'est affiché que si le classeur contient des fichiers
            int fileCount = classeur.getFileCount();
            // The count bubble shows only for a positive count, e.g. 0 hides it and 7 shows "7".
            if (fileCount > 0) {
                viewHolder.fileCount.setVisibility(View.VISIBLE);
                viewHolder.fileCount.setText(String.valueOf(fileCount));
            } else {
                viewHolder.fileCount.setVisibility(View.GONE);
            }
        }
        // L'élément est un document
        else if (documentsList.get(position) instanceof Document) {
            Document document = (Document) documentsList.get(position);

            viewHolder.documentTitle.setText(document.getTitle());
            viewHolder.documentDate.setText(document.getDateCommitLibelle());
        }

        return convertView;
    }

}
