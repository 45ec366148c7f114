/*
 * Gson holder for one distance or duration: a display text and a numeric value.
 */
package com.zenlatix.services.google;

public class GoogleMatrixDistanceDuration {

    private String  text;
    private Integer value;

    public String getText() {
        return text;
    }

    public Integer getValue() {
        return value;
    }
}
