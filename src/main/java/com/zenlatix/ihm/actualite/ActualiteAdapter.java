/*
 * Binds a list of RSS items into recycler rows, where each row holds two alternative layouts, a
 * sponsored one and a regular one, and only one of them is shown per item. onCreateViewHolder
 * inflates the row, and MyViewHolder looks up its child views once. onBindViewHolder fills both
 * layouts from the item at the given position, picks the visible one and sets the unread markers
 * from RssReaderService.isRead. setLuItem marks an item read through the same service and has that
 * row rebound, so read state is always taken from the service and never kept in the adapter.
 */
package com.zenlatix.ihm.actualite;

import android.content.Context;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenlatix.R;
import com.zenlatix.ihm.rssreader.RssReaderService;

import java.text.SimpleDateFormat;
import java.util.List;

import org.mcsoxford.rss.MediaThumbnail;
import org.mcsoxford.rss.RSSItem;

public class ActualiteAdapter extends RecyclerView.Adapter<ActualiteAdapter.MyViewHolder> {


    /**
     * Holds the reference passed to the constructor, with no copy made here, so any change the
     * caller makes to the list needs a notify call before the rows match it.
     */
    private List<RSSItem> listRssItem;
    MyViewHolder holder;
    Context context;

    public ActualiteAdapter(final Context context, final List<RSSItem> listRssItem) {
        this.listRssItem = listRssItem;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed only so the row's layout parameters resolve.
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.actuality_row, parent, false);

        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        this.holder = holder;

        final List<MediaThumbnail> listMediaThumbnails = listRssItem.get(position).getThumbnails();

        // Only the isCitya boolean resource enables the sponsored layout, and when it is false
        // every item uses the regular one. When it is true, an item whose link text lacks
        // "citya.com" is shown as sponsored.
        boolean isSponso = false;

        if (this.context.getResources().getBoolean(R.bool.isCitya)) {
            isSponso = listRssItem.get(position).getLink().toString().contains("citya.com") ? false : true;
        }
        //togglesponso
        holder.linearLayoutSponsorise.setVisibility(isSponso ? View.VISIBLE : View.GONE);
        holder.linearLayoutNotSponsorise.setVisibility(isSponso ? View.GONE : View.VISIBLE);

        //If its sponso
        if (RssReaderService.isRead(listRssItem.get(position))) {
            holder.actualityRowSponsoriseLuOrNot.setVisibility(View.INVISIBLE);
        } else {
            holder.actualityRowSponsoriseLuOrNot.setVisibility(View.VISIBLE);
        }

        // The sponsored half shows the description as raw text, while the regular half below
        // renders it as HTML.
        holder.actualityRowSponsoriseTitle.setText(listRssItem.get(position).getTitle());
        holder.actualityRowSponsoriseContent.setText(listRssItem.get(position).getDescription());

