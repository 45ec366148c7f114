package com.zenlatix.criteres;

import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * For the Robolectric host only: the activities' ZenlatixResources is built with the public
 * Resources constructor, which takes the system class loader to inflate drawables named by class
 * (the framework's progress bars). On a device that loader holds the framework; in Robolectric's
 * sandbox it holds other copies of those classes, so the sandbox's loader is given instead.
 */
@Implements(Resources.class)
public class ShadowAppResources extends ShadowResources {

    @RealObject
    private Resources resources;

    @Implementation
    protected void __constructor__(ClassLoader classLoader) {
        Shadow.invokeConstructor(Resources.class, resources, ClassParameter.from(ClassLoader.class,
                classLoader != null ? classLoader : Resources.class.getClassLoader()));
    }
}
