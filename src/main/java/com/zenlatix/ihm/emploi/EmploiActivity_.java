/*
 * Subclass of EmploiActivity that carries out its annotations: it sets the layout, binds toolbar,
 * runs initViews, inflates contact_menu and routes the home item. View binding goes through
 * OnViewChangedNotifier. This instance registers itself during onCreate, and every setContentView
 * call notifies it, which leads to onViewChanged. IntentBuilder_ starts this screen from a Context
 * or a Fragment.
 */
package com.zenlatix.ihm.emploi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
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

public final class EmploiActivity_
        extends EmploiActivity
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this instance's own notifier while init_ registers
        // the listener, then restored, so the registration lands on onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate fires onViewChanged, so initViews runs with
        // toolbar already found.
        setContentView(R.layout.emploi_activity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies the listener, so a new layout binds toolbar again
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

    public static EmploiActivity_.IntentBuilder_ intent(Context context) {
        return new EmploiActivity_.IntentBuilder_(context);
    }

    public static EmploiActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new EmploiActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        // toolbar is bound before initViews so that initViews can use it.
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.contact_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Only the home item is handled here; all other ids go to the base class.
                homeSelected();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<EmploiActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, EmploiActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The activity returned by the fragment's getActivity is used as the context,
            // and the fragment is kept so that it starts the activity and receives the result.
            super(fragment.getActivity(), EmploiActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                // Without a fragment, a result can be requested only from an Activity; from any
                // other Context the screen starts without a result, and requestCode is ignored.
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
