package com.google.android.gms.maps.model;

/**
 * Stand-in for the Google Maps marker image factory: an image is its resource id.
 */
public final class BitmapDescriptorFactory {

    /** A marker image from a drawable or mipmap resource id. */
    public static int fromResource(int resourceId) {
        return resourceId;
    }
}
