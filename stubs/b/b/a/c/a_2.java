package b.b.a.c;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Stand-in for the library check that tells a tablet from a phone.
 */
public final class a_2 {

    /** True on a large or extra-large screen. */
    public static boolean O(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
