/*
 * Shows a Google map with asset markers, point-of-interest markers and agency markers, and lets
 * the user draw a search polygon. Asset lists arrive as EventBus ServiceEvents, and camera moves
 * post MapEvents back with the visible bounds. Camera moves also re-query the place and agency
 * services for the same bounding box. Three AsyncTasks compare the new data against the marker
 * lookup maps off the main thread, then apply adds, updates and removals in onPostExecute; each
 * refresh is skipped while its own task is running. The shared Criteria object holds the bounds,
 * polygon, localities and flags that control centering, the drawn shape and the ou-mode switch,
 * while entitiesToProcess decides which layers refresh and is rewritten when drawing or agency
 * mode is entered or left.
 */
package com.zenlatix.ihm.map;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.legacy.app.FragmentCompat;

import com.zenlatix.ZenlatixApplication;
import com.zenlatix.R;
import com.zenlatix.entities.Agency;
import com.zenlatix.entities.AssetLite;
import com.zenlatix.entities.Criteria;
import com.zenlatix.entities.ZenlatixPlace;
import com.zenlatix.entities.GooglePlace;
import com.zenlatix.ihm.MapEvent;
import com.zenlatix.ihm.ServiceEvent;
import com.zenlatix.ihm.agence.AgenceDetailActivity_;
import com.zenlatix.ihm.agence.ListeAgenceFragment;
import com.zenlatix.ihm.biens.CriteriaEvent;
import com.zenlatix.ihm.utils.AssetSeenManager;
import com.zenlatix.ihm.utils.FavorisManager;
import com.zenlatix.ihm.utils.ZenlatixCompatActivity;
import com.zenlatix.ihm.utils.ZenlatixFragment;
import com.zenlatix.ihm.utils.POIManager;
import com.zenlatix.ihm.utils.UpdateMarkerEvent;
import com.zenlatix.ihm.utils.Utils;
import com.zenlatix.services.AgencyService;
import com.zenlatix.services.PlaceService;
import com.zenlatix.services.ServiceCallBack;
import com.zenlatix.services.ServiceGenerator;
import com.zenlatix.widget.MapCustomMarkerView;
import com.zenlatix.widget.PaintView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;


/**
 * The fragment is its own listener for map, marker, camera, location-button, Play services
 * connection and drawing events. The hosting context supplies MapsFragmentCallback and,
 * optionally, the agency callback.
 */
@EFragment(R.layout.maps_fragment)

