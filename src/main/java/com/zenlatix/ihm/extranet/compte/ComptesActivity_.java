/*
 * Subclass that binds ComptesActivity's views and menu at run time and offers a builder for
 * starting the activity. onCreate registers this instance with an OnViewChangedNotifier, and each
 * setContentView call fires it, so onViewChanged looks up every view field by id and then calls
 * initViews. Menu creation inflates the menu and stores the switch item before the parent's
 * onCreateOptionsMenu reads it. Item selection sends the switch item to switchAccount and
 * everything else to the parent. IntentBuilder_ starts the activity from a context or a fragment
 * so that a result reaches the right caller.
 */
package com.zenlatix.ihm.extranet.compte;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.zenlatix.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ComptesActivity_
    extends ComptesActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While init_ and the parent's onCreate run, the shared notifier is swapped for this
        // instance's own and then the previous one is restored, so the registration lands here
        // without affecting other code.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after registration is what fires onViewChanged, so views are bound
        // and initViews runs at this point.
        setContentView(R.layout.extranet_comptes_activity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets the notifier resolve ids through this activity's own view hierarchy.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers this activity on whichever notifier is currently installed, which during
        // onCreate is onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies, so views are rebound whichever way the content is set.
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

    public static ComptesActivity_.IntentBuilder_ intent(Context context) {
        return new ComptesActivity_.IntentBuilder_(context);
    }

    public static ComptesActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new ComptesActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        soldeDate = ((TextView) hasViews.internalFindViewById(R.id.soldeDate));
        soldeMontant = ((TextView) hasViews.internalFindViewById(R.id.soldeMontant));
        tvDateDebut = ((TextView) hasViews.internalFindViewById(R.id.tvDateDebut));
        tvDateFin = ((TextView) hasViews.internalFindViewById(R.id.tvDateFin));
        noOperationMessage = ((TextView) hasViews.internalFindViewById(R.id.noOperationMessage));
        operationsListView = ((ListView) hasViews.internalFindViewById(R.id.operationsListView));
        progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.progressBar));
        // initViews comes last because it needs every field above already assigned.
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.extranet_comptes_menu, menu);
        // Stored before the super call so the parent's onCreateOptionsMenu can set its visibility.
        switchAccount = menu.findItem(R.id.switchAccount);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The switch item is consumed here; all other items fall to the parent, which goes
            // back.
            case R.id.switchAccount:
                switchAccount();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ComptesActivity_.IntentBuilder_>
    {

        /**
         * Non-null only when built from a fragment, in which case the result goes to that
         * fragment.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ComptesActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The context comes from the fragment's getActivity.
            super(fragment.getActivity(), ComptesActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // Starting through the fragment makes the result return to the fragment's
                // onActivityResult.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    // From an activity, the request code and any options given to the builder are
                    // passed on.
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A context that is not an activity cannot receive results, so the request
                    // code is dropped and the activity is simply started.
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
