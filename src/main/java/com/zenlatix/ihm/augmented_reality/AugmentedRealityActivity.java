/*
 * Shows nearby real-estate assets as markers over a live camera view, with a mini radar and a
 * detail panel for the marker nearest the screen's horizontal center. initView starts the camera
 * queries and calls requestAssets. requestAssets asks AssetService for assets inside a square
 * around the device position, groups them by Localization, and builds one AugmentedRealityItemView
 * per group. A Runnable then re-runs updateAssetPosition every 100 ms to move markers, choose the
 * focused one and fill the panel. The fields listAssets, items and focus_item are shared by the
 * network callback, that loop and the click listeners, so items must be rebuilt before focus_item
 * is used as an index. Orientation switches between an active portrait mode and a landscape mode
 * that hides the overlay, with the mapping inverted on tablets.
 */
package com.zenlatix.ihm.augmented_reality;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.renvivex.ra.CameraModule.CameraInterface;
import com.renvivex.ra.CameraModule.QueryFrequency;
import com.renvivex.ra.CameraModule.QueryType;
import com.bumptech.glide.Glide;
import com.zenlatix.ZenlatixApplication;
import com.zenlatix.R;
import com.zenlatix.entities.AssetLite;
import com.zenlatix.entities.Criteria;
import com.zenlatix.entities.Localization;
import com.zenlatix.ihm.detail.AssetDetailActivity_;
import com.zenlatix.ihm.utils.AssetSeenManager;
import com.zenlatix.ihm.utils.FavorisManager;
import com.zenlatix.ihm.utils.ZenlatixCompatActivity;
import com.zenlatix.ihm.utils.UpdateMarkerEvent;
import com.zenlatix.services.AssetService;
import com.zenlatix.services.ServiceCallBack;
import com.zenlatix.services.ServiceGenerator;
import com.zenlatix.widget.LandscapeImageView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.maps.android.SphericalUtil;

import de.greenrobot.event.EventBus;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterExtras;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.ar_fragment)
public class AugmentedRealityActivity extends AppCompatActivity {

    private static final String TAG = "AugmentedRealityActivity";

    // camera
    private CameraInterface cameraInterface;
    @ViewById
    SurfaceView surface;
    @ViewById
    LandscapeImageView imageView;
    private boolean isStartedOnLandscape;
    /**
     * True means the overlay is in its hidden landscape mode; the update loop skips
     * updateAssetPosition while it is set. It is static, so its value is held by the class rather
     * than by one instance.
     */
    public static boolean isLandscape;

    // view
    @ViewById
    ProgressBar progressBar;
    @ViewById(R.id.RADistanceView)
    TextView distanceView;
    @ViewById
    ImageView aide_ra;
    @ViewById
    TextView aide_ra_text;
    @ViewById
    LinearLayout detailLayout;
    @ViewById
    RadarView miniRadar;
    @ViewById
    FloatingActionButton closeRA;
    @ViewById
    FloatingActionButton CriteriaRA;
    @ViewById
    TextView landscapeMessage;

    private boolean switchOn;
    private int maxRadius;
    /**
     * Assets keyed by Localization, so every asset at the same key shares one marker; how assets
     * group depends on how Localization compares as a map key. Stays null when the device lacks
     * the required sensors.
     */
    protected HashMap<Localization, List<AssetLite>> listAssets;
    /**
     * One marker view per listAssets entry, in the order of listAssets.values() at the last
     * response. focus_item indexes this list.
     */
    private List<AugmentedRealityItemView> items;

    /**
     * Index into items of the focused marker. After each response it is set to -1 (nothing chosen
     * yet), and it becomes -2 when a pass finds no visible marker. Before any response it holds
     * the int default 0.
     */
    private int focus_item;


    // resize in portrait
    private int detailHeight;
    private int detailWidth;
    @ViewById
    LinearLayout RATraitView;
    @ViewById
    FrameLayout mainLayout;
    @ViewById
    TextView tvCpVille;
    @ViewById
    TextView tvTypeBien;
    @ViewById
    TextView tvPrix;
    @ViewById
    TextView tvNbPiece;
    @ViewById
    TextView tvSurface;
    @ViewById
    RelativeLayout RADetailDescriptionRelativeLayout;
    @ViewById
    LinearLayout RADetailDescriptionUp;
    @ViewById
    LinearLayout RATraitLayout;
    @ViewById
    ImageButton btnStar;
    @ViewById
    FrameLayout whiteFilter;
    private int idAsset;
    private int screenWidth;

