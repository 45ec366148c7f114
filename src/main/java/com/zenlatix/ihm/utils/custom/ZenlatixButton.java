package com.zenlatix.ihm.utils.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Each constructor that receives XML attributes hands them to ZenlatixView.handleAttrs; the
 * code-only constructor skips it, so no custom colour is applied there.
 */
public class ZenlatixButton extends AppCompatButton implements ZenlatixView.ZenlatixViewCustomBackgroundColor {
    public ZenlatixButton(Context context) {
        super(context);
    }

    public ZenlatixButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        ZenlatixView.handleAttrs(this, context, attrs);
    }

    public ZenlatixButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ZenlatixView.handleAttrs(this, context, attrs);
    }

    @Override
    public void setCustomBackgroundColor(int color) {
        // Replaces the whole background with a flat colour.
        setBackgroundColor(color);
    }
}
