/*
 * A final subclass that wires up AssetDetailPicturesFragment: it injects the arguments in onCreate
 * and inflates the layout when the superclass supplies none. After onViewCreated it binds
 * viewPager and dotsLayout and then runs initViewPager. The view references are cleared in
 * onDestroyView, so lookups return null until the next view exists. FragmentBuilder_ creates
 * instances and fills in the arguments under the same keys.
 */
package com.zenlatix.ihm.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenlatix.R;

import java.util.ArrayList;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AssetDetailPicturesFragment_ extends AssetDetailPicturesFragment
    implements HasViews, OnViewChangedListener {

  public static final String CURRENT_ITEM_ARG = "currentItem";
  public static final String PICTURES_STRING_URL_LIST_ARG = "picturesUrlList";
  public static final String ASSET_ID_ARG = "typeAdapter";
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private View contentView_;

  @Override public void onCreate(Bundle savedInstanceState) {
    // The notifier swap works as in the activity: registrations during init go to this instance,
    // and the previous notifier is restored after.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override public <T extends View> T internalFindViewById(int id) {
    // This returns null before onCreateView and after onDestroyView, so nothing binds at those
    // times.
    return (T) (contentView_ == null ? null : contentView_.findViewById(id));
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // The platform Fragment returns null here unless it is overridden, so the layout is normally
    // inflated just below.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.asset_detail_pictures_fragment, container, false);
    }
    return contentView_;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // After this, viewPager and dotsLayout stay null until the next view is created. Calling
    // eraseReviewImg or setNewAdapter in that window would dereference null.
    contentView_ = null;
    viewPager = null;
    dotsLayout = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectFragmentArguments_();
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The notification is sent after super so the content view exists when the lookups run.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  @Override public void onViewChanged(HasViews resultView) {
    viewPager = (AssetDetailViewPager) resultView.internalFindViewById(R.id.viewPager);
    dotsLayout = (LinearLayout) resultView.internalFindViewById(R.id.dotsLayout);
    // initViewPager runs only after both views are bound, because it hands them to the indicator
    // and the adapter.
    initViewPager();
  }

  private void injectFragmentArguments_() {
    Bundle args_ = getArguments();
    // Missing arguments keep their defaults, so asset_id 0 selects URL mode, where the list must
    // not be null.
    if (args_ != null) {
      if (args_.containsKey(PICTURES_STRING_URL_LIST_ARG)) {
        picturesStringUrlList = args_.getStringArrayList(PICTURES_STRING_URL_LIST_ARG);
      }
      if (args_.containsKey(CURRENT_ITEM_ARG)) {
        currentItem = args_.getInt(CURRENT_ITEM_ARG);
      }
      if (args_.containsKey(ASSET_ID_ARG)) {
        asset_id = args_.getInt(ASSET_ID_ARG);
      }
    }
  }

  public static class FragmentBuilder_
      extends FragmentBuilder<FragmentBuilder_, AssetDetailPicturesFragment> {

    @Override public AssetDetailPicturesFragment build() {
      AssetDetailPicturesFragment_ fragment_ = new AssetDetailPicturesFragment_();
      // The arguments must be set before the fragment is attached, which is why build() sets them
      // on a new instance.
      fragment_.setArguments(args);
      return fragment_;
    }

    public FragmentBuilder_ picturesStringUrlList(ArrayList<String> pictureStringUrlList) {
      args.putStringArrayList(PICTURES_STRING_URL_LIST_ARG, pictureStringUrlList);
      return this;
    }

    public FragmentBuilder_ currentItem(int currentItem) {
      args.putInt(CURRENT_ITEM_ARG, currentItem);
      return this;
    }

    /**
     * A nonzero id makes the fragment load the stored review instead of the URL list.
     */
    public FragmentBuilder_ asset_id(int asset_id) {
      args.putInt(ASSET_ID_ARG, asset_id);
      return this;
    }
  }
}
