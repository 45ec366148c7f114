/*
 * Stand-in for com.google.android.gms.maps.model.Polygon of Google's Maps SDK: a filled shape kept
 * and drawn by the stand-in GoogleMap.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {
    private final ShapeHost host;
    private final List<LatLng> points;
    /**
     * Fixed once made, unlike the SDK, whose polygon can change its points, width and colours
     * later.
     */
    private final float strokeWidth;
    private final int strokeColor;
    private final int fillColor;
    private boolean visible = true;
    private boolean removed;

    public Polygon(ShapeHost host, PolygonOptions options) {
        this.host = host;
        this.points = new ArrayList<>(options.getPoints());
        this.strokeWidth = options.getStrokeWidth();
        this.strokeColor = options.getStrokeColor();
        this.fillColor = options.getFillColor();
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getFillColor() {
        return fillColor;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        host.shapeChanged();
    }

    public boolean isRemoved() {
        return removed;
    }

    public void remove() {
        removed = true;
        host.shapeChanged();
    }
}
