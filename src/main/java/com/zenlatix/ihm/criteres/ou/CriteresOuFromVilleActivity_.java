/*
 * Subclass of CriteresOuFromVilleActivity that binds its toolbar and offers an intent builder for
 * starting the screen. onCreate temporarily installs this activity's OnViewChangedNotifier so
 * init_ registers on it, then restores the previous one and sets the layout. Each setContentView
 * overload fires the notifier, which runs onViewChanged to find the toolbar and call initViews.
 * The static intent methods return an IntentBuilder_ for this subclass, built from a Context or a
 * Fragment.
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

public final class CriteresOuFromVilleActivity_ extends CriteresOuFromVilleActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes init_ register on this instance's notifier, and the previous notifier is
        // restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set only after super.onCreate, so the toolbar binding and initViews come after the
        // superclass's creation.
        setContentView(R.layout.criteres_ou_from_ville_activity);
    }

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's target type; a mismatch throws ClassCastException where
        // the result is assigned.
        return(T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Listeners are told after the layout is in place; the other two overloads follow the same
        // order.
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
        // The toolbar field is null if the layout lacks R.id.toolbar.
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        initViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CriteresOuFromVilleActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the context, and the fragment is kept so that
            // results are delivered to it.
            super(fragment.getActivity(), CriteresOuFromVilleActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment gets the result directly, an Activity context starts through
            // ActivityCompat with any options, and a non-activity context starts with no result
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
