/*
 * Subclass that feeds MyAlertActivity its intent extras and toolbar and offers a builder for the
 * launching intent. onCreate registers the activity with its own view-change notifier, copies the
 * extras and runs afterExtras. setContentView then notifies that notifier, which calls
 * onViewChanged to bind the toolbar and run initViews. IntentBuilder_ writes extras under the same
 * two keys that injectExtras_ reads.
 */
package com.zenlatix.ihm.alert;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

public final class MyAlertActivity_
    extends MyAlertActivity
    implements HasViews, OnViewChangedListener
{

    public final static String IS_ONLY_ALERTS_EXTRA = "isOnlyAlerts";
    public final static String NAME_ACTIVITY_EXTRA = "nameActivity";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only while init_ and super.onCreate run, so the registration
        // in init_ lands on this activity's own notifier. The previous notifier is put back
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the notifier is restored still fires onViewChanged, because
        // each setContentView overload notifies this instance's own notifier directly.
        setContentView(R.layout.my_alert_activity);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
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

    public static MyAlertActivity_.IntentBuilder_ intent(Context context) {
        return new MyAlertActivity_.IntentBuilder_(context);
    }

    public static MyAlertActivity_.IntentBuilder_ intent(Fragment fragmentSupport) {
        return new MyAlertActivity_.IntentBuilder_(fragmentSupport);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        initViews();
    }

    /**
     * An extra missing from the intent leaves its field at the current value. afterExtras runs
     * even when the intent has no extras at all, so that case throws.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(IS_ONLY_ALERTS_EXTRA)) {
                isOnlyAlerts = extras_.getBoolean(IS_ONLY_ALERTS_EXTRA);
            }
            if (extras_.containsKey(NAME_ACTIVITY_EXTRA)) {
                nameActivity = extras_.getString(NAME_ACTIVITY_EXTRA);
            }
        }
        afterExtras();
    }

    /**
     * A replacement intent is read again at once, so an intent lacking nameActivity throws here
     * too.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<MyAlertActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MyAlertActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MyAlertActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * When built from a fragment, the result comes back through that fragment. When the
         * context is an Activity, it goes through ActivityCompat with any saved options. Any other
         * context starts the screen without a request code, so no result returns.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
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

        /**
         * Chainable setter; the value is stored under the same key that injectExtras_ later
         * checks.
         */
        public MyAlertActivity_.IntentBuilder_ isOnlyAlerts(boolean isOnlyAlerts) {
            return super.extra(IS_ONLY_ALERTS_EXTRA, isOnlyAlerts);
        }

        public MyAlertActivity_.IntentBuilder_ nameActivity(String nameActivity) {
            return super.extra(NAME_ACTIVITY_EXTRA, nameActivity);
        }

    }

}
