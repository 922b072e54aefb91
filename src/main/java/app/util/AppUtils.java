/*
 * Stores one string under a key, written asynchronously through apply.
 */
package app.util;

import android.content.SharedPreferences;

public final class AppUtils {

    public static void putString(SharedPreferences prefs, String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
