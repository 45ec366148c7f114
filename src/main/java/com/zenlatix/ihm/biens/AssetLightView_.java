/*
 * Subclass that turns AssetLightView into a working view by inflating its layout and binding its
 * child views. Each constructor calls init_, which registers this object as a listener on its own
 * notifier. onFinishInflate inflates the layout into this view once, then notifies that notifier,
 * and onViewChanged looks up every child view and calls displayAsset. The build factories call
 * onFinishInflate themselves, so a view created in code has its children ready before bindData is
 * used.
 */
package com.zenlatix.ihm.biens;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlatix.R;
import com.zenlatix.widget.LandscapeImageView;
import com.zenlatix.widget.SquareImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AssetLightView_ extends AssetLightView
        implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating the layout a second time if onFinishInflate is called again, such
     * as by a build factory and then by the framework.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Per-instance notifier, so only this view's onViewChanged runs when its layout is inflated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AssetLightView_(Context context) {
        super(context);
        init_();
    }

    public AssetLightView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AssetLightView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Constructs the view and calls onFinishInflate right away, because a view made in code is not
     * inflated by the framework.
     */
    public static AssetLightView build(Context context) {
        AssetLightView_ instance = new AssetLightView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Inflation attaches the layout's children to this view, and the notification then fills
        // the child fields through onViewChanged.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.bien_list_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The global notifier is swapped to this instance's notifier only while registering, then
        // the previous one is put back, so the registration lands on this view alone.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Child lookups used by onViewChanged go through the normal view hierarchy search of this
        // view.
        return findViewById(id);
    }

    public static AssetLightView build(Context context, AttributeSet attrs) {
        AssetLightView_ instance = new AssetLightView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static AssetLightView build(Context context, AttributeSet attrs, int defStyleAttr) {
        AssetLightView_ instance = new AssetLightView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        imageView = hasViews.internalFindViewById(R.id.imageView);
        tvCpVille = hasViews.internalFindViewById(R.id.tvCpVille);
        tvTypeBien = hasViews.internalFindViewById(R.id.tvTypeBien);
        tvPrix = hasViews.internalFindViewById(R.id.tvPrix);
        tvNbPiece = hasViews.internalFindViewById(R.id.tvNbPiece);
        tvSurface = hasViews.internalFindViewById(R.id.tvSurface);
        tvBandeauExclusivite = hasViews.internalFindViewById(R.id.tvBandeauExclusivite);
        tvBandeauCoupDeCoeur = hasViews.internalFindViewById(R.id.tvBandeauCoupDeCoeur);
        tvBandeauNouveaute = hasViews.internalFindViewById(R.id.tvBandeauNouveaute);
        tvBandeauPrestige = hasViews.internalFindViewById(R.id.tvBandeauPrestige);
        tvBandeauNeuf = hasViews.internalFindViewById(R.id.tvBandeauNeuf);
        tvBandeauVendu = hasViews.internalFindViewById(R.id.tvBandeauVendu);
        btnStar = hasViews.internalFindViewById(R.id.btnStar);
        whiteFilter = hasViews.internalFindViewById(R.id.whiteFilter);
        assetWatermark = hasViews.internalFindViewById(R.id.assetWatermark);
        ivMultipleAgence = hasViews.internalFindViewById(R.id.ivMultipleAgence);
        ivLogoAgence = hasViews.internalFindViewById(R.id.ivLogoAgence);
        // All fields are assigned before displayAsset runs, and if bindData has already been
        // called this draws the entry right away.
        displayAsset();
    }
}
