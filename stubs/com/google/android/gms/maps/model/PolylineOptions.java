package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Maps polyline options: points, width, colour and whether it is geodesic.
 */
public final class PolylineOptions {

    public final List<LatLng> points = new ArrayList<>();
    public float width;
    public int color;
    public boolean geodesic;
}
