/*
 * Stand-in for com.google.android.gms.location.SettingsApi of Google Play services
 * (play-services-location): checks the device's location settings through the platform's
 * LocationManager. They suit the requests when a GPS or network provider is on; otherwise the
 * status is RESOLUTION_REQUIRED (the user has to turn location on).
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class SettingsApi {
    SettingsApi() {
    }

    public PendingResult<LocationSettingsResult> checkLocationSettings(final GoogleApiClient client, LocationSettingsRequest request) {
        return new PendingResult<LocationSettingsResult>(client) {
            @Override
            protected LocationSettingsResult answer() {
                LocationManager manager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
                boolean on = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                        || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                return new LocationSettingsResult(on ? new Status(LocationSettingsStatusCodes.SUCCESS, "location is on")
                        : new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, "location is off"));
            }
        };
    }
}
