package b.b.a.b.h;

/**
 * Stand-in for the Google Maps "map ready" callback.
 */
public interface c_2 {

    void n(a_2 map);
}
