package com.zenlatix.ihm.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager of the full-screen photos. The pages zoom with a PhotoViewAttacher, whose pinch gestures
 * can hand ViewPager a pointer index it no longer tracks; such an event is not intercepted
 * instead of crashing the screen.
 */
public class AssetDetailViewPager extends ViewPager {

    public AssetDetailViewPager(Context context) {
        super(context);
    }

    public AssetDetailViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
