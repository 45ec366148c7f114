package com.zenlatix.vendeur;


import android.content.Context;

import com.zenlatix.TestBackend;
import com.zenlatix.server.BackendServer;

import org.robolectric.RuntimeEnvironment;


/** Test helper of the seller space: a fresh stand-in signed in with an account, and waiting for its answers. */
final class Vendeur {

    static final String DEMO = "demo-user-key";

    static BackendServer signIn(String userApiKey) {
        Context context = RuntimeEnvironment.getApplication();
        BackendServer server = TestBackend.start(context);
        context.getSharedPreferences("USER_LOGIN", Context.MODE_PRIVATE).edit().putString("USER_API_KEY", userApiKey).commit();
        return server;
    }
}
