package com.zenlatix.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView whose height follows its width in landscape 4:3, like the photo header of the
 * detail screen: 1080 px wide gives 810 px high.
 */
public class LandscapeImageView extends AppCompatImageView {

    /** Height over width of the landscape views. */
    static final float RATIO = 0.75f;

    public LandscapeImageView(Context context) {
        super(context);
    }

    public LandscapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LandscapeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        setMeasuredDimension(width, Math.round(RATIO * width));
    }
}
