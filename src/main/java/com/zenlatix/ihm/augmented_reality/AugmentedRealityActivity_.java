/*
 * Subclass of AugmentedRealityActivity that reads the latitude and longitude intent extras, binds
 * the layout's views to the parent's fields and offers a builder for launching the screen.
 * onCreate installs its own notifier around init_, so listener registration and extras injection
 * happen before super.onCreate, then restores the previous notifier and sets the ar_fragment
 * layout. Each setContentView override fires the notifier, which calls onViewChanged to look up
 * every view by id and then run initView. A new intent given to setIntent re-runs the extras
 * injection, and afterExtras runs after each injection.
 */
package com.zenlatix.ihm.augmented_reality;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.zenlatix.R;
import com.zenlatix.widget.LandscapeImageView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AugmentedRealityActivity_
  extends AugmentedRealityActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Per-instance notifier; onCreate makes it the current notifier only while init_ and
   * super.onCreate run, so the registration in init_ lands on it.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Keep the previously installed notifier so it can be put back once super.onCreate returns,
    // leaving later registrations elsewhere unaffected.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout after super.onCreate means onViewChanged, and so initView, runs only once
    // the parent's onCreate has finished; the bound fields are null until then.
    setContentView(R.layout.ar_fragment);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Lookup used by onViewChanged; it searches the activity's current content, so it yields null
    // before setContentView.
    return findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectExtras_();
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

  public static IntentBuilder_ intent(Context context) {
    return new IntentBuilder_(context);
  }

  public static IntentBuilder_ intent(Fragment supportFragment) {
    return new IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each cast assumes the view with that id has the matching type; a mismatch throws
    // ClassCastException, and an id absent from the layout leaves the field null.
    detailLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.detailLayout));
    RATraitView = ((LinearLayout) hasViews.internalFindViewById(R.id.RATraitView));
    RADetailDescriptionUp = ((LinearLayout) hasViews.internalFindViewById(R.id.RADetailDescriptionUp));
    RATraitLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.RATraitLayout));
    RADetailDescriptionRelativeLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.RADetailDescriptionRelativeLayout));
    imageView = ((LandscapeImageView) hasViews.internalFindViewById(R.id.imageView));
    progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.progressBar));
    surface = ((SurfaceView) hasViews.internalFindViewById(R.id.surface));
    whiteFilter = ((FrameLayout) hasViews.internalFindViewById(R.id.whiteFilter));
    mainLayout = ((FrameLayout) hasViews.internalFindViewById(R.id.mainLayout));
    miniRadar = ((RadarView) hasViews.internalFindViewById(R.id.miniRadar));
    btnStar = ((ImageButton) hasViews.internalFindViewById(R.id.btnStar));
    closeRA = ((FloatingActionButton) hasViews.internalFindViewById(R.id.closeRA));
    CriteriaRA = ((FloatingActionButton) hasViews.internalFindViewById(R.id.CriteriaRA));
    aide_ra = ((ImageView) hasViews.internalFindViewById(R.id.aide_ra));
    tvCpVille = ((TextView) hasViews.internalFindViewById(R.id.tvCpVille));
    tvTypeBien = ((TextView) hasViews.internalFindViewById(R.id.tvTypeBien));
    tvPrix = ((TextView) hasViews.internalFindViewById(R.id.tvPrix));
    tvNbPiece = ((TextView) hasViews.internalFindViewById(R.id.tvNbPiece));
    tvSurface = ((TextView) hasViews.internalFindViewById(R.id.tvSurface));
    landscapeMessage = ((TextView) hasViews.internalFindViewById(R.id.landscapeMessage));
    aide_ra_text = ((TextView) hasViews.internalFindViewById(R.id.aide_ra_text));
    distanceView = ((TextView) hasViews.internalFindViewById(R.id.RADistanceView));
    // initView runs after every field is bound, so it may use any of them; another setContentView
    // call rebinds the fields and runs it again.
    initView();
  }

  private void injectExtras_() {
    // Absent extras leave mLatitude and mLongitude unchanged, yet afterExtras still runs, so it
    // must cope with whatever values the fields already hold.
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey(M_LATITUDE_EXTRA)) {
        // A key present with a null value sets the field to null.
        mLatitude = ((Double) extras_.getSerializable(M_LATITUDE_EXTRA));
      }
      if (extras_.containsKey(M_LONGITUDE_EXTRA)) {
        mLongitude = ((Double) extras_.getSerializable(M_LONGITUDE_EXTRA));
      }
    }
    afterExtras();
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Re-read extras so coordinates from a newer intent replace the old ones; keys missing from
    // the new intent keep the previous values.
    injectExtras_();
  }

  /**
   * Builds the launch intent for this activity; chain mLatitude and mLongitude before starting it.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<IntentBuilder_> {

    private Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, AugmentedRealityActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // The fragment's host activity becomes the context, so the fragment must be attached when
      // the builder is made.
      super(fragment.getActivity(), AugmentedRealityActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Launch order: the fragment first so the result returns to it, then an Activity context
      // with any stored options, else a plain startActivity, where no result comes back.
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

    public IntentBuilder_ mLatitude(Double mLatitude) {
      // Same key as M_LATITUDE_EXTRA, which injectExtras_ reads.
      return super.extra("mLatitude", mLatitude);
    }

    public IntentBuilder_ mLongitude(Double mLongitude) {
      return super.extra("mLongitude", mLongitude);
    }

  }


  /**
   * Keys shared by the builder and injectExtras_; renaming one side alone breaks the hand-off.
   */
  public final static String M_LATITUDE_EXTRA = "mLatitude";

  public final static String M_LONGITUDE_EXTRA = "mLongitude";
}
