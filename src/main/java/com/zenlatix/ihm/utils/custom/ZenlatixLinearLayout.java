/*
 * Linear layout whose background colour can be chosen in XML through customBackgroundColor, read
 * by ZenlatixView.handleAttrs in the attribute-taking constructors.
 */
package com.zenlatix.ihm.utils.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ZenlatixLinearLayout extends LinearLayout implements ZenlatixView.ZenlatixViewCustomBackgroundColor {

    public ZenlatixLinearLayout(Context context) {
        super(context);
    }

    public ZenlatixLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ZenlatixView.handleAttrs(this, context, attrs);
    }

    public ZenlatixLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ZenlatixView.handleAttrs(this, context, attrs);
    }

    @Override
    public void setCustomBackgroundColor(int color) {
        // setBackgroundColor swaps the whole background for a plain colour, so any drawable from
        // the layout is lost.
        setBackgroundColor(color);
    }
}
