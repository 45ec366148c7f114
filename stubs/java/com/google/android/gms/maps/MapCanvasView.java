/*
 * Part of the stand-in for Google's Maps SDK (no such type there): the view of a SupportMapFragment.
 * It draws the GoogleMap's polygons, markers and my-location dot over a plain background with a
 * grid of meridians and parallels, one colour per map type, holds the info window and the
 * my-location button, and turns taps, drags, double taps and pinches into map actions.
 */
package com.google.android.gms.maps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.location.Location;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;

import java.util.List;

@SuppressLint("ViewConstructor")
class MapCanvasView extends FrameLayout {
    private final GoogleMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Button myLocationButton;
    private final GestureDetector gestures;
    private final ScaleGestureDetector scaleGestures;
    private View infoWindow;

    MapCanvasView(Context context, GoogleMap map) {
        super(context);
        this.map = map;
        setWillNotDraw(false);
        myLocationButton = new Button(context);
        // Labelled with text, where the SDK's button shows a location icon instead.
        myLocationButton.setText("Position");
        myLocationButton.setOnClickListener(v -> map.myLocationButtonTapped());
        myLocationButton.setVisibility(GONE);
        addView(myLocationButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        // Only taps, double taps, drags and pinches reach the map here; the SDK's map also
        // rotates, tilts and zooms out on a two-finger tap.
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                map.tap(Math.round(e.getX()), Math.round(e.getY()));
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                map.zoomBy(1, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                map.panBy(distanceX, distanceY);
                return true;
            }
        });
        scaleGestures = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                map.zoomBy((float) (Math.log(detector.getScaleFactor()) / Math.log(2)), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        map.attachView(this);
    }

    /** Info window contents go on a white card, as the SDK's default frame does. */
    static View frameContents(View contents) {
        FrameLayout frame = new FrameLayout(contents.getContext());
        int padding = Math.round(8 * contents.getResources().getDisplayMetrics().density);
        frame.setPadding(padding, padding, padding, padding);
        frame.setBackgroundColor(Color.WHITE);
        frame.addView(contents);
        return frame;
    }

    void showMyLocationButton(boolean show) {
        myLocationButton.setVisibility(show ? VISIBLE : GONE);
    }

    void setInfoWindow(View window) {
        if (infoWindow != null) {
            removeView(infoWindow);
        }
        infoWindow = null;
        if (window != null) {
            // the window is one clickable picture: its own views take no touches
            FrameLayout holder = new FrameLayout(getContext()) {
                @Override
                public boolean onInterceptTouchEvent(MotionEvent ev) {
                    return true;
                }
            };
            holder.addView(window);
            holder.setOnClickListener(v -> map.infoWindowTapped());
            infoWindow = holder;
            addView(holder, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        map.viewSizeChanged();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Marker marker = map.getInfoWindowMarker();
        if (infoWindow != null && marker != null) {
            // above the marker's image, centred on it
            Point point = map.getProjection().toScreenLocation(marker.getPosition());
            int x = point.x - infoWindow.getMeasuredWidth() / 2;
            int y = point.y - map.markerSize(marker)[1] - infoWindow.getMeasuredHeight();
            infoWindow.layout(x, y, x + infoWindow.getMeasuredWidth(), y + infoWindow.getMeasuredHeight());
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleGestures.onTouchEvent(event);
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        map.detachView(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int type = map.getMapType();
        if (type != GoogleMap.MAP_TYPE_NONE) {
            canvas.drawColor(type == GoogleMap.MAP_TYPE_NORMAL ? Color.rgb(0xEE, 0xEA, 0xDF)
                    : type == GoogleMap.MAP_TYPE_TERRAIN ? Color.rgb(0xD6, 0xE4, 0xC4) : Color.rgb(0x2E, 0x3B, 0x30));
            drawGrid(canvas, type == GoogleMap.MAP_TYPE_NORMAL || type == GoogleMap.MAP_TYPE_TERRAIN ? Color.rgb(0xC8, 0xC2, 0xB0) : Color.rgb(0x55, 0x66, 0x58));
        }
        Projection projection = map.getProjection();
        for (Polygon polygon : map.getPolygons()) {
            if (polygon.isVisible() && polygon.getPoints().size() > 1) {
                drawPolygon(canvas, projection, polygon);
            }
        }
        paint.setStyle(Paint.Style.FILL);
        for (Marker marker : map.getMarkers()) {
            if (marker.isVisible()) {
                drawMarker(canvas, projection, marker);
            }
        }
        Location location = map.isMyLocationEnabled() ? map.lastKnownLocation() : null;
        if (location != null) {
            Point point = projection.toScreenLocation(new LatLng(location.getLatitude(), location.getLongitude()));
            // A plain dot, without the accuracy circle the SDK draws around it.
            paint.setColor(Color.rgb(0x1E, 0x6F, 0xE8));
            canvas.drawCircle(point.x, point.y, 7 * map.getDensity(), paint);
        }
    }

    private void drawGrid(Canvas canvas, int color) {
        Projection projection = map.getProjection();
        LatLng southwest = projection.fromScreenLocation(new Point(0, getHeight()));
        LatLng northeast = projection.fromScreenLocation(new Point(getWidth(), 0));
        double step = 360.0 / Math.pow(2, Math.floor(map.getCameraPosition().zoom) + 2);
        paint.setColor(color);
        paint.setStrokeWidth(map.getDensity());
        double east = northeast.longitude < southwest.longitude ? northeast.longitude + 360 : northeast.longitude;
        for (double lng = Math.floor(southwest.longitude / step) * step; lng <= east; lng += step) {
            float x = projection.toScreenLocation(new LatLng(0, lng)).x;
            canvas.drawLine(x, 0, x, getHeight(), paint);
        }
        for (double lat = Math.floor(southwest.latitude / step) * step; lat <= northeast.latitude; lat += step) {
            float y = projection.toScreenLocation(new LatLng(lat, southwest.longitude)).y;
            canvas.drawLine(0, y, getWidth(), y, paint);
        }
    }

    private void drawPolygon(Canvas canvas, Projection projection, Polygon polygon) {
        Path path = new Path();
        List<LatLng> points = polygon.getPoints();
        for (int i = 0; i < points.size(); i++) {
            Point point = projection.toScreenLocation(points.get(i));
            if (i == 0) {
                path.moveTo(point.x, point.y);
            } else {
                path.lineTo(point.x, point.y);
            }
        }
        path.close();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(polygon.getFillColor());
        canvas.drawPath(path, paint);
        if (polygon.getStrokeWidth() > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(polygon.getStrokeWidth());
            paint.setColor(polygon.getStrokeColor());
            canvas.drawPath(path, paint);
        }
    }

    private void drawMarker(Canvas canvas, Projection projection, Marker marker) {
        Point point = projection.toScreenLocation(marker.getPosition());
        Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap(map.getContext());
        paint.setAlpha(Math.round(255 * Math.max(0f, Math.min(1f, marker.getAlpha()))));
        if (icon != null) {
            canvas.drawBitmap(icon, point.x - icon.getWidth() / 2f, point.y - icon.getHeight(), paint);
        } else {
            // default marker: a red disc standing on the point
            float radius = map.markerSize(marker)[0] / 2f;
            paint.setColor(Color.argb(paint.getAlpha(), 0xD9, 0x30, 0x25));
            canvas.drawCircle(point.x, point.y - radius, radius, paint);
        }
        paint.setAlpha(255);
    }
}
