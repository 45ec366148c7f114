/*
 * Sends a Google Analytics event for an agency action through the application's shared tracker,
 * using a localized label as the category when the resources define one.
 */
package com.zenlatix.services;

import android.content.Context;

import com.zenlatix.ZenlatixApplication;
import com.google.android.gms.analytics.HitBuilders;

public class AnalyticsService {

    public static final String EVENT_AGENCY_CALL = "agency-call";
    public static final String EVENT_AGENCY_MAIL = "agency-mail";
    public static final String EVENT_AGENCY_WEBSITE = "agency-website";
    public static final String EVENT_AGENCY_LOCALIZE = "agency-localize";


    public static void logEvent(Context context, String eventKey, String agencyId, String assetId, Long duration) {
        // The key is mapped to a resource name, for example agency-call becomes
        // tracking_label_agency_call; getIdentifier returns 0 when no such string exists, and the
        // raw key is then kept.
        int stringId =
                context.getResources().getIdentifier("tracking_label_" + eventKey.replaceAll("-", "_"), "string", context.getPackageName());

        if (stringId > 0) {
            eventKey = context.getString(stringId);
        }

        // The tracker comes from the static application instance, and the agency id is sent as the
        // event action.
        ZenlatixApplication.zenlatixApplication.getDefaultTracker().send(
                new HitBuilders.EventBuilder()
                        .setCategory(eventKey)
                        .setAction(agencyId)
                        .build());

    }
}
