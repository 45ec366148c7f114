/*
 * Supplies the pages of a ViewPager, where each page is an inflated layout holding a photo and a
 * watermark that starts hidden. When there is no ReviewImg, pages load URI strings through Glide.
 * Full-screen mode adds a PhotoViewAttacher and fits the image; the other mode center-crops it,
 * and a tap opens AssetDetailPicturesActivity_ at that page with the whole list. When a ReviewImg
 * is given, pages load the files named in its image list from its directory, and getCount follows
 * that list instead. The public position field keeps the index of the page instantiated last.
 */
package com.zenlatix.ihm.detail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zenlatix.R;
import com.zenlatix.entities.ReviewImg;
import com.github.chrisbanes.photoview.PhotoViewAttacher;

import java.io.File;
import java.util.ArrayList;

public class AssetDetailPagerAdapter
    extends PagerAdapter {

  /**
   * This may be null when reviewImg is set. It is only read on the branches where reviewImg is
   * null.
   */
  private ArrayList<String> imagesUrls;
  private Context context;
  private LayoutInflater layoutInflater;
  private boolean isFullScreen;
  private ReviewImg reviewImg;
  /**
   * Every call to instantiateItem overwrites this. ViewPager also instantiates neighbouring pages,
   * so it can run ahead of the page on screen.
   */
  public int position = 0;

  public AssetDetailPagerAdapter(Context context, ArrayList<String> imagesUrls,
      ReviewImg reviewImg, boolean isFullScreen) {
    layoutInflater = LayoutInflater.from(context);
    this.context = context;
    this.imagesUrls = imagesUrls;
    this.reviewImg = reviewImg;
    this.isFullScreen = isFullScreen;
  }

  public Object instantiateItem(ViewGroup container, int position) {
    RelativeLayout layout =
        (RelativeLayout) layoutInflater.inflate(R.layout.asset_detail_pager_item, container, false);
    final ImageView photo = (ImageView) layout.findViewById(R.id.viewpager_photo_bien);
    final ImageView watermark = (ImageView) layout.findViewById(R.id.viewpager_watermark);
    this.position = position;
    if (reviewImg == null) {
      if (isFullScreen) {
        // The attacher is created before the load so the callback can call update() once the
        // drawable arrives, which lets the zoom state account for the new image.
        final PhotoViewAttacher attacher = new PhotoViewAttacher(photo);
        Glide.with(container.getContext())
            .load(Uri.parse(imagesUrls.get(position)))
            .listener(new RequestListener<Uri, GlideDrawable>() {
              public boolean onException(Exception e, Uri model, Target<GlideDrawable> target,
                  boolean isFirstResource) {
                // Returning false lets Glide carry on with its normal failure handling for the
                // target.
                return false;
              }

              public boolean onResourceReady(GlideDrawable resource, Uri model,
                  Target<GlideDrawable> target, boolean isFromMemoryCache,
                  boolean isFirstResource) {
                photo.setImageDrawable(resource);
                // Returning false below means Glide also sets the resource on the target.
                attacher.update();
                // The watermark is shown only when the list is non-empty, the index is in range,
                // and the URI is not the fixed android.resource URI built from this package name.
                // The bounds check guards the list when the callback runs later.
                if (imagesUrls.size() != 0 && position < imagesUrls.size() && !imagesUrls.get(
                    position)
                    .equals("android.resource://"
                        + context.getPackageName()
                        + "/" + R.drawable.asset_photo_empty)) {
                  watermark.setVisibility(View.VISIBLE);
                }
                return false;
              }
            })
            .crossFade()
            .fitCenter()
            .into(photo);
        // The layout is inflated with attachToRoot false, so it has to be added to the container
        // here, in every branch.
        container.addView(layout);
      } else {
        Glide.with(container.getContext())
            .load(Uri.parse(imagesUrls.get(position)))
            .listener(new RequestListener<Uri, GlideDrawable>() {
              public boolean onException(Exception e, Uri model, Target<GlideDrawable> target,
                  boolean isFirstResource) {
                return false;
              }

              public boolean onResourceReady(GlideDrawable resource, Uri model,
                  Target<GlideDrawable> target, boolean isFromMemoryCache,
                  boolean isFirstResource) {
                photo.setImageDrawable(resource);
                if (imagesUrls.size() != 0 && position < imagesUrls.size() && !imagesUrls.get(
                    position)
                    .equals("android.resource://"
                        + context.getPackageName()
                        + "/" + R.drawable.asset_photo_empty)) {
                  watermark.setVisibility(View.VISIBLE);
                }
                return false;
              }
            })
            .crossFade()
            .centerCrop()
            .into(photo);
        container.addView(layout);
        // The listener captures the position parameter, not the field, so each page opens the
        // viewer at its own index.
        photo.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
            Intent intent = new Intent(context, AssetDetailPicturesActivity_.class);
            intent.putStringArrayListExtra(AssetDetailPicturesActivity.PICTURES_URL_LIST_EXTRA_KEY,
                imagesUrls);
            intent.putExtra(AssetDetailPicturesActivity.CURRENT_ITEM_EXTRA_KEY, position);
            // Passing 0 for both keys opens the viewer in URL mode. The delete menu stays hidden
            // and onResume skips the stored review lookup.
            intent.putExtra(AssetDetailPicturesActivity.ASSET_ID, 0);
            intent.putExtra(AssetDetailPicturesActivity.SIZE_LIST_IMG, 0);
            context.startActivity(intent);
          }
        });
      }
    } else {
      // Pages loaded from storage get no click listener and never show the watermark.
      loadImageFromStorage(reviewImg, position, photo);
      container.addView(layout);
    }
    return layout;
  }

  /**
   * Returns one less than the index instantiated last, unless that index is 0. For example, if
   * page 3 was instantiated last this returns 2, and 0 stays 0.
   */
  public int getPosition() {
    if (position > 0) {
      return position - 1;
    } else {
      return position;
    }
  }

  public boolean isViewFromObject(View view, Object object) {
    // The identity check works because instantiateItem returns the layout itself as the key
    // object.
    return view == object;
  }

  /**
   * The count comes from the same source that instantiateItem reads, so indexes stay within that
   * list.
   */
  public int getCount() {
    if (reviewImg == null) {
      return imagesUrls.size();
    } else {
      return reviewImg.getImgList().size();
    }
  }

  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

  public int getItemPosition(Object object) {
    // Every page reports POSITION_NONE, so notifyDataSetChanged destroys and rebuilds all pages.
    return POSITION_NONE;
  }

  /**
   * Resolves the file name at position inside the directory given by review.getPath(). An index
   * past the end of the list throws IndexOutOfBoundsException.
   */
  private void loadImageFromStorage(ReviewImg review, int position, ImageView photo) {
    String fileName = review.getImgList().get(position);
    File theFile = new File(review.getPath(), fileName);
    Glide.with(context).load(theFile).crossFade().into(photo);
  }
}
