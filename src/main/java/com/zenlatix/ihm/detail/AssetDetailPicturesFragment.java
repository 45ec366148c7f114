/*
 * Shows pictures in a pager with a dot indicator. When asset_id is 0 the URL list from the
 * fragment arguments is shown. Any other value loads the stored ReviewImg for that id through
 * SharedPreferenceReviewImg and pages through its files. The host activity calls eraseReviewImg
 * and setNewAdapter, which reload the review and replace the adapter so the page count matches
 * what is stored.
 */
package com.zenlatix.ihm.detail;

import android.app.Fragment;
import android.widget.LinearLayout;

import com.zenlatix.ZenlatixApplication;
import com.zenlatix.R;
import com.zenlatix.entities.ReviewImg;
import com.zenlatix.ihm.utils.CustomPageIndicator;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.asset_detail_pictures_fragment)
public class AssetDetailPicturesFragment
    extends Fragment {

  /**
   * The indicator links the dots to the pager and is set up again whenever the list size changes.
   */
  CustomPageIndicator pageIndicator = new CustomPageIndicator();

  @ViewById AssetDetailViewPager viewPager;
  @ViewById LinearLayout dotsLayout;
  @FragmentArg("picturesUrlList") ArrayList<String> picturesStringUrlList;
  @FragmentArg("currentItem") int currentItem;
  @FragmentArg("typeAdapter") int asset_id;
  ReviewImg reviewImg;

  @AfterViews void initViewPager() {
    if (asset_id == 0) {
      // The adapter receives its own copy of the URL list rather than the argument list.
      ArrayList<String> finalUrl = new ArrayList<>();
      for (String url : picturesStringUrlList) {
        finalUrl.add(url);
      }
      pageIndicator.setupPageIndicator(picturesStringUrlList.size(), dotsLayout, viewPager,
          getActivity());
      viewPager.setAdapter(new AssetDetailPagerAdapter(getActivity(), finalUrl, null, true));
      // An index beyond the page count is clamped by ViewPager.
      viewPager.setCurrentItem(currentItem);
    } else {
      ReviewImg reviewImg =
          SharedPreferenceReviewImg.getCurrentReview(getActivity(), asset_id);
      // When no review is stored for this id, the pager is left without an adapter.
      if (reviewImg != null) {
        pageIndicator.setupPageIndicator(reviewImg.getImgList().size(), dotsLayout, viewPager,
            getActivity());
        ArrayList<String> finalUrl = new ArrayList<>();
        // The cast needs getImgList() to return an ArrayList at runtime, or it throws
        // ClassCastException.
        finalUrl = (ArrayList<String>) reviewImg.getImgList();
        assetDetailPagerAdapter =
            new AssetDetailPagerAdapter(getActivity(), finalUrl, reviewImg, true);
        viewPager.setAdapter(assetDetailPagerAdapter);
        viewPager.setCurrentItem(currentItem);
      }
    }
  }

  /**
   * The adapter is replaced on each rebuild instead of being notified, and it is only assigned in
   * the review branches.
   */
  AssetDetailPagerAdapter assetDetailPagerAdapter;

  public void setNewAdapter() {
    reviewImg = SharedPreferenceReviewImg.getCurrentReview(getActivity(), asset_id);
    if (reviewImg == null) {
      return;
    }
    if (reviewImg.getImgList().size()
        == 0) {
      getActivity().finish();
    } else {
      // A null URL list is allowed here because, with reviewImg set, the adapter reads only the
      // review's list. The page indicator is set up again to match the new page count.
      assetDetailPagerAdapter =
          new AssetDetailPagerAdapter(getActivity(), null, reviewImg, true);
      viewPager.setAdapter(assetDetailPagerAdapter);
      pageIndicator.setupPageIndicator(reviewImg.getImgList().size(), dotsLayout, viewPager,
          getActivity());
    }
  }

  public void eraseReviewImg() {
    if (asset_id != 0) {
      // Deletes the image at the page currently shown, under the "REVIEW_IMG" key, and then reads
      // the review back so the new adapter matches the stored state.
      SharedPreferenceReviewImg.deleteImgFromAdapter(getActivity(), asset_id,
          viewPager.getCurrentItem(), "REVIEW_IMG");
      ReviewImg reviewImg =
          SharedPreferenceReviewImg.getCurrentReview(getActivity(), asset_id);
      if (reviewImg != null) {
        // When the last image is gone the host closes, and the adapter below is still rebuilt,
        // with zero pages.
        if (reviewImg.getImgList().size() == 0) {
          getActivity().finish();
        }
        assetDetailPagerAdapter =
            new AssetDetailPagerAdapter(getActivity(), null, reviewImg, true);
        viewPager.setAdapter(assetDetailPagerAdapter);
        pageIndicator.setupPageIndicator(reviewImg.getImgList().size(), dotsLayout, viewPager,
            getActivity());
      }
    }
  }

  @Override public void onResume() {
    super.onResume();
    // Every resume reports this screen name for tracking.
    ZenlatixApplication.zenlatixApplication.trackScreenView("AssetDetailPictures");
  }
}
