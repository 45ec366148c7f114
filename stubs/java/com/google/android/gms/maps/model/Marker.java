/*
 * Stand-in for com.google.android.gms.maps.model.Marker of Google's Maps SDK: a marker kept by the
 * stand-in GoogleMap, which draws it, hit-tests it and shows its info window.
 */
package com.google.android.gms.maps.model;

/**
 * Keeps only a position, icon, alpha and visibility; the Maps SDK's Marker also has a title,
 * snippet, tag, rotation and anchor, which this stub lacks.
 */
public final class Marker {
    private final ShapeHost host;
    private LatLng position;
    private BitmapDescriptor icon;
    private float alpha;
    private boolean visible = true;
    private boolean removed;

    public Marker(ShapeHost host, MarkerOptions options) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("no position in MarkerOptions");
        }
        this.host = host;
        this.position = options.getPosition();
        this.icon = options.getIcon();
        this.alpha = options.getAlpha();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        host.shapeChanged();
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        host.shapeChanged();
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
        host.shapeChanged();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (!visible) {
            host.hideInfoWindow(this);
        }
        host.shapeChanged();
    }

    public void showInfoWindow() {
        if (!removed && visible) {
            host.showInfoWindow(this);
        }
    }

    public boolean isRemoved() {
        return removed;
    }

    public void remove() {
        removed = true;
        host.hideInfoWindow(this);
        host.shapeChanged();
    }
}
