package b.b.a.b.b;

/**
 * Stand-in for Google Play services helpers the map screen calls: the marker image factory, the
 * state and null checks, and the camera update factory that the real library sets once the map
 * is ready (set here at once, as the stand-in map is always ready).
 */
public final class a_2 {

    public static b.b.a.b.h.f.a_2 e = new b.b.a.b.h.f.a_2();

    /** A marker image from a drawable or mipmap resource id. */
    public static int y(int resourceId) {
        return resourceId;
    }

    public static void o(boolean condition, Object message) {
        if (!condition) {
            throw new IllegalStateException(String.valueOf(message));
        }
    }

    public static <T> T m(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }
}
