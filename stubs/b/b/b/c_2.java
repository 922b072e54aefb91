package b.b.b;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Firebase's app set-up. No Firebase project exists for this app, so nothing is set up.
 */
public final class c_2 {

    public static void e(Context context) {
        Log.i("Firebase", "No Firebase project: app set-up skipped");
    }
}
