/*
 * Builds the asset detail fragment with an asset id argument and fills its view fields from the
 * inflated layout. builder().assetId(...) stores the id in the arguments bundle, and onCreate
 * reads it back into assetId before the parent's onCreate runs. onCreateView supplies the root
 * view, and onViewCreated fires the notifier. Its onViewChanged callback looks up each field by id
 * and then calls initViews, so initViews sees the fields of the current view. onDestroyView drops
 * the root and every bound field, and internalFindViewById returns null while no root is held.
 */
package com.zenlatix.ihm.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenlatix.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated AndroidAnnotations subclass. It injects the asset id argument, inflates the layout,
 * binds the views and then calls initViews.
 */
public final class AssetDetailFragment_
    extends AssetDetailFragment
    implements HasViews, OnViewChangedListener
{

    public final static String ASSET_ID_ARG = "assetId";
    private View contentView_;
    /**
     * Belongs to this instance, and reaches this fragment's listener only because init_ registers
     * while it is the installed notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier so that registerOnViewChangedListener inside init_
        // attaches to it; the previous one is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The root is null between onDestroyView and the next onCreateView, so lookups then yield
        // null rather than views of a discarded layout.
        return ((contentView_ == null)?null:((T)(contentView_.findViewById(id))));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A root returned by the parent wins, and the default layout is inflated only when the
        // parent gives none; attachToRoot is false because the fragment manager adds the view to
        // the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.asset_detail_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, for instance on the back stack; clearing the root and
        // each bound field stops it from holding destroyed views until onViewChanged binds fresh
        // ones.
        contentView_ = null;
        progressBar = null;
        assetLayout = null;
        featuresLayout = null;
        dpeLayout = null;
        reviewLayout = null;
        tvType = null;
        tvPrice = null;
        tvSurfaceRooms = null;
        tvLocation = null;
        tvDescription = null;
        tvFeatures = null;
        tvDpeCons = null;
        tvDpeGes = null;
        tvReview = null;
        reviewRatingBar = null;
        reviewViewPager = null;
        agencyLayout = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the parent's onViewCreated and triggers onViewChanged on this fragment, so
        // binding happens once the view exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static AssetDetailFragment_.FragmentBuilder_ builder() {
        return new AssetDetailFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        progressBar = (ProgressBar) hasViews.internalFindViewById(R.id.progressBar);
        assetLayout = (LinearLayout) hasViews.internalFindViewById(R.id.assetLayout);
        featuresLayout = (LinearLayout) hasViews.internalFindViewById(R.id.featuresLayout);
        dpeLayout = (LinearLayout) hasViews.internalFindViewById(R.id.dpeLayout);
        reviewLayout = (LinearLayout) hasViews.internalFindViewById(R.id.reviewLayout);
        tvType = (TextView) hasViews.internalFindViewById(R.id.tvType);
        tvPrice = (TextView) hasViews.internalFindViewById(R.id.tvPrice);
        tvSurfaceRooms = (TextView) hasViews.internalFindViewById(R.id.tvSurfaceRooms);
        tvLocation = (TextView) hasViews.internalFindViewById(R.id.tvLocation);
        tvDescription = (TextView) hasViews.internalFindViewById(R.id.tvDescription);
        tvFeatures = (TextView) hasViews.internalFindViewById(R.id.tvFeatures);
        tvDpeCons = (TextView) hasViews.internalFindViewById(R.id.tvDpeCons);
        tvDpeGes = (TextView) hasViews.internalFindViewById(R.id.tvDpeGes);
        tvReview = (TextView) hasViews.internalFindViewById(R.id.tvReview);
        reviewRatingBar = (RatingBar) hasViews.internalFindViewById(R.id.reviewRatingBar);
        reviewViewPager = (ViewPager) hasViews.internalFindViewById(R.id.reviewViewPager);
        agencyLayout = (FrameLayout) hasViews.internalFindViewById(R.id.agencyLayout);
        // Called only after every field is assigned, since initViews works on them.
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // A missing bundle or key leaves assetId at its existing value; for
            // builder().assetId(7).build() the bundle maps "assetId" to 7 and assetId becomes 7.
            if (args_.containsKey(ASSET_ID_ARG)) {
                assetId = ((Integer) args_.getSerializable(ASSET_ID_ARG));
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<AssetDetailFragment_.FragmentBuilder_, AssetDetailFragment>
    {


        @Override
        public AssetDetailFragment build() {
            AssetDetailFragment_ fragment_ = new AssetDetailFragment_();
            // The builder's bundle becomes the fragment's arguments, which onCreate reads back.
            fragment_.setArguments(args);
            return fragment_;
        }

        public AssetDetailFragment_.FragmentBuilder_ assetId(Integer assetId) {
            args.putSerializable(ASSET_ID_ARG, assetId);
            return this;
        }

    }

}
