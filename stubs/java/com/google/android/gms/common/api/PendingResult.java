/*
 * Stand-in for com.google.android.gms.common.api.PendingResult of Google Play services
 * (play-services-base): the answer of a call made through a GoogleApiClient, worked out and handed
 * to the callback on the main looper once the client is connected.
 */
package com.google.android.gms.common.api;

public abstract class PendingResult<R extends Result> {
    private final GoogleApiClient client;

    protected PendingResult(GoogleApiClient client) {
        this.client = client;
    }

    /** Works the answer out; runs on the main looper, the client connected. */
    protected abstract R answer();

    public void setResultCallback(final ResultCallback<? super R> callback) {
        client.whenConnected(() -> callback.onResult(answer()));
    }
}
