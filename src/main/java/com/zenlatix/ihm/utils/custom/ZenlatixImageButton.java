/*
 * Image button whose icon colour can be set from XML: handleAttrs reads the customTintColor
 * attribute and calls setCustomTintColor.
 */
package com.zenlatix.ihm.utils.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

public class ZenlatixImageButton extends AppCompatImageButton implements ZenlatixView.ZenlatixViewCustomTintColor {

    public ZenlatixImageButton(Context context) {
        super(context);
    }

    public ZenlatixImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        ZenlatixView.handleAttrs(this, context, attrs);
    }

    public ZenlatixImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ZenlatixView.handleAttrs(this, context, attrs);
    }

    @Override
    public void setCustomTintColor(int color) {
        // The one-argument ImageView setColorFilter uses SRC_ATOP, so opaque icon pixels take the
        // colour and transparent ones stay clear.
        setColorFilter(color);
    }
}
