package com.google.android.gms.maps;

/**
 * Stand-in for the Google Maps "map ready" callback.
 */
public interface OnMapReadyCallback {

    void onMapReady(GoogleMap map);
}
