/*
 * Concrete activity for CriteresBudgetChoiceActivity: it binds the toolbar, routes the home item
 * to homeSelected and routes results for request code 43 to validFromChild. onCreate registers the
 * activity on its own notifier while that notifier is current, then sets the layout. Each
 * setContentView variant fires the notifier, which binds the toolbar and runs initViews.
 * IntentBuilder_ starts this screen from a fragment, an activity or another context.
 */
package com.zenlatix.ihm.criteres.budget;

import android.annotation.SuppressLint;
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

@SuppressLint("Registered")
public final class CriteresBudgetChoiceActivity_
    extends CriteresBudgetChoiceActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registration in init_ must happen between the two replaceNotifier calls to reach
        // onViewChangedNotifier_.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, so the parent's onCreate runs before any content
        // or toolbar exists.
        setContentView(R.layout.criteres_budget_choice_activity);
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

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches the activity's whole window and gives null when the id is absent, for instance
        // before setContentView.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static CriteresBudgetChoiceActivity_.IntentBuilder_ intent(Context context) {
        return new CriteresBudgetChoiceActivity_.IntentBuilder_(context);
    }

    public static CriteresBudgetChoiceActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new CriteresBudgetChoiceActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up/home item is consumed here. Every other item falls through to the
        // superclass, which decides the return value.
        switch (item.getItemId()) {
            case android.R.id.home:
                homeSelected();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first for every request code. Only code 43 is passed on to validFromChild;
        // other codes get no further handling here.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 43:
                validFromChild(resultCode);
                break;
        }
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<CriteresBudgetChoiceActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CriteresBudgetChoiceActivity_ .class);
        }

        public IntentBuilder_(Fragment supportFragment) {
            // The fragment's activity builds the intent, and the kept fragment starts it, so the
            // result returns to the fragment.
            super(supportFragment.getActivity(), CriteresBudgetChoiceActivity_ .class);
            fragmentSupport_ = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A non-activity context cannot get a result, so that branch just starts the activity
            // and ignores requestCode.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
            // PostActivityStarter wraps the building context, even when the fragment started the
            // activity.
            return new PostActivityStarter(context);
        }
    }

}
