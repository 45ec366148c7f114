package com.zenlatix.detail;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.Executor;

/**
 * Test host only. On a device Retrofit sees Android and hands the answers of enqueued calls to the
 * main thread; Robolectric's JVM is not seen as Android, so its answers would come on OkHttp's
 * threads. This gives Retrofit the main looper, as on a device (the tests idle it).
 */
@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
public class ShadowRetrofitPlatform {

    @Implementation
    protected Executor defaultCallbackExecutor() {
        return new Handler(Looper.getMainLooper())::post;
    }
}
