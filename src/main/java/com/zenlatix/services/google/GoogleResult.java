/*
 * Base Gson model with the status and error_message fields shared by response types such as
 * GoogleMatrix.
 */
package com.zenlatix.services.google;

import com.google.gson.annotations.SerializedName;

public class GoogleResult {

    private String status;

    @SerializedName("error_message")
    private String errorMessage;

    public String getStatus() {
        return status;
    }

    public boolean isSuccess() {
        // Only the exact status "OK" counts as success. A missing status gives false.
        return status != null && status.equals("OK");
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
