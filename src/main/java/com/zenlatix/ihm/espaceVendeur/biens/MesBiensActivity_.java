/*
 * Subclass of MesBiensActivity that binds its views and provides intent builders for starting it.
 * onCreate registers the activity as a listener on its own notifier and then sets the layout. Each
 * setContentView overload fires that notifier, so onViewChanged looks up the eight views by id and
 * then runs initViews. IntentBuilder_ can start the screen from a Context or from a Fragment, and
 * routes startForResult to whichever one can receive a result.
 */
package com.zenlatix.ihm.espaceVendeur.biens;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.zenlatix.R;
import com.google.android.material.navigation.NavigationView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MesBiensActivity_ extends MesBiensActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this notifier makes the registration inside init_ attach to this activity;
        // the previous notifier is restored before the layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, so the override below fires the notifier and
        // initViews runs at the end of onCreate.
        setContentView(R.layout.espace_vendeur_mes_biens_activity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches the whole window; the cast is unchecked, so a view of the wrong type fails with
        // ClassCastException only when it is assigned to a typed field.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each of the three overloads notifies, so every call to setContentView rebinds the fields
        // and runs initViews again.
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

    public static MesBiensActivity_.IntentBuilder_ intent(Context context) {
        return new MesBiensActivity_.IntentBuilder_(context);
    }

    public static MesBiensActivity_.IntentBuilder_ intent(Fragment fragment) {
        // The Fragment variant keeps the fragment so that startForResult can deliver the result to
        // it.
        return new MesBiensActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids missing from the layout leave their fields null; initViews is called only after all
        // eight fields are assigned.
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        drawer = hasViews.internalFindViewById(R.id.drawer_layout_espace_vendeur);
        navViewEspaceVendeur = hasViews.internalFindViewById(R.id.navViewEspaceVendeur);
        navViewInternalEspaceVendeur = hasViews.internalFindViewById(R.id.navViewInternalEspaceVendeur);
        navViewLogoutEspaceVendeur = hasViews.internalFindViewById(R.id.navViewLogoutEspaceVendeur);
        mesBiensLayout = hasViews.internalFindViewById(R.id.mesBiensLayout);
        mesBiensDetailLayout = hasViews.internalFindViewById(R.id.mesBiensDetailLayout);
        progressBar = hasViews.internalFindViewById(R.id.progressBar);
        initViews();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<MesBiensActivity_.IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MesBiensActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the builder's context; the fragment itself is
            // remembered for startForResult.
            super(fragment.getActivity(), MesBiensActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the fragment first, then an Activity context with any stored options. A plain
            // Context can only use startActivity, so requestCode is dropped and no result comes
            // back.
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
