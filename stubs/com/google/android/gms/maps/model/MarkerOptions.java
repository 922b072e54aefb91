package com.google.android.gms.maps.model;

/**
 * Stand-in for the Google Maps marker options: position, title, snippet and image (a mipmap id).
 */
public final class MarkerOptions {

    public LatLng position;
    public String title;
    public String snippet;
    public int icon;
}
