/*
 * Subclass that carries out DetailDemandeActivity's annotations at runtime. After the layout is
 * set it looks up the eight annotated views and then runs initViews, and it provides an intent
 * builder for starting the screen from a Context or a support Fragment. It adds no menu handling,
 * so options items go straight to DetailDemandeActivity.onOptionsItemSelected.
 */
package com.zenlatix.ihm.extranet.demandes;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.zenlatix.R;
import com.zenlatix.ihm.utils.ExpandableHeightGridView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DetailDemandeActivity_ extends DetailDemandeActivity
    implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // init_ registers with the current notifier, so this instance's notifier is put in place for
    // that call and the previous one is restored right after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // setContentView notifies the listener, and that is how onViewChanged, and so initViews, runs
    // once the layout exists.
    setContentView(R.layout.extranet_detail_demande_activity);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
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

  public static DetailDemandeActivity_.IntentBuilder_ intent(Context context) {
    return new DetailDemandeActivity_.IntentBuilder_(context);
  }

  public static DetailDemandeActivity_.IntentBuilder_ intent(Fragment supportFragment) {
    return new DetailDemandeActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // All view fields must be assigned before initViews, which uses them straight away; the order
    // of the lookups among themselves does not matter.
    destinataireDemande = hasViews.internalFindViewById(R.id.destinataireDemande);
    dateDemande = hasViews.internalFindViewById(R.id.dateDemande);
    nomDemande = hasViews.internalFindViewById(R.id.nomDemande);
    etatDemande = hasViews.internalFindViewById(R.id.etatDemande);
    messageDemande = hasViews.internalFindViewById(R.id.messageDemande);
    piecesJointesGridView = hasViews.internalFindViewById(R.id.piecesJointesGridView);
    progressBarInfos = hasViews.internalFindViewById(R.id.progressBarInfos);
    progressBarPiecesJointes = hasViews.internalFindViewById(R.id.progressBarPiecesJointes);
    initViews();
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<DetailDemandeActivity_.IntentBuilder_> {

    private Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, DetailDemandeActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // The builder uses the fragment's activity as its context but keeps the fragment, so
      // startForResult can deliver the result to it.
      super(fragment.getActivity(), DetailDemandeActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Without a fragment, an Activity context starts with the stored launch options. Any other
      // context falls back to startActivity, which ignores requestCode and returns no result.
      if (fragmentSupport_ != null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (context instanceof Activity) {
          Activity activity = (Activity) context;
          ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
        } else {
          context.startActivity(intent);
        }
      }
      return new PostActivityStarter(context);
    }
  }
}
