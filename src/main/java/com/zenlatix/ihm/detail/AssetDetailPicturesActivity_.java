/*
 * A final subclass that wires up AssetDetailPicturesActivity through AndroidAnnotations. onCreate
 * registers this class as a view-change listener and injects the intent extras before the parent's
 * onCreate runs, then sets the layout. Every setContentView sends a notification, and that
 * notification binds the toolbar and runs initViews. Menu inflation and item selection are routed
 * to deleteMenuItem, myMethod and homeSelected. The nested IntentBuilder_ builds launch intents
 * using the same extra keys, starting from a fragment, an activity or a plain context.
 */
package com.zenlatix.ihm.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.zenlatix.R;

import java.util.ArrayList;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AssetDetailPicturesActivity_ extends AssetDetailPicturesActivity
    implements HasViews, OnViewChangedListener {

  public static final String PICTURES_URL_LIST_EXTRA = "picturesUrlList";
  public static final String CURRENT_ITEM_EXTRA = "currentItem";
  public static final String TYPE_ADAPTER_EXTRA = "typeAdapter";
  public static final String SIZE_LIST_EXTRA = "size_list_img";
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override public void onCreate(Bundle savedInstanceState) {
    // This instance's notifier is swapped in so that registrations made during init_ and
    // super.onCreate go to it. The previous notifier is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set after the notifier is restored. This call fires onViewChanged, which runs
    // initViews.
    setContentView(R.layout.asset_detail_pictures_activity);
  }

  @Override public <T extends View> T internalFindViewById(int id) {
    // The cast is unchecked, so asking for the wrong view type fails with a ClassCastException at
    // the caller.
    return (T) findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectExtras_();
  }

  @Override public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Every overload sends a notification, so each call to setContentView runs initViews again and
    // adds another fragment.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static IntentBuilder_ intent(Context context) {
    return new IntentBuilder_(context);
  }

  public static IntentBuilder_ intent(Fragment fragment) {
    return new IntentBuilder_(fragment);
  }

  @Override public void onViewChanged(HasViews resultView) {
    toolbar = (Toolbar) resultView.internalFindViewById(R.id.toolbar);
    // The toolbar is bound before initViews because initViews installs it as the action bar.
    initViews();
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    // The menu is inflated and the item looked up before calling the parent, so deleteMenuItem is
    // set when the parent decides its visibility.
    getMenuInflater().inflate(R.menu.asset_detail_img_adapter, menu);
    deleteMenuItem = menu.findItem(R.id.delete);
    return super.onCreateOptionsMenu(menu);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    final int itemId_ = item.getItemId();
    if (itemId_ == R.id.delete) {
      myMethod();
      return true;
    }
    if (itemId_ == android.R.id.home) {
      homeSelected();
      return true;
    }
    // Any other item falls through to the default handling.
    return super.onOptionsItemSelected(item);
  }

  private void injectExtras_() {
    Intent intent_ = getIntent();
    Bundle extras_ = intent_.getExtras();
    // Extras that are missing leave their defaults: a null list and 0 for the ints, where
    // typeAdapter 0 means URL mode.
    if (extras_!= null) {
      if (extras_.containsKey(PICTURES_URL_LIST_EXTRA)) {
        picturesUrlList = extras_.getStringArrayList(PICTURES_URL_LIST_EXTRA);
      }
      if (extras_.containsKey(CURRENT_ITEM_EXTRA)) {
        currentItem = extras_.getInt(CURRENT_ITEM_EXTRA);
      }
      if (extras_.containsKey(SIZE_LIST_EXTRA)) {
        sizeList = extras_.getInt(SIZE_LIST_EXTRA);
      }
      if (extras_.containsKey(TYPE_ADAPTER_EXTRA)) {
        typeAdapter = extras_.getInt(TYPE_ADAPTER_EXTRA);
      }
    }
  }

  /**
   * The fields are re-read whenever the intent is replaced, but the views and the fragment are not
   * rebuilt.
   */
  @Override public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    injectExtras_();
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<IntentBuilder_> {

    private Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, AssetDetailPicturesActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), AssetDetailPicturesActivity_.class);
      fragmentSupport_ = fragment;
    }

    /**
     * A fragment starter is used first so the result reaches that fragment. An Activity context
     * goes through ActivityCompat with lastOptions. Any other context cannot receive a result, so
     * the request code is dropped and the activity is started plainly.
     */
    @Override public PostActivityStarter startForResult(int requestCode) {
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

    /**
     * This sets the list read into picturesUrlList, under the key shared with
     * PICTURES_URL_LIST_EXTRA_KEY.
     */
    public IntentBuilder_ picturesUrlList(ArrayList<String> pictureUrlList) {
      return super.extra(PICTURES_URL_LIST_EXTRA, pictureUrlList);
    }

    public IntentBuilder_ currentItem(int currentItem) {
      return super.extra(CURRENT_ITEM_EXTRA, currentItem);
    }

    public IntentBuilder_ sizeList(int sizeList) {
      return super.extra(SIZE_LIST_EXTRA, sizeList);
    }

    /**
     * A nonzero value makes the opened viewer load a stored review and show the delete option.
     */
    public IntentBuilder_ typeAdapter(int typeAdapter) {
      return super.extra(TYPE_ADAPTER_EXTRA, typeAdapter);
    }
  }
}
