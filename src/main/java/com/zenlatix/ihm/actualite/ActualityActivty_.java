/*
 * Subclass of ActualityActivty that looks up the views marked @ViewById and calls initViews once
 * the layout is set. onCreate registers the activity on its own OnViewChangedNotifier, runs the
 * parent onCreate and then sets the content view. Each setContentView overload fires that
 * notifier, which calls onViewChanged to assign toolbar and the two detail views before initViews
 * runs. The nested IntentBuilder_ builds intents that start this subclass from a Context or from a
 * Fragment.
 */
package com.zenlatix.ihm.actualite;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.zenlatix.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ActualityActivty_ extends ActualityActivty
    implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only while init_ registers this activity and super.onCreate
        // runs, then the previous one is restored, so the listener lands on this instance's
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged, so initViews always runs after the views
        // exist.
        setContentView(R.layout.actuality_activity);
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

    public static ActualityActivty_.IntentBuilder_ intent(Context context) {
        return new ActualityActivty_.IntentBuilder_(context);
    }

    public static ActualityActivty_.IntentBuilder_ intent(Fragment fragmentSupport) {
        return new ActualityActivty_.IntentBuilder_(fragmentSupport);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        actuality_detail_framelayout = (FrameLayout) hasViews.internalFindViewById(R.id.actuality_detail_framelayout);
        actuality_detail_linear = (LinearLayout) hasViews.internalFindViewById(R.id.actuality_detail_linear);
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflater is fetched but nothing is inflated, so findItem may return null here. The
        // parent call that follows inflates actuality_menu and sets seeLu again.
        getMenuInflater();
        seeLu = menu.findItem(R.id.see_lu_actuality);
        return super.onCreateOptionsMenu(menu);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<ActualityActivty_.IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ActualityActivty_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ActualityActivty_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * A Fragment given to the builder starts the activity, so the result comes back to that
         * fragment. Failing that, an Activity context starts it for a result with lastOptions, and
         * any other context can only start it plainly, ignoring requestCode.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }
    }

}
