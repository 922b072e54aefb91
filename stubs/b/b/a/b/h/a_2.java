package b.b.a.b.h;

import b.b.a.b.h.g.e_2;

/**
 * Stand-in for the Google Maps map object (Google Play services is not here): a field for its
 * delegate, which keeps what is drawn, and one for its UI settings once asked for.
 */
public final class a_2 {

    public final MapDelegate a;
    public b.b.a.b.h.e_2 b;

    public a_2(MapDelegate delegate) {
        this.a = delegate;
    }

    /** Adds a marker. */
    public void a(e_2 markerOptions) {
        a.markers.add(markerOptions);
    }

    /** Info window adapter. */
    public interface a_3 {
    }

    /** Marker click listener. */
    public interface b_2 {
    }

    /** Map click listener. */
    public interface c_2 {
    }
}
