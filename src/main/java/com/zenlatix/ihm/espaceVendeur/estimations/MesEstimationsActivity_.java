/*
 * Wires the estimates screen to its layout and offers intent builders to open it. onCreate
 * registers this instance on its notifier, then sets the layout. The notifier's callback binds the
 * toolbar, drawer, both navigation views, list, empty text and progress bar, and only then calls
 * initViews. The builders start the screen from a context or from a fragment, with or without a
 * result.
 */
package com.zenlatix.ihm.espaceVendeur.estimations;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.zenlatix.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MesEstimationsActivity_ extends MesEstimationsActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the previous notifier is restored; the override below notifies this
        // instance's notifier, which triggers the binding.
        setContentView(R.layout.espace_vendeur_liste_activity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // No extras are injected, so registration is the only setup.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static MesEstimationsActivity_.IntentBuilder_ intent(Context context) {
        return new MesEstimationsActivity_.IntentBuilder_(context);
    }

    /**
     * The intent is built on the fragment's activity, and the fragment is kept so that a result
     * goes back to it.
     */
    public static MesEstimationsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MesEstimationsActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // initDrawer and the request use these views, so all are assigned before initViews runs.
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        drawer = hasViews.internalFindViewById(R.id.drawer_layout_espace_vendeur);
        navViewInternalEspaceVendeur = hasViews.internalFindViewById(R.id.navViewInternalEspaceVendeur);
        navViewLogoutEspaceVendeur = hasViews.internalFindViewById(R.id.navViewLogoutEspaceVendeur);
        listView = hasViews.internalFindViewById(R.id.listView);
        emptyTextView = hasViews.internalFindViewById(R.id.emptyTextView);
        progressBar = hasViews.internalFindViewById(R.id.progressBar);
        initViews();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<MesEstimationsActivity_.IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MesEstimationsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MesEstimationsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // With a fragment, the result returns to that fragment. With an activity context, it
            // returns to that activity with the last options. Any other context just starts the
            // screen and drops the request code, so no result arrives.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }
    }
}
