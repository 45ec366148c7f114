package com.zenlatix;

import android.content.Context;
import android.provider.Settings;

import com.zenlatix.server.BackendServer;
import com.zenlatix.services.ServiceGenerator;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Starts a fresh backend stand-in (stubs/server) on a free port and points the app's services at
 * it; the previous one stops. Also gives the device the ANDROID_ID the services send.
 */
public final class TestBackend {

    private static BackendServer server;

    public static BackendServer start(Context context) {
        if (server != null) {
            server.stop();
        }
        try {
            server = BackendServer.start(0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "test-device");
        ServiceGenerator.setRootUrl(context, server.getRootUrl());
        return server;
    }
}
