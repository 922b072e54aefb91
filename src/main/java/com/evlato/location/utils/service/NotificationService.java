/*
 * Each start first goes to the foreground with a low-importance notification. It then takes the
 * newest last-known fix across the enabled providers, reverse-geocodes it to one address line and
 * appends an entry to the JSON array kept under the Locations preference, then stops itself. No
 * fresh fix is requested, so with no permission or no cached fix the run records nothing. Every
 * entry field is a string, and create_date uses the shared time format the list and map parse.
 */
package com.evlato.location.utils.service;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import app.device.DeviceInfo;
import app.prefs.PreferenceStore;
import app.util.AppUtils;

import com.evlato.location.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Foreground service that appends the phone's current location, with its address, to the stored
 * locations, then stops.
 */
public class NotificationService extends Service {

    /**
     * Channel id shared by the channel created on Android O and later and by the notification
     * builder.
     */
    public static final String CHANNEL_ID = "location";

    public Geocoder geocoder;

    @Override
    public void onCreate() {
        super.onCreate();
        geocoder = new Geocoder(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Started with startForegroundService, so it must go to the foreground at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Location", NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        startForeground(1, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_phone)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("Recording location")
                .build());
        Location location = currentLocation();
        if (location != null) {
            try {
                storeLocation(location);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // stopSelf with this startId stops the service only if no later start has arrived since,
        // so a newer start is not cut off.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /**
     * The newest fix of the enabled providers; null without location permission or any fix.
     */
    public Location currentLocation() {
        // Either fine or coarse permission is enough; null comes back only when both are missing.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        // getProviders(true) lists only enabled providers. The newest fix by time wins: a fix at
        // 5000 ms replaces one at 4000 ms, and on a tie the first one seen stays.
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    public void storeLocation(Location location) throws JSONException {
        // With no address found, the coordinates stand in as "lat, lng", which the map splits on ", ".
        String addressText = location.getLatitude() + ", " + location.getLongitude();
        String featureName = "";
        try {
            // Asks for at most one result; an IOException from a failed lookup leaves the
            // coordinate text in place.
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            // Only a first address with a non-null line replaces the coordinates; its feature name
            // may still be null, which the entry turns into an empty string.
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getAddressLine(0) != null) {
                addressText = addresses.get(0).getAddressLine(0);
                featureName = addresses.get(0).getFeatureName();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        JSONObject entry = new JSONObject();
        entry.put("lat", String.valueOf(location.getLatitude()));
        entry.put("lang", String.valueOf(location.getLongitude()));
        // Accuracy in meters is rounded to a whole number, so 14.6 becomes "15".
        entry.put("accuracy", String.valueOf(Math.round(location.getAccuracy())));
        entry.put("address", addressText);
        entry.put("featureName", featureName == null ? "" : featureName);
        // The timestamp is the time of writing, not location.getTime().
        entry.put("create_date", new SimpleDateFormat(DeviceInfo.LOCATION_TIME_FORMAT).format(new Date()));

        PreferenceStore preferences = PreferenceStore.getInstance(this);
        JSONArray locations;
        try {
            // The empty default fails to parse and starts a fresh array, as does any malformed
            // text, which is then overwritten.
            locations = new JSONArray(preferences.getLocationsArray());
        } catch (JSONException e) {
            // nothing stored yet
            locations = new JSONArray();
        }
        locations.put(entry);
        // The whole array text is rewritten on each call and grows by one entry, so entries stay
        // oldest first.
        AppUtils.putString(preferences.prefs, PreferenceStore.LOCATIONS, locations.toString());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
