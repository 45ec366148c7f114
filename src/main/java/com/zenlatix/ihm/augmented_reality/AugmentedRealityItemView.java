/*
 * Camera-overlay marker for a group of assets: a 100 by 100 pin anchored bottom-left in a
 * FrameLayout, placed on screen through its margins. Each updatePositionWithRadius call recomputes
 * the group's planar offset, projects it through the camera and either hides the marker or moves
 * it. The offset's axes swap in landscape, and focus changes swap the pin image.
 */
package com.zenlatix.ihm.augmented_reality;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.renvivex.ra.CameraModule.CameraInterface;
import com.zenlatix.R;
import com.zenlatix.entities.AssetLite;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public class AugmentedRealityItemView extends ImageView {

    private FrameLayout.LayoutParams frame;
    /**
     * Only the first entry is used, both for the location and by getAsset.
     */
    private List<AssetLite> assets;
    private Double relativePosition = null;

    private LatLng latLng;

    private float x;
    private float y;
    private float z;
    private boolean isLandscape;

    private Activity activity;
    private boolean visible;

    /**
     * assets must be non-empty, since the first entry supplies the location. The marker starts
     * hidden and unfocused, and its offset is computed while isLandscape is still false, so
     * portrait axes apply until the next update.
     */
    public AugmentedRealityItemView(Activity activity, Context context, List<AssetLite> assets) {
        super(context);
        this.assets = assets;
        this.activity = activity;
        this.latLng = assets.get(0).getLocalization().getLatLng();
        final ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams l = new FrameLayout.LayoutParams(params);
        // Bottom and left anchoring makes leftMargin and bottomMargin distances from the parent's
        // bottom-left corner.
        l.gravity = Gravity.BOTTOM + Gravity.LEFT;
        l.height = 100;
        l.width = 100;
        this.setLayoutParams(l);
        this.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ar_pastille));
        frame = l;
        this.setFocus(false);
        this.setVisibility(View.GONE);
        updateRelativePosition();
    }

    public void isLandscape(boolean isLandscape){
        this.isLandscape = isLandscape;
    }

    private void updateRelativePosition() {
        float[] relativeUtmPosition = new float[2];
        // The call fills relativeUtmPosition, read below as the marker's planar offset; landscape
        // swaps its two components.
        relativePosition = CameraInterface.getRelativePosition2D(relativeUtmPosition, new Float(this.latLng.latitude), new Float(this.latLng.longitude));
        if (isLandscape) {
            x = relativeUtmPosition[1];
            y = relativeUtmPosition[0];
            z = 0;
        } else {
            x = relativeUtmPosition[0];
            y = relativeUtmPosition[1];
            z = 0;
        }
        Log.d("RA", "relativePosition = " + x + " - " + y);
    }

    public void updatePositionWithRadius(float radius, int maxHeightView) {

        // The cached offset is refreshed on every update, whatever its size, so movement and
        // orientation changes are followed.
        updateRelativePosition();

        float[] posCam = new float[3];
        // Project the offset into camera space; posCam[0] and posCam[1] are read below as screen
        // coordinates and posCam[2] decides visibility.
        CameraInterface.directionToCameraPoint(new float[] {x, y, z}, posCam, 1);
        if (isLandscape) {
            // Hidden when beyond radius or when posCam[2] is zero or positive. Example: x 30, y 40
            // gives 2500, so with radius 50 the point is in range; with radius 49 (2401) it is
            // hidden.
            if ((x*x + y*y > radius*radius) || posCam[2] >= 0) {
                setVisibility(View.GONE);
                visible = false;
            } else {
                setVisibility(View.VISIBLE);
                // Landscape reads the projected components swapped.
                frame.leftMargin = (int) posCam[1];
                // The projected y is flipped into a bottom margin: maxHeightView 1000 and a
                // projected value of 300 give bottomMargin 700.
                frame.bottomMargin = maxHeightView - (int) posCam[0];
                visible = true;
            }
        } else {
            if ((x*x + y*y > radius*radius) || posCam[2] >= 0) {
                setVisibility(View.GONE);
                visible = false;
            } else {
                setVisibility(View.VISIBLE);
                frame.leftMargin = (int) posCam[0];
                frame.bottomMargin = maxHeightView - (int) posCam[1];
                visible = true;
            }
        }
    }

    public void setFocus(boolean focus) {
        // Reads the activity's static orientation flag, not this view's isLandscape field; in
        // landscape the image is cleared and refresh is skipped.
        if(! AugmentedRealityActivity.isLandscape) {
            if (focus) {
                this.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ar_pastille_select));
                this.setAlpha(255);
            } else {
                this.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ar_pastille));
                this.setAlpha(100);
            }
        }else{
            this.setImageDrawable(null);
            return;
        }
        refresh();
    }


    public int getCenterX() {
        // Horizontal centre from the left margin; before the first layout getWidth() is 0, so this
        // is just the margin.
        return frame.leftMargin + getWidth() / 2;
    }

    public int getCenterY() {
        // Returns the bottom offset itself, not a vertical centre.
        return frame.bottomMargin;
    }

    public void refresh() {
        this.requestLayout();
        this.invalidate();
    }

    public int getDistance() {
        // Truncated length of the last offset: x 30, y 40 gives 50; x 1, y 1 gives 1.
        return (int) Math.sqrt(x * x + y * y);
    }

    public boolean isVisible() {
        return visible;
    }

    public AssetLite getAsset() {
        return assets.get(0);
    }

}
