/*
 * Concrete subclass of AgenceDetailView that inflates the layout and assigns every view field
 * before handing control to initViews. Each constructor registers the instance as a view-changed
 * listener on its own notifier; inflation then fires that notifier, whose callback looks each view
 * up by id. The static build methods construct an instance and trigger inflation by hand, for
 * views created in code rather than from XML. A flag keeps the layout from being inflated twice
 * when onFinishInflate runs again.
 */
package com.zenlatix.ihm.agence;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlatix.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AgenceDetailView_ extends AgenceDetailView
        implements HasViews, OnViewChangedListener {

    /**
     * Set on first inflation so a second onFinishInflate call does not add the layout's children
     * again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AgenceDetailView_(Context context) {
        super(context);
        init_();
    }

    public AgenceDetailView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AgenceDetailView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Calls onFinishInflate itself because nothing inflates an instance created in code; the
     * returned view is already bound.
     */
    public static AgenceDetailView build(Context context) {
        AgenceDetailView_ instance_ = new AgenceDetailView_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onFinishInflate() {
        // Order matters: the layout is inflated into this view first, then the notifier fires so
        // the lookups in onViewChanged find the children.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.agence_detail_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier current just long enough to register the listener, then
        // restores the previous one so other views keep theirs.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a wrong target type fails only where the result is used, and an id
        // absent from the layout yields null.
        return (T) findViewById(id);
    }

    public AgenceDetailView_(Context context, Context baseContext) {
        super(context, baseContext);
        init_();
    }

    public static AgenceDetailView build(Context context, Context baseContext) {
        AgenceDetailView_ instance_ = new AgenceDetailView_(context, baseContext);
        instance_.onFinishInflate();
        return instance_;
    }

    public static AgenceDetailView build(Context context, AttributeSet attrs) {
        AgenceDetailView_ instance_ = new AgenceDetailView_(context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    public static AgenceDetailView build(Context context, AttributeSet attrs, int defStyle) {
        AgenceDetailView_ instance_ = new AgenceDetailView_(context, attrs, defStyle);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by its id in this view's inflated layout; initViews runs only
        // after all of them are set.
        agencyRow = ((RelativeLayout) hasViews.internalFindViewById(R.id.agencyRow));
        agencyShowBienLinear = ((LinearLayout) hasViews.internalFindViewById(R.id.agencyShowBienLinear));
        agencyShowAgenceOnMapLinear = ((LinearLayout) hasViews.internalFindViewById(R.id.agencyShowAgenceOnMapLinear));
        agencyPhoneLinear = ((LinearLayout) hasViews.internalFindViewById(R.id.agencyPhoneLinear));
        agencyShowPricesLinear = ((LinearLayout) hasViews.internalFindViewById(R.id.agencyShowPricesLinear));
        agencyImage = ((ImageView) hasViews.internalFindViewById(R.id.agencyImage));
        agencyShowBienButton = ((ImageView) hasViews.internalFindViewById(R.id.agencyShowBienButton));
        agencyShowAgenceOnMapButton = ((ImageView) hasViews.internalFindViewById(R.id.agencyShowAgenceOnMapButton));
        agencyPhoneButton = ((ImageView) hasViews.internalFindViewById(R.id.agencyPhoneButton));
        agencyShowPricesButton = ((ImageView) hasViews.internalFindViewById(R.id.agencyShowPricesButton));
        coordonneesTitle = ((TextView) hasViews.internalFindViewById(R.id.coordonneesTitle));
        agencyName = ((TextView) hasViews.internalFindViewById(R.id.agencyName));
        agencyNameConseiller = ((TextView) hasViews.internalFindViewById(R.id.agencyNameConseiller));
        agencyAddress = ((TextView) hasViews.internalFindViewById(R.id.agencyAddress));
        agencyPostalCode = ((TextView) hasViews.internalFindViewById(R.id.agencyPostalCode));
        agencyCity = ((TextView) hasViews.internalFindViewById(R.id.agencyCity));
        agencyPhone = ((TextView) hasViews.internalFindViewById(R.id.agencyPhone));
        initViews();
    }
}
