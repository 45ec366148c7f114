/*
 * Header of an asset detail screen: a photo ViewPager in a 4:3 box with a "current of total"
 * counter, and a spinner shown while no asset is loaded. afterInject creates the adapter over
 * dataSource before initViews attaches it to the pager. setAsset hides the spinner and fills the
 * list with photo URLs, or with a bundled placeholder when there are none. resetView empties the
 * list and shows the spinner again.
 */
package com.zenlatix.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenlatix.R;
import com.zenlatix.entities.Asset;
import com.zenlatix.entities.Fichier;
import com.zenlatix.ihm.detail.AssetDetailPagerAdapter;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.asset_detail_header)
public class AssetDetailHeaderView extends FrameLayout {

    @ViewById
    ViewPager               viewPager;
    @ViewById
    LinearLayout            dotsLayout;
    private AssetDetailPagerAdapter adapter;
    /**
     * Photo URLs shown by the pager. The list is handed to the adapter in afterInject, and the
     * adapter is told of changes via notifyDataSetChanged.
     */
    private ArrayList<String> dataSource = new ArrayList<>();
    @ViewById
    TextView                tvNbPhotos;
    @ViewById
    ProgressBar             progressBar;

    /**
     * Kept from whichever constructor ran, for the density lookup in initViews.
     */
    private Context                 context;

    private ViewPager.OnPageChangeListener pageChangeListener;

    public AssetDetailHeaderView(Context context) {
        super(context);
        this.context = context;
    }

    public AssetDetailHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public AssetDetailHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        // Height is three quarters of the measured width. Example: 1080 px wide gives 810 px high.
        int height = Math.round(0.75f * width);

        setMeasuredDimension(width, height);

    }

    @AfterInject
    void afterInject() {
        adapter = new AssetDetailPagerAdapter(getContext(), this.dataSource, null, false);
    }

    @AfterViews
    void initViews() {
        // Multiplying every channel by black and then adding full RGB turns the spinner white.
        progressBar.getIndeterminateDrawable().setColorFilter(new LightingColorFilter(Color.BLACK, 0xFFFFFF));

        // 8 dp between pages, converted to pixels. Example: at density 2.0 this is 16 px.
        int pageMargin = Math.round(context.getResources().getDisplayMetrics().density * Float.valueOf(8));
        viewPager.setPageMargin(pageMargin);

        viewPager.setAdapter(adapter);
    }

    public void setAsset(Asset asset) {
        progressBar.setVisibility(View.GONE);
        setupViewPager(asset);
    }

    /**
     * Appends to dataSource without clearing it, so resetView must run between two setAsset calls
     * or the photo lists add up.
     */
    private void setupViewPager(Asset asset) {

        // set data
        for(Fichier p: asset.getPhotos()) {
            dataSource.add(p.getUrl());
        }
        if(dataSource.isEmpty()) {
            // Image par défaut quand l'asset n'a pas de photo
            String uri = "android.resource://" + getContext().getPackageName() + "/" + R.drawable.asset_photo_empty;
            dataSource.add(Uri.parse(uri).toString());
        }
        // notify pager adapter
        adapter.notifyDataSetChanged();

        // setup page indicators
        setupPageIndicator();

        // set the viewpager to the first view
        viewPager.setCurrentItem(0);
    }

    /**
     * Each call replaces the page listener added by the previous call.
     */
    private void setupPageIndicator() {

        // Gère le texte de la page indicator
        tvNbPhotos.setText(getResources().getString(R.string.asset_detail_nb_photos,viewPager.getCurrentItem() + 1 ,dataSource.size()));

        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // met à jour le texte de la page indicator
                tvNbPhotos.setText(getResources().getString(R.string.asset_detail_nb_photos,position + 1 ,dataSource.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        // The listener keeps the counter in step as the user swipes, e.g. position 2 of 5 photos
        // shows 3 and 5.
        viewPager.addOnPageChangeListener(pageChangeListener);
    }
    public void resetView() {
        // Runs before the clear, so the counter keeps the previous total while the spinner shows.
        setupPageIndicator();
        dataSource.clear();
        adapter.notifyDataSetChanged();
        progressBar.setVisibility(View.VISIBLE);
    }
}
