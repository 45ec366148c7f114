/*
 * Stand-in for com.google.android.gms.maps.GoogleMap of Google's Maps SDK, which can't draw or
 * even hand over a map without Google Play services on the device. This map keeps its camera,
 * markers, polygons and info window, draws them on a plain background (no tiles) in the view of
 * its SupportMapFragment, and calls the listeners the code sets: camera changes and the loaded
 * callback are posted to the main looper, taps go to markers, info windows or the map.
 */
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.ShapeHost;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap implements ShapeHost {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    /**
     * These are fixed bounds for every camera here; in the SDK the allowed zoom range depends on
     * the map type and the place shown.
     */
    static final float MIN_ZOOM = 2;
    static final float MAX_ZOOM = 21;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final Context context;
    private final float density;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0, 0);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private MapCanvasView view;
    private boolean loaded;
    private boolean cameraChangePosted;
    private Marker infoWindowMarker;

    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnCameraChangeListener cameraChangeListener;
    private OnMyLocationButtonClickListener myLocationButtonClickListener;
    private OnMapLoadedCallback mapLoadedCallback;
    private InfoWindowAdapter infoWindowAdapter;

    GoogleMap(Context context) {
        this.context = context;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    public final CameraPosition getCameraPosition() {
        return camera;
    }

    public final void moveCamera(CameraUpdate update) {
        setCamera(update.move.apply(camera, density));
    }

    /** Moves at once: the stand-in doesn't animate. */
    public final void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public final Projection getProjection() {
        return new Projection(camera, getWidth(), getHeight(), density);
    }

    public final int getMapType() {
        return mapType;
    }

    public final void setMapType(int type) {
        mapType = type;
        redraw();
    }

    public final boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** Throws SecurityException when the app holds no location permission, as the SDK does. */
    public final void setMyLocationEnabled(boolean enabled) {
        if (enabled && !hasLocationPermission()) {
            throw new SecurityException("my location needs ACCESS_COARSE_LOCATION or ACCESS_FINE_LOCATION");
        }
        myLocationEnabled = enabled;
        if (view != null) {
            view.showMyLocationButton(enabled);
        }
        redraw();
    }

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        redraw();
        return marker;
    }

    public final Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(this, options);
        polygons.add(polygon);
        redraw();
        return polygon;
    }

    public final void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public final void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public final void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public final void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        myLocationButtonClickListener = listener;
    }

    public final void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /** One callback at a time; it runs once, when the map view has been laid out. */
    public final void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
        if (loaded) {
            postMapLoaded();
        }
    }

    @Override
    public void shapeChanged() {
        for (int i = markers.size() - 1; i >= 0; i--) {
            if (markers.get(i).isRemoved()) {
                markers.remove(i);
            }
        }
        for (int i = polygons.size() - 1; i >= 0; i--) {
            if (polygons.get(i).isRemoved()) {
                polygons.remove(i);
            }
        }
        redraw();
    }

    @Override
    public void showInfoWindow(Marker marker) {
        // With no adapter, or when both adapter calls give null, no window opens and
        // infoWindowMarker is cleared; the SDK instead shows its default window with the marker's
        // title and snippet.
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                View contents = infoWindowAdapter.getInfoContents(marker);
                if (contents != null) {
                    window = MapCanvasView.frameContents(contents);
                }
            }
        }
        infoWindowMarker = window == null ? null : marker;
        if (view != null) {
            view.setInfoWindow(window);
        }
    }

    @Override
    public void hideInfoWindow(Marker marker) {
        if (marker == infoWindowMarker) {
            infoWindowMarker = null;
            if (view != null) {
                view.setInfoWindow(null);
            }
        }
    }

    // What the map view and its fragment use.

    void attachView(MapCanvasView view) {
        this.view = view;
        view.showMyLocationButton(myLocationEnabled);
    }

    void detachView(MapCanvasView view) {
        if (this.view == view) {
            this.view = null;
            infoWindowMarker = null;
        }
    }

    void viewSizeChanged() {
        // Loaded here only means the view has a non-zero size; the SDK's callback waits until the
        // map has finished rendering its tiles.
        if (!loaded && getWidth() > 0 && getHeight() > 0) {
            loaded = true;
            postMapLoaded();
        }
        postCameraChange();
    }

    List<Marker> getMarkers() {
        return markers;
    }

    List<Polygon> getPolygons() {
        return polygons;
    }

    Marker getInfoWindowMarker() {
        return infoWindowMarker;
    }

    Context getContext() {
        return context;
    }

    float getDensity() {
        return density;
    }

    void tap(int x, int y) {
        Marker marker = markerAt(x, y);
        if (marker == null) {
            hideInfoWindow(infoWindowMarker);
            if (mapClickListener != null) {
                mapClickListener.onMapClick(getProjection().fromScreenLocation(new Point(x, y)));
            }
        } else if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
            // what the SDK does when the listener doesn't take the click
            marker.showInfoWindow();
            animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), camera.zoom));
        }
    }

    void infoWindowTapped() {
        if (infoWindowMarker != null && infoWindowClickListener != null) {
            infoWindowClickListener.onInfoWindowClick(infoWindowMarker);
        }
    }

    void myLocationButtonTapped() {
        if (myLocationButtonClickListener != null && myLocationButtonClickListener.onMyLocationButtonClick()) {
            return;
        }
        Location location = lastKnownLocation();
        if (location != null) {
            animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), Math.max(camera.zoom, 15)));
        }
    }

    void panBy(float dx, float dy) {
        Point center = new Point(Math.round(getWidth() / 2f + dx), Math.round(getHeight() / 2f + dy));
        setCamera(new CameraPosition(getProjection().fromScreenLocation(center), camera.zoom, camera.tilt, camera.bearing));
    }

    /** Zooms by the given number of levels, keeping the world point under (x, y) in place. */
    void zoomBy(float levels, float x, float y) {
        LatLng focus = getProjection().fromScreenLocation(new Point(Math.round(x), Math.round(y)));
        float zoom = clampZoom(camera.zoom + levels);
        double world = Projection.worldSize(zoom, density);
        double targetX = Projection.x(focus.longitude) - (x - getWidth() / 2.0) / world;
        double targetY = Projection.y(focus.latitude) - (y - getHeight() / 2.0) / world;
        LatLng target = new LatLng(Projection.latitude(Math.max(0, Math.min(1, targetY))), Projection.longitude(targetX));
        setCamera(new CameraPosition(target, zoom, camera.tilt, camera.bearing));
    }

    /**
     * This is only the newest last-known fix from the platform's enabled providers, and no updates
     * are requested; the SDK's my-location layer follows live fixes.
     */
    Location lastKnownLocation() {
        if (!hasLocationPermission()) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    private Marker markerAt(int x, int y) {
        Projection projection = getProjection();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (!marker.isVisible()) {
                continue;
            }
            Point point = projection.toScreenLocation(marker.getPosition());
            int[] size = markerSize(marker);
            if (x >= point.x - size[0] / 2 && x <= point.x + size[0] / 2 && y >= point.y - size[1] && y <= point.y) {
                return marker;
            }
        }
        return null;
    }

    /** Width and height of the marker's image; the image stands on the marker's position. */
    int[] markerSize(Marker marker) {
        // Without a bitmap, the hit area is a square 24 dp on a side; the SDK's default marker is
        // a pin image.
        Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap(context);
        if (icon == null) {
            int side = Math.round(24 * density);
            return new int[]{side, side};
        }
        return new int[]{icon.getWidth(), icon.getHeight()};
    }

    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private void setCamera(CameraPosition position) {
        camera = position;
        redraw();
        postCameraChange();
    }

    private void postCameraChange() {
        if (cameraChangePosted) {
            return;
        }
        cameraChangePosted = true;
        handler.post(() -> {
            cameraChangePosted = false;
            if (cameraChangeListener != null) {
                cameraChangeListener.onCameraChange(camera);
            }
        });
    }

    private void postMapLoaded() {
        handler.post(() -> {
            OnMapLoadedCallback callback = mapLoadedCallback;
            mapLoadedCallback = null;
            if (callback != null) {
                callback.onMapLoaded();
            }
        });
    }

    private void redraw() {
        if (view != null) {
            view.invalidate();
            view.requestLayout();
        }
    }

    private int getWidth() {
        return view == null ? 0 : view.getWidth();
    }

    private int getHeight() {
        return view == null ? 0 : view.getHeight();
    }
}
