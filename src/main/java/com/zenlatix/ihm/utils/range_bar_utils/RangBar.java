/*
 * The thumb indices live in mLeftIndex and mRightIndex, and the two Thumb objects and the
 * ConnectingLine are placed from them once the view has a size. Touch goes from onTouchEvent
 * through pressThumbAt, moveThumb and releaseThumbs. A press marks at most one thumb, moves drag
 * it and update the indices as it crosses ticks, and release snaps both thumbs onto the ticks of
 * their indices. Tick positions come from the width minus padding and a touch-target margin at
 * each end. Until onSizeChanged has run there are no thumbs, so drawing and touch are skipped.
 */
package com.zenlatix.ihm.utils.range_bar_utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.core.content.ContextCompat;

import com.zenlatix.R;

/**
 * Horizontal bar of tickCount evenly spaced ticks, numbered from 0, with two thumbs picking a
 * range of them: the left thumb's index is never above the right one's. A thumb is dragged with a
 * finger and settles on the nearest tick; a tap on the bar brings the nearest thumb there. The
 * listener hears of each change of the indices, whether from the user or from setThumbIndices.
 */
public class RangBar extends View {

    public interface OnRangeBarChangeListener {
        void onIndexChangeListener(RangBar rangBar, int leftThumbIndex, int rightThumbIndex);
    }

    private static final int DEFAULT_TICK_COUNT = 3;
    private static final float DEFAULT_HEIGHT_DP = 48;
    private static final float THUMB_RADIUS_DP = 10;
    private static final float TARGET_RADIUS_DP = 24;
    private static final float BAR_WEIGHT_DP = 2;
    private static final float LINE_WEIGHT_DP = 4;

    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mColor;
    /**
     * With no setTickCount call the bar has 3 ticks and the thumbs sit on ticks 0 and 2.
     */
    private int mTickCount = DEFAULT_TICK_COUNT;
    private int mLeftIndex = 0;
    private int mRightIndex = DEFAULT_TICK_COUNT - 1;
    /**
     * Null until onSizeChanged, which sets both thumbs and the line together, so a null check on
     * mLeftThumb covers all three.
     */
    private Thumb mLeftThumb;
    private Thumb mRightThumb;
    private ConnectingLine mConnectingLine;
    private OnRangeBarChangeListener mListener;

    public RangBar(Context context) {
        this(context, null);
    }

