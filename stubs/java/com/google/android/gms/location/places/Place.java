/*
 * Stand-in for com.google.android.gms.location.places.Place of Google's former Places API for
 * Android, which no registry serves: a place chosen in the stand-in place search.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class Place {
    private final String id;
    private final CharSequence name;
    private final LatLng latLng;
    private final LatLngBounds viewport;

    public Place(String id, CharSequence name, LatLng latLng, LatLngBounds viewport) {
        this.id = id;
        this.name = name;
        this.latLng = latLng;
        this.viewport = viewport;
    }

    public String getId() {
        return id;
    }

    public CharSequence getName() {
        return name;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public LatLngBounds getViewport() {
        return viewport;
    }
}
