package b.b.a.b.h;

/**
 * Stand-in for the Google Maps wrapper that hands a map click listener to the map's delegate.
 */
public final class j {

    public final a_2.c_2 listener;

    public j(a_2.c_2 listener) {
        this.listener = listener;
    }
}
