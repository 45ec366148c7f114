package com.zenlatix.entities;

import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

/**
 * The part of a Google place the search criteria keep (saved with them on the device).
 */
public class GooglePlace {

    private String id;
    private String name;
    private LatLng latLng;

    public GooglePlace(Place place) {
        this.id = place.getId();
        this.name = place.getName().toString();
        this.latLng = place.getLatLng();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public LatLng getLatLng() {
        return latLng;
    }
}
