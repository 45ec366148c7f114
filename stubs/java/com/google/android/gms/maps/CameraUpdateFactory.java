/*
 * Stand-in for com.google.android.gms.maps.CameraUpdateFactory of Google's Maps SDK.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        // The position is used as given and its zoom is not clamped to 2–21, unlike newLatLngZoom
        // and newLatLngBounds here; the SDK's map keeps every camera within its zoom range.
        return new CameraUpdate((current, density) -> position);
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate((current, density) ->
                new CameraPosition(latLng, GoogleMap.clampZoom(zoom), current.tilt, current.bearing));
    }

    /**
     * The camera that shows the whole box in a view of width x height pixels, padding pixels
     * left free on each side, looking straight down with north up.
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int width, final int height, final int padding) {
        return new CameraUpdate((current, density) -> {
            if (width - 2 * padding <= 0 || height - 2 * padding <= 0) {
                throw new IllegalStateException("View size is too small after padding is applied");
            }
            double west = Projection.x(bounds.southwest.longitude);
            double east = Projection.x(bounds.northeast.longitude);
            if (east < west) {
                east += 1;
            }
            double north = Projection.y(bounds.northeast.latitude);
            double south = Projection.y(bounds.southwest.latitude);
            double zoom = GoogleMap.MAX_ZOOM;
            if (east > west) {
                zoom = Math.min(zoom, log2((width - 2 * padding) / ((east - west) * Projection.worldSize(0, density))));
            }
            if (south > north) {
                zoom = Math.min(zoom, log2((height - 2 * padding) / ((south - north) * Projection.worldSize(0, density))));
            }
            LatLng target = new LatLng(Projection.latitude((north + south) / 2), Projection.longitude((west + east) / 2));
            return new CameraPosition(target, GoogleMap.clampZoom((float) zoom), 0, 0);
        });
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
