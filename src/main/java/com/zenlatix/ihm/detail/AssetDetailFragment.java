/*
 * Body of the ad detail, on phones inside AssetDetailActivity and on tablets in MainActivity's
 * right pane. It loads the ad of its assetId argument (GET ads/{id}), hands it to the host, whose
 * AssetDetailFragmentCallback fills the photo header and the contact footer and shows the buttons,
 * and shows the price, description, features, energy rating, the user's own note with its photos
 * and the agency block (AgenceDetailView, which calls back through the other host interfaces). On
 * BPCE builds an ad is shown once the agency has received the virtual-visit notice for it
 * (VirtualReceiptManager). The static openMenu runs the host's location and notes buttons: the
 * screens it starts answer to the host activity, which hands their results (1046 gallery photo,
 * 2000 camera photo, 3 note written, 4 photos viewed) and the permission answer 2 back here.
 */
package com.zenlatix.ihm.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zenlatix.R;
import com.zenlatix.ZenlatixApplication;
import com.zenlatix.entities.Asset;
import com.zenlatix.entities.Review;
import com.zenlatix.entities.ReviewImg;
import com.zenlatix.ihm.agence.AgenceDetailView;
import com.zenlatix.ihm.agence.AgenceDetailView_;
import com.zenlatix.ihm.agence.ListeAgenceFragment;
import com.zenlatix.ihm.review.WriteReviewActivity_;
import com.zenlatix.ihm.utils.AssetSeenManager;
import com.zenlatix.ihm.utils.ImagePicker;
import com.zenlatix.services.AssetService;
import com.zenlatix.services.ServiceCallBack;
import com.zenlatix.services.ServiceGenerator;
import com.zenlatix.services.TrackingService;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.asset_detail_fragment)
public class AssetDetailFragment extends Fragment {

    public static final String ARG_ASSET_ID = "assetId";
    public static final int REQUEST_WRITE_REVIEW = 3;
    public static final int REQUEST_REVIEW_GALLERY = 4;

    @FragmentArg(ARG_ASSET_ID)
    Integer assetId;

    @ViewById
    ProgressBar progressBar;
    @ViewById
    LinearLayout assetLayout, featuresLayout, dpeLayout, reviewLayout;
    @ViewById
    TextView tvType, tvPrice, tvSurfaceRooms, tvLocation, tvDescription, tvFeatures, tvDpeCons, tvDpeGes, tvReview;
    @ViewById
    RatingBar reviewRatingBar;
    @ViewById
    ViewPager reviewViewPager;
    @ViewById
    FrameLayout agencyLayout;

    /**
     * Null until the server's answer is received (and, on BPCE builds, the notice sent).
     */
    private Asset asset;

    private AssetDetailFragmentCallback fragmentCallback;
    private AssetDetailShowBienCallback fragmentCallbackShowBien;
    private AssetDetailConseillerCallback fragmentCallbackConseiller;
    private ListeAgenceFragment.CallBackAgence callBackAgence;

    /**
     * Where the camera writes the photo being taken. Static because openMenu, which starts the
     * camera, has no fragment; read when the host hands the camera's result back.
     */
    private static Uri photoUri;

    public static AssetDetailFragment newInstance(Integer assetId) {
        return AssetDetailFragment_.builder().assetId(assetId).build();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Each host implements the interfaces of its own screen; the others stay null.
        if (context instanceof AssetDetailFragmentCallback) {
            fragmentCallback = (AssetDetailFragmentCallback) context;
        }
        if (context instanceof AssetDetailShowBienCallback) {
            fragmentCallbackShowBien = (AssetDetailShowBienCallback) context;
        }
        if (context instanceof AssetDetailConseillerCallback) {
            fragmentCallbackConseiller = (AssetDetailConseillerCallback) context;
        }
        if (context instanceof ListeAgenceFragment.CallBackAgence) {
            callBackAgence = (ListeAgenceFragment.CallBackAgence) context;
        }
    }

    @Override
    public void onDetach() {
        fragmentCallback = null;
        fragmentCallbackShowBien = null;
        fragmentCallbackConseiller = null;
        callBackAgence = null;
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        ZenlatixApplication.zenlatixApplication.trackScreenView("AssetDetail");
    }

    /**
     * Runs each time the view is made: a view made again (back from another pane on tablets)
     * shows the ad already received.
     */
    @AfterViews
    void initViews() {
        if (asset != null) {
            showAsset();
        } else {
            loadAsset();
        }
    }

    private void loadAsset() {
        AssetService assetService = ServiceGenerator.createService(AssetService.class, getActivity());
        assetService.asset(String.valueOf(assetId)).enqueue(new ServiceCallBack<Asset>(getActivity(), progressBar) {
            @Override
            public void onServiceResponse(Asset result) {
                onAssetReceived(result);
            }
        });
    }

