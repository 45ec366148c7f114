/*
 * Subclass that binds ApplicationConfigurationActivity's views and supplies an intent builder for
 * starting it. onCreate registers this instance on its own notifier, and each setContentView
 * notifies it. onViewChanged then looks up the grid and progress bar and calls initViews, so the
 * parent's fields are set before its set-up runs.
 */
package com.zenlatix.ihm.extranet.configuration;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.zenlatix.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ApplicationConfigurationActivity_
    extends ApplicationConfigurationActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_ and super.onCreate, so registration lands
        // on this instance's notifier; the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here fires notifyViewChanged, which leads to onViewChanged and then
        // initViews.
        setContentView(R.layout.application_configuration_activity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's expected view type must match the view found for that id.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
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

    public static ApplicationConfigurationActivity_ .IntentBuilder_ intent(Context context) {
        return new ApplicationConfigurationActivity_ .IntentBuilder_(context);
    }

    public static ApplicationConfigurationActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new ApplicationConfigurationActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // If the layout lacks either id, the field stays null before initViews runs.
        applicationsGridView = ((GridView) hasViews.internalFindViewById(R.id.applicationsGridView));
        progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.progressBar));
        initViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ApplicationConfigurationActivity_ .IntentBuilder_>
    {

        /**
         * Set only by the fragment constructor; when present, the result is delivered to that
         * fragment.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ApplicationConfigurationActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ApplicationConfigurationActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                // A context that is not an activity cannot receive a result, so it gets a plain
                // start and the request code is dropped.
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
