/*
 * Stand-in for com.google.android.gms.location.LocationRequest of Google Play services
 * (play-services-location), which needs Google Play services on the device: how often location
 * updates are wanted.
 */
package com.google.android.gms.location;

public final class LocationRequest {
    private long interval = 3600000L;
    private long fastestInterval = 600000L;

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }
}