    private void onAssetReceived(final Asset result) {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (getResources().getBoolean(R.bool.isBPCE)
                && !VirtualReceiptManager.isAlreadyAsked(activity, result.getId().toString())) {
            // The agency learns of the consultation before the ad shows; a refused notice closes
            // the screen (VirtualReceiptManager).
            VirtualReceiptManager.sendBonVisiteVirtuel(activity, result, new VirtualReceiptManager.VirtualReceiptCallback() {
                @Override
                public void onVirtualReceiptSent() {
                    setAsset(activity, result);
                }
            });
        } else {
            setAsset(activity, result);
        }
    }

    private void setAsset(Context context, Asset result) {
        asset = result;
        AssetSeenManager.setSeen(context, asset.getId());
        if (asset.getAgency() != null) {
            TrackingService.sendTracking(context, asset.getId().toString(), asset.getAgency().getId(),
                    TrackingService.TrackingType.ConsultDetail);
        }
        // Without a view (its pane left meanwhile) the ad shows when the view is made again.
        if (assetLayout != null) {
            showAsset();
        }
    }

    private void showAsset() {
        if (fragmentCallback != null) {
            // The host reads the ad in setLocalizeMenuVisible, so it gets it first.
            fragmentCallback.onAssetLoaded(asset);
            fragmentCallback.setLocalizeMenuVisible(true);
        }
        // Same label as the map title and the shared text: the title on that brand, else the type.
        tvType.setText(getResources().getBoolean(R.bool.isCushman) ? asset.getTitre() : asset.getType());
        tvPrice.setText(asset.getPriceFormatted());
        tvSurfaceRooms.setText(join("  ", asset.getSurfaceFormatted(), asset.getNbRoomsFormatted(getActivity())));
        tvLocation.setText(join(" ", asset.getLocalization().getZipcode(), asset.getLocalization().getCity()));
        tvDescription.setText(asset.getText() == null ? "" : Html.fromHtml(asset.getText()));

        String features = asset.getExtras() == null ? "" : asset.getExtrasFormated().trim();
        tvFeatures.setText(features);
        featuresLayout.setVisibility(features.isEmpty() ? View.GONE : View.VISIBLE);

        String dpeCons = join(" ", asset.getDpeCons(), asset.getDpeConsCode());
        String dpeGes = join(" ", asset.getDpeGes(), asset.getDpeGesCode());
        tvDpeCons.setText(getString(R.string.asset_detail_dpe_cons, dpeCons));
        tvDpeGes.setText(getString(R.string.asset_detail_dpe_ges, dpeGes));
        tvDpeCons.setVisibility(dpeCons.isEmpty() ? View.GONE : View.VISIBLE);
        tvDpeGes.setVisibility(dpeGes.isEmpty() ? View.GONE : View.VISIBLE);
        dpeLayout.setVisibility(dpeCons.isEmpty() && dpeGes.isEmpty() ? View.GONE : View.VISIBLE);

        showReview();

        agencyLayout.removeAllViews();
        if (asset.getAgency() != null) {
            AgenceDetailView agenceDetailView = AgenceDetailView_.build(getActivity());
            agencyLayout.addView(agenceDetailView);
            agenceDetailView.setAgency(asset.getAgency(), asset, this);
        }
        assetLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The user's own note and photos for this ad, as stored on the device.
     */
    private void showReview() {
        Review review = SharedPreferenceReview.ifReviewExist(
                SharedPreferenceReview.getAllReview(getActivity(), SharedPreferenceReview.PREFS_REVIEW), assetId);
        ReviewImg reviewImg = SharedPreferenceReviewImg.getCurrentReview(getActivity(), assetId);
        boolean hasImgs = reviewImg != null && !reviewImg.getImgList().isEmpty();

        reviewRatingBar.setVisibility(review == null ? View.GONE : View.VISIBLE);
        tvReview.setVisibility(review == null ? View.GONE : View.VISIBLE);
        if (review != null) {
            reviewRatingBar.setRating(review.getRating().isEmpty() ? 0 : Float.parseFloat(review.getRating()));
            tvReview.setText(getString(R.string.asset_detail_contact_review,
                    review.getResume(), review.getPlus(), review.getLess()).trim());
        }
        reviewViewPager.setVisibility(hasImgs ? View.VISIBLE : View.GONE);
        reviewViewPager.setAdapter(hasImgs ? new AssetDetailPagerAdapter(getActivity(), null, reviewImg, false) : null);
        reviewLayout.setVisibility(review != null || hasImgs ? View.VISIBLE : View.GONE);
    }

    private static String join(String separator, String... parts) {
        ArrayList<String> present = new ArrayList<>();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                present.add(part);
            }
        }
        return TextUtils.join(separator, present);
    }

    /**
     * Results of the screens openMenu started, handed over by the host activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ImagePicker.PICK_PHOTO_CODE:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    addReviewImg(data.getData());
                }
                break;
            case ImagePicker.CAMERA_REQUESTCODE:
                if (resultCode == Activity.RESULT_OK) {
                    addReviewImg(photoUri);
                }
                break;
            case REQUEST_WRITE_REVIEW:
            case REQUEST_REVIEW_GALLERY:
                // A note written or a photo deleted.
                if (reviewLayout != null) {
                    showReview();
                }
                break;
        }
    }

    /**
     * The camera and storage permissions asked by ImagePicker.takePicture: once both are granted
     * the camera starts. The live view's request shares code 2 but asks for one permission only.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == ImagePicker.PERMISSION_REQUEST_CAMERA_AND_STORAGE && grantResults.length == 2
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            photoUri = ImagePicker.startImageCapture(getActivity());
        }
    }

    private void addReviewImg(Uri uri) {
        if (uri == null) {
            return;
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        Bitmap bitmap = ImagePicker.getBitmapResizedAndRotated(getActivity(), uri, metrics.widthPixels, metrics.heightPixels);
        if (bitmap != null) {
            SharedPreferenceReviewImg.setAddReviewImg(getActivity(), bitmap, assetId);
        }
        if (reviewLayout != null) {
            showReview();
        }
    }

    /**
     * Pop-up of the location button (asset_detail_location_menu) or of the notes button
     * (asset_detail_notes_menu) for the ad shown; "my photos" is offered once a photo is stored.
     */
    public static void openMenu(final Activity activity, View anchor, int menuRes, final Asset asset) {
        if (asset == null) {
            return;
        }
        PopupMenu popupMenu = new PopupMenu(activity, anchor);
        popupMenu.inflate(menuRes);
        MenuItem galerie = popupMenu.getMenu().findItem(R.id.action_note_galerie);
        if (galerie != null) {
            ReviewImg reviewImg = SharedPreferenceReviewImg.getCurrentReview(activity, asset.getId());
            galerie.setVisible(reviewImg != null && !reviewImg.getImgList().isEmpty());
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_localiser:
                        AssetDetailActivity.openMap(activity, asset, 0);
                        return true;
                    case R.id.action_street_view:
                        AssetDetailActivity.openMap(activity, asset, 1);
                        return true;
                    case R.id.action_itineraire:
                        AssetDetailActivity.openItinerary(activity, asset);
                        return true;
                    case R.id.action_note_ecrire:
                        WriteReviewActivity_.intent(activity).assetId(asset.getId()).startForResult(REQUEST_WRITE_REVIEW);
                        return true;
                    case R.id.action_note_photo:
                        // Null when the permissions are asked first: the camera starts on their
                        // answer.
                        photoUri = ImagePicker.takePicture(activity);
                        return true;
                    case R.id.action_note_importer:
                        ImagePicker.selectPicture(activity);
                        return true;
                    case R.id.action_note_galerie:
                        openReviewImgs(activity, asset);
                        return true;
                    default:
                        return false;
                }
            }
        });
        popupMenu.show();
    }

    /**
     * The full-screen viewer of the user's photos of the ad, where they can be deleted.
     */
    private static void openReviewImgs(Activity activity, Asset asset) {
        ReviewImg reviewImg = SharedPreferenceReviewImg.getCurrentReview(activity, asset.getId());
        Intent intent = new Intent(activity, AssetDetailPicturesActivity_.class);
        intent.putStringArrayListExtra(AssetDetailPicturesActivity.PICTURES_URL_LIST_EXTRA_KEY,
                new ArrayList<>(reviewImg.getImgList()));
        intent.putExtra(AssetDetailPicturesActivity.CURRENT_ITEM_EXTRA_KEY, 0);
        intent.putExtra(AssetDetailPicturesActivity.ASSET_ID, asset.getId().intValue());
        intent.putExtra(AssetDetailPicturesActivity.SIZE_LIST_IMG, reviewImg.getImgList().size());
        activity.startActivityForResult(intent, REQUEST_REVIEW_GALLERY);
    }

    public AssetDetailShowBienCallback getFragmentCallbackShowBien() {
        return fragmentCallbackShowBien;
    }

    public AssetDetailConseillerCallback getFragmentCallbackConseiller() {
        return fragmentCallbackConseiller;
    }

    public ListeAgenceFragment.CallBackAgence getCallBackAgence() {
        return callBackAgence;
    }

    /**
     * The host's photo header, contact footer and buttons follow the ad received.
     */
    public interface AssetDetailFragmentCallback {
        void onAssetLoaded(Asset asset);

        void setLocalizeMenuVisible(boolean visible);
    }

    /**
     * The agency's other ads, asked from the agency block.
     */
    public interface AssetDetailShowBienCallback {
        void goShowBienFromAgency(String agencyId);
    }

    /**
     * The label of the footer's contact button: the agency or the named adviser.
     */
    public interface AssetDetailConseillerCallback {
        void setContactButtonText(String text);
    }
}
