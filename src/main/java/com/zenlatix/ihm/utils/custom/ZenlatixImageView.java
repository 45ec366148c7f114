/*
 * Image view that accepts both an image and a tint colour from XML; handleAttrs applies the tint
 * before the drawable, and only when the view is inflated with attributes.
 */
package com.zenlatix.ihm.utils.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ZenlatixImageView extends AppCompatImageView implements ZenlatixView.ZenlatixViewCustomDrawable, ZenlatixView.ZenlatixViewCustomTintColor {

    public ZenlatixImageView(Context context) {
        super(context);
    }

    public ZenlatixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ZenlatixView.handleAttrs(this, context, attrs);
    }

    public ZenlatixImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ZenlatixView.handleAttrs(this, context, attrs);
    }

    @Override
    public void setCustomDrawable(Drawable drawable) {
        // Delegates to setImageDrawable, so the given drawable replaces any src set on the view.
        setImageDrawable(drawable);
    }

    @Override
    public void setCustomTintColor(int color) {
        this.setColorFilter(color);
    }
}