        //photos
        if (listRssItem.get(position) != null && !listMediaThumbnails.isEmpty()) {
            // Only the first thumbnail is used; its string form is parsed as the URI that Glide
            // loads into the view asynchronously.
            final Uri imageUri = Uri.parse(String.valueOf(listMediaThumbnails.get(0)));

            Glide.with(context)
                    .load(imageUri)
                    .into(holder.actualityRowSponsoriseLandscape);

        } else {
            // The placeholder is set explicitly because rows are recycled, and an untouched view
            // would keep the image of a previously bound item.
            holder.actualityRowSponsoriseLandscape.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.no_photo));
        }


        //If its not sponso
        holder.actualityRowNotSponsoriseTitle.setText(listRssItem.get(position).getTitle());
        holder.actualityRowNotSponsoriseClock.getDrawable().setColorFilter(ContextCompat.getColor(this.context,
                R.color.grey400), PorterDuff.Mode.MULTIPLY);
        holder.actualityRowNotSponsoriseContent.setText(Html.fromHtml(listRssItem.get(position).getDescription()));

        // A missing date clears the text, so a recycled row never keeps the previous item's date.
        if (listRssItem.get(position).getPubDate() == null) {
            holder.actualityRowNotSponsoriseDate.setText("");
        } else {
            // The pattern gives a two-digit day, the full month name in the device's default
            // locale and a four-digit year.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy");
            holder.actualityRowNotSponsoriseDate.setText(dateFormat.format(listRssItem.get(position).getPubDate()));
        }

        if (RssReaderService.isRead(listRssItem.get(position))) {
            holder.actualityRowNotSponsoriseLuOrNot.setVisibility(View.INVISIBLE);
        } else {
            holder.actualityRowNotSponsoriseLuOrNot.setVisibility(View.VISIBLE);
        }


        //photos
        if (listRssItem.get(position) != null && !listMediaThumbnails.isEmpty()) {
            final Uri imageUri = Uri.parse(String.valueOf(listMediaThumbnails.get(0)));

            Glide.with(context)
                    .load(imageUri)
                    .into(holder.actualityRowNotSponsoriseLandscape);

        } else {
            holder.actualityRowNotSponsoriseLandscape.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.no_photo));
        }


    }

    /**
     * Marks the item read, and notifyItemChanged makes onBindViewHolder run again for that row,
     * which hides both unread markers. The position must be inside the list, or get throws.
     */
    public void setLuItem(int position) {
        RssReaderService.markAsRead(listRssItem.get(position));
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        // The count follows the list directly, so an empty list creates no rows.
        return listRssItem.size();
    }

    /**
     * Holds one row's child views, looked up once when the row is created so that binding never
     * searches the view tree again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout actualityRowLinear;
        public LinearLayout linearLayoutNotSponsorise;
        public LinearLayout linearLayoutSponsorise;

        //Sponsorise
        public ImageView actualityRowSponsoriseLogo;
        public ImageView actualityRowSponsoriseLandscape;
        public ImageView actualityRowSponsoriseLuOrNot;
        public TextView actualityRowSponsoriseTitle;
        public TextView actualityRowSponsoriseContent;

        //Non Sponsorise
        public ImageView actualityRowDateNotSponsoriseLogo;
        public ImageView actualityRowNotSponsoriseLuOrNot;
        public ImageView actualityRowNotSponsoriseClock;
        public ImageView actualityRowNotSponsoriseLandscape;
        public ImageView actualityRowNotSponsoriseArrow;
        public TextView actualityRowNotSponsoriseTitle;
        public TextView actualityRowNotSponsoriseDate;
        public TextView actualityRowNotSponsoriseContent;

        public MyViewHolder(final View itemView) {
            super(itemView);


            this.actualityRowLinear = itemView.findViewById(R.id.actualityRowLinear);

            this.linearLayoutNotSponsorise = itemView.findViewById(R.id.actualityRowNotSponsorise);
            this.linearLayoutSponsorise = itemView.findViewById(R.id.actualityRowSponsorise);

            //Non sponsorise
            this.actualityRowDateNotSponsoriseLogo = itemView.findViewById(R.id.actualityRowDateNotSponsoriseLogo);
            this.actualityRowNotSponsoriseLuOrNot = itemView.findViewById(R.id.actualityRowNotSponsoriseLuOrNot);
            this.actualityRowNotSponsoriseClock = itemView.findViewById(R.id.actualityRowNotSponsoriseClock);
            this.actualityRowNotSponsoriseLandscape = itemView.findViewById(R.id.actualityRowNotSponsoriseLandscape);
            this.actualityRowNotSponsoriseArrow = itemView.findViewById(R.id.actualityRowNotSponsoriseArrow);

            //Sponsorise
            this.actualityRowSponsoriseLogo = itemView.findViewById(R.id.actualityRowSponsoriseLogo);
            this.actualityRowSponsoriseLandscape = itemView.findViewById(R.id.actualityRowSponsoriseLandscape);
            this.actualityRowSponsoriseLuOrNot = itemView.findViewById(R.id.actualityRowSponsoriseLuOrNot);

            //Non sponsorise
            this.actualityRowNotSponsoriseTitle = itemView.findViewById(R.id.actualityRowNotSponsoriseTitle);
            this.actualityRowNotSponsoriseDate = itemView.findViewById(R.id.actualityRowNotSponsoriseDate);
            this.actualityRowNotSponsoriseContent = itemView.findViewById(R.id.actualityRowNotSponsoriseContent);

            //Sponsorise

            this.actualityRowSponsoriseTitle = itemView.findViewById(R.id.actualityRowSponsoriseTitle);
            this.actualityRowSponsoriseContent = itemView.findViewById(R.id.actualityRowSponsoriseContent);


        }
    }
}
