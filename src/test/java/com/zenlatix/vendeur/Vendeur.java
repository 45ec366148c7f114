package com.zenlatix.vendeur;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.zenlatix.TestBackend;
import com.zenlatix.server.BackendServer;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Test helper of the seller space: a fresh stand-in signed in with an account, and waiting for its answers. */
final class Vendeur {

    static final String DEMO = "demo-user-key";

    static BackendServer signIn(String userApiKey) {
        Context context = RuntimeEnvironment.getApplication();
        BackendServer server = TestBackend.start(context);
        context.getSharedPreferences("USER_LOGIN", Context.MODE_PRIVATE).edit().putString("USER_API_KEY", userApiKey).commit();
        return server;
    }

    /** Runs the main looper until the condition holds (the stand-in's answers come on it). */
    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("the seller space did not answer in time", done.getAsBoolean());
    }
}
