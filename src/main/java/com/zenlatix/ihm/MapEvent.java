/*
 * Carries the LatLngBounds of a map area as one value: the constructor stores the reference, the
 * getter returns it unchanged, and no setter exists.
 */
package com.zenlatix.ihm;

import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Event carrying map bounds
 */
public class MapEvent {

    /**
     * Latitude and longitude bounds
     */
    private LatLngBounds latLngBounds;

    public MapEvent(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }

    public LatLngBounds getLatLngBounds() {
        return latLngBounds;
    }
}
