package com.google.android.gms.maps;

import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Stand-in for the Google Maps map object (Google Play services is not here): a field for its
 * delegate, which keeps what is drawn, and one for its UI settings once asked for.
 */
public final class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1, MAP_TYPE_SATELLITE = 2, MAP_TYPE_TERRAIN = 3, MAP_TYPE_HYBRID = 4;

    public final MapDelegate delegate;
    public UiSettings uiSettings;

    public GoogleMap(MapDelegate delegate) {
        this.delegate = delegate;
    }

    public void addMarker(MarkerOptions markerOptions) {
        delegate.markers.add(markerOptions);
    }

    public interface InfoWindowAdapter {
    }

    public interface OnMarkerClickListener {
    }

    public interface OnMapClickListener {
    }
}
