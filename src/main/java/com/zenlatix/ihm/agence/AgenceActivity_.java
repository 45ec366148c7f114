/*
 * Subclass that does the work behind AgenceActivity's annotations. It binds the layout's views,
 * hooks the list button to clickBtnListe, and then runs init. It also inflates the menu and routes
 * menu item ids to setSearch and homeSelected. IntentBuilder_ starts this activity from a Context
 * or from a support Fragment, with optional result delivery.
 */
package com.zenlatix.ihm.agence;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.zenlatix.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AgenceActivity_ extends AgenceActivity
        implements HasViews,
        OnViewChangedListener {

    /**
     * Notifier owned by this instance; it fires after every setContentView so views are re-bound.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is installed as the current one while init_ and super.onCreate run, so
        // listeners registered then attach to this activity. The previous notifier is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout only after super.onCreate triggers onViewChanged, and so init, once
        // the activity is created.
        setContentView(R.layout.agence_activity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // View lookup that onViewChanged uses to fill the bound fields.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // At this point the current notifier is onViewChangedNotifier_, so this activity becomes
        // its listener.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies listeners, so replacing the content re-binds the
        // views and runs init again.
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

    /**
     * Entry point for building an intent that starts this activity from any Context.
     */
    public static AgenceActivity_.IntentBuilder_ intent(Context context) {
        return new AgenceActivity_.IntentBuilder_(context);
    }

    public static AgenceActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new AgenceActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null. The click listener is attached only
        // when btnListe exists. init runs last so it sees every bound field.
        agenceFooter = (RelativeLayout) hasViews.internalFindViewById(R.id.agenceFooter);
        toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        btnListe = (Button) hasViews.internalFindViewById(R.id.btnListe);
        coordinatorLayout = (CoordinatorLayout) hasViews.internalFindViewById(R.id.coordinatorLayout);
        if (btnListe != null) {
            btnListe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AgenceActivity_.this.clickBtnListe();
                }
            });
        }
        init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // searchItemAgence is assigned before calling the parent, because the parent's
        // onCreateOptionsMenu hides that item.
        getMenuInflater().inflate(R.menu.menu_agence, menu);
        searchItemAgence = menu.findItem(R.id.action_search_agence);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Search and home ids are handled here; any other id falls through to the parent, which
        // cancels and goes back.
        int itemId = item.getItemId();
        if (itemId == R.id.action_search_agence) {
            setSearch();
            return true;
        }
        if (itemId == android.R.id.home) {
            homeSelected();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<AgenceActivity_.IntentBuilder_> {

        /**
         * Set only by the Fragment constructor; when set, the result goes back to that fragment.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AgenceActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context for the intent.
            super(fragment.getActivity(), AgenceActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of routes: the fragment if there is one; otherwise an Activity context with
            // the stored options; otherwise a plain start, where requestCode is ignored and no
            // result comes back.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }
    }

}
