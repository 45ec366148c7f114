/*
 * Stand-in for com.google.android.cameraview.CameraView of Google's cameraview sample library,
 * which no registry serves. A camera is a device: this view shows no picture (a dark area), and
 * gives the view angles of a camera with a 60 degree wide field of view at the chosen aspect ratio.
 */
package com.google.android.cameraview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CameraView extends FrameLayout {
    private static final float HORIZONTAL_VIEW_ANGLE = 60f;

    private AspectRatio aspectRatio = AspectRatio.of(4, 3);

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.rgb(0x20, 0x20, 0x20));
    }

    public void start() {
    }

    public void stop() {
    }

    public void setAutoFocus(boolean autoFocus) {
    }

    public void setAspectRatio(AspectRatio ratio) {
        aspectRatio = ratio;
    }

    public float getHorizontalViewAngle() {
        return HORIZONTAL_VIEW_ANGLE;
    }

    /** The vertical angle that goes with the horizontal one at the aspect ratio. */
    public float getVerticalViewAngle() {
        double halfWidth = Math.tan(Math.toRadians(HORIZONTAL_VIEW_ANGLE / 2));
        return (float) Math.toDegrees(2 * Math.atan(halfWidth * aspectRatio.getY() / aspectRatio.getX()));
    }
}
