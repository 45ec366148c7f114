/*
 * Radar overlay that holds one RadarItem child per location group and, on each updateRadarView
 * call, turns the heading into a scaled rotation, repositions every dot and warns when none is in
 * range. setSize has to come before setAssets, since each item picks its image from the size when
 * it is built.
 */
package com.zenlatix.ihm.augmented_reality;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlatix.R;
import com.zenlatix.entities.AssetLite;
import com.zenlatix.entities.Localization;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RadarView extends FrameLayout {

    public static final int SIZE_SMALL = 0;
    public static final int SIZE_LARGE = 1;
    private List<RadarItem>points;
    private int size;

    public float deltaAngle = 0.0f;
    public Toast toastNoItem;

    public RadarView(Context context) {
        super(context);
        this.points = new ArrayList<>();
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.points = new ArrayList<>();
    }

    public RadarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.points = new ArrayList<>();
    }



    public void setSize(int s) {
        this.size = s;
    }

    /**
     * Replaces all dots: old children are removed and one item is made per map value, so each
     * Localization key gets a single dot; an empty map leaves the radar empty.
     */
    public void setAssets(HashMap<Localization,List<AssetLite>> hmA){
        for(RadarItem rp : points){
            removeView(rp);
        }
        points.clear();
        for(List<AssetLite> la : hmA.values()){
            RadarItem rp = new RadarItem(getContext(), this.size, la);
            points.add(rp);
            addView(rp, rp.getLayoutParams());
        }
    }

    public void updateRadarView(float[] position, float rayon, boolean isLandscape, ImageView ivDroiteRadar, TextView radarMetre){
        // The layout width serves as the radar's extent for both scale and centring.
        int totalHeight = getLayoutParams().width;
        float lo;
        float cosa;
        float sina;
        if(! isLandscape) {
            deltaAngle = -90.0f;
            // Offset units per pixel from the centre: rayon 499 and width 200 give lo 500 / 100 =
            // 5, so an offset of 100 lands 20 px out. totalHeight / 2 is integer division.
            lo = (rayon + 1f) / (totalHeight / 2);
            // The heading and the -90 are degrees; Math.cos works in radians.
            cosa = (float)(Math.cos(Math.toRadians(position[0]+deltaAngle))/ lo);
            sina = (float)(Math.sin(Math.toRadians(position[0]+deltaAngle))/ lo);
        }else {
            deltaAngle = 0.f;
            lo = (rayon + 1f) / (totalHeight / 2);
            cosa = (float)(Math.cos(Math.toRadians(position[0]+deltaAngle))/ lo);
            // Landscape drops the -90 degree shift and negates the sine, reversing the rotation
            // direction.
            sina = (float)(Math.sin(Math.toRadians(position[0]+deltaAngle))/ lo) *  (-1f);
        }

        boolean noPoint = true;
        for (RadarItem rp : points) {
            rp.updatePosition(position[0], rayon, lo, cosa, sina, totalHeight);
            if (rp.getVisibility() == View.VISIBLE) {
                noPoint = false;
            }
        }
        // Also true when there are no points at all. The toast is made once and reused, and the
        // two views hidden here are not shown again by this method.
        if(noPoint){
            if(toastNoItem == null)
                toastNoItem = Toast.makeText(this.getContext(), R.string.ar_no_result, Toast.LENGTH_SHORT);
            toastNoItem.show();
            ivDroiteRadar.setVisibility(View.GONE);
            radarMetre.setVisibility(View.GONE);
        }
    }
}
