/*
 * Text view whose text colour and background colour can each be chosen in XML; handleAttrs calls
 * setCustomBackgroundColor first, then setCustomColor.
 */
package com.zenlatix.ihm.utils.custom;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class ZenlatixTextView extends AppCompatTextView implements ZenlatixView.ZenlatixViewCustomBackgroundColor, ZenlatixView.ZenlatixViewCustomColor {
    public ZenlatixTextView(Context context) {
        super(context);
    }

    public ZenlatixTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ZenlatixView.handleAttrs(this, context, attrs);
    }

    public ZenlatixTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ZenlatixView.handleAttrs(this, context, attrs);
    }

    @Override
    public void setCustomColor(int color) {
        this.setTextColor(color);
    }

    @Override
    public void setCustomBackgroundColor(int color) {
        // Filters the existing background drawable rather than replacing it, so a background must
        // already be set from the layout or theme; PorterDuff SRC replaces each pixel the drawable
        // draws with the colour.
        this.getBackground().setColorFilter(color, PorterDuff.Mode.SRC);
    }
}
