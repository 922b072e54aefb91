package b.b.a.b.g;

import android.location.Location;

/**
 * Stand-in for the Google Play services location listener.
 */
public interface b_2 {

    void j(Location location);
}
