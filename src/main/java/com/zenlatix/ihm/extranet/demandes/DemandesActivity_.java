/*
 * Subclass that carries out, at runtime, what DemandesActivity's annotations declare: it finds the
 * annotated views, inflates the options menu, routes menu items and offers an intent builder.
 * During onCreate it registers itself with a notifier. Every setContentView then notifies it, and
 * onViewChanged assigns the view fields and calls initViews. Menu clicks for new_demand and
 * switchAccount go to addDemand and switchAccount, and any other item falls through to
 * DemandesActivity.onOptionsItemSelected.
 */
package com.zenlatix.ihm.extranet.demandes;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.zenlatix.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DemandesActivity_ extends DemandesActivity
    implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The registration in init_ goes to whichever notifier is current, so this instance's notifier
    // is swapped in around it and the previous one is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set only after super.onCreate, and this call is what triggers onViewChanged
    // and so initViews.
    setContentView(R.layout.extranet_demandes_activity);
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
    // Each setContentView overload sends the notification, so the views are bound again and
    // initViews runs again whenever the content is replaced.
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

  public static DemandesActivity_.IntentBuilder_ intent(Context context) {
    return new DemandesActivity_.IntentBuilder_(context);
  }

  public static DemandesActivity_.IntentBuilder_ intent(Fragment supportFragment) {
    return new DemandesActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    demandesListView = hasViews.internalFindViewById(R.id.demandesListView);
    progressBar = hasViews.internalFindViewById(R.id.progressBar);
    noRequestMessage = hasViews.internalFindViewById(R.id.noRequestMessage);
    initViews();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // The menu is inflated and both items are looked up before super runs, so
    // DemandesActivity.onCreateOptionsMenu can already use switchAccount.
    getMenuInflater().inflate(R.menu.extranet_demandes_menu, menu);
    newDemand = menu.findItem(R.id.new_demand);
    switchAccount = menu.findItem(R.id.switchAccount);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.new_demand: {
        addDemand();
        return true;
      } case R.id.switchAccount: {
        switchAccount();
        return true;
      }
      default:
    }
    return super.onOptionsItemSelected(item);
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<DemandesActivity_.IntentBuilder_> {

    private Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, DemandesActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), DemandesActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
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
