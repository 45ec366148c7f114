/*
 * Subclass that applies the annotations of CriteresAvancesActivity. During onCreate it registers
 * itself on a private notifier. Setting the layout fires that notifier, which calls onViewChanged.
 * That method looks up the toolbar and then runs initViews, so the parent's @AfterViews code
 * always sees a bound toolbar. It also routes the home menu item to homeSelected and offers an
 * intent builder for starting this screen.
 */
package com.zenlatix.ihm.criteres.avances;

import android.app.Activity;
import android.content.Context;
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

public final class CriteresAvancesActivity_ extends CriteresAvancesActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this instance's notifier the current one means the registration inside init_
        // attaches to it. Restoring the previous notifier afterwards keeps any other component
        // being created from sending its events here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The content view is set only after super.onCreate. The override below then notifies
        // listeners, and that is what binds the toolbar and calls initViews.
        setContentView(R.layout.criteres_avances_activity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // onViewChanged uses this to find views in the activity's own window.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies, so the toolbar is looked up again and initViews
        // runs whenever the content is replaced.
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

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // toolbar must be assigned before initViews, which passes it to setSupportActionBar.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true consumes the home click; any other item falls through to the default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            homeSelected();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Builds the Intent for this activity from either a Context or a support Fragment. The builder
     * remembers which one it came from so results go to the right place.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CriteresAvancesActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), CriteresAvancesActivity_.class);
            // Kept so startForResult can send the result back to the fragment's own
            // onActivityResult, not the hosting activity's.
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment source is tried first. An Activity context can carry the request code and
            // the launch options. Any other context can only start the activity without expecting
            // a result.
            if (fragmentSupport_ != null) {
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
