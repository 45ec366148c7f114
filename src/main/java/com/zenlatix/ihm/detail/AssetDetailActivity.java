/*
 * Shows one property listing: the activity requires an asset id extra, adds AssetDetailFragment
 * for that id, and gets the loaded Asset back through the fragment callbacks, which fill the
 * header and footer and reveal the floating buttons. The favourite star follows FavorisManager and
 * is refreshed from UpdateMarkerEvent on EventBus. Sharing goes through ShortenTask, which
 * shortens the asset link off the main thread and builds the share text. It then either opens a
 * chooser, or, when stored review images exist, passes through the storage permission request to
 * shareImages. The static shareIntent and reviewImg carry the state across that permission
 * callback.
 */
package com.zenlatix.ihm.detail;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zenlatix.R;
import com.zenlatix.entities.Asset;
import com.zenlatix.entities.Review;
import com.zenlatix.entities.ReviewImg;
import com.zenlatix.ihm.biens.ListeBienActivity_;
import com.zenlatix.ihm.biens.ListeBienFragment;
import com.zenlatix.ihm.utils.FavorisManager;
import com.zenlatix.ihm.utils.ZenlatixCompatActivity;
import com.zenlatix.ihm.utils.ImagePicker;
import com.zenlatix.ihm.utils.UpdateMarkerEvent;
import com.zenlatix.ihm.utils.WebViewActivity;
import com.zenlatix.services.bitly.BitlyServiceGenerator;
import com.zenlatix.services.bitly.BitlyShortenService;
import com.zenlatix.services.bitly.Result;
import com.zenlatix.widget.AssetDetailFooterView;
import com.zenlatix.widget.AssetDetailHeaderView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.greenrobot.event.EventBus;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.androidannotations.annotations.AfterExtras;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;

@EActivity(R.layout.asset_detail_activity)
@OptionsMenu(R.menu.asset_detail_menu)
public class AssetDetailActivity extends ZenlatixCompatActivity implements AssetDetailFragment.AssetDetailFragmentCallback, AssetDetailFragment.AssetDetailShowBienCallback, AssetDetailFragment.AssetDetailConseillerCallback {

    /**
     * Extra key for the asset id; it is the same string that the injected assetId field and the
     * intent builder use.
     */
    public static final String ARG_ASSET_ID = "assetId";
    /**
     * Request code that routes the storage permission answer back to shareImages in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 557;
    /**
     * Both permissions are requested together, while checkStoragePermissions tests only the write
     * one before asking.
     */
    private static String[] PERMISSIONS_STORAGE = {
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Set from the launching intent; afterExtras throws when it is missing, so the rest of the
     * activity runs only with a non-null id.
     */
    @Extra
    Integer assetId;

    @ViewById(R.id.app_bar_layout)
    AppBarLayout appBarLayout;

    @ViewById(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;

    @ViewById
    Toolbar toolbar;

    @ViewById
    LinearLayout fabLayout;

    @ViewById
    FloatingActionButton fabShare;

    @ViewById
    FloatingActionButton fabNotes;

    @ViewById
    FloatingActionButton fabLocation;

    @ViewById
    FloatingActionButton fab360;

    @ViewById
    AssetDetailHeaderView headerView;

    @ViewById
    AssetDetailFooterView footerView;

    /**
     * Bound from the inflated options menu; its icon switches between the filled and plain
     * favourite drawables.
     */
    @OptionsMenuItem(R.id.favorite)
    MenuItem favoriteMenuItem;

    /**
     * Created in initViews; permission and activity results are forwarded to it, which is why
     * those paths check it for null.
     */
    private AssetDetailFragment assetDetailFragment;

    private GoogleApiClient client;

    /**
     * Null until onAssetLoaded runs; the floating button handlers and the agency list read it.
     */
    private Asset asset;

    /**
     * Static so the intent built in ShortenTask is still there when the permission answer arrives
     * and shareImages adds the image streams to it.
     */
    private static Intent shareIntent;

    /**
     * Review images found for the shared asset; set in onPostExecute just before the permission
     * check and read by shareImages.
     */
    private static ReviewImg reviewImg;
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so its inflation interceptors apply to this
        // activity's layouts.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        // When the asset is not a favourite on leaving, the caller receives RESULT_OK with
        // favChange and the id; otherwise no result is set here.
        if (!FavorisManager.isFavorite(this,assetId)) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("favChange", true);
            returnIntent.putExtra("assetId",assetId);
            setResult(RESULT_OK,returnIntent);
        }
        super.onBackPressed();
    }

