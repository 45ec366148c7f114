/*
 * Stand-in for com.google.android.libraries.places.widget.Autocomplete of Google's Places SDK,
 * which no registry serves: builds the intent of the stand-in place search (AutocompleteActivity)
 * and reads the chosen place, or the error, from its result.
 */
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.List;

public final class Autocomplete {
    private Autocomplete() {
    }

    public static Place getPlaceFromIntent(Intent intent) {
        Bundle place = intent.getBundleExtra(AutocompleteActivity.EXTRA_PLACE);
        double[] viewport = place.getDoubleArray(AutocompleteActivity.VIEWPORT);
        return new Place(place.getString(AutocompleteActivity.NAME),
                place.containsKey(AutocompleteActivity.LAT_LNG) ? new LatLng(place.getDoubleArray(AutocompleteActivity.LAT_LNG)[0],
                        place.getDoubleArray(AutocompleteActivity.LAT_LNG)[1]) : null,
                viewport == null ? null : new LatLngBounds(new LatLng(viewport[0], viewport[1]), new LatLng(viewport[2], viewport[3])));
    }

    public static Status getStatusFromIntent(Intent intent) {
        return intent.getParcelableExtra(AutocompleteActivity.EXTRA_STATUS);
    }

    public static class IntentBuilder {
        private final Intent intent = new Intent();

        /**
         * The mode is ignored, so overlay and fullscreen give the same search, unlike the SDK.
         */
        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
            String[] names = new String[fields.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = fields.get(i).name();
            }
            intent.putExtra(AutocompleteActivity.EXTRA_FIELDS, names);
        }

        public IntentBuilder setCountry(String country) {
            intent.putExtra(AutocompleteActivity.EXTRA_COUNTRY, country);
            return this;
        }

        public Intent build(Context context) {
            return new Intent(intent).setClass(context, AutocompleteActivity.class);
        }
    }
}
