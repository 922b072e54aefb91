package b.b.a.b.c.k;

import android.os.Bundle;

/**
 * Stand-in for the Google Play services API client: only its connection callbacks.
 */
public abstract class e_2 {

    public interface b_2 {

        /** Connected. */
        void i(Bundle bundle);

        /** Connection suspended, with the cause. */
        void f(int cause);
    }
}
