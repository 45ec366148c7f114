/*
 * Stand-in for com.google.android.gms.common.api.Api of Google Play services (play-services-base),
 * which can't connect without Google Play services on the device: names a service a
 * GoogleApiClient is built with.
 */
package com.google.android.gms.common.api;

public final class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
