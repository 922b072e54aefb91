package b.b.a.b.h.g;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Maps polyline options: points, width, colour and whether it is geodesic.
 */
public final class g_2 {

    public final List<LatLng> b_4 = new ArrayList<>();
    public float c;
    public int d;
    public boolean g;
}
