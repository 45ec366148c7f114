/*
 * Subclass that carries out, at runtime, what NouvelleDemandeActivity's annotations declare: it
 * finds the annotated views, routes the send button's clicks and offers an intent builder.
 * Setting the content view notifies it, and onViewChanged assigns the view fields, sets the click
 * listener and calls initViews.
 */
package com.zenlatix.ihm.extranet.demandes;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.zenlatix.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the views and the click that NouvelleDemandeActivity declares with annotations, then runs
 * its initViews.
 */
public final class NouvelleDemandeActivity_ extends NouvelleDemandeActivity
    implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // This instance's notifier is current only while init_ registers the activity and
    // super.onCreate runs; the previous one is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout fires notifyViewChanged, which leads to onViewChanged and so to the field
    // binding, the click wiring and initViews.
    setContentView(R.layout.extranet_nouvelle_demande_activity);
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked cast to whatever type the receiving field has; a mismatch raises
    // ClassCastException at the assignment.
    return (T) findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  /**
   * Each overload notifies after setting the content, so a new layout always rebinds the fields
   * and reruns initViews.
   */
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

  /**
   * Both factories return a builder; start or startForResult on it launches the screen.
   */
  public static NouvelleDemandeActivity_.IntentBuilder_ intent(Context context) {
    return new NouvelleDemandeActivity_.IntentBuilder_(context);
  }

  public static NouvelleDemandeActivity_.IntentBuilder_ intent(Fragment supportFragment) {
    return new NouvelleDemandeActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    titreNouvelleDemande = hasViews.internalFindViewById(R.id.titreNouvelleDemande);
    messageNouvelleDemande = hasViews.internalFindViewById(R.id.messageNouvelleDemande);
    envoyerDemandeButton = hasViews.internalFindViewById(R.id.envoyerDemandeButton);
    progressBar = hasViews.internalFindViewById(R.id.progressBar);
    // The listener is attached only when the layout holds the button, and it forwards each click
    // to envoyerDemandeButton.
    if (envoyerDemandeButton != null) {
      envoyerDemandeButton.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
          NouvelleDemandeActivity_.this.envoyerDemandeButton();
        }
      });
    }
    // Called last, once every field and the click listener are in place, because initViews and the
    // send handler rely on them.
    initViews();
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<NouvelleDemandeActivity_.IntentBuilder_> {

    private Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, NouvelleDemandeActivity_.class);
    }

    /**
     * The fragment's activity becomes the builder's context. The fragment itself is kept so
     * startForResult goes through it and the result reaches the fragment.
     */
    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), NouvelleDemandeActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // A fragment takes priority, then an activity context, which also receives any builder
      // options. Any other context can't return a result, so the request code is dropped and the
      // screen is simply started.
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
