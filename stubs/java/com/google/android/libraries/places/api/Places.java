/*
 * Stand-in for com.google.android.libraries.places.api.Places of Google's Places SDK, which no
 * registry serves: the stand-in search (widget.AutocompleteActivity) reads a data file shipped
 * with the app and needs no key, so initialize has nothing to do.
 */
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {
    private Places() {
    }

    public static void initialize(Context context, String apiKey) {
    }
}