    @AfterExtras
    void afterExtras() {
        // Runs right after the extras are read; throwing here stops the activity before any view
        // setup can use a null id.
        if (assetId == null) {
            throw new IllegalArgumentException("No extras");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // favoriteMenuItem is already bound when this runs, because the subclass assigns it before
        // calling up; the icon shows the stored favourite state at menu creation.
        if (FavorisManager.isFavorite(this,assetId)) {
            favoriteMenuItem.setIcon(R.drawable.detail_favori_yellow);
        } else {
            favoriteMenuItem.setIcon(R.drawable.detail_favori);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @AfterViews
    void initViews() {
        // prevent entering in rotation
        if (!isOrientationOk()) {
            return ;
        }
        setTitle(null);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The fab row hides once the bar is within 100 px of fully collapsed. Example:
                // total scroll range 600 and offset -520 give 520 >= 500, so GONE; offset -400
                // gives 400 < 500, so VISIBLE.
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() - 100) {
                    // collapsing
                    fabLayout.setVisibility(View.GONE);
                } else {
                    // expanding
                    fabLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // The fragment loads the asset and reports back through onAssetLoaded and the other
        // callback interfaces this activity implements.
        // A fragment restored with a recreated activity is reused instead of adding another.
        assetDetailFragment = (AssetDetailFragment) getSupportFragmentManager().findFragmentById(R.id.asset_detail_container_framelayout);
        if (assetDetailFragment == null) {
            assetDetailFragment =  AssetDetailFragment.newInstance(assetId);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.asset_detail_container_framelayout, assetDetailFragment)
                    .commit();
        }

        // Registration enables onEvent deliveries; onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    /**
     * EventBus delivers UpdateMarkerEvent here by the onEvent method name; the icon is recomputed
     * from the event's asset id, not from assetId.
     */
    public void onEvent(UpdateMarkerEvent updateMarkerEvent) {
        if (FavorisManager.isFavorite(this, updateMarkerEvent.getAssetId())) {
            favoriteMenuItem.setIcon(R.drawable.detail_favori_yellow);
        } else {
            favoriteMenuItem.setIcon(R.drawable.detail_favori);
        }
    }

    @OptionsItem(android.R.id.home)
    void homeSelected() {
        // Up navigation goes through onBackPressed, so the favourite result is set the same way as
        // with the back key.
        onBackPressed();
    }

    @OptionsItem(R.id.favorite)
    void favoriteSelected() {
        // The icon is not changed here; onEvent and onCreateOptionsMenu set it.
        onFavoriteClick();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            // one result per requested storage permission; share only when all are granted
            boolean granted = grantResults.length > 0;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            if (granted) {
                shareImages(this);
            }
        }
        // Results for the camera and storage request are forwarded to the fragment.
        if (requestCode == ImagePicker.PERMISSION_REQUEST_CAMERA_AND_STORAGE) {
            if (assetDetailFragment != null) {
                assetDetailFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is forwarded to the fragment; the activity handles none itself.
        if (assetDetailFragment != null) {
            assetDetailFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void onFavoriteClick() {
        FavorisManager.toggleFavorite(this,assetId);
    }

    @Click(R.id.fabLocation)
    void onFabLocationClick(View view) {
        // The location and notes buttons share AssetDetailFragment.openMenu and differ only in the
        // menu resource; asset is the one stored by onAssetLoaded.
        AssetDetailFragment.openMenu(this, view, R.menu.asset_detail_location_menu, asset);
    }

    @Click(R.id.fabNotes)
    void onFabNotesClick(View view) {
        AssetDetailFragment.openMenu(this, view, R.menu.asset_detail_notes_menu, asset);
    }

    @Click(R.id.fabShare)
    void onFabShareClick(View view) {
        // Sharing is asynchronous: this returns at once, and the chooser opens later from
        // ShortenTask.
        shareAsset(this, asset);
    }

    @Click(R.id.fab360)
    void onFab360Click(View view) {
        // The URL comes from the asset's virtual visit, which setLocalizeMenuVisible checks before
        // showing this button.
        String url = asset.getVisiteVirtuelle().getUrl();
        String title = getString(R.string.asset_detail_visite_virtuelle);
        Intent i = new Intent(this, WebViewActivity.class);
        i.putExtra("url", url);
        i.putExtra("title", title);
        startActivity(i);
    }

    @Override
    public void onAssetLoaded(Asset asset) {
        // Stores the asset after the header and footer receive it; later button clicks read this
        // field.
        headerView.setAsset(asset);
        footerView.setAsset(asset);
        this.asset = asset;
    }

    @Override
    public void setLocalizeMenuVisible(boolean visible) {
        // Each shown button is tinted with colorPrimary using SRC_ATOP, which recolours only the
        // icon's opaque pixels.
        if (fabLocation != null) {
            fabLocation.setVisibility(View.VISIBLE);
            fabLocation.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        }
        // The notes button appears only where the isReviewMenu resource is true.
        boolean isReviewMenu = getResources().getBoolean(R.bool.isReviewMenu);
        if(isReviewMenu) {
            if (fabNotes != null) {
                fabNotes.setVisibility(View.VISIBLE);
                fabNotes.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
            }
        }
        if (fabShare != null) {
            fabShare.setVisibility(View.VISIBLE);
            fabShare.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        }

        if (fab360 != null) {
            // The 360 button shows only when the asset has a virtual visit, so onFab360Click has a
            // URL to read.
            if (asset.getVisiteVirtuelle() != null) {
                fab360.setVisibility(View.VISIBLE);
                fab360.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
            }
        }
    }



    /**
     * mapType selects the warning toast: 0 uses the localize text, 1 the street view text, and any
     * other value shows none; the map screen opens in every case with the coordinates and a title.
     */
    public static void openMap(Context context, Asset asset, int mapType) {

        if (asset == null) return;

        // An accuracy below 7 only adds a warning toast; the map still opens. Example: accuracy 5
        // with mapType 1 shows the street view warning, then starts the map.
        if (asset.getLocalization().getAccuracy() != null && asset.getLocalization().getAccuracy() < 7) {
            switch (mapType) {
                case 0: {
                    Toast.makeText(context, context.getString(R.string.toast_asset_detail_localize_approximative), Toast.LENGTH_SHORT).show();
                    break;
                }
                case 1: {
                    Toast.makeText(context, context.getString(R.string.toast_asset_detail_street_view_approximative), Toast.LENGTH_SHORT).show();
                    break;
                }
            }

        }
        String typebienEn = asset.getType();
        boolean isCushman = context.getResources().getBoolean(R.bool.isCushman);
        // When this boolean resource is true, the label is the asset title instead of its type.
        if(isCushman) {
            typebienEn = asset.getTitre() ;
        }else {
            typebienEn = asset.getType();
        }

        // Two spaces separate the label, formatted price and formatted surface in the one-line
        // title.
        String titre = typebienEn + "  " + asset.getPriceFormatted() + "  " + asset.getSurfaceFormatted();
        Intent intent = new Intent(context, AssetDetailMapActivity_.class);
        intent.putExtra("map_type", mapType);
        intent.putExtra("lat", asset.getLocalization().getLatLng().latitude);
        intent.putExtra("lng", asset.getLocalization().getLatLng().longitude);
        intent.putExtra("titre", titre);
        context.startActivity(intent);
    }

    public static void openItinerary(Context context, Asset asset) {

        // Same accuracy threshold as openMap, with a single direction warning.
        if (asset.getLocalization().getAccuracy() != null && asset.getLocalization().getAccuracy() < 7) {
            Toast.makeText(context, context.getString(R.string.toast_asset_detail_direction_approximative), Toast.LENGTH_SHORT).show();
        }

        // An ACTION_VIEW on a maps URL with daddr set to "lat,lng" hands routing over to whichever
        // app handles that URL.
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr=" + asset.getLocalization().getLatLng().latitude + "," + asset.getLocalization().getLatLng().longitude));
        context.startActivity(intent);
    }
    public static void shareAsset(Activity activity, Asset asset) {

        // Without a loaded asset there is nothing to share, so the button does nothing.
        if (asset == null) {
            return;
        }

        // Exactly one link is passed, so onPostExecute reads index 0.
        new ShortenTask(activity, asset)
                .execute(asset.getShareLink(activity));
    }

    /**
     * Keeps the activity and asset for the whole request; its result feeds either the chooser or
     * the storage permission path.
     */
    private static class ShortenTask extends AsyncTask<String, Void, String[]> {

        Activity activity;
        Asset asset;

        public ShortenTask(Activity activity, Asset asset) {
            this.activity = activity;
            this.asset = asset;
        }

        @Override
        protected String[] doInBackground(String... urls) {
            // Runs on a worker thread: each URL is shortened with a blocking Retrofit call, in
            // input order.
            BitlyShortenService service = BitlyServiceGenerator.createService(BitlyShortenService.class, activity);
            String[] links = new String[urls.length];
            int i = 0;
            for (String url : urls) {
                Call<Result> call = service.getShortUrl(url);
                Result result;
                try {
                    // A failed request, a null body or missing data all end in the catch, since
                    // any exception there aborts the whole batch.
                    result = call.execute().body();
                    links[i++] = result.getData().getUrl();
                } catch (Exception e) {

                    e.printStackTrace();
                    // Toasts must be shown on the main thread, hence runOnUiThread from the
                    // worker.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, R.string.service_communication_error, Toast.LENGTH_SHORT).show();
                        }
                    });
                    // Null tells onPostExecute to skip sharing entirely.
                    return null;
                }
            }

            return links;
        }

        @Override
        protected void onPostExecute(String[] shortUrls) {

            if (shortUrls == null) {
                return;
            }

            // The app name comes from the application label resource.
            String appName = activity.getString(activity.getApplicationInfo().labelRes);
            String typebienEn = asset.getType();
            boolean isCushman = activity.getResources().getBoolean(R.bool.isCushman);
            if(isCushman) {
                typebienEn = asset.getTitre();
            }else {
                typebienEn = asset.getType();
            }

            String summary = asset.getDescription(activity);
            String link = shortUrls[0];


            // The format string takes the app name, label, description and short link, in that
            // order.
            String message = activity.getString(R.string.asset_detail_contact, appName, typebienEn, summary, link) ;
            // A review saved in preferences under REVIEW for this asset id adds its summary, pros
            // and cons to the text.
            Review review = SharedPreferenceReview.ifReviewExist(SharedPreferenceReview.getAllReview(activity, "REVIEW"), asset.getId());
            if(review != null) {
                String resumeEn = review.getResume();
                String plusEn = review.getPlus();
                String lessEn = review.getLess();
                message += activity.getString(R.string.asset_detail_contact_review, resumeEn, plusEn, lessEn);
            }


            shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            shareIntent.setType("*/*");
            shareIntent.putExtra(Intent.EXTRA_TEXT, message);

            // Stored in the static field so shareImages can still reach it after the permission
            // dialog.
            reviewImg = SharedPreferenceReviewImg.ifReviewImgExist(SharedPreferenceReviewImg.getAllReviewImg(activity, "REVIEW_IMG"), asset.getId());
            // With at least one image, sharing waits for storage permission; with none, the
            // chooser opens now with the text only.
            if (reviewImg != null && reviewImg.getImgList().size() != 0) {
                checkStoragePermissions(activity);
            } else {
                activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.asset_detail_share)));
            }
        }
    }

