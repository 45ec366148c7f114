/*
 * Radar dot for one group of assets: on each update it recomputes the group's planar offset, hides
 * itself beyond the radar range and otherwise rotates and scales the offset into bottom and left
 * margins around the radar's centre.
 */
package com.zenlatix.ihm.augmented_reality;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.renvivex.ra.CameraModule.CameraInterface;
import com.zenlatix.R;
import com.zenlatix.entities.AssetLite;

import java.util.List;

public class RadarItem  extends ImageView {

    private FrameLayout.LayoutParams frame;
    private List<AssetLite> asset;

    public RadarItem(final Context context, int radarSize, List<AssetLite> asset){
        super(context);
        this.asset = asset;
        final ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 1 matches RadarView.SIZE_LARGE; any other value selects the mini dot.
        if(radarSize == 1){
            this.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ar_radar_point));
        }else{
            this.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ar_mini_radar_point));
        }
        FrameLayout.LayoutParams l = new FrameLayout.LayoutParams(params);
        l.gravity = Gravity.START + Gravity.BOTTOM;
        this.setLayoutParams(l);
        this.frame = l;
        this.setVisibility(View.GONE);
    }

    public void updatePosition(float angle, float rayon, float lo, float cosa, float sina, int height) {
        float[] posRadar = new float[2];
        CameraInterface.getRelativePosition2D(posRadar, new Float(asset.get(0).getLocalization().getLatLng().latitude), new Float(asset.get(0).getLocalization().getLatLng().longitude));
        // Squared lengths are compared, so no square root is needed; the dot is hidden past rayon.
        if ((posRadar[0] * posRadar[0] + posRadar[1] * posRadar[1] > rayon * rayon)) {
            this.setVisibility(View.GONE);
        } else {
            this.setVisibility(View.VISIBLE);
            float[] pos = new float[2];
            CameraInterface.getGeographicPosition2D(pos);
            // cosa and sina already carry the 1/lo scale, so this rotates the offset into pixels
            // and shifts it by half the radar size, using integer division. Example: offset (10,
            // 0), cosa 1, sina 0, height 200 give bottomMargin 110 and leftMargin 100.
            frame.bottomMargin = (int) (   posRadar[0]*cosa -  posRadar[1]*sina + height / 2);
            frame.leftMargin = (int) (   - posRadar[0]*sina -  posRadar[1]*cosa + height / 2);
        }
        // Relayout runs in both branches, so new margins or a visibility change take effect.
        requestLayout();
        invalidate();
    }

}
