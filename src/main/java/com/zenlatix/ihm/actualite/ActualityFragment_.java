/*
 * Connects ActualityFragment to its layout through the AndroidAnnotations view-change notifier.
 * onCreate registers this fragment as a listener, and onCreateView keeps the inflated root.
 * onViewCreated then fires onViewChanged, which looks up the RecyclerView and runs initViews. All
 * lookups go through the kept root, so binding works only between onCreateView and onDestroyView.
 */
package com.zenlatix.ihm.actualite;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlatix.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that inflates the layout and binds the annotated fields after the view exists.
 */
public final class ActualityFragment_ extends ActualityFragment
    implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's own notifier is installed only while super.onCreate runs, so init_
        // registers with it. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before onCreateView and after onDestroyView, so a lookup at those times yields null
        // instead of failing.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated only when the superclass returned no view of its own.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.actuality_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the root and the bound field keeps the destroyed view from being held. The next
        // onCreateView and onViewCreated bind again and run initViews again.
        contentView_ = null;
        actualityRecyclerView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ActualityFragment_.FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        actualityRecyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.actualityRecyclerView);
        // Runs only after the field is assigned, because initViews uses actualityRecyclerView
        // straight away.
        initViews();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, ActualityFragment> {

        @Override
        public ActualityFragment build() {
            ActualityFragment_ fragment_ = new ActualityFragment_();
            // args holds whatever the builder collected; it becomes the fragment's arguments.
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
