/*
 * Part of the stand-in for Google's Maps SDK (no such type there): what a marker or polygon of the
 * stand-in map tells the map that keeps it.
 */
package com.google.android.gms.maps.model;

public interface ShapeHost {
    /** A shape changed (moved, hidden, removed, new icon): the map redraws. */
    void shapeChanged();

    void showInfoWindow(Marker marker);

    void hideInfoWindow(Marker marker);
}
