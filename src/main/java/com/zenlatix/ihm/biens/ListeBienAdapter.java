/*
 * Shows a list of AssetLite items as AssetLightView rows in a RecyclerView and reports taps back
 * to the owning fragment. The fragment passed to a constructor is cast to
 * ListeBienAdapterCallback. Each view holder keeps that callback and, on a click, sends the
 * adapter position to favorisSelected for the star button or to assetSelected for the image. Row
 * identity comes from each asset's id, because stable ids are switched on.
 */
package com.zenlatix.ihm.biens;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlatix.R;
import com.zenlatix.entities.AssetLite;
import com.zenlatix.ihm.agence.AgenceDetailFragment;

import java.util.List;

public class ListeBienAdapter extends RecyclerView.Adapter<ListeBienAdapter.BienItemViewHolder> {

    public interface ListeBienAdapterCallback {
        void assetSelected(int position);

        void favorisSelected(int position);
    }

    private boolean showLogoAgency;
    private List<AssetLite> items;
    private Context context;
    private ListeBienAdapterCallback adapterCallback;

    /**
     * The list is kept by reference, not copied, so callers that change it must notify the
     * adapter. A fragment that does not implement the callback fails here with a
     * ClassCastException, not on the first click.
     */
    public ListeBienAdapter(@NonNull Fragment fragment, @NonNull List<AssetLite> items, boolean showLogoAgency) {
        setHasStableIds(true);
        this.items = items;
        this.showLogoAgency = showLogoAgency;
        try {
            this.adapterCallback = (ListeBienAdapterCallback) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException("Fragment must implement ListBienAdapterCallback");
        }
    }

    /**
     * Same setup as the constructor above, taking an AgenceDetailFragment.
     */
    public ListeBienAdapter(AgenceDetailFragment fragment, List<AssetLite> assetLiteList, boolean showLogoAgency) {
        setHasStableIds(true);
        this.items = assetLiteList;
        this.showLogoAgency = showLogoAgency;
        try {
            this.adapterCallback = (ListeBienAdapterCallback) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException("Fragment must implement ListBienAdapterCallback");
        }
    }

    @Override
    public BienItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        AssetLightView view = AssetLightView_.build(viewGroup.getContext());
        // The context of the most recently created row is stored and reused for every bind.
        context = view.getContext();
        return new BienItemViewHolder(view, adapterCallback);
    }

    @Override
    public void onBindViewHolder(BienItemViewHolder viewHolder, int i) {
        AssetLightView view = (AssetLightView) viewHolder.itemView;
        view.bindData(this.items.get(i), showLogoAgency, context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is narrowed with intValue and then widened to long. getId must be non-null, and
        // distinct assets need distinct ids for stable ids to hold.
        return items.get(position).getId().intValue();
    }

    public static class BienItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final ImageButton btnStar;
        ListeBienAdapterCallback adapterCallback;

        public BienItemViewHolder(AssetLightView itemView, ListeBienAdapterCallback adapterCallback) {
            super(itemView);
            this.adapterCallback = adapterCallback;
            btnStar = (ImageButton) itemView.findViewById(R.id.btnStar);
            itemView.imageView.setOnClickListener(this);
            btnStar.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Only the star routes to favorisSelected; every other view registered here, which is
            // the image, routes to assetSelected. getAdapterPosition returns -1 if the row was
            // removed before the click is handled.
            if (v.getId() == btnStar.getId()) {
                adapterCallback.favorisSelected(getAdapterPosition());
            } else {
                adapterCallback.assetSelected(getAdapterPosition());
            }
        }
    }
}