    /**
     * Copies each review image from the review folder to the public Pictures directory under the
     * same file name, and shares those copies by file URI.
     */
    private static void shareImages(Activity activity) {
        File srcFile;
        File destFile;
        ArrayList<Uri> uris = new ArrayList<Uri>();
        for(String src : reviewImg.getImgList()) {
            srcFile = new File(reviewImg.getPath()+"/"+src);
            // Example: the name a.jpg gives <Pictures>/a.jpg as both the copy destination and the
            // URI path.
            String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)+"/"+src;
            destFile = new File(path);
            Uri uri = Uri.parse("file://"+path);
            try{
                copy(srcFile, destFile);
                uris.add(uri);
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The chooser opens once, after every image has been tried.
        activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.asset_detail_share)));
    }

    /**
     * Streams in 1024-byte chunks until read reports end of stream. A missing source throws before
     * the try; failures opening, writing or closing the destination are logged and rethrown; closing
     * the source can still throw.
     */
    public static void copy(File src, File dst) throws IOException {
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dst);
            try {
                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } finally {
                out.close();
            }
        } catch (Exception e) {
            Log.i("Exception", String.valueOf(e));
            throw new IOException(e);
        } finally {
            in.close();
        }
    }

    private static void checkStoragePermissions(Activity activity) {
        // If write permission is already granted the images are shared at once; otherwise the
        // answer arrives later in onRequestPermissionsResult.
        int permission = ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if(permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE);
        } else {
            shareImages(activity);
        }
    }

    @Override
    public void goShowBienFromAgency(String manager_name) {
        Intent  intentBien = new Intent(this, ListeBienActivity_.class);
        intentBien.putExtra("type", ListeBienFragment.Type.FROM_AGENCES);
        // Opens the property list filtered to the loaded asset's agency, so asset must already be
        // set.
        intentBien.putExtra("idAgency", asset.getAgency().getId());
        startActivity(intentBien);
    }



    @Override
    public void setContactButtonText(String agencyName) {
        // Passes the agency name reported by the fragment to the footer through setConseillerText.
        footerView.setConseillerText(agencyName);
    }

    @Override
    protected void onDestroy() {
        // Balances the EventBus registration done in initViews.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
