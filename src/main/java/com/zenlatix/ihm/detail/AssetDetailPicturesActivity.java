/*
 * A full-screen picture viewer that hosts an AssetDetailPicturesFragment_ and, when typeAdapter is
 * nonzero, lets the user delete the picture currently shown. The extras carry a URL list, a start
 * index, a review id (typeAdapter) and an expected list size, and initViews passes the first three
 * on as fragment arguments. A delete is confirmed in a dialog, which sets RESULT_IMAGE_CHANGED and
 * asks the fragment to erase the picture. onResume compares the stored review's list size with
 * sizeList to decide whether to close or to give the fragment a new adapter.
 */
package com.zenlatix.ihm.detail;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.zenlatix.R;
import com.zenlatix.entities.ReviewImg;
import com.zenlatix.ihm.contact.ContactFragment;
import com.zenlatix.ihm.utils.ZenlatixCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.ViewById;

@OptionsMenu(R.menu.asset_detail_img_adapter)
@EActivity(R.layout.asset_detail_pictures_activity)
public class AssetDetailPicturesActivity extends ZenlatixCompatActivity {

  /**
   * This is the result code returned to the caller once the user confirms a deletion.
   */
  public static final int RESULT_IMAGE_CHANGED = 9;
  public static final String PICTURES_URL_LIST_EXTRA_KEY = "picturesUrlList";
  public static final String CURRENT_ITEM_EXTRA_KEY = "currentItem";
  /**
   * The key string is "typeAdapter", which is the same key used by the fragment's argument and by
   * TYPE_ADAPTER_EXTRA in the subclass.
   */
  public static final String ASSET_ID = "typeAdapter";
  public static final String SIZE_LIST_IMG = "size_list_img";
  /**
   * This is assigned in initViews, so the dialog and onResume depend on initViews having run
   * first.
   */
  AssetDetailPicturesFragment fragment;
  @ViewById Toolbar toolbar;
  @OptionsMenuItem(R.id.delete) MenuItem deleteMenuItem;
  @Extra(PICTURES_URL_LIST_EXTRA_KEY) ArrayList<String> picturesUrlList;
  @Extra(CURRENT_ITEM_EXTRA_KEY) int currentItem;
  @Extra(ASSET_ID) int typeAdapter;
  @Extra(SIZE_LIST_IMG) int sizeList;

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    // The subclass assigns deleteMenuItem before calling this method, so the item is non-null
    // here. It stays hidden in URL mode.
    if (typeAdapter != 0) {
      deleteMenuItem.setVisible(true);
    }
    return true;
  }

  @OptionsItem(R.id.delete) void myMethod() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(R.string.asset_detail_dialog_title)
        .setPositiveButton(R.string.asset_detail_dialog_ok,
            new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int id) {
                // The result is set before the erase, so the caller sees the change even when the
                // fragment closes the activity because the list became empty.
                setResult(RESULT_IMAGE_CHANGED);
                fragment.eraseReviewImg();
              }
            })
        .setNegativeButton(R.string.asset_detail_dialog_cancel,
            new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
              }
            });
    AlertDialog dialog = builder.create();
    dialog.show();
  }

  @OptionsItem(android.R.id.home) void homeSelected() {
    finish();
  }

  @AfterViews void initViews() {
    setSupportActionBar(toolbar);
    // getSupportActionBar() is non-null only because setSupportActionBar ran on the line above.
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setTitle(R.string.asset_detail_fullscreen_viewpager_title);
    getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    AssetDetailPicturesFragment restored = (AssetDetailPicturesFragment) getFragmentManager()
        .findFragmentByTag(ContactFragment.TAG);
    if (restored != null) {
      fragment = restored;
      return;
    }
    Bundle arguments = new Bundle();
    arguments.putStringArrayList(AssetDetailPicturesFragment_.PICTURES_STRING_URL_LIST_ARG,
        picturesUrlList);
    arguments.putInt(AssetDetailPicturesFragment_.CURRENT_ITEM_ARG, currentItem);
    // The review id becomes the fragment's asset_id, and 0 selects URL mode there.
    arguments.putInt(AssetDetailPicturesFragment_.ASSET_ID_ARG, typeAdapter);
    fragment = new AssetDetailPicturesFragment_();
    fragment.setArguments(arguments);
    // Reached only when no fragment was restored, so one viewer is added. It uses the platform
    // fragment manager because the fragment extends android.app.Fragment.
    getFragmentManager().beginTransaction()
        .add(R.id.frame_container, fragment, ContactFragment.TAG)
        .commit();
  }

  @Override public void onResume() {
    super.onResume();
    // In URL mode there is no stored review to check.
    if (typeAdapter != 0) {
      ReviewImg reviewImg = SharedPreferenceReviewImg.getCurrentReview(this, typeAdapter);
      if (reviewImg != null) {
        // An emptied review closes the screen, and the size check below still runs.
        if (reviewImg.getImgList().size() == 0) {
          finish();
        }
        // Any difference triggers a rebuild. For example, launched with sizeList 3 and finding 2
        // stored images, the fragment gets a new adapter.
        if (reviewImg.getImgList().size() != sizeList) {
          fragment.setNewAdapter();
        }
      }
    }
  }

  @Override protected void attachBaseContext(Context newBase) {
    // Wraps the base context with ViewPump so that its inflation interceptors apply to this
    // activity's views.
    super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
  }
}
