package com.zenlatix;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

/**
 * A context whose resources are ZenlatixResources, so the custom values of the configured
 * application apply to what is read through it.
 */
public class CustomContextWrapper extends ContextWrapper {

    private ZenlatixResources resources;

    private CustomContextWrapper(Context base) {
        super(base);
    }

    public static Context createContextWrapper(Context context) {
        return new CustomContextWrapper(context);
    }

    @Override
    public Resources getResources() {
        if (resources == null) {
            resources = new ZenlatixResources(super.getResources());
        }
        return resources;
    }
}
