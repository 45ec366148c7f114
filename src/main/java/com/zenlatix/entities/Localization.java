package com.zenlatix.entities;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Where an ad or an agency is. Latitude and longitude come as "lat" and "lng" and the accuracy as
 * "acc", the names of the light ad; an absent position gives a null getLatLng().
 */
public class Localization {

    private Double lat;
    private Double lng;
    @SerializedName("acc")
    private Float accuracy;
    private String address;
    private String zipcode;
    private String city;
    private String departement;

    public LatLng getLatLng() {
        return lat == null || lng == null ? null : new LatLng(lat, lng);
    }

    public void setLatLng(LatLng latLng) {
        this.lat = latLng.latitude;
        this.lng = latLng.longitude;
    }

    public Float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(Float accuracy) {
        this.accuracy = accuracy;
    }

    public String getAddress() {
        return address;
    }

    public String getZipcode() {
        return zipcode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDepartement() {
        return departement;
    }

    /**
     * Places are equal by position: the augmented reality groups the ads of a place by it.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof Localization && Objects.equals(lat, ((Localization) o).lat) && Objects.equals(lng, ((Localization) o).lng);
    }

    @Override
    public int hashCode() {
        return Objects.hash(lat, lng);
    }

    /**
     * The address on one line, "address, zipcode city", leaving out the parts that are absent.
     */
    public String getAddressFormated() {
        String town = ((zipcode == null ? "" : zipcode) + " " + (city == null ? "" : city)).trim();
        if (address == null || address.isEmpty())
            return town;
        return town.isEmpty() ? address : address + ", " + town;
    }
}
