package com.google.android.gms.maps.internal;

import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Stand-in for the Google Maps camera update factory delegate: each update only records where the
 * camera is to go.
 */
public class ICameraUpdateFactoryDelegate {

    /** A camera that shows the whole box, with padding in pixels. */
    public IObjectWrapper newLatLngBounds(LatLngBounds bounds, int padding) throws RemoteException {
        return ObjectWrapper.wrap(new CameraUpdate(bounds, padding, null, 0f));
    }

    /** A camera centred on one point at a zoom level. */
    public IObjectWrapper newLatLngZoom(LatLng target, float zoom) throws RemoteException {
        return ObjectWrapper.wrap(new CameraUpdate(null, 0, target, zoom));
    }
}
