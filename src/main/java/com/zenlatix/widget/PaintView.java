/*
 * Keeps one stroke at a time: ACTION_DOWN wipes the previous one and starts a path. Moves then add
 * points spaced at least minSpacing apart. ACTION_UP adds the last point, closes the path and
 * hands a copy of the integer points to the delegate. The Path is what onDraw paints, and the
 * points list is what the delegate receives. The two grow together, except that the list holds
 * rounded pixels.
 */
package com.zenlatix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zenlatix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Transparent layer over the map on which the search zone is drawn with a finger. Each stroke
 * replaces the previous one; when the finger lifts, the stroke's screen points go to the delegate,
 * which turns them into map coordinates.
 */
public class PaintView extends View {

    public interface PaintViewCallback {
        void onDrawComplete(List<Point> projection);
    }

    /** Least distance, in dp, between two kept points, so a stroke stays a polygon of few sides. */
    private static final float MIN_POINT_SPACING_DP = 10;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final List<Point> points = new ArrayList<>();
    /**
     * In pixels: 10 dp at density 3 gives 30 px.
     */
    private final float minSpacing;
    /**
     * May stay null; the stroke is still drawn but its points go nowhere.
     */
    private PaintViewCallback delegate;

    public PaintView(Context context) {
        this(context, null);
    }

    public PaintView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        minSpacing = MIN_POINT_SPACING_DP * density;
        paint.setColor(ContextCompat.getColor(context, R.color.colorOu));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(3 * density);
    }

    public void setDelegate(PaintViewCallback delegate) {
        this.delegate = delegate;
    }

    /**
     * Erases the stroke.
     */
    public void clear() {
        points.clear();
        path.reset();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Every new touch starts over, so the delegate only ever sees the latest stroke.
                clear();
                path.moveTo(x, y);
                // The first point is kept whatever its spacing, as the anchor for addPoint's
                // distance test.
                points.add(new Point(Math.round(x), Math.round(y)));
                break;
            case MotionEvent.ACTION_MOVE:
                addPoint(x, y);
                break;
            case MotionEvent.ACTION_UP:
                // The lift point is subject to spacing too, so a lift close to the last kept point
                // adds nothing.
                addPoint(x, y);
                // Closing draws the segment back to the first point, showing the zone as a
                // polygon.
                path.close();
                if (delegate != null) {
                    // A copy, so the delegate's list survives the clear() of the next stroke.
                    delegate.onDrawComplete(new ArrayList<>(points));
                }
                break;
            default:
                // Other actions, such as cancel or a second finger, are not consumed and cause no
                // redraw.
                return false;
        }
        invalidate();
        return true;
    }

    private void addPoint(float x, float y) {
        // Empty when clear() ran mid-gesture or no ACTION_DOWN was seen; such moves are ignored.
        if (points.isEmpty()) {
            return;
        }
        Point last = points.get(points.size() - 1);
        // At 30 px spacing, from (100,100) a move to (120,110) is about 22.4 px away and is
        // skipped, while (130,120) is 36 px away and is kept.
        if (Math.hypot(x - last.x, y - last.y) >= minSpacing) {
            path.lineTo(x, y);
            points.add(new Point(Math.round(x), Math.round(y)));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }
}
