package com.google.android.gms.maps;

/**
 * Stand-in for the Google Maps wrapper that hands a map click listener to the map's delegate.
 */
public final class OnMapClickListenerWrapper {

    public final GoogleMap.OnMapClickListener listener;

    public OnMapClickListenerWrapper(GoogleMap.OnMapClickListener listener) {
        this.listener = listener;
    }
}