public class MapsFragment extends ZenlatixFragment implements
        OnMapReadyCallback,
        FragmentCompat.OnRequestPermissionsResultCallback,
        PaintView.PaintViewCallback,
        GoogleMap.OnCameraChangeListener,
        GoogleMap.OnMarkerClickListener,
        GoogleMap.OnMyLocationButtonClickListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        GoogleMap.OnInfoWindowClickListener,
        GoogleMap.OnMapClickListener {

    public final static String TAG = MapsFragment.class.getSimpleName();
    /**
     * Request code used by getLastPostion. onRequestPermissionsResult tells it apart from
     * MY_PERMISSIONS_REQUEST_ACCESS_LOCATION, which onMapReady uses when it needs the my-location
     * layer.
     */
    public static final int PERMISSION_REQUEST_LOCATION = 124;

    /**
     * Set in onAttach only when the host context implements the interface, and cleared in
     * onDetach. Click handlers call it without a null check, except onMapClick.
     */
    private MapsFragmentCallback mapsFragmentCallback;
    private ListeAgenceFragment.CallBackAgence agenceCallback;
    /**
     * When true, the ou-mode switch stays hidden. No layer is refreshed either, because
     * entitiesToProcess starts empty unless addEntityToProcess ran before the views were bound.
     */
    @FragmentArg
    boolean hideSwitch;
    /**
     * Comma-separated list of checked POI codes, passed to the place service. The token agence is
     * stripped before that call and instead turns the agency layer on; null removes all POI
     * markers.
     */
    String checkedPoi;

    @ViewById
    PaintView paintView;

    @ViewById
    Switch switchTest;
    @ViewById
    ProgressBar progressBar;


    public static final String ARG_HIDE_SWITCH = "hideSwitch";
    public static final int MY_PERMISSIONS_REQUEST_ACCESS_LOCATION = 123;
    /**
     * Latest asset list from a ServiceEvent. AssetTask reads it in the background, so it is only
     * replaced while no AssetTask is running.
     */
    private List<AssetLite> assets = new LinkedList<>();
    /**
     * Asset marker by exact coordinates, so an asset at the same LatLng as a drawn marker joins
     * that marker instead of getting a new one.
     */
    private Map<LatLng, Marker> markerPos = new HashMap<>();
    private Set<ZenlatixPlace> pois = new HashSet<>();
    /**
     * POI marker lookups in both directions: by place code when POITask diffs, and by marker for
     * info windows.
     */
    private Map<String, Marker> POImarker = new HashMap<>();
    private Map<Marker, ZenlatixPlace> markerPOI = new HashMap<>();
    private Set<Agency> agencies = new HashSet<>();
    /**
     * Agency marker lookups in both directions: the agency-keyed map drives the diff in
     * AgenciesTask, and the marker-keyed one serves info windows and clicks.
     */
    private Map<Marker, Agency> markerAgencies = new HashMap<>();
    private Map<Agency, Marker> agenciesMarker = new HashMap<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MapsFragmentCallback) {
            mapsFragmentCallback = (MapsFragmentCallback) context;
        }
        if (context instanceof ListeAgenceFragment.CallBackAgence) {
            agenceCallback = (ListeAgenceFragment.CallBackAgence) context;
        }
        // Registered here so ServiceEvent and UpdateMarkerEvent reach the fragment. The drawing
        // and agency modes unregister and later register again.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        EventBus.getDefault().unregister(this);

        mapsFragmentCallback = null;
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        // Pairs with connect() in init. The location settings check and getLastPostion both use
        // this client.
        googleApiClient.disconnect();
        super.onDestroy();
    }

    /**
     * Markers for the criteria's two POI places and its passage point. drawPOImarkers keeps them
     * in step with criteria, and their info window shows only a name.
     */
    private Marker markerPOI1;

    private Marker markerPOI2;
    private Marker markerPointPassage;
    /**
     * Filled shape for the criteria polygon; drawPolygone removes it and adds it again on each
     * redraw.
     */
    private Polygon polygon;
    private POITask poiTask;
    /**
     * POI codes from the poi_codes array resource, passed to POIManager whenever the checked list
     * is built or a code is added.
     */
    private String[] poiKeys;

    private AgenciesTask agenciesTask;

    /**
     * True while the PaintView overlay is shown for freehand drawing; only toggleDrawingMode and
     * stopDrawingMode change it.
     */
    private boolean drawingMode;
    private GoogleMap mMap;
    /**
     * Maps an asset marker to the assets it stands for; several assets share one marker when their
     * coordinates are equal. AssetTask.onPostExecute replaces the whole map.
     */
    private Map<Marker, List<AssetLite>> hashVisibleAssets;
    /**
     * Maps an asset id to its marker, the inverse of hashVisibleAssets. It is used to find which
     * markers lose assets and to refresh the marker of a single asset.
     */
    private Map<Integer, Marker> invertedHashVisibleAssets;
    private AssetTask assetTask;
    /**
     * Set on the first camera change while the asset layer is on. Until then the criteria bbox is
     * not overwritten, and that first change posts a CriteriaEvent instead of a MapEvent.
     */
    private boolean mapViewLoaded = false;


    /**
     * Layers this fragment can refresh. processPOI, processAgencies, sendMapEvent and the
     * ServiceEvent handler each check entitiesToProcess for their own entry.
     */
    public enum EntityToProcess {
        ASSET,
        POI,
        AGENCY
    }

    /**
     * Shared search criteria from the application, or the ones given to setCriteria. The fragment
     * both reads it and writes the bbox, polygon and mode flags into it.
     */
    private Criteria criteria;
    private List<EntityToProcess> entitiesToProcess;


    public MapsFragment() {
    }

    /**
     * Vertices of the current drawing in map coordinates; validDraw is the only method that copies
     * them into criteria.
     */
    private List<LatLng> projection = new LinkedList<>();

    private SupportMapFragment mapFragment;

    @AfterInject
    void init() {

        // Runs after injection and before the views exist, so nothing here touches views. The map
        // fragment is created now but attached in initView.
        criteria = ZenlatixApplication.zenlatixApplication.getCriteria();
        hashVisibleAssets = new HashMap<>();
        invertedHashVisibleAssets = new HashMap<>();
        mapFragment = new SupportMapFragment();
        // Location services client for the settings check and the last known location; connection
        // results are only logged.
        googleApiClient = new GoogleApiClient.Builder(getContext())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
        googleApiClient.connect();
        // Placeholder tasks, so the status checks in processPOI and processAgencies work before
        // any real run; a task that was never executed reports PENDING, not RUNNING.
        poiTask = new POITask();
        poiKeys = getResources().getStringArray(R.array.poi_codes);
        agenciesTask = new AgenciesTask();


        // Fallback sizes for bounds camera updates while the map view has not been measured yet.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
    }

    @AfterViews
    void initView() {
        // Finished strokes from the overlay arrive in onDrawComplete, and getMapAsync leads to
        // onMapReady once the map fragment added below has its map.
        paintView.setDelegate(this);
        mapFragment.getMapAsync(this);

        // A list already built by addEntityToProcess before view setup is kept. Otherwise all
        // three layers are enabled, unless hideSwitch is set, which leaves the list empty.
        if (entitiesToProcess == null) {
            entitiesToProcess = new ArrayList<>();
            if (!hideSwitch) {
                entitiesToProcess.add(EntityToProcess.ASSET);
                entitiesToProcess.add(EntityToProcess.AGENCY);
                entitiesToProcess.add(EntityToProcess.POI);
            }
        }
        // Each code in customization_poi_forced is passed to POIManager.addPOI on every view
        // setup, before the checked list is read below.
        for (String poiCode : getResources().getStringArray(R.array.customization_poi_forced)) {
            POIManager.addPOI(getActivity(), poiCode, poiKeys);
        }

        // A value given through setCheckedPoi before view setup takes precedence over the stored
        // selection.
        if(checkedPoi==null){
            checkedPoi = POIManager.checkedPOItoString(getActivity(), poiKeys);
        }

        // The switch is shown only when the criteria carry a locality, a second POI or a polygon
        // that could be ignored.
        if (!hideSwitch && (criteria.getLocalities() != null || criteria.getPoi2() != null || criteria.getPolygon() != null)) {
            switchTest.setVisibility(View.VISIBLE);
        } else {
            switchTest.setVisibility(View.GONE);
        }

        // Puts the map fragment into the mapFrame container; nothing is drawn until onMapReady
        // runs.
        getFragmentManager().beginTransaction().add(R.id.mapFrame, mapFragment).commit();
    }

    @CheckedChange(R.id.switchTest)
    void onCheckChange(CompoundButton checkbox, boolean isChecked) {
        // Checked means ou mode is ignored. Unchecking moves the camera back to the criteria area,
        // and in both cases a map event plus a POI and agency refresh follow for the current view.
        criteria.setIgnoreOuMode(isChecked);
        if (!isChecked) {
            centerMapOnCriteria();
        }

        sendMapEvent();
    }

    /**
     * Only swaps the reference: no marker, polygon or camera is refreshed until the next event or
     * call.
     */
    public void setCriteria(Criteria criteria) {
        this.criteria = criteria;
    }

    /**
     * Events that arrive while an AssetTask runs are dropped, not queued. The list is copied into
     * assets before the task starts because doInBackground reads that field.
     */
    public void onEvent(ServiceEvent event) {

        if (entitiesToProcess.contains(EntityToProcess.ASSET)) {
            if (assetTask == null || assetTask.getStatus() != AsyncTask.Status.RUNNING) {
                assets.clear();
                assets.addAll(event.getList());
                assetTask = new AssetTask();
                assetTask.execute();

                if (!hideSwitch && (criteria.getLocalities() != null || criteria.getPoi2() != null || criteria.getPolygon() != null)) {
                    switchTest.setVisibility(View.VISIBLE);
                } else {
                    switchTest.setVisibility(View.GONE);
                }

                // When the ou criteria changed, the camera moves to them; centerMapOnCriteria also
                // clears the modified flag and unchecks the switch.
                if (criteria.isCriteriaOuModified()) {
                    centerMapOnCriteria();
                }

            }
        }
    }

    /**
     * Redraws the marker that holds one asset. The asset must still be in the current list, and
     * the whole group on its marker is used, so a shared marker reflects every asset on it.
     */
    public void onEvent(UpdateMarkerEvent event) {

        AssetLite asset = null;
        Iterator iterator = assets.iterator();

        while (iterator.hasNext()) {
            asset = (AssetLite) iterator.next();
            if (asset.getId().equals(event.getAssetId())) {
                break;
            }
            // Reset on each miss, so a search that finds no match ends with asset still null.
            asset = null;
        }

        if (asset == null) {
            return;
        }

        Marker marker = invertedHashVisibleAssets.get(event.getAssetId());
        if (marker != null) {
            // This local list hides the assets field; it is only the group drawn on this marker.
            List<AssetLite> assets = hashVisibleAssets.get(marker);
            if (assets == null) {
                return;
            }
            int nbAssets = nbAssetsWithoutDuplicated(assets);
            // An accuracy of 7 or more counts as accurate. Only the looked-up asset's accuracy is
            // tested, not that of the rest of the group.
            BitmapDescriptor bitmapDescriptor = createIcon(getContext(), isOverpriced(assets), asset.getLocalization().getAccuracy() >= 7, isFavorite(assets), nbAssets);
            // The marker is half transparent only when every asset on it has been seen.
            float alpha = hasBeenSeen(assets) ? 0.5f : 1f;
            marker.setAlpha(alpha);
            if (bitmapDescriptor != null) {
                marker.setIcon(bitmapDescriptor);
            }
        }
    }

    /**
     * Counts distinct groups: each asset, together with every other asset it reports as a
     * duplicate, forms one set, and equal sets are counted once. Example with A and B duplicates
     * of each other and C alone: A gives {A,B}, B gives the same set and is skipped, C gives {C},
     * so the result is 2. An empty list returns 0.
     */
    public static int nbAssetsWithoutDuplicated(List<AssetLite> assets) {
        List<Set<AssetLite>> listDuplicatedAssets = new ArrayList<>();
        int count = 0;
        for (AssetLite asset : assets) {
            Set<AssetLite> duplicatedAssets = new HashSet<>();
            for (AssetLite assetBis : assets) {
                // The equals check keeps an asset from being compared with itself.
                if (!asset.equals(assetBis) && asset.isDuplicated(assetBis)) {
                    duplicatedAssets.add(asset);
                    duplicatedAssets.add(assetBis);
                }
            }
            // An asset with no duplicate forms a group of one.
            if (duplicatedAssets.size() == 0) {
                duplicatedAssets.add(asset);
            }
            // Set equality ignores order, so the group found from B matches the one already found
            // from A.
            if (listDuplicatedAssets.contains(duplicatedAssets)) {
                continue;
            }
            listDuplicatedAssets.add(duplicatedAssets);
            count += duplicatedAssets.size();
            // Group sizes are summed so the loop stops as soon as they add up to the list size; in
            // the example above that happens after C, at 3.
            if (count == assets.size()) {
                break;
            }
        }
        return listDuplicatedAssets.size();
    }


    /**
     * Wires every listener to this fragment, records the measured map size and asks for location
     * permission when neither fine nor coarse is granted. It then centers on the criteria bbox.
     * POI and agency loading waits for the map-loaded callback because both read the visible
     * region.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {

        this.mMap = googleMap;
        mMap.setOnMapClickListener(this);
        mMap.setInfoWindowAdapter(new CustomInfoWindowAdapter());
        mMap.setOnMarkerClickListener(this);
        mMap.setOnInfoWindowClickListener(this);
        mMap.setOnCameraChangeListener(this);
        mMap.setOnMyLocationButtonClickListener(this);
        // These can still be 0 if the view has not been laid out; the camera helpers then fall
        // back to the screen size.
        mapWidth = mapFragment.getView().getMeasuredWidth();
        mapHeight = mapFragment.getView().getMeasuredHeight();

        // Only taken when the registration from onAttach has been undone; sticky registration also
        // delivers the latest sticky events of the subscribed types right away.
        if (entitiesToProcess.contains(EntityToProcess.ASSET) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().registerSticky(this);
        }
        initDrawingMode();

        boolean permissionNeeded = false;

        // Runtime permissions exist from API 23, so below that the layer is enabled directly. The
        // result of the request arrives in onRequestPermissionsResult with
        // MY_PERMISSIONS_REQUEST_ACCESS_LOCATION.
        if (Build.VERSION.SDK_INT >= 23 &&
                ContextCompat.checkSelfPermission(getContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getContext(),
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionNeeded = true;
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    MY_PERMISSIONS_REQUEST_ACCESS_LOCATION);
        }

        if (!permissionNeeded) {
            setMyLocationEnable();
        }
        // Padding 0 makes the saved bbox fill the view exactly.
        centerMapOnCriteriaBbox();

        googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                processPOI();
                processAgencies();
            }
        });
    }


    /**
     * Loads POIs for the visible area; it is skipped while a POITask runs, before the map exists,
     * or when the POI layer is off. A null selection clears all POI markers directly. A selection
     * of only agence runs a POITask on an empty set, which removes every POI marker through its
     * diff.
     */
    public void processPOI() {
        if (poiTask.getStatus() != AsyncTask.Status.RUNNING && mMap != null) {

            if (!entitiesToProcess.contains(EntityToProcess.POI)) {
                return;
            }

            if(checkedPoi==null){
                pois.clear();

                for (Marker marker : markerPOI.keySet()) {
                    marker.remove();
                }
                markerPOI.clear();
                POImarker.clear();
                return;
            }
            // With agence alone no POI code remains to query, so no request is sent.
            if(checkedPoi.equals("agence")){
                if (poiTask.getStatus() != AsyncTask.Status.RUNNING ) {

                pois.clear();
                poiTask = new POITask();
                poiTask.execute();
                }
                return;
            }

            // The agency token is stripped here because processAgencies loads agencies. For
            // example, a,agence,b becomes a,,b and then a,b; agence,a becomes ,a and then a;
            // a,agence becomes a, and then a.
            String checkedPoiLocal = this.checkedPoi;
            if(checkedPoiLocal.contains("agence")){
                checkedPoiLocal = checkedPoiLocal.replace("agence", "");
                if(checkedPoiLocal.contains(",,")){
                    checkedPoiLocal = checkedPoiLocal.replace(",,", ",");
                }
                if(checkedPoiLocal.startsWith(",")){
                    checkedPoiLocal = checkedPoiLocal.substring(1);
                }
                if(checkedPoiLocal.endsWith(",")){
                    checkedPoiLocal = checkedPoiLocal.substring(0, checkedPoiLocal.lastIndexOf(","));
                }

            }
            // Builds the bounding box string in west, north, east, south order. For example,
            // southwest (48.8, 2.2) and northeast (48.9, 2.4) give 2.2,48.9,2.4,48.8.
            LatLngBounds bounds = mMap.getProjection().getVisibleRegion().latLngBounds;

            String bbox = bounds.southwest.longitude + "," + bounds.northeast.latitude + "," +
                    bounds.northeast.longitude + "," + bounds.southwest.latitude;
            // Only the checked codes and the bbox change between calls; the other arguments are
            // fixed.
            ServiceGenerator.createService(PlaceService.class, getContext())
                    .getPlaces(null, checkedPoiLocal, null, 0, 400, bbox)
                    .enqueue(new ServiceCallBack<List<ZenlatixPlace>>(getContext()) {
                        @Override
                        public void onServiceResponse(List<ZenlatixPlace> response) {

                            // A response that arrives while a POITask runs is dropped, so pois
                            // never changes under a running task's diff.
                            if (poiTask.getStatus() != AsyncTask.Status.RUNNING) {
                                pois.clear();
                                pois.addAll(response);
                                poiTask = new MapsFragment.POITask();
                                poiTask.execute();
                            }
                        }
                    });
        }
    }

    /**
     * Follows the same flow as processPOI, but for agencies. When agence is not in the checked
     * list, all agency markers are removed and nothing is requested.
     */
    public void processAgencies() {
        if (agenciesTask.getStatus() != AsyncTask.Status.RUNNING && mMap != null) {

            if (!entitiesToProcess.contains(EntityToProcess.AGENCY)) {
                return;
            }

            if(checkedPoi==null || !checkedPoi.contains("agence")){
                agencies.clear();
                for (Marker marker : markerAgencies.keySet()) {
                    marker.remove();
                }
                markerAgencies.clear();
                agenciesMarker.clear();

                return;
            }
            LatLngBounds bounds = mMap.getProjection().getVisibleRegion().latLngBounds;

            String bbox = bounds.southwest.longitude + "," + bounds.northeast.latitude + "," +
                    bounds.northeast.longitude + "," + bounds.southwest.latitude;
            // The bbox string is built as in processPOI; the other arguments are fixed.
            ServiceGenerator.createService(AgencyService.class, getContext())
                    .getAgencies(0, 2000, bbox, null)
                    .enqueue(new ServiceCallBack<List<Agency>>(getContext()) {
                        @Override
                        public void onServiceResponse(List<Agency> response) {

                            // Dropped while an AgenciesTask runs, so the agencies set never
                            // changes under a running diff.
                            if (agenciesTask.getStatus() != AsyncTask.Status.RUNNING) {
                                agencies.clear();
                                agencies.addAll(response);
                                agenciesTask = new MapsFragment.AgenciesTask();
                                agenciesTask.execute();
                            }
                        }
                    });
        }
    }

    /**
     * Only the normal and satellite types restyle the switch and progress bar, with a dark
     * background over satellite imagery; any other type changes only the map. The polygon is
     * redrawn after the change.
     */
    public void setMapType(int maptype) {
        if (mMap == null) {
            return;
        }
        if (maptype == GoogleMap.MAP_TYPE_NORMAL) {
            switchTest.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
            switchTest.setBackgroundResource(R.drawable.map_maj_text_bg);
            progressBar.setBackgroundResource(R.drawable.map_maj_text_bg);
        } else if (maptype == GoogleMap.MAP_TYPE_SATELLITE) {
            switchTest.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            switchTest.setBackgroundResource(R.drawable.map_maj_text_bg_dark);
            progressBar.setBackgroundResource(R.drawable.map_maj_text_bg_dark);
        }
        mMap.setMapType(maptype);

        drawPolygone();
    }

    public void toggle3DMode() {

        if (mMap == null) {
            return;
        }

        // Flips between flat and 45 degrees; any non-zero tilt, such as 30, goes back to 0. Target
        // and zoom are kept.
        final int tilt = mMap.getCameraPosition().tilt == 0 ? 45 : 0;

        final CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(mMap.getCameraPosition().target)
                .zoom(mMap.getCameraPosition().zoom)
                .tilt(tilt)
                .build();
        // If the animation throws, the same camera position is applied once the map has finished
        // loading.
        try {
            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        } catch (Exception e) {
            mMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                }
            });
        }
    }

    /**
     * Starts the drawing buffer from the criteria polygon when there is one, so validating without
     * a new drawing keeps the old shape; otherwise the buffer starts empty.
     */
    public void initDrawingMode() {
        if (criteria != null && criteria.getPolygon() != null && criteria.getPolygon().size() > 0) {
            projection = criteria.getPolygon();
        } else {
            projection = new LinkedList<>();
        }
    }

    /**
     * Empties entitiesToProcess so no layer refreshes while drawing, and hides every marker rather
     * than removing it so exitingDrawingMode can show them again. EventBus delivery stops too.
     */
    public void enteringDrawingMode() {
        switchTest.setVisibility(View.GONE);
        entitiesToProcess = new ArrayList<>();
        for (Marker marker : hashVisibleAssets.keySet()) {
            marker.setVisible(false);
        }
        for (Marker marker : markerPOI.keySet()) {
            marker.setVisible(false);
        }
        for (Marker marker : markerAgencies.keySet()) {
            marker.setVisible(false);
        }
        EventBus.getDefault().unregister(this);
    }


    /**
     * Returns the new state after removing any drawn polygon. Entering shows a cleared overlay;
     * leaving hides it and redraws from criteria, so a drawing that validDraw did not store is not
     * shown.
     */
    public boolean toggleDrawingMode() {
        drawingMode = !drawingMode;

        if (polygon != null) {
            polygon.remove();
        }

        if (drawingMode) {
            paintView.setVisibility(View.VISIBLE);
            paintView.clear();
            paintView.requestFocus();
        } else {
            paintView.setVisibility(View.GONE);
            drawPolygone();

        }
        return drawingMode;
    }

    /**
     * Leaves drawing mode without redrawing the polygon, and resets the buffer from criteria,
     * which drops any drawing that was not validated.
     */
    public void stopDrawingMode() {
        drawingMode = false;
        paintView.setVisibility(View.GONE);
        initDrawingMode();
    }

    /**
     * Turns all three layers back on and shows the markers hidden on entry. EventBus registration
     * is restored only when it is absent, since EventBus rejects registering the same subscriber
     * twice.
     */
    public void exitingDrawingMode() {

        if (criteria.getLocalities() != null || criteria.getPoi2() != null || criteria.getPolygon() != null) {
            switchTest.setVisibility(View.VISIBLE);
        }

        entitiesToProcess = new ArrayList<>();

        entitiesToProcess.add(EntityToProcess.ASSET);
        entitiesToProcess.add(EntityToProcess.AGENCY);
        entitiesToProcess.add(EntityToProcess.POI);


        for (Marker marker : hashVisibleAssets.keySet()) {
            marker.setVisible(true);
        }

        for (Marker marker : markerPOI.keySet()) {
            marker.setVisible(true);
        }
        for (Marker marker : markerAgencies.keySet()) {
            marker.setVisible(true);
        }

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Shows only agencies. The layer list holds just AGENCY, asset and POI markers and the polygon
     * are hidden, events stop, and checkedPoi is forced to agence so processAgencies loads
     * agencies for the current view.
     */
    public void enteringAgencyMode() {
        switchTest.setVisibility(View.GONE);
        entitiesToProcess = new ArrayList<>();
        addEntityToProcess(EntityToProcess.AGENCY);
        for (Marker marker : hashVisibleAssets.keySet()) {
            marker.setVisible(false);
        }
        for (Marker marker : markerPOI.keySet()) {
            marker.setVisible(false);
        }
        if (polygon != null) {
            polygon.setVisible(false);
        }
        EventBus.getDefault().unregister(this);

        checkedPoi = "agence";
        processAgencies();
    }

    /**
     * Turns all layers back on, reloads the stored POI selection and shows the hidden markers and
     * polygon. It then requests agencies again; if the stored selection lacks agence, that call
     * removes the agency markers.
     */
    public void exitingAgencyMode() {
        if (criteria.getLocalities() != null || criteria.getPoi2() != null || criteria.getPolygon() != null) {
            switchTest.setVisibility(View.VISIBLE);
        }

        entitiesToProcess = new ArrayList<>();

        entitiesToProcess.add(EntityToProcess.ASSET);
        entitiesToProcess.add(EntityToProcess.AGENCY);
        entitiesToProcess.add(EntityToProcess.POI);

        checkedPoi = POIManager.checkedPOItoString(getActivity(), poiKeys);


        for (Marker marker : hashVisibleAssets.keySet()) {
            marker.setVisible(true);
        }

        for (Marker marker : markerPOI.keySet()) {
            marker.setVisible(true);
        }
        for (Marker marker : markerAgencies.keySet()) {
            marker.setVisible(true);
        }
        if (polygon != null) {
            polygon.setVisible(true);
        }

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        processAgencies();
    }


    /**
     * No camera move happens here: it only redraws the criteria POI markers and the polygon, and
     * it does nothing until the first camera change has set mapViewLoaded.
     */
    public void centerMap() {
        if (!mapViewLoaded) {
            return;
        }
        drawPOImarkers();
        drawPolygone();
    }

    /**
     * Fits the camera to the polygon points and to each locality's bbox corners and point. The
     * padding is 32 dp, for example 64 pixels at density 2.
     */
    public void centerMapOnCriteria() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        boolean forceBounds = false;
        if (criteria.getPolygon() != null && !criteria.getPolygon().isEmpty()) {
            for (LatLng latLng : criteria.getPolygon()) {
                builder.include(latLng);
                forceBounds = true;
            }
        }

        if (criteria.getLocalities() != null && !criteria.getLocalities().isEmpty()) {
            for (ZenlatixPlace localite : criteria.getLocalities()) {
                if (localite.getBbox() != null) {
                    builder.include(localite.getBbox().northeast);
                    builder.include(localite.getBbox().southwest);
                    forceBounds = true;
                }
                if (localite.getLatLng() != null) {
                    builder.include(localite.getLatLng());
                    forceBounds = true;
                }
            }
        }
        // The criteria bbox is used only when no polygon point and no locality position was
        // included.
        LatLngBounds latLng = criteria.getBbox();
        if (forceBounds) {
            latLng = builder.build();
        }


        int padding = (int) (32 * getResources().getDisplayMetrics().density); // offset from edges of the map in pixels
        CameraUpdate cu;
        // Passing width and height lets newLatLngBounds work before the map is laid out. The
        // measured map size is preferred and the screen size is the fallback.
        if (mapWidth != 0 && mapHeight != 0) {
            cu = CameraUpdateFactory.newLatLngBounds(latLng, mapWidth, mapHeight, padding);
        } else {
            cu = CameraUpdateFactory.newLatLngBounds(latLng, screenWidth, screenHeight, padding);
        }
        // Marks the ou criteria as handled and unchecks the switch. If the switch was checked,
        // this fires onCheckChange with false, which runs this method once more and then sends a
        // map event.
        criteria.setCriteriaOuModified(false);
        switchTest.setChecked(false);
        if (mMap != null) {
            try {

                // If the move throws, the same update is applied once the map has loaded.
                mMap.moveCamera(cu);
            } catch (Exception e) {
                final CameraUpdate cameraUpdate = cu;
                mMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                        mMap.moveCamera(cameraUpdate);
                    }
                });
            }
        }
    }

    /**
     * Restores the saved view exactly, with no padding; onMapReady uses it when the map first
     * becomes ready.
     */
    private void centerMapOnCriteriaBbox() {
        CameraUpdate cu;
        if (mapWidth != 0 && mapHeight != 0) {
            cu = CameraUpdateFactory.newLatLngBounds(criteria.getBbox(), mapWidth, mapHeight, 0);
        } else {
            cu = CameraUpdateFactory.newLatLngBounds(criteria.getBbox(), screenWidth, screenHeight, 0);
        }
        if (mMap != null) {
            try {
                mMap.moveCamera(cu);
            } catch (Exception e) {
                final CameraUpdate cameraUpdate = cu;
                mMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                        mMap.moveCamera(cameraUpdate);
                    }
                });
            }
        }
    }

    /**
     * Animates to the given bounds with a fixed 15-pixel padding that is not scaled by density.
     */
    public void moveMapViewport(LatLngBounds latLng) {
        CameraUpdate cu;
        if (mapWidth != 0 && mapHeight != 0) {
            cu = CameraUpdateFactory.newLatLngBounds(latLng, mapWidth, mapHeight, 15);
        } else {
            cu = CameraUpdateFactory.newLatLngBounds(latLng, screenWidth, screenHeight, 15);
        }
        if (mMap != null) {
            try {
                mMap.animateCamera(cu);
            } catch (Exception e) {
                final CameraUpdate cameraUpdate = cu;
                mMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                        mMap.animateCamera(cameraUpdate);
                    }
                });
            }
        }
    }

    /**
     * Animates to the point at zoom level 15, and retries after map load if the animation throws.
     */
    public void moveMapPosition(LatLng latLng) {
        final CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(latLng, 15);
        if (mMap != null) {
            try {
                mMap.animateCamera(cu);
            } catch (Exception e) {
                mMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                        mMap.animateCamera(cu);
                    }
                });
            }
        }
    }


    /**
     * Frames all asset markers with 32 dp padding. It is skipped while ou mode is ignored, when
     * there are no asset markers, or when the fragment is detached. mMap is set whenever asset
     * markers exist, because only AssetTask adds them to it.
     */
    public void setCameraThatFitsMarkers() {
        if (switchTest.isChecked() || hashVisibleAssets.isEmpty() || !isAdded()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Marker marker : hashVisibleAssets.keySet()) {
            builder.include(marker.getPosition());
        }
        LatLngBounds bounds = builder.build();
        int padding = (int) (32 * getResources().getDisplayMetrics().density); // offset from edges of the map in pixels
        CameraUpdate cu;
        if (mapWidth != 0 && mapHeight != 0) {
            cu = CameraUpdateFactory.newLatLngBounds(bounds, mapWidth, mapHeight, padding);
        } else {
            cu = CameraUpdateFactory.newLatLngBounds(bounds, screenWidth, screenHeight, padding);
        }
        try {
            mMap.animateCamera(cu);
        } catch (Exception e) {
            final CameraUpdate cameraUpdate = cu;
            mMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    mMap.animateCamera(cameraUpdate);
                }
            });
        }
    }


    /**
     * Pixel sizes for bounds updates: the screen size comes from init, the map view size from
     * onMapReady, and 0 means not measured.
     */
    private int screenWidth;
    private int screenHeight;
    private int mapWidth;
    private int mapHeight;

    /**
     * Hides the criteria POI markers while ou mode is ignored. It then redraws each one only when
     * its place moved. A marker whose place has not moved is kept as is.
     */
    private void drawPOImarkers() {

        // Ignoring ou mode hides the criteria markers without removing them, so they return
        // unchanged when the mode ends.
        if (criteria.isIgnoreOuMode()) {
            if (markerPOI1 != null) {
                markerPOI1.setVisible(false);
            }
            if (markerPOI2 != null) {
                markerPOI2.setVisible(false);
            }
            if (markerPointPassage != null) {
                markerPointPassage.setVisible(false);
            }
        } else {
            if (markerPOI1 != null && !markerPOI1.isVisible()) {
                markerPOI1.setVisible(true);
            }
            if (markerPOI2 != null && !markerPOI2.isVisible()) {
                markerPOI2.setVisible(true);
            }
            if (markerPointPassage != null && !markerPointPassage.isVisible()) {
                markerPointPassage.setVisible(true);
            }
        }

        if (criteria.getPoi1() != null && criteria.getPoi1().getPlace() != null) {
            if (markerPOI1 == null || !markerPOI1.getPosition().equals(criteria.getPoi1().getPlace().getLatLng())) {
                if (markerPOI1 != null) {
                    markerPOI1.remove();
                }
                markerPOI1 = drawMarkerFromGooglePlace(criteria.getPoi1().getPlace());
            }
        } else if (markerPOI1 != null) {
            markerPOI1.remove();
            markerPOI1 = null;
        }

        if (criteria.getPoi2() != null && criteria.getPoi2().getPlace() != null) {
            if (markerPOI2 == null || !markerPOI2.getPosition().equals(criteria.getPoi2().getPlace().getLatLng())) {
                if (markerPOI2 != null) {
                    markerPOI2.remove();
                }
                markerPOI2 = drawMarkerFromGooglePlace(criteria.getPoi2().getPlace());
            }
        } else if (markerPOI2 != null) {
            markerPOI2.remove();
            markerPOI2 = null;
        }

        // The passage point is handled last because the early return for an unmoved marker ends
        // the whole method.
        if (criteria.getPointDePassage() != null && criteria.getPointDePassage() != null) {
            if (markerPointPassage != null) {
                if (markerPointPassage.getPosition().equals(criteria.getPointDePassage().getLatLng())) {
                    return;
                } else {
                    markerPointPassage.remove();
                }
            }
            markerPointPassage = drawMarkerFromGooglePlace(criteria.getPointDePassage());
        } else if (markerPointPassage != null) {
            markerPointPassage.remove();
            markerPointPassage = null;
        }
    }

    /**
     * Returns null when the place has no position, which leaves the calling field null.
     */
    private Marker drawMarkerFromGooglePlace(GooglePlace place) {
        if (place == null || place.getLatLng() == null) {
            return null;
        }
        Marker newMarker = mMap.addMarker(new MarkerOptions()
                .position(place.getLatLng())
                .icon(createPOIicon(getContext())));
        return newMarker;
    }

    /**
     * Each branch reads only grantResults[0], the fine-location entry, since fine location is
     * listed first in both requests. Code 123 enables the my-location layer and code 124 calls
     * getLastPostion again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == MY_PERMISSIONS_REQUEST_ACCESS_LOCATION

                && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setMyLocationEnable();
            }
        }
        if (requestCode == PERMISSION_REQUEST_LOCATION
                && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getLastPostion();
            }
        }
    }

    /**
     * Enables the my-location layer; logs the error if location permission is missing.
     */
    public void setMyLocationEnable() {
        try {
            if (mMap != null) {
                mMap.setMyLocationEnabled(true);
            }
        } catch (SecurityException e) {
            Log.e(TAG, "Could not enable my location: " + e.getLocalizedMessage());
        }
    }

    /**
     * Each camera change stores the visible bounds into criteria and refreshes the layers. The
     * first change with the asset layer on counts as map start: it posts a CriteriaEvent and sets
     * mapViewLoaded instead.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        if (mapViewLoaded) {
            criteria.setBbox(mMap.getProjection().getVisibleRegion().latLngBounds);
        }


        // Without the asset layer, mapViewLoaded is never set here, so the bbox is not stored and
        // centerMap stays inactive.
        if (!entitiesToProcess.contains(EntityToProcess.ASSET) || mapViewLoaded) {
            sendMapEvent();
        } else {
            EventBus.getDefault().post(new CriteriaEvent());
            mapViewLoaded = true;
        }
    }

    /**
     * Posts the visible bounds as a MapEvent unless an AssetTask is still running. It then
     * refreshes POIs and agencies, each of which has its own guards.
     */
    private void sendMapEvent() {
        if (entitiesToProcess.contains(EntityToProcess.ASSET)) {
            if (assetTask == null || assetTask.getStatus() != AsyncTask.Status.RUNNING) {
                if (mMap != null) {
                    LatLngBounds latLngBounds = mMap.getProjection().getVisibleRegion().latLngBounds;
                    MapEvent mapEvent = new MapEvent(latLngBounds);
                    EventBus.getDefault().post(mapEvent);
                }
            }
        }
        processPOI();
        processAgencies();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Log.d(TAG, "onConnected");
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.d(TAG, "onConnectionSuspended");
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.e(TAG, "onConnectionFailed");
    }

    private GoogleApiClient googleApiClient;

    /**
     * Checks whether the device location settings meet a request for updates every 10 s, at most
     * every 5 s. Only RESOLUTION_REQUIRED leads to the settings dialog; other results are ignored.
     * Returning false keeps the map's default behaviour of moving to the user's location.
     */
    @Override
    public boolean onMyLocationButtonClick() {

        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);

        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(@NonNull LocationSettingsResult locationSettingsResult) {
                int stdCode = locationSettingsResult.getStatus().getStatusCode();
                switch (stdCode) {
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location is off: offer to open the system location settings
                        promptChangeLocalizationSettings(getActivity());
                        break;
                }
            }
        });

        return false;
    }

    /**
     * Static, so it needs only an activity. The negative button has no listener and just closes
     * the dialog; the positive one opens the system location settings.
     */
    public static void promptChangeLocalizationSettings(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity,R.style.AppCompatAlertDialogStyle);
        builder.setTitle(activity.getString(R.string.map_localization_error_title));
        builder.setMessage(activity.getString(R.string.map_localization_error_message));
        builder.setNegativeButton(activity.getString(R.string.map_localization_error_cancel), null);
        builder.setPositiveButton(activity.getString(R.string.map_localization_error_settings), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                activity.startActivity(intent);
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    /**
     * Always consumes the click, so the map never applies its default marker handling. For an
     * asset marker the group count decides: one group with one asset opens that asset, one group
     * of several duplicates opens the list, and two or more groups show an info window. Example:
     * three assets that are all duplicates give nbAssets 1 and isCluster true.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {

        if (markerPOI1 != null && markerPOI1.equals(marker)) {
            marker.showInfoWindow();
            return true;
        }
        if (markerPOI2 != null && markerPOI2.equals(marker)) {
            marker.showInfoWindow();
            return true;
        }
        if (markerPointPassage != null && markerPointPassage.equals(marker)) {
            marker.showInfoWindow();
            return true;
        }

        List<AssetLite> assetList = hashVisibleAssets.get(marker);
        if (assetList != null) {
            int nbAssets = nbAssetsWithoutDuplicated(assetList);
            boolean isCluster = nbAssets != assetList.size();
            if (nbAssets == 1) {
                if (isCluster) {
                    mapsFragmentCallback.onInfoWindowClick(assetList);
                } else {
                    mapsFragmentCallback.onMarkerClick(assetList.get(0));
                }
            } else {
                marker.showInfoWindow();
            }
            return true;
        }
        // POI and agency markers show their info window; any other marker does nothing.
        if (POImarker.values().contains(marker)) {
            marker.showInfoWindow();
        }
        if (agenciesMarker.values().contains(marker)) {
            marker.showInfoWindow();
        }

        return true;
    }

    /**
     * Renders the custom marker layout in POI style to a bitmap. It returns null without a
     * context, as happens after detach.
     */
    private static BitmapDescriptor createPOIicon(Context context) {
        if (context == null) {
            return null;
        }
        View custom = View.inflate(context, R.layout.map_custom_marker, null);
        ((MapCustomMarkerView) custom).initPoi();
        Bitmap b = Utils.getBitmapFromView(custom);
        return BitmapDescriptorFactory.fromBitmap(b);
    }

    /**
     * Renders the same layout with the asset state and group count. Callers set the icon only when
     * the result is non-null; it also runs inside AssetTask.doInBackground.
     */
    private static BitmapDescriptor createIcon(Context context, boolean isOverpriced, boolean accurate, boolean isFavorite, int nbAssetsWithoutDuplicated) {
        if (context == null) {
            return null;
        }
        View custom = View.inflate(context, R.layout.map_custom_marker, null);
        (((MapCustomMarkerView) custom)).init(isOverpriced, accurate, isFavorite, nbAssetsWithoutDuplicated);
        Bitmap b = Utils.getBitmapFromView(custom);
        if (b != null) {
            return BitmapDescriptorFactory.fromBitmap(b);
        }
        return null;

    }

    /**
     * True only when every asset has been seen; an empty list counts as seen.
     */
    private boolean hasBeenSeen(List<AssetLite> assets) {
        for (AssetLite asset : assets) {
            if (!AssetSeenManager.isSeen(getActivity(), asset.getId())) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when any asset on the marker is a favorite.
     */
    private boolean isFavorite(List<AssetLite> assets) {
        for (AssetLite asset : assets) {
            if (FavorisManager.isFavorite(getContext(), asset.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * No maximum, or a maximum of 0, means nothing is overpriced. Otherwise a group is overpriced
     * only when no asset has a price at or below the maximum, and assets without a price count as
     * over. Example: with a maximum of 200000, prices of 250000 and none give true; adding one at
     * 180000 gives false.
     */
    private boolean isOverpriced(List<AssetLite> assets) {
        if (criteria.getPriceMax() == null || criteria.getPriceMax() == 0) {
            return false;
        }
        for (AssetLite asset : assets) {
            if (asset.getPrice() != null && asset.getPrice() <= criteria.getPriceMax()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onDrawComplete(List<Point> projection) {
        // Fewer than 3 screen points cannot enclose an area, so the host is told the drawing is
        // invalid. Otherwise each point is converted with the current map projection and held
        // until validDraw.
        if (projection.size() < 3) {
            //pattern invalid
            mapsFragmentCallback.onDrawInvalid();

        } else {
            this.projection = new LinkedList<>();
            for (Point point : projection) {
                this.projection.add(mMap.getProjection().fromScreenLocation(point));
            }
        }
    }

    /**
     * Stores the drawing into criteria. A non-empty drawing also resets ou mode, an empty one
     * clears the criteria polygon, and nothing happens when there are no criteria.
     */
    public void validDraw() {
        if (criteria != null) {
            if (projection.size() > 0) {
                criteria.resetOuMode();
                criteria.setPolygon(projection);
            } else {
                criteria.setPolygon(null);
            }
        }
    }

    /**
     * Clears the drawing buffer and the shape on the map; a later validDraw then clears the
     * criteria polygon.
     */
    public void eraseDraw() {
        projection.clear();
        if (polygon != null) {
            polygon.remove();
        }
    }

    /**
     * Draws the criteria polygon without an outline, filled with colorOu at alpha 70 of 255, about
     * 27 percent opaque. While the switch is checked, or when there is no polygon, any drawn shape
     * is removed instead.
     */
    private void drawPolygone() {

        if (!switchTest.isChecked() && criteria.getPolygon() != null && !criteria.getPolygon().isEmpty()) {
            if (polygon != null) {
                polygon.remove();
            }
            polygon = mMap.addPolygon(new PolygonOptions()
                    .addAll(criteria.getPolygon())
                    .strokeWidth(0)
                    .fillColor(ColorUtils.setAlphaComponent(ContextCompat.getColor(getContext(), R.color.colorOu), 70)));
        } else {
            if (polygon != null) {
                polygon.remove();
            }
        }
    }

    /**
     * Changes visibility only when needed; AssetTask hides the bar again after applying its
     * markers.
     */
    public void showProgressBar() {
        if (progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgressBar() {
        if (progressBar.getVisibility() != View.GONE) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Asset markers hand their whole list to the host. Agency markers open details: through the
     * agency callback in the tablet layout, otherwise in a new activity with the id in the
     * agencyId extra. Other markers are ignored.
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
        if (hashVisibleAssets.containsKey(marker)) {
            mapsFragmentCallback.onInfoWindowClick(hashVisibleAssets.get(marker));
        } else if (markerAgencies.containsKey(marker)) {
            Agency agency = markerAgencies.get(marker);
            if (ZenlatixCompatActivity.isTablet(getActivity())) {
                agenceCallback.agenceSelected(agency);
            } else {
                Intent intent = new Intent(getActivity(), AgenceDetailActivity_.class);
                intent.putExtra("agencyId", agency.getId());
                getActivity().startActivity(intent);
            }
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Without a host callback, the NullPointerException is caught and the tap has no effect.
        try {
            mapsFragmentCallback.onMapClick();
        }catch (NullPointerException e){

        }
    }

    /**
     * Implemented by the host context and picked up in onAttach. onDrawInvalid reports a drawing
     * with fewer than 3 points, onMarkerClick receives a single asset, onInfoWindowClick receives
     * an asset group, and onMapClick reports taps that hit no marker.
     */
    public interface MapsFragmentCallback {
        void onDrawInvalid();

        void onMarkerClick(AssetLite asset);

        void onInfoWindowClick(List<AssetLite> assets);

        void onMapClick();
    }



    /**
     * Returning null from getInfoWindow keeps the default window frame and fills it with
     * getInfoContents. Content is chosen by which lookup holds the marker, in this order: asset,
     * POI, agency, then the criteria markers.
     */
    private class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {


        @Override
        public View getInfoWindow(Marker marker) {
            return null;
        }



        @Override
        public View getInfoContents(Marker marker) {

            if (hashVisibleAssets.containsKey(marker)) {
                View view = View.inflate(getContext(), R.layout.map_custom_info_window, null);
                return view;
            }
            if (markerPOI.containsKey(marker)) {
                ZenlatixPlace place = markerPOI.get(marker);
                // The POI level picks a poi_value_ string resource for the title, and the place
                // name becomes the second line.
                String level = place.getLevel();
                int val = getResources().getIdentifier("poi_value_" + level, "string", getContext().getPackageName());
                return getView(getString(val), place.getPlaceName());
            }
            if (markerAgencies.containsKey(marker)) {
                Agency agency = markerAgencies.get(marker);
                // The agency name is the title and its address the second line.
                return getView(agency.getName(), agency.getLocalization().getAddress());
            }

            if (markerPOI1 != null && markerPOI1.equals(marker)) {
                return getView(criteria.getPoi1().getPlace().getName(), null);
            }
            if (markerPOI2 != null && markerPOI2.equals(marker)) {
                return getView(criteria.getPoi2().getPlace().getName(), null);
            }
            if (markerPointPassage != null && markerPointPassage.equals(marker)) {
                return getView(criteria.getPointDePassage().getName(), null);
            }

            // Null makes the map fall back to its default content.
            return null;
        }

        /**
         * A null content hides the second line, leaving only the title.
         */
        private View getView(String title, String content) {
            View view = View.inflate(getContext(), R.layout.map_poi_infowindow, null);
            TextView tv1 = (TextView) view.findViewById(R.id.tv1);
            TextView tv2 = (TextView) view.findViewById(R.id.tv2);
            tv1.setText(title);
            if (content != null) {
                tv2.setText(content);
            } else {
                tv2.setVisibility(View.GONE);
            }
            return view;
        }
    }


    /**
     * Compares the assets list against the drawn asset markers. The background phase only edits
     * the task's map copies and records three things: markers to remove, markers to update with
     * new options, and new options with their assets. onPostExecute then applies these to the map
     * on the main thread.
     */
    private class AssetTask extends AsyncTask<Void, Void, Void> {

        /**
         * Ids of assets already placed into a new marker during this run; later entries with those
         * ids are skipped.
         */
        private Set<Integer> markersToAdd = new HashSet<>();
        private Map<Marker, MarkerOptions> markersToUpdate = new HashMap<>();
        /**
         * New markers to add, each paired with every asset that shares its position in this run.
         */
        private Map<MarkerOptions, List<AssetLite>> listLinkedToMarker = new HashMap<>();
        private Set<Marker> markersToRemove = new HashSet<>();
        // The task works on its own copies of the lookup maps; they replace the fragment's maps in
        // onPostExecute, so the main thread never sees them change during the run.
        private Map<Marker, List<AssetLite>> hashVisibleAssets = new HashMap<>(MapsFragment.this.hashVisibleAssets);
        private Map<Integer, Marker> invertedHashVisibleAssets = new HashMap<>(MapsFragment.this.invertedHashVisibleAssets);

        @Override
        protected Void doInBackground(Void... params) {
            // First pass: every asset id currently on a marker but missing from the new list is
            // taken off its marker. Looping over a copy of the ids lets the loop remove entries
            // from the map.
            final Set<Integer> assetIdsToRemove = new HashSet<>(invertedHashVisibleAssets.keySet());
            for (Integer assetIdTemp : assetIdsToRemove) {
                boolean toRemove = true;

                for (AssetLite asset : assets) {
                    if (assetIdTemp.equals(asset.getId())) {
                        toRemove = false;
                        break;
                    }
                }
                if (toRemove) {
                    Marker marker = invertedHashVisibleAssets.remove(assetIdTemp);
                    List<AssetLite> assetslinkedTomarker = hashVisibleAssets.get(marker);
                    if (assetslinkedTomarker != null) {
                        // The list is copied before it is edited because the copied map is
                        // shallow: the fragment's map, still in use on the main thread, holds the
                        // same list object.
                        assetslinkedTomarker = new LinkedList<>(assetslinkedTomarker);
                        hashVisibleAssets.put(marker, assetslinkedTomarker);
                        for (AssetLite asset : assetslinkedTomarker) {
                            if (asset.getId().equals(assetIdTemp)) {
                                assetslinkedTomarker.remove(asset);
                                break;
                            }
                        }
                        // A marker whose last asset left is queued for removal and dropped from
                        // the map copy.
                        if (assetslinkedTomarker.isEmpty()) {
                            markersToRemove.add(marker);
                            hashVisibleAssets.remove(marker);
                        }
                    } else {
                        // A marker with no list entry is queued for removal as well.
                        markersToRemove.add(marker);
                        hashVisibleAssets.remove(marker);
                    }
                }
            }

            // Second pass: each asset that is not yet on a marker and has a position joins an
            // existing marker at the same coordinates, joins a new marker started earlier in this
            // run, or starts a new one. Example: two new assets at the same LatLng with no marker
            // there yield one MarkerOptions carrying both.
            for (AssetLite asset : assets) {
                // Skips assets already on a marker and ids that already appeared earlier in this
                // run.
                if (invertedHashVisibleAssets.containsKey(asset.getId()) || markersToAdd.contains(asset.getId())) {
                    continue;
                }

                List<AssetLite> linked = new LinkedList<>();
                if (asset.getLocalization() == null || asset.getLocalization().getLatLng() == null) {
                    continue;
                }

                LatLng latLngAsset = asset.getLocalization().getLatLng();
                MarkerOptions markerOptions = null;
                Marker existingMarker = null;

                for (LatLng markerPosition : markerPos.keySet()) {
                    if (markerPosition.equals(latLngAsset)) {
                        // An existing marker at that position counts only if it is not being
                        // removed in this run.
                        if (!markersToRemove.contains(markerPos.get(markerPosition))) {
                            existingMarker = markerPos.get(markerPosition);
                            // The group starts from the marker's current assets, so the rebuilt
                            // icon counts all of them.
                            linked.addAll(hashVisibleAssets.get(existingMarker));
                            break;
                        }
                    }
                }

                if (existingMarker == null) {
                    for (MarkerOptions markersOptionsExisting : listLinkedToMarker.keySet()) {
                        if (markersOptionsExisting.getPosition().equals(latLngAsset)) {
                            markerOptions = markersOptionsExisting;
                            linked.addAll(listLinkedToMarker.get(markersOptionsExisting));
                            break;
                        }
                    }
                }
                linked.add(asset);
                int nbAssetsWithoutDuplicated = nbAssetsWithoutDuplicated(linked);
                // Icon, count and alpha are computed from the whole group, but accuracy comes from
                // the asset just added.
                BitmapDescriptor icon = createIcon(getContext(), isOverpriced(linked), asset.getLocalization().getAccuracy() >= 7, isFavorite(linked), nbAssetsWithoutDuplicated);

                if (markerOptions == null) {
                    markerOptions = new MarkerOptions();
                }

                float alpha = hasBeenSeen(linked) ? 0.5f : 1.0f;
                markerOptions.position(latLngAsset).alpha(alpha);
                if (icon != null) {
                    markerOptions.icon(icon);
                }
                // Reused markers have their map entries updated now and their options applied in
                // onPostExecute. New markers get their map entries only there, once the Marker
                // exists.
                if (existingMarker == null) {
                    markersToAdd.add(asset.getId());
                    listLinkedToMarker.put(markerOptions, linked);
                } else {
                    markersToUpdate.put(existingMarker, markerOptions);
                    invertedHashVisibleAssets.put(asset.getId(), existingMarker);
                    hashVisibleAssets.put(existingMarker, linked);
                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The task's maps are published first; the loops below add new markers into these same
            // maps.
            MapsFragment.this.hashVisibleAssets = hashVisibleAssets;
            MapsFragment.this.invertedHashVisibleAssets = invertedHashVisibleAssets;

            for (Marker marker : markersToRemove) {
                // markerPos is keyed by position, so removing the entry frees that spot for a
                // later merge.
                markerPos.remove(marker.getPosition());
                marker.remove();
            }

            for (Map.Entry<Marker, MarkerOptions> entry : markersToUpdate.entrySet()) {
                Marker marker = entry.getKey();
                MarkerOptions markerOptions = entry.getValue();
                marker.setPosition(markerOptions.getPosition());

                if (markerOptions.getIcon() != null) {
                    marker.setIcon(markerOptions.getIcon());
                }
                marker.setAlpha(markerOptions.getAlpha());
            }


            // Every asset in a new group maps to the same new marker.
            for (Map.Entry<MarkerOptions, List<AssetLite>> entry : listLinkedToMarker.entrySet()) {

                Marker newMarker = mMap.addMarker(entry.getKey());
                for (AssetLite asset : entry.getValue()) {
                    invertedHashVisibleAssets.put(asset.getId(), newMarker);
                }
                hashVisibleAssets.put(newMarker, entry.getValue());
                markerPos.put(newMarker.getPosition(), newMarker);
            }

            // After a budget change, every asset marker is redrawn so its overpriced state follows
            // the new maximum. The flag is then cleared, so this runs once per change.
            if (criteria.isCriteriaBudgetModified()) {
                for (Map.Entry<Marker, List<AssetLite>> entry : hashVisibleAssets.entrySet()) {
                    if (entry.getValue() != null && !entry.getValue().isEmpty()) {
                        int nbAssetsWithoutDuplicated = nbAssetsWithoutDuplicated(entry.getValue());
                        BitmapDescriptor icon = createIcon(getContext(), isOverpriced(entry.getValue()),
                                entry.getValue().get(0).getLocalization().getAccuracy() >= 7, isFavorite(entry.getValue()), nbAssetsWithoutDuplicated);
                        float alpha = hasBeenSeen(entry.getValue()) ? 0.5f : 1f;
                        entry.getKey().setAlpha(alpha);
                        if (icon != null) {
                            entry.getKey().setIcon(icon);
                        }
                    }
                }
                criteria.setCriteriaBudgetModified(false);
            }
            // Update done, hide progress bar
            hideProgressBar();
        }
    }

    /**
     * Follows the same diff as POITask, but keyed by Agency equality. Agencies missing from the
     * response lose their marker, and new ones get a marker with the agency drawable at their
     * position.
     */
    private class AgenciesTask extends AsyncTask<Void, Void, Void> {

        private Map<Agency, MarkerOptions> agenciestoAdd = new HashMap<>();
        private Set<Marker> agenciestoRemove = new HashSet<>();



        @Override
        protected Void doInBackground(Void... params) {

            final Set<Agency> agenciesMarkerKey = new HashSet<>(agenciesMarker.keySet());
            for (Agency key : agenciesMarkerKey) {
                boolean toRemove = true;

                for (Agency agancyXX : agencies) {
                    if (key.equals(agancyXX)) {
                        toRemove = false;
                        break;
                    }
                }
                if (toRemove) {
                    // The marker's entry leaves the agency-keyed map now; the marker itself is
                    // removed from the map in onPostExecute.
                    agenciestoRemove.add(agenciesMarker.remove(key));
                }
            }

            // Agencies that are already drawn are left alone, so their markers are not recreated.
            for (Agency agency : agencies) {
                if(!agenciesMarker.containsKey(agency)){
                    MarkerOptions markerOptions = new MarkerOptions().position(agency.getLocalization().getLatLng());
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_agency));
                    agenciestoAdd.put(agency, markerOptions);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Keeps both lookup maps in step: removed markers leave the marker-keyed map here, and
            // new ones are added to both maps.
            for (Marker marker : agenciestoRemove) {
                marker.remove();
                markerAgencies.remove(marker);
            }
            for (Map.Entry<Agency, MarkerOptions> entry : agenciestoAdd.entrySet()) {
                Marker m = mMap.addMarker(entry.getValue());
                agenciesMarker.put(entry.getKey(), m);
                markerAgencies.put(m, entry.getKey());
            }
        }
    }

    /**
     * Compares pois against the drawn POI markers by place code. With an empty pois set, every POI
     * marker is removed.
     */
    private class POITask extends AsyncTask<Void, Void, Void> {

        private Map<String, MarkerOptions> POItoAdd = new HashMap<>();
        private Map<String, ZenlatixPlace> mapCodePOI = new HashMap<>();
        private Set<Marker> POItoRemove = new HashSet<>();

        @Override
        protected Void doInBackground(Void... params) {

            // Loops over a copy of the codes so entries can be removed from POImarker inside the
            // loop.
            final Set<String> POIkeys = new HashSet<>(POImarker.keySet());
            for (String key : POIkeys) {
                boolean toRemove = true;

                for (ZenlatixPlace POIbis : pois) {
                    if (key.equals(POIbis.getCode())) {
                        toRemove = false;
                        break;
                    }
                }
                if (toRemove) {
                    POItoRemove.add(POImarker.remove(key));
                }
            }

            for (ZenlatixPlace place : pois) {
                if (!POImarker.containsKey(place.getCode())) {
                    MarkerOptions markerOptions = new MarkerOptions().position(place.getLatLng());
                    // The icon is the drawable named ic_poi_ followed by the place level.
                    String poiCode = place.getLevel();
                    int id = getResources().getIdentifier("ic_poi_" + poiCode, "drawable", getContext().getPackageName());

                    // getIdentifier returns 0 when no drawable exists for this level
                    if (id != 0) {
                        markerOptions.icon(BitmapDescriptorFactory.fromResource(id));
                    } else {
                        // A place whose level has no drawable gets no marker, so each later run
                        // tries it again.
                        continue;
                    }
                    // mapCodePOI keeps the place for each added code so onPostExecute can link the
                    // new marker to it for info windows.
                    POItoAdd.put(place.getCode(), markerOptions);
                    mapCodePOI.put(place.getCode(), place);

                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            for (Marker marker : POItoRemove) {
                marker.remove();
                markerPOI.remove(marker);
            }


            for (Map.Entry<String, MarkerOptions> entry : POItoAdd.entrySet()) {

                Marker m = mMap.addMarker(entry.getValue());
                POImarker.put(entry.getKey(), m);
                markerPOI.put(m, mapCodePOI.get(entry.getKey()));
            }

        }
    }

    /**
     * Returns the fused provider's last known location. Without fine or coarse permission it
     * requests both with PERMISSION_REQUEST_LOCATION and returns null; the provider itself can
     * also return null when no location is known.
     */
    public Location getLastPostion() {

        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_REQUEST_LOCATION);
            return null;
        }
        return LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
    }

    /**
     * Creates the list when called before view setup; initView then keeps it, and only the layers
     * added this way are refreshed.
     */
    public void addEntityToProcess(EntityToProcess entityToProcess) {
        if (entitiesToProcess == null) {
            entitiesToProcess = new ArrayList<>();
        }
        entitiesToProcess.add(entityToProcess);
    }

    /**
     * initView reads it at view setup, and processPOI and processAgencies read it on each refresh.
     */
    public void setCheckedPoi(String checkedPoi) {
        this.checkedPoi = checkedPoi;
    }
}
