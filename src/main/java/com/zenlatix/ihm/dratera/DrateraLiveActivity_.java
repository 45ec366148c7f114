/*
 * Subclass that wires the annotations on DrateraLiveActivity: it reads the latitude and longitude
 * extras, binds the toolbar, calls the annotated setup methods and routes the home menu item.
 * Extras are read during onCreate before the base class runs. View binding fires from every
 * setContentView overload, so initView runs as soon as the layout is set. IntentBuilder_ writes
 * the extras under the same keys that injectExtras_ reads back.
 */
package com.zenlatix.ihm.dratera;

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

public final class DrateraLiveActivity_
    extends DrateraLiveActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Key shared by IntentBuilder_.mLatitude and injectExtras_; both sides must use the same
     * string or the value is silently not found.
     */
    public final static String M_LATITUDE_EXTRA = "mLatitude";
    public final static String M_LONGITUDE_EXTRA = "mLongitude";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier as the current one so that init_ registers the
        // listener on it; the previous one is restored right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate fires notifyViewChanged, which binds the toolbar
        // and calls initView; onResume relies on mDrateraLive having been found by then.
        setContentView(R.layout.dratera_live_activity);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies listeners, so views are rebound whichever form of setContentView
        // is used.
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

    public static DrateraLiveActivity_.IntentBuilder_ intent(Context context) {
        return new DrateraLiveActivity_.IntentBuilder_(context);
    }

    public static DrateraLiveActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new DrateraLiveActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        initView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId_ = item.getItemId();
        switch (itemId_) {
            case android.R.id.home:
                homeSelected();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(M_LATITUDE_EXTRA)) {
                // The builder stores the value as a Serializable Double; a present key with a null
                // value sets the field to null.
                mLatitude = ((Double) extras_.getSerializable(M_LATITUDE_EXTRA));
            }
            if (extras_.containsKey(M_LONGITUDE_EXTRA)) {
                mLongitude = ((Double) extras_.getSerializable(M_LONGITUDE_EXTRA));
            }
        }
        // Called even when the bundle is null or keys are missing; afterExtras then updates the
        // floats only when both Doubles are non-null.
        afterExtras();
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent reinjects extras, but a field whose key is absent keeps its previous value.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<DrateraLiveActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, DrateraLiveActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), DrateraLiveActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // With a fragment, the result goes back to that fragment. An Activity context uses
            // ActivityCompat with any options set on the builder. Any other Context starts the
            // activity without a result, and requestCode is ignored.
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

        public DrateraLiveActivity_.IntentBuilder_ mLatitude(Double mLatitude) {
            return super.extra(M_LATITUDE_EXTRA, mLatitude);
        }

        public DrateraLiveActivity_.IntentBuilder_ mLongitude(Double mLongitude) {
            return super.extra(M_LONGITUDE_EXTRA, mLongitude);
        }

    }

}
