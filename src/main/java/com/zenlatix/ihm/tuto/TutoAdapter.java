/*
 * Pager adapter that shows one ImageView per drawable resource id, loaded through Glide with disk
 * and memory caching both off. The view itself is the key returned to the pager, so
 * isViewFromObject compares by identity and destroyItem removes that same view.
 */
package com.zenlatix.ihm.tuto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenlatix.R;

public class TutoAdapter extends PagerAdapter {
    private LayoutInflater layoutInflater;
    private Integer[] images;

    public TutoAdapter(Context context, Integer[] images) {
        layoutInflater = LayoutInflater.from(context);
        this.images = images;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with attachToRoot false and added below, so the adapter controls the add and
        // the remove; the layout root must be an ImageView for this cast.
        ImageView view = (ImageView) layoutInflater.inflate(R.layout.tuto_pager_item, container, false);
        Glide.with(container.getContext())
                .load((images[position]))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .crossFade()
                .fitCenter()
                .into(view);
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        // images must be non-null; the position passed to instantiateItem ranges from 0 to length
        // minus one.
        return images.length;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Causes adapter to recreate all pages when
        // notifyDataSetChanged is called
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
