/*
 * Subclass of ActualityDetailFragment that builds the view from actuality_detail_fragment, assigns
 * each @ViewById field by id once the view exists and then calls initViews. onCreate registers the
 * fragment on its own OnViewChangedNotifier, and onCreateView keeps the view in contentView_.
 * onViewCreated fires the notifier so that onViewChanged does the lookups, and onDestroyView
 * clears them again. FragmentBuilder_ builds instances of this subclass carrying any arguments set
 * on the builder.
 */
package com.zenlatix.ihm.actualite;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenlatix.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ActualityDetailFragment_ extends ActualityDetailFragment
    implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is current only while init_ and super.onCreate run, which ties the listener
        // registration to this instance before the previous notifier is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // There is no view before onCreateView or after onDestroyView, so lookups return null
        // instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view is used if it returns one; otherwise the layout is inflated here
        // without attaching, since the fragment manager adds it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.actuality_detail_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Every view reference is dropped along with the view, so setInfoActuality must not run
        // again until onViewChanged reassigns them.
        contentView_ = null;
        actualityDetailScrollView = null;
        actualityDetailLogo = null;
        actualityDetailClock = null;
        actualityDetailLandscape = null;
        actualityDetailLinkButton = null;
        actualityDetailTitle = null;
        actualityDetailDate = null;
        actualityDetailContent = null;
        actualityDetailLinkTextView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fired only after the view exists, so onViewChanged can find every child by id.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ActualityDetailFragment_.FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        actualityDetailScrollView = (ScrollView) hasViews.internalFindViewById(R.id.actualityDetailScrollView);
        actualityDetailLogo = (ImageView) hasViews.internalFindViewById(R.id.actualityDetailLogo);
        actualityDetailClock = (ImageView) hasViews.internalFindViewById(R.id.actualityDetailClock);
        actualityDetailLandscape = (ImageView) hasViews.internalFindViewById(R.id.actualityDetailLandscape);
        actualityDetailLinkButton = (ImageButton) hasViews.internalFindViewById(R.id.actualityDetailLinkButton);
        actualityDetailTitle = (TextView) hasViews.internalFindViewById(R.id.actualityDetailTitle);
        actualityDetailDate = (TextView) hasViews.internalFindViewById(R.id.actualityDetailDate);
        actualityDetailContent = (TextView) hasViews.internalFindViewById(R.id.actualityDetailContent);
        actualityDetailLinkTextView = (TextView) hasViews.internalFindViewById(R.id.actualityDetailLinkTextView);
        initViews();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, ActualityDetailFragment> {

        @Override
        public ActualityDetailFragment build() {
            ActualityDetailFragment_ fragment_ = new ActualityDetailFragment_();
            // args holds whatever was set on the builder, and the fragment receives it before it
            // is added.
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
