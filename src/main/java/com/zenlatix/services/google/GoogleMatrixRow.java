/*
 * Gson model of one matrix row: a status and the list of cells it holds.
 */
package com.zenlatix.services.google;

import java.util.List;

public class GoogleMatrixRow {

    private String                    status;
    private List<GoogleMatrixElement> elements;

    public String getStatus() {
        return status;
    }

    public List<GoogleMatrixElement> getElements() {
        return elements;
    }
}
