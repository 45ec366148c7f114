/*
 * Tints an EditText's background with a theme colour chosen in XML, leaving the background
 * drawable itself in place. Custom attributes are applied only by the constructors that receive an
 * AttributeSet, through ZenlatixView.handleAttrs.
 */
package com.zenlatix.ihm.utils.custom;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.ViewCompat;

/**
 * Custom colour attributes are read by ZenlatixView.handleAttrs, which looks up styleable fields
 * named after this class.
 */
public class ZenlatixEditText extends AppCompatEditText implements ZenlatixView.ZenlatixViewCustomBackgroundColor {

    public ZenlatixEditText(Context context) {
        super(context);
    }

    public ZenlatixEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        ZenlatixView.handleAttrs(this, context, attrs);
    }

    public ZenlatixEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ZenlatixView.handleAttrs(this, context, attrs);
    }

    @Override
    public void setCustomBackgroundColor(int color) {
        // A single-colour tint list tints every state alike, so focus and press keep the same
        // colour.
        ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(color));
    }
}
