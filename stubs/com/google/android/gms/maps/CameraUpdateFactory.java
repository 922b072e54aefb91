package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;

/**
 * Stand-in for the Google Maps camera update factory: its delegate, which the real library sets
 * once the map is ready (set here at once, as the stand-in map is always ready).
 */
public final class CameraUpdateFactory {

    public static ICameraUpdateFactoryDelegate delegate = new ICameraUpdateFactoryDelegate();
}
