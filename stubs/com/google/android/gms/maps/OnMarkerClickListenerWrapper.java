package com.google.android.gms.maps;

/**
 * Stand-in for the Google Maps wrapper that hands a marker click listener to the map's delegate.
 */
public final class OnMarkerClickListenerWrapper {

    public final GoogleMap.OnMarkerClickListener listener;

    public OnMarkerClickListenerWrapper(GoogleMap.OnMarkerClickListener listener) {
        this.listener = listener;
    }
}
