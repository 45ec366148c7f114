/*
 * Subclass that binds TutoFragment's views. It inflates the tutorial layout when the base class
 * supplies none, and once the view is created it looks up the pager and dot layout and calls
 * initViews. References are dropped in onDestroyView and rebound on the next view creation.
 * FragmentBuilder_ returns this subclass, which is the type that must be instantiated for the
 * binding to happen.
 */
package com.zenlatix.ihm.tuto;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.zenlatix.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TutoFragment_
    extends TutoFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            // Before onCreateView or after onDestroyView there is no view, so lookups return null.
            return null;
        }
        return ((T)(contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Falls back to inflating with attachToRoot false; the fragment framework attaches the
            // returned view.
            contentView_ = inflater.inflate(R.layout.tuto_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the references keeps the fragment from holding the destroyed view hierarchy
        // while it is detached.
        contentView_ = null;
        viewPager = null;
        dotsLayout = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying after super.onViewCreated calls onViewChanged, which binds the views and runs
        // initViews on the fresh hierarchy.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.tuto_viewpager));
        dotsLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.dotsLayout));
        initViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<TutoFragment_ .FragmentBuilder_, TutoFragment>
    {


        @Override
        public TutoFragment build() {
            TutoFragment_ fragment_ = new TutoFragment_();
            // args holds whatever arguments were set on the builder; they are attached before the
            // fragment is returned.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
