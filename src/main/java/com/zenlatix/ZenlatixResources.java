package com.zenlatix;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;

/**
 * The app's resources with the custom values of the configured application applied on top: the
 * strings, bools and colours whose id is a key of ZenlatixApplication.getCustomResources() read
 * that value ("#RRGGBB" for a colour, "true"/"false" for a bool) instead of the packaged one.
 */
public class ZenlatixResources extends Resources {

    public ZenlatixResources(AssetManager assets, DisplayMetrics metrics, Configuration config) {
        super(assets, metrics, config);
    }

    public ZenlatixResources(Resources resources) {
        this(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration());
    }

    private String getCustomValue(int id) {
        return ZenlatixApplication.zenlatixApplication.getCustomResources().get(id);
    }

    /**
     * getString, with or without format arguments, reads its text here.
     */
    @Override
    public CharSequence getText(int id) throws NotFoundException {
        String value = getCustomValue(id);
        return value != null ? value : super.getText(id);
    }

    @Override
    public boolean getBoolean(int id) throws NotFoundException {
        String value = getCustomValue(id);
        return value != null ? Boolean.parseBoolean(value) : super.getBoolean(id);
    }

    /**
     * getColor(id) and Context.getColor(id) read their colour here.
     */
    @Override
    public int getColor(int id, Theme theme) throws NotFoundException {
        String value = getCustomValue(id);
        return value != null ? Color.parseColor(value) : super.getColor(id, theme);
    }
}
