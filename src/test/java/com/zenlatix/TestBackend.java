package com.zenlatix;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import com.zenlatix.server.BackendServer;
import com.zenlatix.services.ServiceGenerator;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

/**
 * Starts a fresh backend stand-in (stubs/server) on a free port and points the app's services at
 * it; the previous one stops. Also gives the device the ANDROID_ID the services send.
 */
public final class TestBackend {

    private static BackendServer server;

    public static BackendServer start(Context context) {
        return start(context, 0);
    }

    /** On the given port; the app's default addresses name the stand-in's default port, 8089. */
    public static BackendServer start(Context context, int port) {
        if (server != null) {
            server.stop();
        }
        try {
            server = BackendServer.start(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "test-device");
        ServiceGenerator.setRootUrl(context, server.getRootUrl());
        return server;
    }

    /** Runs the main looper, where the services' answers land, until the condition holds (ten seconds at most). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
