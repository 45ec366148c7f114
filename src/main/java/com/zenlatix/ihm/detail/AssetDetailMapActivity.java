/*
 * The place of an ad (AssetDetailActivity.openMap) or of an agency (AgenceDetailActivity.openMap)
 * on the map: a marker at lat/lng and the title in the toolbar. Map type 0 locates the place on the
 * plan; 1, asked as the street view, shows the street around it from above, on the satellite view
 * at street level.
 */
package com.zenlatix.ihm.detail;

import android.content.Context;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zenlatix.R;
import com.zenlatix.ihm.utils.ZenlatixCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.asset_detail_map_activity)
public class AssetDetailMapActivity extends ZenlatixCompatActivity implements OnMapReadyCallback {

    public static final int MAP_TYPE_STREET_VIEW = 1;
    private static final float ZOOM_LOCALISER = 15;
    private static final float ZOOM_STREET_VIEW = 19;

    @Extra("map_type")
    int mapType;
    @Extra("lat")
    double lat;
    @Extra("lng")
    double lng;
    @Extra("titre")
    String titre;

    @ViewById
    Toolbar toolbar;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @AfterViews
    void initViews() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(titre);

        // Kept by the fragment manager when the activity is made again.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapFrame);
        if (mapFragment == null) {
            mapFragment = new SupportMapFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.mapFrame, mapFragment).commit();
        }
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        LatLng place = new LatLng(lat, lng);
        map.addMarker(new MarkerOptions().position(place));
        if (mapType == MAP_TYPE_STREET_VIEW) {
            map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(place, ZOOM_STREET_VIEW));
        } else {
            map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(place, ZOOM_LOCALISER));
        }
    }

    @OptionsItem(android.R.id.home)
    void homeSelected() {
        finish();
    }
}
