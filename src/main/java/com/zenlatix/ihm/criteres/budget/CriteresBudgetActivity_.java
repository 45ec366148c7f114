/*
 * Concrete activity for CriteresBudgetActivity: it reads the typeCalcul extra, binds the toolbar
 * and dispatches the home menu item. onCreate registers the activity with its own notifier while
 * that notifier is current, injects extras (which also calls setTitle), then sets the layout.
 * Every setContentView variant fires the notifier, so onViewChanged binds the toolbar and calls
 * init. IntentBuilder_ builds launch intents with the typeCalcul extra and starts them from a
 * fragment, an activity or a plain context.
 */
package com.zenlatix.ihm.criteres.budget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

public final class CriteresBudgetActivity_
    extends CriteresBudgetActivity
    implements HasViews, OnViewChangedListener
{

    public final static String TYPE_CALCUL_EXTRA = "typeCalcul";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are injected before super.onCreate, so typeCalcul is already set when the
        // parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the previous notifier is restored. The notification still reaches this
        // activity because init_ registered it on its own notifier.
        setContentView(R.layout.criteres_budget_from_mensualite_activity);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each content change binds toolbar again and reruns init, so two setContentView calls run
        // init twice.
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

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    public static CriteresBudgetActivity_.IntentBuilder_ intent(Context context) {
        return new CriteresBudgetActivity_.IntentBuilder_(context);
    }

    public static CriteresBudgetActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new CriteresBudgetActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        init();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                homeSelected();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void injectExtras_() {
        // With no extras or no key, typeCalcul keeps its current value, which is null on first
        // creation.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(TYPE_CALCUL_EXTRA)) {
                typeCalcul = ((CriteresBudgetFragment.TypeCalcul) extras_.getSerializable(TYPE_CALCUL_EXTRA));
            }
        }
        // Called even when the key was absent, in which case setTitle changes nothing.
        setTitle();
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // setIntent reads the extra and title again, but init does not rerun, so the logo and the
        // fragment keep the type from creation.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<CriteresBudgetActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CriteresBudgetActivity_ .class);
        }

        public IntentBuilder_(Fragment supportFragment) {
            // The fragment's activity serves as the context for building the intent. The fragment
            // itself is kept so that it starts the activity and receives the result.
            super(supportFragment.getActivity(), CriteresBudgetActivity_ .class);
            fragmentSupport_ = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of preference is fragment, then activity. A context that is not an activity
            // cannot receive a result, so it only starts the activity and the request code is
            // dropped.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }

        public CriteresBudgetActivity_.IntentBuilder_ typeCalcul(com.zenlatix.ihm.criteres.budget.CriteresBudgetFragment.TypeCalcul typeCalcul) {
            // Stored as a Serializable extra, which injectExtras_ reads back with getSerializable.
            return ((CriteresBudgetActivity_.IntentBuilder_) super.extra(TYPE_CALCUL_EXTRA, typeCalcul));
        }
    }

}
