/*
 * Stand-in for com.google.android.gms.location.places.ui.SupportPlaceAutocompleteFragment of
 * Google's former Places API for Android, which no registry serves: an androidx Fragment showing a
 * search field; a tap opens the stand-in place search (AutocompleteActivity of the Places stand-in)
 * with this fragment's filter and bias, and the place chosen there comes back through
 * onActivityResult, fills the field and goes to the listener. Only the search this fragment
 * started is taken, so a host may hand every result to all its fragments.
 */
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;

public class SupportPlaceAutocompleteFragment extends Fragment {
    private static final int REQUEST_SEARCH = 0x5e4;

    private TextView field;
    private CharSequence text;
    private CharSequence hint;
    private AutocompleteFilter filter;
    private LatLngBounds boundsBias;
    private PlaceSelectionListener listener;
    private boolean searching;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A plain TextView with 12 dp padding stands in for the SDK's search field, which has its
        // own layout with a search icon and a clear button; here the user can't clear the text
        // from the field itself.
        field = new TextView(inflater.getContext());
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        field.setPadding(padding, padding, padding, padding);
        field.setText(text);
        field.setHint(hint);
        field.setOnClickListener(v -> startSearch());
        return field;
    }

    @Override
    public void onDestroyView() {
        field = null;
        super.onDestroyView();
    }

    public void setText(CharSequence text) {
        this.text = text;
        if (field != null) {
            field.setText(text);
        }
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
        if (field != null) {
            field.setHint(hint);
        }
    }

    public void setFilter(AutocompleteFilter filter) {
        this.filter = filter;
    }

    public void setBoundsBias(LatLngBounds bounds) {
        this.boundsBias = bounds;
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SEARCH || !searching) {
            return;
        }
        searching = false;
        if (resultCode == Activity.RESULT_OK) {
            com.google.android.libraries.places.api.model.Place found = Autocomplete.getPlaceFromIntent(data);
            String id = data.getBundleExtra(AutocompleteActivity.EXTRA_PLACE).getString(AutocompleteActivity.ID);
            Place place = new Place(id, found.getName(), found.getLatLng(), found.getViewport());
            setText(place.getName());
            if (listener != null) {
                listener.onPlaceSelected(place);
            }
        } else if (resultCode == AutocompleteActivity.RESULT_ERROR && listener != null) {
            listener.onError(Autocomplete.getStatusFromIntent(data));
        }
    }

    private void startSearch() {
        Intent intent = new Intent(getContext(), AutocompleteActivity.class);
        if (text != null) {
            intent.putExtra(AutocompleteActivity.EXTRA_QUERY, text.toString());
        }
        if (hint != null) {
            intent.putExtra(AutocompleteActivity.EXTRA_HINT, hint.toString());
        }
        if (filter != null) {
            intent.putExtra(AutocompleteActivity.EXTRA_COUNTRY, filter.getCountry());
            if (filter.getTypeFilter() == AutocompleteFilter.TYPE_FILTER_CITIES) {
                intent.putExtra(AutocompleteActivity.EXTRA_TYPE, "locality");
            }
        }
        if (boundsBias != null) {
            intent.putExtra(AutocompleteActivity.EXTRA_BIAS, new double[]{boundsBias.southwest.latitude,
                    boundsBias.southwest.longitude, boundsBias.northeast.latitude, boundsBias.northeast.longitude});
        }
        searching = true;
        startActivityForResult(intent, REQUEST_SEARCH);
    }
}
