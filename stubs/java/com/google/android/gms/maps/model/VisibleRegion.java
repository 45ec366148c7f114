/*
 * Stand-in for com.google.android.gms.maps.model.VisibleRegion of Google's Maps SDK: the part of
 * the world the map view shows.
 */
package com.google.android.gms.maps.model;

public final class VisibleRegion {
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
