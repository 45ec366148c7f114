/*
 * Adapter that turns a list of Agency objects into list rows showing name, address, zipcode with
 * city, and logo. Rows are recycled through a ViewHolder kept in each view's tag. A department
 * header is shown whenever a row's department differs from the row before it, so grouping only
 * works when the list is ordered by department.
 */
package com.zenlatix.ihm.agence;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenlatix.R;
import com.zenlatix.entities.Agency;

import java.util.List;

public class AgenceAdapter extends BaseAdapter {

    /**
     * The list passed in is kept by reference, and every count and row read goes through it.
     */
    private List<Agency> listAgence = null;
    LayoutInflater layoutInflater;
    Context context;

    public AgenceAdapter(Activity activity, final List<Agency> listAgence) {
        this.listAgence = listAgence;
        // The application context is kept for both inflation and Glide, not the activity itself.
        layoutInflater = LayoutInflater.from(activity.getApplicationContext());
        context = activity.getApplicationContext();
    }

    @Override
    public int getCount() {
        return listAgence.size();
    }

    @Override
    public Object getItem(int position) {
        return listAgence.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is just the row position.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;

        if (view == null) {
            // The row is inflated without a parent, so it is not attached here.
            view = layoutInflater.inflate(R.layout.agence_list_row, null);

            viewHolder = new ViewHolder();

            viewHolder.nameView = (TextView) view.findViewById(R.id.agenceRowName);
            viewHolder.adresseView = (TextView) view.findViewById(R.id.agenceRowAddress);
            viewHolder.cityView = (TextView) view.findViewById(R.id.agenceRowCity);
            viewHolder.nameDepartementView = (TextView) view.findViewById(R.id.agenceRowHeaderTextView);
            viewHolder.departementLinear = (LinearLayout) view.findViewById(R.id.agenceRowHeaderLinear);
            viewHolder.iconView = (ImageView) view.findViewById(R.id.agenceRowLogo);

            // The holder is stored in the tag so a recycled view skips the findViewById calls.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Format Departement Cell
        if (position == 0 || this.listAgence.get(position).getLocalization().getDepartement() == null || this.listAgence.get(position-1).getLocalization().getDepartement() == null || !this.listAgence.get(position - 1).getLocalization().getDepartement().equals( this.listAgence.get(position).getLocalization().getDepartement() ))
        {
            // The header shows on the first row, when the current or previous department is null,
            // or when the two differ. For departments "75", "75", "92", the header is visible on
            // rows 0 and 2 and hidden on row 1.
            viewHolder.departementLinear.setVisibility(View.VISIBLE);
            viewHolder.nameDepartementView.setText( this.listAgence.get(position).getLocalization().getDepartement() );
        }
        else {
            // The header must be hidden explicitly, because a recycled view may still have it
            // visible.
            viewHolder.departementLinear.setVisibility(View.GONE);
        }

        // Name Cell
        viewHolder.nameView.setText(this.listAgence.get(position).getName());

        // Address Cell
        viewHolder.adresseView.setText(this.listAgence.get(position).getLocalization().getAddress());
        // For example, zipcode "75001" and city "Paris" give "75001 PARIS"; the case conversion
        // uses the default locale.
        viewHolder.cityView.setText(this.listAgence.get(position).getLocalization().getZipcode() + " " + this.listAgence.get(position).getLocalization().getCity().toUpperCase());


        // The old image is cleared before loading, so a recycled row does not show the previous
        // agency's logo while the new one loads.
        viewHolder.iconView.setImageDrawable(null);
        Glide.with(context).load(this.listAgence.get(position).getLogo()).into(viewHolder.iconView);
        return view;
    }

    /**
     * Cached child views of one row, reused through the view's tag.
     */
    static class ViewHolder {
        TextView nameView;
        TextView adresseView;
        TextView cityView;
        TextView nameDepartementView;
        ImageView iconView;

        LinearLayout departementLinear;
    }

}
