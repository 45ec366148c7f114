/*
 * Stand-in for com.google.android.cameraview.AspectRatio of Google's cameraview sample library,
 * which no registry serves: a width to height ratio such as 16:9.
 */
package com.google.android.cameraview;

public final class AspectRatio {
    private final int x;
    private final int y;

    private AspectRatio(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public static AspectRatio of(int x, int y) {
        return new AspectRatio(x, y);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
