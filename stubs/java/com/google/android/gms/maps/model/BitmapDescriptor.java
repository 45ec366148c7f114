/*
 * Stand-in for com.google.android.gms.maps.model.BitmapDescriptor of Google's Maps SDK: the image
 * of a marker, a bitmap or a drawable resource, turned into a bitmap when the map draws it.
 */
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public final class BitmapDescriptor {
    private Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    /** The image to draw, or null when the resource can't be read. */
    public Bitmap getBitmap(Context context) {
        if (bitmap == null && resourceId != 0) {
            Drawable drawable = ContextCompat.getDrawable(context, resourceId);
            if (drawable == null) {
                return null;
            }
            int width = Math.max(1, drawable.getIntrinsicWidth());
            int height = Math.max(1, drawable.getIntrinsicHeight());
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(new Canvas(bitmap));
        }
        return bitmap;
    }
}
