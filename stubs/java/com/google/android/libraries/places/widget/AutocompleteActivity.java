/*
 * Stand-in for com.google.android.libraries.places.widget.AutocompleteActivity of Google's Places
 * SDK, which no registry serves: a place search over the small list of places shipped in
 * stubs/resources (places.tsv beside this class). Each typed word must appear in a place's name or
 * address, accents and case aside; the country and type restrictions of the intent apply, and
 * places in the bias box come first. The chosen place goes back in the result intent (RESULT_OK);
 * an unreadable list gives RESULT_ERROR with a Status. Both Places APIs of the app use it.
 */
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class AutocompleteActivity extends Activity {
    public static final int RESULT_ERROR = RESULT_FIRST_USER + 1;

    // What the intent may carry (the stand-in's own names).
    public static final String EXTRA_FIELDS = "places.fields";
    public static final String EXTRA_COUNTRY = "places.country";
    public static final String EXTRA_TYPE = "places.type";
    public static final String EXTRA_BIAS = "places.bias";
    public static final String EXTRA_QUERY = "places.query";
    public static final String EXTRA_HINT = "places.hint";
    // What the result carries: the place as a Bundle of these keys, or an error Status.
    public static final String EXTRA_PLACE = "places.place";
    public static final String EXTRA_STATUS = "places.status";
    public static final String ID = "ID";
    public static final String NAME = "NAME";
    public static final String ADDRESS = "ADDRESS";
    public static final String LAT_LNG = "LAT_LNG";
    public static final String VIEWPORT = "VIEWPORT";

    private final List<String[]> found = new ArrayList<>();
    private List<String[]> places;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Places come from the bundled places.tsv resource read on the device, whereas the
            // SDK's AutocompleteActivity gets its predictions from the Places service over the
            // network.
            places = readPlaces();
        } catch (IOException e) {
            setResult(RESULT_ERROR, new Intent().putExtra(EXTRA_STATUS, new Status(CommonStatusCodes.INTERNAL_ERROR, "no place list: " + e.getMessage())));
            finish();
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText query = new EditText(this);
        query.setSingleLine(true);
        String hint = getIntent().getStringExtra(EXTRA_HINT);
        query.setHint(hint != null ? hint : getString(android.R.string.search_go));
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> choose(found.get(position)));
        layout.addView(query, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString());
            }
        });
        String initial = getIntent().getStringExtra(EXTRA_QUERY);
        query.setText(initial != null ? initial : "");
    }

    private void search(String text) {
        Intent intent = getIntent();
        found.clear();
        found.addAll(find(places, text, intent.getStringExtra(EXTRA_COUNTRY), intent.getStringExtra(EXTRA_TYPE), intent.getDoubleArrayExtra(EXTRA_BIAS)));
        adapter.clear();
        for (String[] place : found) {
            adapter.add(place[1] + "\n" + place[2]);
        }
    }

    private void choose(String[] row) {
        String[] asked = getIntent().getStringArrayExtra(EXTRA_FIELDS);
        List<String> fields = asked == null ? Arrays.asList(ID, NAME, ADDRESS, LAT_LNG, VIEWPORT) : Arrays.asList(asked);
        Bundle place = new Bundle();
        if (fields.contains(ID)) {
            place.putString(ID, row[0]);
        }
        if (fields.contains(NAME)) {
            place.putString(NAME, row[1]);
        }
        if (fields.contains(ADDRESS)) {
            place.putString(ADDRESS, row[2]);
        }
        if (fields.contains(LAT_LNG)) {
            place.putDoubleArray(LAT_LNG, new double[]{Double.parseDouble(row[5]), Double.parseDouble(row[6])});
        }
        if (fields.contains(VIEWPORT)) {
            place.putDoubleArray(VIEWPORT, new double[]{Double.parseDouble(row[7]), Double.parseDouble(row[8]),
                    Double.parseDouble(row[9]), Double.parseDouble(row[10])});
        }
        // The chosen place goes back as a Bundle under EXTRA_PLACE, whereas the SDK's activity
        // returns a Place object that Autocomplete.getPlaceFromIntent reads from the result
        // intent.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_PLACE, place));
        finish();
    }

    /** Rows of places.tsv: id, name, address, country, type, latitude, longitude, viewport S, W, N, E. */
    private List<String[]> readPlaces() throws IOException {
        InputStream in = AutocompleteActivity.class.getResourceAsStream("places.tsv");
        if (in == null) {
            throw new IOException("places.tsv not found");
        }
        List<String[]> rows = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.isEmpty() && !line.startsWith("#")) {
                    rows.add(line.split("\t"));
                }
            }
        }
        return rows;
    }

    private static List<String[]> find(List<String[]> places, String text, String country, String type, double[] bias) {
        String[] words = plain(text).trim().split("\\s+");
        List<String[]> inBias = new ArrayList<>();
        List<String[]> others = new ArrayList<>();
        if (words[0].isEmpty()) {
            return inBias;
        }
        for (String[] place : places) {
            if ((country != null && !country.equalsIgnoreCase(place[3])) || (type != null && !type.equals(place[4]))) {
                continue;
            }
            String haystack = plain(place[1] + " " + place[2]);
            boolean all = true;
            for (String word : words) {
                all &= haystack.contains(word);
            }
            if (all) {
                double lat = Double.parseDouble(place[5]);
                double lng = Double.parseDouble(place[6]);
                boolean near = bias != null && bias[0] <= lat && lat <= bias[2] && bias[1] <= lng && lng <= bias[3];
                (near ? inBias : others).add(place);
            }
        }
        inBias.addAll(others);
        return inBias;
    }

    private static String plain(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }
}
