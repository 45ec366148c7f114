/*
 * Stand-in for com.google.android.gms.common.api.GoogleApiClient of Google Play services
 * (play-services-base): the served one never connects without Google Play services on the device,
 * so its calls never answer here. This client's services are the platform's own (LocationManager
 * for LocationServices): connect() always succeeds, on the main looper, and calls made through the
 * client answer once it is connected.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private final Context context;
    private final List<ConnectionCallbacks> connectionCallbacks;
    private final List<Runnable> waiting = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean connecting;
    private boolean connected;

    private GoogleApiClient(Builder builder) {
        this.context = builder.context;
        this.connectionCallbacks = builder.connectionCallbacks;
    }

    public Context getContext() {
        return context;
    }

    public void connect() {
        if (connected || connecting) {
            return;
        }
        connecting = true;
        handler.post(() -> {
            if (!connecting) {
                return;
            }
            connecting = false;
            connected = true;
            for (ConnectionCallbacks callbacks : connectionCallbacks) {
                callbacks.onConnected(null);
            }
            List<Runnable> calls = new ArrayList<>(waiting);
            waiting.clear();
            for (Runnable call : calls) {
                call.run();
            }
        });
    }

    /** Drops the connection and the calls still waiting for it. */
    public void disconnect() {
        connecting = false;
        connected = false;
        waiting.clear();
    }

    public boolean isConnected() {
        return connected;
    }

    /** Runs the call on the main looper once the client is connected (the stand-in's queue). */
    public void whenConnected(Runnable call) {
        if (connected) {
            handler.post(call);
        } else {
            waiting.add(call);
        }
    }

    public static final class Builder {
        private final Context context;
        private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<>();
        private final List<Api> apis = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            connectionCallbacks.add(callbacks);
            return this;
        }

        /** The stand-in's connection never fails, so the listener is never called. */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public Builder addApi(Api api) {
            apis.add(api);
            return this;
        }

        public GoogleApiClient build() {
            if (apis.isEmpty()) {
                throw new IllegalStateException("must call addApi() to add at least one API");
            }
            return new GoogleApiClient(this);
        }
    }
}
