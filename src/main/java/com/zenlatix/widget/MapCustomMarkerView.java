package com.zenlatix.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.zenlatix.R;

/**
 * Root of the map_custom_marker layout, drawn into a bitmap for a map marker: a disc coloured by
 * the state of the ads it stands for, holding their count when there are several. An inaccurate
 * position shows as a ring instead of a full disc. A point of interest is a disc of its own
 * colour with no text.
 */
public class MapCustomMarkerView extends AppCompatTextView {

    private static final int SIZE_DP = 28;
    private static final int RING_DP = 3;

    public MapCustomMarkerView(Context context) {
        this(context, null);
    }

    public MapCustomMarkerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapCustomMarkerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int size = dp(SIZE_DP);
        setMinWidth(size);
        setMinHeight(size);
        setGravity(Gravity.CENTER);
        setPadding(dp(4), dp(4), dp(4), dp(4));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * @param isOverpriced              no ad of the marker is within the price limit
     * @param accurate                  the position is accurate
     * @param isFavorite                one ad of the marker is a favourite
     * @param nbAssetsWithoutDuplicated number of distinct ads at this position
     */
    public void init(boolean isOverpriced, boolean accurate, boolean isFavorite, int nbAssetsWithoutDuplicated) {
        int colorRes = isFavorite ? R.color.marker_favorite
                : isOverpriced ? R.color.marker_overpriced : R.color.marker_default;
        int color = ContextCompat.getColor(getContext(), colorRes);
        GradientDrawable disc = new GradientDrawable();
        disc.setShape(GradientDrawable.OVAL);
        if (accurate) {
            disc.setColor(color);
            setTextColor(Color.WHITE);
        } else {
            disc.setColor(Color.WHITE);
            disc.setStroke(dp(RING_DP), color);
            setTextColor(color);
        }
        setBackground(disc);
        setText(nbAssetsWithoutDuplicated > 1 ? String.valueOf(nbAssetsWithoutDuplicated) : "");
    }

    public void initPoi() {
        GradientDrawable disc = new GradientDrawable();
        disc.setShape(GradientDrawable.OVAL);
        disc.setColor(ContextCompat.getColor(getContext(), R.color.marker_poi));
        disc.setStroke(dp(1), Color.WHITE);
        setBackground(disc);
        setText("");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A disc: as wide as high, whatever the count's width.
        int side = Math.max(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(side, side);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
