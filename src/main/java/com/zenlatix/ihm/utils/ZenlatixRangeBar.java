/*
 * Range bar that passes touches to RangBar only when the gesture is mostly horizontal, so vertical
 * scrolling around it is left alone. ACTION_DOWN stores the start point and is still forwarded.
 * For example, from a down at (100,50), a move to (130,60) is forwarded, while a move to (110,80)
 * returns false.
 */
package com.zenlatix.ihm.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zenlatix.ihm.utils.range_bar_utils.RangBar;

public class ZenlatixRangeBar extends RangBar {

    private float downX;
    private float downY;

    public ZenlatixRangeBar(Context context) {
        super(context);
    }

    public ZenlatixRangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZenlatixRangeBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event){

        switch (event.getAction()){
            case MotionEvent.ACTION_MOVE:

                final float fabsX = Math.abs(event.getX() - downX);
                final float fabsY = Math.abs(event.getY() - downY);

                // A move is forwarded only when the horizontal distance is larger than the
                // vertical distance and is more than 20 pixels.
                if (fabsY < fabsX && fabsX > 20) {
                    return super.onTouchEvent(event);
                } else {
                    return false;
                }

            case MotionEvent.ACTION_CANCEL:
                return false;

            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;

            case MotionEvent.ACTION_UP:
                // A release above or below the view's height is not forwarded.
                if(event.getY() < 0 || event.getY() > getHeight()){
                    return false;
                }
                break;
        }

        return super.onTouchEvent(event);
    }
}
