/*
 * Draws a horizontal line at a fixed y between the x positions of two thumbs, with a thickness
 * given in dp and converted to pixels once at construction.
 */
package com.zenlatix.ihm.utils.range_bar_utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;

/**
 * Defines the connecting line that connects two Thumbs.
 */
class ConnectingLine {

    private final Paint mPaint;
    private final float mConnectingLineWeight;

    private final float mY;

    ConnectingLine(Context context, float y, float weight, int color) {
        final Resources resources = context.getResources();
        // applyDimension scales by display density, e.g. a weight of 2 on a density-3 screen gives
        // a 6-pixel stroke.
        mConnectingLineWeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, weight,
                resources.getDisplayMetrics());

        mPaint = new Paint();
        mPaint.setColor(color);
        mPaint.setStrokeWidth(mConnectingLineWeight);
        mPaint.setAntiAlias(true);

        mY = y;
    }

    void draw(Canvas canvas, Thumb leftThumb, Thumb rightThumb) {
        // Draw the line from x/y to x/y
        float startX = leftThumb.getX();
        float endX = rightThumb.getX();

        canvas.drawLine(startX, mY, endX, mY, mPaint);
    }
}
