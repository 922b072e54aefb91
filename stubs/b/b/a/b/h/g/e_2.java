package b.b.a.b.h.g;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for the Google Maps marker options: position, title, snippet and image (a mipmap id).
 */
public final class e_2 {

    public LatLng b_4;
    public String c;
    public String d;
    public int e;
}
