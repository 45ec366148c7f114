/*
 * Gson model of one matrix cell. It holds a status string and separate distance and duration
 * entries, both parsed into GoogleMatrixDistanceDuration.
 */
package com.zenlatix.services.google;

import com.google.gson.annotations.SerializedName;

public class GoogleMatrixElement {

    private String status;

    @SerializedName("distance")
    private GoogleMatrixDistanceDuration distance;

    @SerializedName("duration")
    private GoogleMatrixDistanceDuration duration;

    public String getStatus() {
        return status;
    }

    public GoogleMatrixDistanceDuration getDistance() {
        return distance;
    }

    public GoogleMatrixDistanceDuration getDuration() {
        return duration;
    }
}
