package com.zenlatix.entities;

/**
 * A named extra feature of an ad; only those with display set are shown.
 */
public class Extra {

    private String name;
    private String value;
    private boolean display;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public boolean isDisplay() {
        return display;
    }
}
