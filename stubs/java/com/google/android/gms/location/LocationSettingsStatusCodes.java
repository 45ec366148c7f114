/*
 * Stand-in for com.google.android.gms.location.LocationSettingsStatusCodes of Google Play services
 * (play-services-location): the status codes of a location settings check.
 */
package com.google.android.gms.location;

import com.google.android.gms.common.api.CommonStatusCodes;

public final class LocationSettingsStatusCodes extends CommonStatusCodes {
    private LocationSettingsStatusCodes() {
    }
}
