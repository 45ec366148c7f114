/*
 * Stand-in for com.google.android.libraries.places.widget.model.AutocompleteActivityMode of
 * Google's Places SDK, which no registry serves. The stand-in search looks the same in both modes.
 */
package com.google.android.libraries.places.widget.model;

public enum AutocompleteActivityMode {
    FULLSCREEN, OVERLAY
}
