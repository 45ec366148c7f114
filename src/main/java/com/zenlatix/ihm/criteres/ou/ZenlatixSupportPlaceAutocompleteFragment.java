/*
 * Place autocomplete fragment that remembers the last text and hint it was given. Each setter
 * stores its value and tries to apply it, ignoring any exception from the superclass call.
 * `onCreateView` then applies the stored values once the view exists.
 */
package com.zenlatix.ihm.criteres.ou;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.location.places.ui.SupportPlaceAutocompleteFragment;

public class ZenlatixSupportPlaceAutocompleteFragment extends SupportPlaceAutocompleteFragment {
    private CharSequence pendingText;
    private CharSequence pendingHint;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The stored hint and text are applied after the superclass has built its view; a value
        // that was never set is passed as null.
        super.setHint(pendingHint);
        super.setText(pendingText);

        return view;
    }

    @Override
    public void setText(CharSequence text) {
        pendingText = text;
        try {
            // If this call throws, the text stays stored in `pendingText` for `onCreateView` to
            // apply.
            super.setText(pendingText);
        }
        catch (Exception ignore) {

        }
    }

    @Override
    public void setHint(CharSequence hint) {
        pendingHint = hint;
        try {
            // If this call throws, the hint stays stored in `pendingHint` for `onCreateView` to
            // apply.
            super.setHint(pendingHint);
        }
        catch (Exception ignore) {

        }
    }
}
