package com.zenlatix;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableInflater;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test host only. ZenlatixResources is built with the public Resources constructor, which takes the
 * system class loader for drawables named by class in XML (a ProgressBar's spinner); under
 * Robolectric that loader holds another copy of the framework, so those drawables are made with
 * the framework's own loader here, as on a device.
 */
@Implements(value = DrawableInflater.class, isInAndroidSdk = false)
public class ShadowDrawableInflater {

    @Implementation
    protected Drawable inflateFromClass(String className) throws ReflectiveOperationException {
        return Class.forName(className, false, Drawable.class.getClassLoader())
                .asSubclass(Drawable.class).getConstructor().newInstance();
    }
}
