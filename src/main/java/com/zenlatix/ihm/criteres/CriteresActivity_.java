/*
 * Subclass of CriteresActivity that binds the toolbar and home-item handling through the
 * AndroidAnnotations runtime and provides intent builders for starting it. onCreate registers this
 * activity on its own notifier around super.onCreate, then sets the layout. Every setContentView
 * overload fires the notifier, which looks up the toolbar and runs initViews. IntentBuilder_
 * starts the screen for a result from a fragment or an activity, or falls back to a plain start
 * for any other context.
 */
package com.zenlatix.ihm.criteres;

import android.annotation.SuppressLint;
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

@SuppressLint("Registered")
public final class CriteresActivity_
  extends CriteresActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Kept as a field so setContentView can still notify it after onCreate has restored the previous
   * current notifier.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Registration in init_ must happen while this notifier is current, so it is swapped in first
    // and restored before the layout is set.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set after super.onCreate, so onViewChanged and initViews run at this point.
    setContentView(R.layout.criteres_activity);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // The cast is unchecked. A view of the wrong type fails with ClassCastException only when it
    // is assigned to the typed field.
    return ((T) findViewById(id));
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Each overload notifies the listeners, so every content change rebinds the toolbar and runs
    // initViews again, which replaces the criteria fragment again.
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
    // The toolbar must be bound before initViews, because initViews passes it to
    // setSupportActionBar.
    toolbar = hasViews.internalFindViewById(R.id.toolbar);
    initViews();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The home item is consumed here. Other items go to the parent.
    if (item.getItemId() == android.R.id.home) {
      homeSelected();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<IntentBuilder_> {

    /**
     * Set only by the fragment constructor. It decides which path startForResult takes.
     */
    private Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, CriteresActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), CriteresActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // With a fragment, the result goes to the fragment's onActivityResult. With an Activity
      // context, ActivityCompat is used and lastOptions is passed. Any other context gets a plain
      // start, and the requestCode is dropped.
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
