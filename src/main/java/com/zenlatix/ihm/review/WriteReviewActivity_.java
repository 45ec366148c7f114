/*
 * Binds WriteReviewActivity to its layout and runs its annotated hooks in order. onCreate first
 * injects the asset id extra, then setContentView inflates the layout and notifies this instance,
 * whose onViewChanged looks up the four inputs, attaches both button listeners and finally calls
 * initViews. Swapping the global notifier around super.onCreate routes registrations made during
 * creation to this activity's own notifier. IntentBuilder_ builds the launching intent under the
 * same extra key that injectExtras_ reads, and starts it from either an activity or a fragment.
 */
package com.zenlatix.ihm.review;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.zenlatix.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WriteReviewActivity_
        extends WriteReviewActivity
        implements HasViews, OnViewChangedListener {
    public static final String ASSET_ID_EXTRA = "assetId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Listeners registered by init_ land in onViewChangedNotifier_; restoring the previous
        // notifier afterwards leaves the global one as other components expect it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after super.onCreate has finished, and the overridden setContentView below then
        // triggers onViewChanged.
        setContentView(R.layout.write_review_activity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies, so fields and listeners are bound again whenever
        // the content view is replaced.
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
        writeReviewRatingBar = hasViews.internalFindViewById(R.id.writeReviewRatingBar);
        writeReviewResumeEditText = hasViews.internalFindViewById(R.id.writeReviewResumeEditText);
        writeReviewPlusEditText = hasViews.internalFindViewById(R.id.writeReviewPlusEditText);
        writeReviewLessEditText = hasViews.internalFindViewById(R.id.writeReviewLessEditText);
        {
            // A listener is attached only when the layout actually contains the button id.
            View view = hasViews.internalFindViewById(R.id.cancelButton);
            if (view != null) {
                view.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WriteReviewActivity_.this.cancelButton();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.validateButton);
            if (view != null) {
                view.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WriteReviewActivity_.this.validateButton();
                    }
                });
            }
        }
        // Called last because initViews writes into the fields bound just above.
        initViews();
    }

    private void injectExtras_() {
        // When the intent has no extras or no asset id key, assetId keeps its current value and
        // afterExtras then throws if it is still null.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(ASSET_ID_EXTRA)) {
                assetId = ((Integer) extras_.getSerializable(ASSET_ID_EXTRA));
            }
        }
        afterExtras();
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-injecting here means a replaced intent updates assetId and repeats the null check.
        injectExtras_();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, WriteReviewActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context, and the fragment itself is kept
            // so that startForResult can launch from it.
            super(fragment.getActivity(), WriteReviewActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launches from the fragment first, then from an activity with lastOptions; any other
            // context gets a plain start with no request code.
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

        public IntentBuilder_ assetId(Integer assetId) {
            // Uses ASSET_ID_EXTRA, the key injectExtras_ looks up when the activity starts.
            return super.extra(ASSET_ID_EXTRA, assetId);
        }

    }
}
