/*
 * Wraps CriteresOuFromDeuxPointsActivity so that its layout is set and its views are bound
 * automatically. onCreate registers the activity as a listener on its own notifier, lets the
 * superclass start, and then sets the layout. Every setContentView variant fires the notifier,
 * which calls onViewChanged to look up the toolbar and run initViews. The home menu item is routed
 * to homeSelected. IntentBuilder_ starts the screen from a Context or from a Fragment, and a
 * Fragment caller gets the result in its own onActivityResult.
 */
package com.zenlatix.ihm.criteres.ou;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.zenlatix.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CriteresOuFromDeuxPointsActivity_ extends CriteresOuFromDeuxPointsActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity's own notifier is swapped in while init_ and super.onCreate run, so any
        // registration made then lands on it. The previous notifier is restored afterwards, so
        // other components keep their own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate, so onViewChanged and initViews run on a
        // fully created activity.
        setContentView(R.layout.criteres_ou_from_deux_points_activity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked. A view of the wrong type fails with ClassCastException at the
        // caller's assignment, not here.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification comes after the super call so that lookups see the new view hierarchy.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragmentSupport) {
        return new IntentBuilder_(fragmentSupport);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The toolbar is assigned before initViews is called, so initViews sees the inflated
        // toolbar rather than null.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The home/up item is consumed here and returns true. Every other item goes to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            homeSelected();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CriteresOuFromDeuxPointsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context, and the fragment is kept so that
            // startForResult can launch through it.
            super(fragment.getActivity(), CriteresOuFromDeuxPointsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // There are three cases. With a fragment, its own onActivityResult gets the result.
            // With an Activity context, ActivityCompat launches with lastOptions. With any other
            // context, a plain startActivity is used, requestCode is ignored and no result comes
            // back.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
