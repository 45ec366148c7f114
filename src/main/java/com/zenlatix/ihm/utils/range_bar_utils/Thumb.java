package com.zenlatix.ihm.utils.range_bar_utils;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A round thumb of the range bar, at a fixed height, moved along x. It is drawn larger while
 * pressed.
 */
class Thumb {

    private final float mRadius;
    private final float mTargetRadius;
    private final float mY;
    private final Paint mPaint;
    private float mX;
    private boolean mPressed;

    /**
     * radius and targetRadius (the touch zone's radius) are in pixels.
     */
    Thumb(float y, float radius, float targetRadius, int color) {
        mY = y;
        mRadius = radius;
        mTargetRadius = targetRadius;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
    }

    float getX() {
        return mX;
    }

    void setX(float x) {
        mX = x;
    }

    boolean isPressed() {
        return mPressed;
    }

    void press() {
        mPressed = true;
    }

    void release() {
        mPressed = false;
    }

    /**
     * Distance along x to a touch, when the touch is within the thumb's touch zone; a negative
     * value otherwise.
     */
    float distanceIfInTargetZone(float x, float y) {
        float dx = Math.abs(x - mX);
        return dx <= mTargetRadius && Math.abs(y - mY) <= mTargetRadius ? dx : -1;
    }

    void draw(Canvas canvas) {
        canvas.drawCircle(mX, mY, mPressed ? mRadius * 1.3f : mRadius, mPaint);
    }
}
