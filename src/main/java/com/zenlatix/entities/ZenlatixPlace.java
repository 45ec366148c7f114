/*
 * Locality record mapped from JSON, identified by its level, country and code, which drive equals,
 * hashCode and getQueryString. The reference constructor parses those parts, then fills the name,
 * zip code, centre and bounds from an asynchronous place-service reply. The bounding box and
 * centre are built lazily from the stored numbers and cached once complete.
 */
package com.zenlatix.entities;

import android.util.Log;

import com.zenlatix.ZenlatixApplication;
import com.zenlatix.services.PlaceService;
import com.zenlatix.services.ServiceCallBack;
import com.zenlatix.services.ServiceGenerator;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ZenlatixPlace {
    private String code;
    private String level;
    private String country;
    @SerializedName("place")
    private String placeName;
    @SerializedName("zip_code")
    private String zipCode;
    private Float latitudeMax;
    private Float latitudeMin;
    private Float longitudeMax;
    private Float longitudeMin;
    private Float latitude;
    private Float longitude;

    private LatLngBounds bbox ;
    private LatLng latLng ;

    public ZenlatixPlace() {
    }


    public ZenlatixPlace(String reference)
    {
        // reference is "level;country;code[;placeName]", details are fetched from the service
        String [] split = reference.split(";");
        // With fewer than three parts nothing is set and no request is sent, leaving every field
        // null.
        if(split.length >= 3) {
            this.level = split[0];
            this.country = split[1];
            this.code = split[2];
            if (split.length >= 4) {
                this.placeName = split[3];
            }
            // The request is asynchronous, so right after construction only the parsed fields are
            // set; the other fields fill in when the reply arrives.
            ServiceGenerator.createService(PlaceService.class, ZenlatixApplication.zenlatixApplication).
                    getLocalityByreference(level, country, code)
                    .enqueue(new ServiceCallBack<List<ZenlatixPlace>>(ZenlatixApplication.zenlatixApplication) {
                        @Override
                        public void onServiceResponse(List<ZenlatixPlace> zenlatixPlaces) {
                            // Copies data only when exactly one match comes back; zero or several
                            // results leave the object as parsed. The name from the reply replaces
                            // the one parsed from the reference, while code, level and country
                            // stay, so equality is unaffected.
                            if (zenlatixPlaces.size() == 1) {
                                ZenlatixPlace place = zenlatixPlaces.get(0);
                                ZenlatixPlace.this.placeName = place.placeName;
                                ZenlatixPlace.this.zipCode =place.zipCode;
                                ZenlatixPlace.this.longitudeMax =place.longitudeMax;
                                ZenlatixPlace.this.latitude = place.latitude;
                                ZenlatixPlace.this.longitude = place.longitude;
                                ZenlatixPlace.this.longitudeMin = place.longitudeMin;
                                ZenlatixPlace.this.longitudeMax = place.longitudeMax;
                                ZenlatixPlace.this.latitudeMin = place.latitudeMin;
                                ZenlatixPlace.this.latitudeMax = place.latitudeMax;
                            }
                        }
                    });
        }
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    /**
     * Returns null until all four bounds exist, without caching that null, so a call made before
     * the service reply can succeed later. Once built, the box is cached and ignores later field
     * changes. The south-west corner uses the minimum latitude and longitude.
     */
    public LatLngBounds getBbox() {
        if (bbox == null){
            if (latitudeMax == null || latitudeMin == null
                    || longitudeMax == null || longitudeMin == null){
                return null;
            }
            bbox = new LatLngBounds(new LatLng(latitudeMin,longitudeMin), new LatLng(latitudeMax,longitudeMax));
        }
        return bbox;
    }

    /**
     * Same lazy pattern as getBbox: null is not cached, and the first complete centre is kept.
     */
    public LatLng getLatLng() {
        if(latLng == null){
            if(latitude == null || longitude == null){
                return null;
            }
            latLng = new LatLng(latitude,longitude);
        }
        return latLng ;
    }
    @Override
    public boolean equals(Object obj) {
        // Only code, level and country are compared, so places built from "L;FR;1;A" and "L;FR;1"
        // are equal despite their different names.
        if (obj == null || !(obj instanceof ZenlatixPlace) ){
            return false;
        }
        ZenlatixPlace geoPlace = (ZenlatixPlace) obj;
        boolean toReturn =  same(this.code, geoPlace.code) && same(this.level, geoPlace.level)
                && same(this.country, geoPlace.country);
        Log.d("test",""+toReturn);
        return toReturn;

    }

    @Override
    public int hashCode() {
        // Hashes the same three fields as equals, with null counted as 0, so equal places always
        // share a hash.
        int result = code == null ? 0 : code.hashCode();
        result = 31 * result + (level == null ? 0 : level.hashCode());
        result = 31 * result + (country == null ? 0 : country.hashCode());
        return result;
    }

    /**
     * Null-safe: two nulls are equal, and null never equals a value.
     */
    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
    /**
     * Rebuilds the reference format the constructor parses; a null field appears as the text
     * "null", for example "L;FR;1;null".
     */
    public String getQueryString() {
        return getLevel() + ";" + getCountry() + ";" + getCode() + ";" + getPlaceName() ;
    }

}