    public RangBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mColor = ContextCompat.getColor(context, R.color.colorAccent);
        mBarPaint.setColor(Color.LTGRAY);
        mBarPaint.setStrokeWidth(dp(BAR_WEIGHT_DP));
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        mListener = listener;
    }

    /**
     * Sets the number of ticks (at least 2) and puts the thumbs at both ends.
     */
    public void setTickCount(int tickCount) {
        // The tick spacing divides by tickCount - 1, which is 0 for a single tick.
        if (tickCount < 2) {
            throw new IllegalArgumentException("A range bar needs at least 2 ticks: " + tickCount);
        }
        mTickCount = tickCount;
        // Puts both thumbs at the ends and notifies the listener, even when the count is
        // unchanged.
        setIndices(0, tickCount - 1);
    }

    /**
     * Puts the thumbs on the given ticks; the indices must lie within the tick count, left not
     * above right.
     */
    public void setThumbIndices(int leftThumbIndex, int rightThumbIndex) {
        // With 5 ticks, (1, 3) and (2, 2) pass, while (3, 1) and (0, 5) throw.
        if (leftThumbIndex < 0 || rightThumbIndex >= mTickCount || leftThumbIndex > rightThumbIndex) {
            throw new IllegalArgumentException("Thumb indices " + leftThumbIndex + ", " + rightThumbIndex
                    + " out of 0.." + (mTickCount - 1));
        }
        setIndices(leftThumbIndex, rightThumbIndex);
    }

    public int getLeftIndex() {
        return mLeftIndex;
    }

    public int getRightIndex() {
        return mRightIndex;
    }

    /**
     * Tells the listener even of unchanged indices: the screens fill their labels so.
     */
    private void setIndices(int left, int right) {
        mLeftIndex = left;
        mRightIndex = right;
        // Before the first layout only the indices are stored, and onSizeChanged places the thumbs
        // from them later.
        if (mLeftThumb != null) {
            mLeftThumb.setX(tickX(left));
            mRightThumb.setX(tickX(right));
        }
        invalidate();
        if (mListener != null) {
            mListener.onIndexChangeListener(this, left, right);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit the bar takes 250 dp. Otherwise it takes the whole given width, even
        // under AT_MOST.
        if (MeasureSpecMode.getMode(widthMeasureSpec) == MeasureSpecMode.UNSPECIFIED) {
            width = Math.round(dp(250));
        }
        // Height defaults to 48 dp. An exact height replaces it, and an AT_MOST limit can only
        // shrink it.
        int height = Math.round(dp(DEFAULT_HEIGHT_DP));
        MeasureSpecMode heightMode = MeasureSpecMode.getMode(heightMeasureSpec);
        if (heightMode == MeasureSpecMode.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else if (heightMode == MeasureSpecMode.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float y = h / 2f;
        // The thumbs are recreated on every size change, which drops any pressed state. Their x is
        // recomputed from the stored indices for the new width.
        mLeftThumb = new Thumb(y, dp(THUMB_RADIUS_DP), dp(TARGET_RADIUS_DP), mColor);
        mRightThumb = new Thumb(y, dp(THUMB_RADIUS_DP), dp(TARGET_RADIUS_DP), mColor);
        mLeftThumb.setX(tickX(mLeftIndex));
        mRightThumb.setX(tickX(mRightIndex));
        mConnectingLine = new ConnectingLine(getContext(), y, LINE_WEIGHT_DP, mColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLeftThumb == null) {
            return;
        }
        float y = getHeight() / 2f;
        // Drawn in this order so the connecting line covers the grey track and the thumbs cover
        // both.
        canvas.drawLine(barLeft(), y, barRight(), y, mBarPaint);
        mConnectingLine.draw(canvas, mLeftThumb, mRightThumb);
        mLeftThumb.draw(canvas);
        mRightThumb.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mLeftThumb == null) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // ZenlatixRangeBar may have kept the end of the last gesture from this view.
                releaseThumbs();
                // A press outside both touch zones marks no thumb, so the gesture ends as a tap on
                // ACTION_UP.
                pressThumbAt(x, event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                Thumb pressed = pressedThumb();
                if (pressed != null) {
                    // Once a thumb is being dragged, the parent (a scroll view, for instance) is
                    // kept from taking over the gesture.
                    ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    moveThumb(pressed, x);
                }
                return true;
            case MotionEvent.ACTION_UP:
                Thumb thumb = pressedThumb();
                if (thumb == null) {
                    // A tap on the bar brings the nearer thumb there.
                    thumb = Math.abs(x - mLeftThumb.getX()) <= Math.abs(x - mRightThumb.getX()) ? mLeftThumb : mRightThumb;
                    // Two thumbs on one tick: the left one goes left, the right one right.
                    if (mLeftThumb.getX() == mRightThumb.getX()) {
                        thumb = x < mLeftThumb.getX() ? mLeftThumb : mRightThumb;
                    }
                }
                // The move sets the indices from the release position, then releaseThumbs snaps
                // both thumbs onto their ticks.
                moveThumb(thumb, x);
                releaseThumbs();
                return true;
            case MotionEvent.ACTION_CANCEL:
                releaseThumbs();
                return true;
            default:
                return false;
        }
    }

    private void pressThumbAt(float x, float y) {
        float left = mLeftThumb.distanceIfInTargetZone(x, y);
        float right = mRightThumb.distanceIfInTargetZone(x, y);
        // When both zones hold the touch, the nearer thumb wins. At equal distance, as when both
        // thumbs share a tick, a touch left of them takes the left thumb. With a 48 px touch
        // radius, left at 100, right at 140 and a touch at 125, the distances are 25 and 15, so
        // the right thumb is pressed.
        if (left >= 0 && (right < 0 || left < right || (left == right && x < mLeftThumb.getX()))) {
            mLeftThumb.press();
        } else if (right >= 0) {
            mRightThumb.press();
        }
        invalidate();
    }

    private Thumb pressedThumb() {
        return mLeftThumb.isPressed() ? mLeftThumb : mRightThumb.isPressed() ? mRightThumb : null;
    }

    /**
     * Follows the finger between the bar's end and the other thumb, and tells the listener when
     * the nearest tick changes.
     */
    private void moveThumb(Thumb thumb, float x) {
        if (thumb == mLeftThumb) {
            // The left thumb stays between the bar's left end and the right thumb's current x, and
            // the right thumb mirrors this, so the left index never exceeds the right one during a
            // drag.
            x = Math.max(barLeft(), Math.min(x, mRightThumb.getX()));
        } else {
            x = Math.max(mLeftThumb.getX(), Math.min(x, barRight()));
        }
        thumb.setX(x);
        // With the bar from 48 to 448 and 5 ticks, the spacing is 100, and x = 260 gives
        // round(2.12) = 2.
        int index = nearestTick(x);
        int left = thumb == mLeftThumb ? index : mLeftIndex;
        int right = thumb == mRightThumb ? index : mRightIndex;
        // Unlike setIndices, the listener hears only of an actual change of index here.
        if (left != mLeftIndex || right != mRightIndex) {
            mLeftIndex = left;
            mRightIndex = right;
            if (mListener != null) {
                mListener.onIndexChangeListener(this, left, right);
            }
        }
        invalidate();
    }

    private void releaseThumbs() {
        mLeftThumb.release();
        mRightThumb.release();
        // Puts each thumb back on its index's tick, so a drag ending between ticks settles on the
        // nearest one.
        mLeftThumb.setX(tickX(mLeftIndex));
        mRightThumb.setX(tickX(mRightIndex));
        invalidate();
    }

    private float barLeft() {
        // A touch-target radius is left free at each end, so a thumb on an end tick keeps its
        // whole touch zone inside the padding.
        return getPaddingLeft() + dp(TARGET_RADIUS_DP);
    }

    private float barRight() {
        return getWidth() - getPaddingRight() - dp(TARGET_RADIUS_DP);
    }

    private float tickX(int index) {
        // With barLeft 48, barRight 448 and 5 ticks, tick 1 is at 48 + 400 * 1 / 4 = 148.
        return barLeft() + (barRight() - barLeft()) * index / (mTickCount - 1);
    }

    private int nearestTick(float x) {
        float spacing = (barRight() - barLeft()) / (mTickCount - 1);
        // Rounding picks the nearest tick, and the clamp keeps positions beyond either end on the
        // first or last tick.
        int index = Math.round((x - barLeft()) / spacing);
        return Math.max(0, Math.min(mTickCount - 1, index));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
