/*
 * Subclass that supplies MyAlertFragment's layout and view fields. onCreate registers it with its
 * own notifier, and onCreateView inflates my_alert_fragment when the superclass returns no view.
 * onViewCreated then notifies, and onViewChanged looks up the four views and calls initViews,
 * which starts loading from the server. onDestroyView drops every view reference, so none outlives
 * its view.
 */
package com.zenlatix.ihm.alert;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlatix.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyAlertFragment_
    extends MyAlertFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping notifiers around init_ sends the registration to this fragment's own notifier;
        // the prior one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Before onCreateView, or after onDestroyView, there is no content view, so every lookup
        // returns null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the superclass is kept; only when there is none is the fragment's own
        // layout inflated, detached from the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.my_alert_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The fields are reset after the superclass tears down the view; the next onViewChanged
        // binds them again.
        super.onDestroyView();
        contentView_ = null;
        alertsListView = null;
        noAlertAvailableLayout = null;
        progressBar = null;
        no_alert_available_textview = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying only after the view exists means initViews always finds the views it writes
        // to.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MyAlertFragment_.FragmentBuilder_ builder() {
        return new MyAlertFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        alertsListView = hasViews.internalFindViewById(R.id.myAlertFragmentListView);
        noAlertAvailableLayout = hasViews.internalFindViewById(R.id.no_alert_available_layout);
        progressBar = hasViews.internalFindViewById(R.id.alerts_progress_bar);
        no_alert_available_textview = hasViews.internalFindViewById(R.id.no_alert_available_textview);
        initViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<MyAlertFragment_.FragmentBuilder_, MyAlertFragment>
    {


        /**
         * The built fragment is this subclass, carrying the builder's argument bundle.
         */
        @Override
        public MyAlertFragment build() {
            MyAlertFragment_ fragment_ = new MyAlertFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
