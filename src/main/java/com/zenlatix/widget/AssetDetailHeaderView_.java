/*
 * Extends AssetDetailHeaderView so that it inflates asset_detail_header into itself and fills the
 * superclass fields viewPager, dotsLayout, tvNbPhotos and progressBar. Each constructor runs
 * init_, so afterInject runs before any view exists. The first onFinishInflate, called by the
 * inflater after XML or by build, inflates the layout and fires this instance's notifier. That
 * notifier calls onViewChanged, which binds the fields and then runs initViews.
 */
package com.zenlatix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenlatix.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that creates the pager adapter, inflates the layout and binds the views. It is meant
 * to be created through build() or XML.
 */
public final class AssetDetailHeaderView_
    extends AssetDetailHeaderView
    implements HasViews, OnViewChangedListener
{

    /**
     * Private to this instance, so notifyViewChanged reaches only the listener that init_
     * registered on it, which is this view.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Set before inflating, so a second onFinishInflate, from build and then again from a parent,
     * cannot add the layout twice.
     */
    private boolean alreadyInflated_ = false;

    public AssetDetailHeaderView_(Context context) {
        super(context);
        init_();
    }

    public AssetDetailHeaderView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public AssetDetailHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * The alreadyInflated_ flag guards against inflating the layout more than once.
     */
    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as root attaches the layout's views as children, which is what lets
            // internalFindViewById find them.
            inflate(getContext(), R.layout.asset_detail_header, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Each build calls onFinishInflate itself because a view made in code gets no such call;
     * without it the layout would never be inflated or bound.
     */
    public static AssetDetailHeaderView build(Context context, AttributeSet attrs, int defStyle) {
        AssetDetailHeaderView_ instance = new AssetDetailHeaderView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public static AssetDetailHeaderView build(Context context) {
        AssetDetailHeaderView_ instance = new AssetDetailHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static AssetDetailHeaderView build(Context context, AttributeSet attrs) {
        AssetDetailHeaderView_ instance = new AssetDetailHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Registers this view with its own notifier only, then runs afterInject, which creates the
     * adapter that initViews hands to the pager.
     */
    private void init_() {
        // replaceNotifier returns the notifier that was current, restored below, so an enclosing
        // component being set up keeps collecting its own listeners.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        afterInject();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The fields are filled first and initViews runs last, because it works on these views.
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.viewPager));
        dotsLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.dotsLayout));
        tvNbPhotos = ((TextView) hasViews.internalFindViewById(R.id.tvNbPhotos));
        progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.progressBar));
        initViews();
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        // The unchecked cast takes the caller's type; a view of another class fails with
        // ClassCastException at the assignment in onViewChanged.
        return ((T) findViewById(id));
    }

}
