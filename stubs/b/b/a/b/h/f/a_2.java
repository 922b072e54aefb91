package b.b.a.b.h.f;

import android.os.RemoteException;

import b.b.a.b.d.b_2;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Stand-in for the Google Maps camera update factory: each update only records where the camera
 * is to go.
 */
public class a_2 {

    /** A camera that shows the whole box, with padding in pixels. */
    public b_2 o(LatLngBounds bounds, int padding) throws RemoteException {
        return new b_2(bounds, padding, null, 0f);
    }

    /** A camera centred on one point at a zoom level. */
    public b_2 Q(LatLng target, float zoom) throws RemoteException {
        return new b_2(null, 0, target, zoom);
    }
}
