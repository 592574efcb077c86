package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' client, which can't be had here: the connection that the
 * Games calls go through.
 */
public class GoogleApiClient {

    private boolean connected;

    public boolean isConnected() {
        return connected;
    }

    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }
}
