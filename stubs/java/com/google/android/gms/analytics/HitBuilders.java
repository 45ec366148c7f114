/*
 * Stand-in for com.google.android.gms.analytics.HitBuilders of Google Analytics
 * (play-services-analytics-impl), which no registry serves: builds the parameters of a hit.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    protected static class HitBuilder<T extends HitBuilder<T>> {
        final Map<String, String> parameters = new HashMap<>();

        HitBuilder(String type) {
            parameters.put("&t", type);
        }

        public Map<String, String> build() {
            return new HashMap<>(parameters);
        }
    }

    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
        public ScreenViewBuilder() {
            super("screenview");
        }
    }

    /**
     * In this stub only the category and action can be set; the library's EventBuilder also has
     * setLabel and setValue.
     */
    public static class EventBuilder extends HitBuilder<EventBuilder> {
        public EventBuilder() {
            super("event");
        }

        public EventBuilder setCategory(String category) {
            parameters.put("&ec", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            parameters.put("&ea", action);
            return this;
        }
    }
}
