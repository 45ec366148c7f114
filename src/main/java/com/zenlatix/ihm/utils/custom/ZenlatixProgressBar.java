/*
 * Progress bar whose colour is set from XML via customTintColor; every constructor taking an
 * AttributeSet passes it to ZenlatixView.handleAttrs, and the one-argument constructor applies
 * nothing.
 */
package com.zenlatix.ihm.utils.custom;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ZenlatixProgressBar extends ProgressBar implements ZenlatixView.ZenlatixViewCustomTintColor {

    public ZenlatixProgressBar(Context context) {
        super(context);
    }

    public ZenlatixProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ZenlatixView.handleAttrs(this, context, attrs);
    }

    public ZenlatixProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ZenlatixView.handleAttrs(this, context, attrs);
    }

    /**
     * The four-argument ProgressBar constructor exists only from API 21; the annotation silences
     * lint but does not guard older devices.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ZenlatixProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int styleRes) {
        super(context, attrs, defStyleAttr, styleRes);
        ZenlatixView.handleAttrs(this, context, attrs);
    }

    @Override
    public void setCustomTintColor(int color) {
        // Both drawables are tinted, each only if present, so the colour holds in determinate and
        // indeterminate modes; SRC_IN keeps each drawable's shape.
        if (getProgressDrawable() != null) {
            getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        if (getIndeterminateDrawable() != null) {
            getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }
}
