/*
 * Subclass of LoginActivity that injects intent extras and binds views before initViews runs.
 * onCreate installs a private notifier, registers this activity and reads the id extra. After
 * super.onCreate it sets login_activity as the content. Each setContentView overload fires the
 * notifier, and onViewChanged then binds toolbar and calls initViews. setIntent re-reads the
 * extras. The static intent methods return an IntentBuilder_ that starts this activity from a
 * context or a fragment and can add the notification id.
 */
package com.zenlatix.ihm.login;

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

public final class LoginActivity_
    extends LoginActivity
    implements HasViews, OnViewChangedListener
{

    public final static String NOTIFICATION_ID_EXTRA = "id";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Notification goes straight to onViewChangedNotifier_, so this call triggers
        // onViewChanged and initViews runs during onCreate.
        setContentView(R.layout.login_activity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches the activity's content, so it returns null before setContentView.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before super.onCreate, so notificationId is already set when initViews
        // runs.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every call, including a later one with another layout, rebinds toolbar and runs
        // initViews again.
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

    public static LoginActivity_ .IntentBuilder_ intent(Context context) {
        return new LoginActivity_ .IntentBuilder_(context);
    }

    public static LoginActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new LoginActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        initViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // Only a present key overwrites notificationId. Otherwise the field keeps its value,
            // which is 0 on a fresh instance.
            if (extras_.containsKey(NOTIFICATION_ID_EXTRA)) {
                notificationId = extras_.getInt(NOTIFICATION_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras so that notificationId follows the new intent. initViews is not
        // called from here.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<LoginActivity_ .IntentBuilder_>
    {

        /**
         * Set only by the fragment constructor. When present, startForResult starts through the
         * fragment so that the result goes back to it.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, LoginActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), LoginActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the fragment first, then an Activity context with the builder's options. Any
            // other context cannot receive a result, so it uses a plain startActivity and
            // requestCode is not used.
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

        public LoginActivity_ .IntentBuilder_ notificationId(int notificationId) {
            // Stores the id under NOTIFICATION_ID_EXTRA, which injectExtras_ reads back in the
            // started activity.
            return super.extra(NOTIFICATION_ID_EXTRA, notificationId);
        }
    }

}
