package com.zenlatix.ihm.utils.range_bar_utils;

import android.view.View;

/**
 * Enum for defining MeasureSpec modes
 */
public enum MeasureSpecMode {

    AT_MOST(View.MeasureSpec.AT_MOST),
    EXACTLY(View.MeasureSpec.EXACTLY),
    UNSPECIFIED(View.MeasureSpec.UNSPECIFIED);

    private final int mModeValue;

    MeasureSpecMode(int modeValue) {
        mModeValue = modeValue;
    }

    /**
     * Returns the mode value
     *
     * @return int.  The mode value.
     */
    public int getModeValue() {
        return mModeValue;
    }

    /**
     * Helper method to get the MeasureSpecMode
     * @param spec int.  The size to parse
     * @return MeasureSpecMode.  The mode size
     */
    public static MeasureSpecMode getMode(int spec) {
        // Stays null if the spec holds a mode not listed here.
        MeasureSpecMode returnVal = null;

        int tempMode = View.MeasureSpec.getMode(spec);

        // Linear scan is fine for three constants; the first match wins.
        for (MeasureSpecMode curMode : MeasureSpecMode.values()) {
            if (curMode.getModeValue() == tempMode) {
                returnVal = curMode;
                break;
            }
        }

        return returnVal;
    }

}
