package b.b.a.b.h;

/**
 * Stand-in for the Google Maps wrapper that hands a marker click listener to the map's delegate.
 */
public final class k {

    public final a_2.b_2 listener;

    public k(a_2.b_2 listener) {
        this.listener = listener;
    }
}
