package com.google.android.gms.maps;

/**
 * Stand-in for the Google Maps wrapper that hands an info window adapter to the map's delegate.
 */
public final class InfoWindowAdapterWrapper {

    public final GoogleMap.InfoWindowAdapter listener;

    public InfoWindowAdapterWrapper(GoogleMap.InfoWindowAdapter listener) {
        this.listener = listener;
    }
}
