/*
 * Stand-in for com.google.android.gms.analytics.GoogleAnalytics of Google Analytics
 * (play-services-analytics-impl), which no registry serves: hands out the Trackers, which write
 * their hits to the log instead of sending them.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** A tracker for the configuration of the given XML resource. */
    public Tracker newTracker(int configResId) {
        return new Tracker("config:" + configResId);
    }
}
