package b.b.a.b.h;

/**
 * Stand-in for the Google Maps wrapper that hands a info window adapter to the map's delegate.
 */
public final class l {

    public final a_2.a_3 listener;

    public l(a_2.a_3 listener) {
        this.listener = listener;
    }
}
