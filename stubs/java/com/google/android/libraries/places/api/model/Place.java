/*
 * Stand-in for com.google.android.libraries.places.api.model.Place of Google's Places SDK, which no
 * registry serves: a place found by the stand-in search, holding only the fields asked for (the
 * others are null).
 */
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class Place {
    public enum Field {
        ID, NAME, ADDRESS, LAT_LNG, VIEWPORT
    }

    private final String name;
    private final LatLng latLng;
    private final LatLngBounds viewport;

    public Place(String name, LatLng latLng, LatLngBounds viewport) {
        this.name = name;
        this.latLng = latLng;
        this.viewport = viewport;
    }

    public String getName() {
        return name;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public LatLngBounds getViewport() {
        return viewport;
    }
}
