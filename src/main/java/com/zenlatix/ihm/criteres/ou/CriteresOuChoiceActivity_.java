/*
 * Runs CriteresOuChoiceActivity with its annotations put into effect, and is the class that is
 * actually launched. onCreate registers this instance as a view listener on a private notifier,
 * then setContentView inflates the layout and triggers onViewChanged, which binds the toolbar and
 * calls initViews. It also routes the Up menu item to homeSelected and results for request code 43
 * to validFromChild. Static intent builders start the screen from a Context or a support Fragment.
 */
package com.zenlatix.ihm.criteres.ou;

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
public final class CriteresOuChoiceActivity_
    extends CriteresOuChoiceActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier so the static registration in init_ lands on it, then
        // restores the previous notifier once super.onCreate is done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after super.onCreate; because setContentView is overridden, this inflation fires
        // onViewChanged, so the toolbar is bound only once the layout exists.
        setContentView(R.layout.criteres_ou_choice_activity);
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
        // Each setContentView overload notifies the listener, so views are rebound and initViews
        // runs again whenever the content is replaced.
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The layout must contain R.id.toolbar, since initViews dereferences the field right after
        // this lookup.
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up button is handled here; any other item falls through to the default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            homeSelected();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base override runs first and may set RESULT_OK for code 7; only request code 43 then
        // reaches validFromChild, which may finish the activity.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 43) {
            validFromChild(resultCode);
        }
    }

    /**
     * Builds an Intent aimed at this subclass. The Fragment constructor keeps the fragment so that
     * startForResult delivers results to it rather than to its activity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CriteresOuChoiceActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // fragment.getActivity() must be non-null here, so the fragment has to be attached
            // when the builder is created.
            super(fragment.getActivity(), CriteresOuChoiceActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Picks the launcher: the stored fragment if any, else an Activity context with
            // lastOptions, else a plain startActivity, in which case requestCode is ignored and no
            // result comes back.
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

    }

}
