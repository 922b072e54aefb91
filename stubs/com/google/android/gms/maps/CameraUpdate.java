package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Stand-in for a Google Maps camera update: either a box with padding, or a point with a zoom.
 */
public final class CameraUpdate {

    public final LatLngBounds bounds;
    public final int padding;
    public final LatLng target;
    public final float zoom;

    public CameraUpdate(LatLngBounds bounds, int padding, LatLng target, float zoom) {
        this.bounds = bounds;
        this.padding = padding;
        this.target = target;
        this.zoom = zoom;
    }
}
