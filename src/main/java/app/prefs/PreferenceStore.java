package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored state, in one SharedPreferences file. Partner data is only read here.
 */
public class PreferenceStore {

    /** The key of this phone's recorded locations, a JSON array text. */
    public static final String LOCATIONS = "Locations";

    public SharedPreferences prefs;

    public PreferenceStore(Context context) {
        prefs = context.getSharedPreferences("location_prefs", Context.MODE_PRIVATE);
    }

    /**
     * A new store over the context's own preferences, so every application reads its own values.
     */
    public static PreferenceStore getInstance(Context context) {
        return new PreferenceStore(context.getApplicationContext());
    }

    public boolean getConnected() {
        return prefs.getBoolean("connected", false);
    }

    public String getUserId() {
        return prefs.getString("userId", "");
    }

    public String getLocationsArray() {
        return prefs.getString(LOCATIONS, "");
    }

    public String getPartnerLocationsArray() {
        return prefs.getString("PartnerLocations", "");
    }

    /** "My View" or "Partner View". */
    public String getDisplayViewType() {
        return prefs.getString("displayViewType", "My View");
    }

    /** Epoch milliseconds text of the last partner data received. */
    public String getReceiveDataTime() {
        return prefs.getString("receiveDataTime", "");
    }

    public String getTrackingId() {
        return prefs.getString("trackingId", "");
    }

    public void setHasAllPermission(boolean hasAllPermission) {
        prefs.edit().putBoolean("hasAllPermission", hasAllPermission).apply();
    }
}
