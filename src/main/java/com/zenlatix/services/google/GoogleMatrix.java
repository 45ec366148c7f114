/*
 * Gson model of a distance matrix response, holding the origin and destination address lists and a
 * grid of rows. Its static helper formats coordinates into the pipe-separated string that
 * GoogleMatrixService sends as a query value.
 */
package com.zenlatix.services.google;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GoogleMatrix extends GoogleResult {

    @SerializedName("origin_addresses")
    private List<String> origins;

    @SerializedName("destination_addresses")
    private List<String> destinations;

    private List<GoogleMatrixRow> rows;

    public List<String> getOrigins() {
        return origins;
    }

    public List<String> getDestinations() {
        return destinations;
    }

    public List<GoogleMatrixRow> getRows() {
        return rows;
    }

    public static String latLngListToQueryparameter(List<LatLng> destinations) {
        String result = "";
        for(LatLng latLng: destinations) {
            if(result.length() > 0) {
                result += "|";
            }
            // Example: points (48.8, 2.3) and (45.7, 4.8) give "48.8,2.3|45.7,4.8". An empty list
            // gives "".
            result = result + latLng.latitude + "," + latLng.longitude;
        }
        return result;
    }
}
