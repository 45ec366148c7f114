/*
 * Subclass of CriteresOuFromPoiActivity that binds the toolbar and offers an intent builder for
 * starting the screen. During onCreate it installs its own OnViewChangedNotifier and registers
 * itself on it, then puts the previous notifier back and sets the layout. Each setContentView
 * overload then fires the notifier, which runs onViewChanged to look up the toolbar and call
 * initViews. The static intent methods return an IntentBuilder_ aimed at this subclass, started
 * from either a Context or a Fragment.
 */
package com.zenlatix.ihm.criteres.ou;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.zenlatix.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CriteresOuFromPoiActivity_ extends CriteresOuFromPoiActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier hands back whichever notifier was current, so init_ registers on this
        // instance's notifier and the old one is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after super.onCreate, so the toolbar lookup and initViews run only once the
        // superclass has finished creating.
        setContentView(R.layout.criteres_ou_from_poi_activity);
    }

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        // Unchecked cast: T is whatever the caller assigns to, and a type mismatch shows up as a
        // ClassCastException at that assignment.
        return(T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notified after the layout is set, so onViewChanged finds views that exist; the other two
        // overloads do the same.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Holds null if the layout has no R.id.toolbar view.
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        initViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CriteresOuFromPoiActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context, and the fragment is kept so that
            // results go back to it.
            super(fragment.getActivity(), CriteresOuFromPoiActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment route delivers the result to the fragment, an Activity context goes
            // through ActivityCompat with any options, and any other context starts with no result
            // and ignores requestCode.
            if (fragmentSupport_ != null) {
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