    private Activity activity;

    /**
     * Set once by stopRA. It stops onResume from restarting the update loop and makes a pass that
     * is already scheduled skip updateAssetPosition.
     */
    private boolean isStopRA;

    // Zenlatix RA
    private Criteria criteria;
    private float latitude;
    private float longitude;
    /**
     * Display radius in metres, passed to the radar and to each marker's positioning. It starts at
     * maxRadius and follows the dialog slider as it moves.
     */
    private int seekBarValue;
    private AssetService service;

    // RA position refesh
    private Runnable mUpdateAssets;
    private Handler mUpdateHandler;

    /**
     * Optional start coordinates. afterExtras uses them only when both are present.
     */
    @Extra
    Double mLatitude;
    @Extra
    Double mLongitude;

    /**
     * Seeds the camera library's 2D geographic position, which requestAssets reads back as the
     * center of its search. The coordinates are narrowed from double to float.
     */
    @AfterExtras
    void afterExtras() {
        if (mLatitude != null && mLongitude != null) {
            latitude = mLatitude.floatValue();
            longitude = mLongitude.floatValue();
            CameraInterface.setGeographicPosition2DValue(new float[]{latitude, longitude}, 0, 0);
        }
    }

    @AfterViews
    void initView() {

        // The window gets a translucent pixel format and the full-screen flag before the camera
        // begins drawing into surface.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity = this;
        isStopRA = false;
        // check oriention at the beginning
        if (ZenlatixCompatActivity.isPortrait(activity)) {
            isStartedOnLandscape = false;
            if (ZenlatixCompatActivity.isTablet(this)) {
                isLandscape = true;
                setLandscape();
            } else {
                isLandscape = false;
                setPortrait();
            }
        } else {
            isStartedOnLandscape = true;
            if (ZenlatixCompatActivity.isTablet(this)) {
                isLandscape = false;
                setPortrait();
            } else {
                isLandscape = true;
                setLandscape();
            }
        }

        // rendre les critères de la recherche effectuée au préalable par l'utilisateur
        criteria = ZenlatixApplication.zenlatixApplication.getCriteria().clone();
        switchOn = true;

        // These queries are paused in onPause, resumed in onResume and stopped all at once in
        // stopRA. cameraInterface is created even when AR is unsupported, so those callbacks can
        // call it unguarded.
        cameraInterface = new CameraInterface(this, surface);
        cameraInterface.startQuerying(QueryType.ORIENTATION, QueryFrequency.ALWAYS);
        cameraInterface.startQuerying(QueryType.combine(2, QueryType.LUMINANCE, QueryType.IMAGE), QueryFrequency.ALWAYS);
        cameraInterface.startQuerying(QueryType.POSITION, QueryFrequency.SOMETIMES);

        // hide detailLayout at first
        detailLayout.setVisibility(View.GONE);
        closeRA.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        stopRA();

                    }
                }
        );

        // Without location, accelerometer and compass, nothing else is set up: no criteria
        // listener, lists, service, request or EventBus registration. listAssets and items
        // therefore stay null, which setLandscape and setPortrait guard against.
        if (!this.isRAsupported()) {

            aide_ra.setVisibility(View.GONE);
            aide_ra_text.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            for (int i = 0; i < 4; i++) {

                Toast.makeText(this, getResources().getString(R.string.ar_not_supported), Toast.LENGTH_LONG).show();

            }

        } else {
            // Opens the search dialog with a radius slider and a switch choosing between the saved
            // criteria and an empty Criteria. Confirming re-runs requestAssets.
            CriteriaRA.setOnClickListener(v -> {

                // show criteria dialog
                AlertDialog.Builder builder = new AlertDialog.Builder(AugmentedRealityActivity.this);
                LayoutInflater inflater = AugmentedRealityActivity.this.getLayoutInflater();
                View view = inflater.inflate(R.layout.ar_alertdialog, null);
                // The radius is reset to the resource maximum each time the dialog opens, so an
                // earlier slider choice is dropped. Slider moves update seekBarValue at once, and
                // Cancel does not restore the old value.
                maxRadius = getResources().getInteger(R.integer.ar_distance_max_en_m);
                seekBarValue = maxRadius;
                builder.setView(view)
                        .setPositiveButton(R.string.searches_save_valider, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // The search square is still built from maxRadius. The slider
                                // value only limits how markers and the radar are laid out.
                                requestAssets();
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.searches_save_annuler, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                SeekBar seekbar = (SeekBar) view.findViewById(R.id.ar_seekbar);
                final TextView alertDialogTextView = (TextView) view.findViewById(R.id.ar_seekbar_hint);

                // Max and progress are both set to the maximum radius, so the slider opens at its
                // far end. Example: a maximum of 500 shows the hint for 500.
                alertDialogTextView.setText(getString(R.string.ar_distance_hint, seekBarValue));
                seekbar.setMax(seekBarValue);
                seekbar.setProgress(seekBarValue);

                seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                        seekBarValue = i;
                        alertDialogTextView.setText(getString(R.string.ar_distance_hint, seekBarValue));
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });

                Switch sr = (Switch) view.findViewById(R.id.ar_switch_criteres);
                if (switchOn) {
                    sr.setChecked(true);
                } else {
                    sr.setChecked(false);
                }
                sr.setOnCheckedChangeListener(
                        new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // Switching on reloads the saved criteria. Switching off uses a
                                // new Criteria, so the next request filters only by what
                                // requestAssets sets itself: bbox, accuracy and mandate.
                                if (isChecked) {
                                    criteria = ZenlatixApplication.zenlatixApplication.getCriteria().clone();
                                    switchOn = true;
                                } else {
                                    criteria = new Criteria();
                                    switchOn = false;
                                }

                            }
                        });
                builder.create();
                builder.show();
            });
            // The first request runs at the maximum radius without opening the dialog. The service
            // and both collections must exist before requestAssets, because its callback writes to
            // them.
            maxRadius = getResources().getInteger(R.integer.ar_distance_max_en_m);
            seekBarValue = maxRadius;
            listAssets = new HashMap<>();
            items = new ArrayList<>();
            service = ServiceGenerator.createService(AssetService.class, this);
            requestAssets();
            // The registration lets onEvent receive UpdateMarkerEvent; onDestroy unregisters it.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // The pending update pass is removed so the loop does not keep running after the activity
        // is destroyed.
        if (mUpdateHandler != null) {
            mUpdateHandler.removeCallbacks(mUpdateAssets);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    public void onPause() {
        // Camera queries and the update loop both stop while paused. onResume restarts them.
        cameraInterface.pauseQuerying();
        if (mUpdateHandler != null) {
            mUpdateHandler.removeCallbacks(mUpdateAssets);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        cameraInterface.resumeQuerying();
        // The loop restarts only if a response has already built the handler and runnable and
        // stopRA has not run. Removing before posting keeps one instance queued on this handler.
        if (mUpdateHandler != null && mUpdateAssets != null && !isStopRA) {
            mUpdateHandler.removeCallbacks(mUpdateAssets);
            mUpdateHandler.post(mUpdateAssets);
        }
        super.onResume();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (ZenlatixCompatActivity.isTablet(this)) {
                isLandscape = false;

                setPortrait();
            } else {
                isLandscape = true;
                setLandscape();
            }


        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

            if (ZenlatixCompatActivity.isTablet(this)) {
                isLandscape = true;
                setLandscape();
            } else {
                isLandscape = false;
                setPortrait();
            }
        }


    }

    /**
     * AR counts as supported only when the package manager reports all three features: location,
     * accelerometer and compass.
     */
    private boolean isRAsupported() {
        PackageManager packageManager = this.getPackageManager();
        boolean hasGPS = packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION);
        boolean hasAccelerometer = packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER);
        boolean hasCompass = packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS);
        // checks if required hardware support is available on the device
        return hasGPS && hasAccelerometer && hasCompass;
    }


    /**
     * Hides the help, radar, criteria button, progress and detail panel. The landscape message
     * appears only on supported devices. Each marker's drawable is cleared and refreshed so the
     * markers go blank.
     */
    private void setLandscape() {
        aide_ra.setVisibility(View.GONE);
        aide_ra_text.setVisibility(View.GONE);


        if (isRAsupported()) {
            landscapeMessage.setVisibility(View.VISIBLE);
        }
        miniRadar.setVisibility(View.GONE);
        CriteriaRA.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        detailLayout.setVisibility(View.GONE);
        if (items != null) {

            for (AugmentedRealityItemView item : items) {
                item.setImageDrawable(null);
                item.refresh();

            }
        }
    }


    /**
     * Restores the radar and criteria button. The detail panel and the focused marker are re-shown
     * only when focus_item is a real index and at least one asset is loaded.
     */
    private void setPortrait() {
        landscapeMessage.setVisibility(View.GONE);

        miniRadar.setVisibility(View.VISIBLE);
        CriteriaRA.setVisibility(View.VISIBLE);

        if (focus_item != -1 && focus_item != -2) {
            if (listAssets != null) {
                if (listAssets.size() != 0) {
                    detailLayout.setVisibility(View.VISIBLE);
                    items.get(focus_item).setFocus(true);
                }
            }

        }
    }

    private void stopRA() {
        // The flag is set first so a pass already queued skips updating. Then the Glide memory
        // cache is cleared, the loop is removed and every camera query is stopped before finish.
        isStopRA = true;
        Glide.get(this).clearMemory();
        if (mUpdateHandler != null) {
            mUpdateHandler.removeCallbacks(mUpdateAssets);
        }
        if (cameraInterface != null) {
            cameraInterface.stopQuerying(QueryType.ALL);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back runs stopRA and then still passes the key to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            stopRA();
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    private void updateRadarView() {
        float[] azimuth = new float[1];
        // getCompass writes the heading into azimuth[0]. A return of zero is treated as no
        // reading, and the radar is left as it was.
        double returnValue = CameraInterface.getCompass(azimuth);
        if (returnValue != 0) {
            miniRadar.updateRadarView(azimuth, seekBarValue, isLandscape, aide_ra, aide_ra_text);
        }
    }


    /**
     * Builds a square search box around the library's current position. Offsetting maxRadius·√2
     * along bearings 225° and 45° gives corners maxRadius metres south-west and north-east.
     * Example: maxRadius 1000 puts the corners about 1414 m away diagonally, giving a 2000 m
     * square.
     */
    private void requestAssets() {
        float[] coords = new float[2];
        CameraInterface.getGeographicPosition2D(coords);
        LatLng center = new LatLng(coords[0], coords[1]);
        LatLng southwest = SphericalUtil.computeOffset(center, maxRadius * Math.sqrt(2.0), 225);
        LatLng northeast = SphericalUtil.computeOffset(center, maxRadius * Math.sqrt(2.0), 45);
        LatLngBounds ldb = new LatLngBounds(southwest, northeast);

        // Localities and polygon are cleared so that only the box bounds the search.
        criteria.setLocalities(null);
        criteria.setPolygon(null);
        criteria.setBbox(ldb);
        // show only accurate assets
        if (!getResources().getBoolean(R.bool.isRADisplayNotAccurate)) {
            // Unless the resource allows inaccurate assets, only assets with an accuracy of at
            // least 7 are requested.
            criteria.setAccuracyMin(7);
        } else {
            criteria.setAccuracyMin(null);
        }
        // restrict the mandate type unless simple mandates are displayed
        if (!getResources().getBoolean(R.bool.isRADisplaySimpleMandate)) {
            // Unless simple mandates may be shown, the mandate filter is fixed to "E"; otherwise
            // it is removed.
            criteria.setMandat("E");
        } else {
            criteria.setMandat(null);
        }

        service.listAssets(criteria.toMap()).enqueue(new ServiceCallBack<List<AssetLite>>(this, progressBar) {
            @Override
            public void onServiceResponse(final List<AssetLite> pResponse) {

                // Each response replaces the previous grouping entirely.
                if (listAssets.size() != 0) {
                    listAssets.clear();

                }

                // With no results, the markers are blanked, the detail panel is taken off the
                // layout and a toast reports it. Traced through: items becomes empty, so the first
                // pass leaves i at -2, which differs from the reset -1, and sets focus_item to -2
                // with the panel hidden.
                if (pResponse.size() == 0) {

                    for (AugmentedRealityItemView item : items) {
                        item.setImageDrawable(null);
                        item.refresh();
                    }
                    mainLayout.removeView(detailLayout);
                    // runOnUiThread runs the action at once when already on the main thread and
                    // otherwise posts it there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, R.string.ar_no_result,
                                    Toast.LENGTH_LONG).show();
                        }
                    });
                } else {
                    // Removing and re-adding moves the detail panel to the end of mainLayout's
                    // child list. It is re-added even if an earlier empty response had taken it
                    // off.
                    mainLayout.removeView(detailLayout);
                    mainLayout.addView(detailLayout);
                }

                // group assets by localization
                for (AssetLite asset : pResponse) {
                    List<AssetLite> listAroundAsset = listAssets
                            .get(asset.getLocalization());
                    if (listAroundAsset == null) {
                        listAroundAsset = new ArrayList<AssetLite>();
                        listAroundAsset.add(asset);
                        listAssets.put(asset.getLocalization(),
                                listAroundAsset);
                    } else {
                        listAroundAsset.add(asset);
                    }
                }

                // Old marker views are taken off the layout before the list is rebuilt, so no
                // stale marker stays on screen.
                for (AugmentedRealityItemView item : items) {
                    mainLayout.removeView(item);
                }


                items.clear();
                // Markers follow HashMap iteration order, so an index from an earlier response
                // does not refer to the same asset after this rebuild.
                for (List<AssetLite> assets : listAssets.values()) {
                    final AugmentedRealityItemView itemView = new AugmentedRealityItemView(activity, AugmentedRealityActivity.this, assets);


                    items.add(itemView);
                }


                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (AugmentedRealityItemView item : items) {
                            ViewGroup.LayoutParams layoutParam = item.getLayoutParams();
                            mainLayout.addView(item, layoutParam);

                        }

                    }
                });


                // With focus reset to -1, the first pass always differs from the new focus (an
                // index or -2), so it refills or hides the panel.
                focus_item = -1;
                tvPrix.setText("");
                tvNbPiece.setText("");
                tvSurface.setText("");
                RADetailDescriptionUp.setBackgroundColor(ContextCompat.getColor(AugmentedRealityActivity.this, R.color.colorPrimary));
                detailWidth = RADetailDescriptionRelativeLayout.getLayoutParams().width;


                // The height adds distanceView's current height to the panel's layout-param
                // height.
                detailHeight = RADetailDescriptionRelativeLayout.getLayoutParams().height + distanceView.getHeight();
                RATraitView.setBackgroundColor(ContextCompat.getColor(AugmentedRealityActivity.this, R.color.colorPrimary));
                // Opens the asset detail for whichever marker is focused at click time, passing
                // its id as "assetId".
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(AugmentedRealityActivity.this, AssetDetailActivity_.class);
                        intent.putExtra("assetId", items.get(focus_item).getAsset().getId());
                        startActivity(intent);
                    }
                });

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        miniRadar.setAssets(listAssets);
                    }
                });


                // The Handler binds to the looper of the thread running this callback. A new one
                // and a new runnable are made on each response.
                mUpdateHandler = new Handler();

                // The repost sits in finally, so the 100 ms loop keeps going even if
                // updateAssetPosition throws, though the exception still propagates. While in
                // landscape mode or after stopRA, a pass only reschedules itself.
                mUpdateAssets = new Runnable() {
                    public void run() {
                        try {
                            if (!isLandscape) {
                                if (!isStopRA) {
                                    updateAssetPosition();
                                }
                            }
                        } finally {

                            mUpdateHandler.postDelayed(
                                    mUpdateAssets, 100);
                        }
                    }
                };
                // The first pass runs synchronously, and every later pass comes through
                // postDelayed.
                mUpdateAssets.run();
            }
        });
    }


    /**
     * Positions every marker for the current radius and screen height, then focuses the visible
     * marker whose centerX is nearest the screen's horizontal middle. Example: width 1080 with
     * visible centers at 500 and 620 gives distances 40 and 80, so the first is chosen. Ties keep
     * the earlier index because the test is strictly less-than.
     */
    private void updateAssetPosition() {
        Log.v(TAG, "--> UpdateAssetPosition");

        updateRadarView();

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        int screenHeight = size.y;
        // i stays -2 when no marker is visible. j counts every item, visible or not, so i is an
        // index into items.
        int i = -2;
        int dist = Integer.MAX_VALUE;
        int j = 0;
        for (AugmentedRealityItemView item : items) {
            item.isLandscape(isLandscape);
            item.updatePositionWithRadius(seekBarValue, screenHeight);

            if (item.isVisible()) {

                screenWidth = getWindowManager().getDefaultDisplay().getWidth();
                int itemDist = Math.abs((item.getCenterX() - screenWidth / 2));
                if (itemDist < dist) {
                    // The help image and text are hidden as soon as any visible marker is found.
                    if (aide_ra.getVisibility() != View.GONE) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                aide_ra.setVisibility(View.GONE);
                                aide_ra_text.setVisibility(View.GONE);
                            }
                        });
                    }
                    i = j;
                    dist = itemDist;
                }
                // Visible markers with a drawable are tinted in the primary color and redrawn.
                if (item.getDrawable() != null) {
                    item.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
                    item.refresh();
                }
            }
            j++;
        }
        // Focus is unchanged, so only the panel and line follow the marker. Nothing happens when
        // both values are -2.
        if (i == focus_item) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    screenWidth = getWindowManager().getDefaultDisplay().getWidth();
                    if (focus_item != -2) {
                        // On tablets the whole panel shifts by centerX − screenWidth/2. On phones
                        // only the line shifts, and the panel stays shown while that margin is
                        // within ±detailWidth/2. Example: width 600 keeps it visible for margins
                        // from -299 to 299.
                        if (ZenlatixCompatActivity.isTablet(AugmentedRealityActivity.this)) {
                            ((FrameLayout.LayoutParams) detailLayout.getLayoutParams()).leftMargin = items.get(focus_item).getCenterX() - screenWidth / 2;
                        } else {
                            ((LinearLayout.LayoutParams) RATraitLayout.getLayoutParams()).leftMargin = items.get(focus_item).getCenterX() - screenWidth / 2;
                            int marginleft = ((LinearLayout.LayoutParams) RATraitLayout.getLayoutParams()).leftMargin;
                            if (marginleft < (detailWidth / 2) && marginleft > -(detailWidth / 2)) {

                                if (isLandscape) {
                                    detailLayout.setVisibility(View.GONE);
                                } else {
                                    detailLayout.setVisibility(View.VISIBLE);
                                }

                            } else {
                                detailLayout.setVisibility(View.GONE);
                            }
                        }
                        // requestLayout applies the margins changed on the layout params.
                        detailLayout.requestLayout();

                        ((LinearLayout.LayoutParams) RATraitView.getLayoutParams()).height = items.get(focus_item).getCenterY() - detailHeight;
                        // Here the line's height is recomputed and it is made visible. A focus
                        // change hides it, and the next pass with that same focus shows it again.
                        RATraitView.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            // The old marker is unfocused only when focus_item is a real index and assets are
            // loaded.
            if ((focus_item != -1) && !(focus_item == -2) && (listAssets.size() != 0)) {
                items.get(focus_item).setFocus(false);

            }
            focus_item = i;
            if (focus_item != -2) {
                // A new focus shows the panel only in portrait mode with assets loaded. The line
                // is hidden until the next pass.
                if (isLandscape) {
                    detailLayout.setVisibility(View.GONE);
                } else {
                    if (listAssets.size() != 0) {
                        detailLayout.setVisibility(View.VISIBLE);
                    }
                }
                if (listAssets.size() != 0) {
                    items.get(focus_item).setFocus(true);
                }


                ((LinearLayout.LayoutParams) RATraitView.getLayoutParams()).height = items.get(focus_item).getCenterY() - detailHeight;

                RATraitView.setVisibility(View.GONE);


                // The panel is filled from the newly focused marker's asset; when getAsset returns
                // null, its fields keep their previous text.
                if (items.get(focus_item).getAsset() != null) {
                    if (items.get(focus_item).getAsset().getId() != null) {
                        idAsset = items.get(focus_item).getAsset().getId();
                    }
                    // The distance is shown as the item's getDistance followed by the meter suffix
                    // string.
                    distanceView.setText(items.get(focus_item).getDistance() + getString(R.string.augmented_reality_meter));
                    Context context = items.get(focus_item).getContext();


                    // Glide loads the first picture center-cropped into imageView. With no picture
                    // the image is cleared, so the previous asset's photo does not stay.
                    if (!TextUtils.isEmpty(items.get(focus_item).getAsset().getFirstPicture())) {
                        Uri picSource = Uri.parse(items.get(focus_item).getAsset().getFirstPicture());
                        Glide.with(context).load(picSource).centerCrop().into(imageView);
                    } else {
                        imageView.setImageDrawable(null);
                    }
                    if (FavorisManager.isFavorite(context, items.get(focus_item).getAsset().getId())) {
                        btnStar.setImageResource(R.drawable.detail_favori_yellow);
                    } else {
                        btnStar.setImageResource(R.drawable.detail_favori);
                    }
                    // Assets already seen get a white overlay at 30% opacity; unseen ones get
                    // none.
                    if (AssetSeenManager.isSeen(this, items.get(focus_item).getAsset().getId())) {
                        whiteFilter.setAlpha(0.3f);
                    } else {
                        whiteFilter.setAlpha(0.0f);
                    }
                    // The listener reads focus_item at click time. The star icon itself is
                    // refreshed in onEvent.
                    btnStar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            FavorisManager.toggleFavorite(AugmentedRealityActivity.this, items.get(focus_item).getAsset().getId());
                        }
                    });
                    if (items.get(focus_item).getAsset().getLocalization().getCity() != null) {
                        tvCpVille.setText(items.get(focus_item).getAsset().getLocalization().getCity());
                    } else {
                        tvCpVille.setText(null);
                    }
                    // A boolean resource chooses whether the title or the type fills tvTypeBien.
                    if (getResources().getBoolean(R.bool.isCushman)) {
                        if (items.get(focus_item).getAsset().getTitre() != null) {
                            tvTypeBien.setText(items.get(focus_item).getAsset().getTitre());
                        } else {
                            tvTypeBien.setText(null);
                        }
                    } else {
                        if (items.get(focus_item).getAsset().getType() != null) {
                            tvTypeBien.setText(items.get(focus_item).getAsset().getType());
                        } else {
                            tvTypeBien.setText(null);
                        }
                    }
                    // When a price is present it is shown in white; otherwise the field is
                    // cleared.
                    if (items.get(focus_item).getAsset().getPriceFormatted() != null) {
                        tvPrix.setText(String.valueOf(items.get(focus_item).getAsset().getPriceFormatted()));

                        tvPrix.setTextColor(ContextCompat.getColor(this, R.color.white));
                    } else {
                        tvPrix.setText(null);
                    }
                    if (items.get(focus_item).getAsset().getNbRoomsFormatted(this) != null) {
                        tvNbPiece.setText(items.get(focus_item).getAsset().getNbRoomsFormatted(this));
                    } else {
                        tvNbPiece.setText(null);
                    }
                    if (items.get(focus_item).getAsset().getSurfaceFormatted() != null) {
                        tvSurface.setText(items.get(focus_item).getAsset().getSurfaceFormatted());
                    } else {
                        tvSurface.setText(null);
                    }

                }
                items.get(focus_item).refresh();
            } else {

                // No visible marker was found, so the panel is hidden.
                detailLayout.setVisibility(View.GONE);
            }
            detailLayout.requestLayout();
        }
    }

    /**
     * Re-reads the favorite state of the focused asset to set the star. It indexes items with
     * focus_item, so it needs a marker to be focused when the event arrives.
     */
    public void onEvent(UpdateMarkerEvent event) {
        if (FavorisManager.isFavorite(this, items.get(focus_item).getAsset().getId())) {
            btnStar.setImageResource(R.drawable.detail_favori_yellow);
        } else {
            btnStar.setImageResource(R.drawable.detail_favori);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPumpContextWrapper so that views inflated in this
        // activity pass through ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
