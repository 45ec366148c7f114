/*
 * Subclass that carries out AgenceDetailActivity's annotations. Its onCreate injects the agencyId
 * extra, sets the layout, binds the toolbar and then calls initViews. setIntent re-reads the
 * extra. IntentBuilder_ builds the launching intent, with agencyId stored under AGENCY_ID_EXTRA,
 * and starts it from a Context or a support Fragment.
 */
package com.zenlatix.ihm.agence;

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

public final class AgenceDetailActivity_ extends AgenceDetailActivity
        implements HasViews,
        OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * The same key is used by injectExtras_ when reading and by the builder's agencyId when
     * writing.
     */
    public static final String AGENCY_ID_EXTRA = "agencyId";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ reads the extras before the layout is set, so agencyId is filled by the time
        // initViews runs. The previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged, which binds the toolbar and runs initViews.
        setContentView(R.layout.agence_detail_activity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registration happens while onViewChangedNotifier_ is the current notifier, and the
        // extras are injected right after.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies listeners, so replacing the content re-binds the
        // toolbar and runs initViews again.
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

    public static AgenceDetailActivity_.IntentBuilder_ intent(Context context) {
        return new AgenceDetailActivity_.IntentBuilder_(context);
    }

    public static AgenceDetailActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new AgenceDetailActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The toolbar is bound first because initViews uses it straight away.
        toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        initViews();
    }

    private void injectExtras_() {
        // When there are no extras or the key is absent, agencyId keeps its current value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(AGENCY_ID_EXTRA)) {
                agencyId = extras_.getString(AGENCY_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // agencyId now follows the new intent, but the fragment already added is not rebuilt here.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<AgenceDetailActivity_.IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AgenceDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context for the intent.
            super(fragment.getActivity(), AgenceDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The fragment is used first so it receives the result; otherwise an Activity context
            // starts for result, and any other context starts without a result.
            if (  fragmentSupport_ != null ) {
                 fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (  context instanceof  Activity) {
                     Activity activity = (Activity)  context;
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                     context.startActivity(intent);
                }
            }
            return new PostActivityStarter( context);
        }

        /**
         * Stores the id under AGENCY_ID_EXTRA, which is where injectExtras_ reads it from.
         */
        public AgenceDetailActivity_.IntentBuilder_ agencyId(String agencyId) {
            return super.extra(AGENCY_ID_EXTRA, agencyId);
        }

    }

}
