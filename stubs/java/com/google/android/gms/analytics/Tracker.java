/*
 * Stand-in for com.google.android.gms.analytics.Tracker of Google Analytics
 * (play-services-analytics-impl), which no registry serves: keeps the screen name and writes each
 * hit, with it, to the log.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    private static final String TAG = "Analytics";

    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<>(hit);
        if (screenName != null) {
            sent.put("&cd", screenName);
        }
        Log.d(TAG, trackingId + " " + sent);
    }
}
