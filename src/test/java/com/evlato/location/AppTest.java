/*
 * Shared setup and helpers for the Robolectric tests. Each test starts with a sticky battery
 * broadcast. The static helpers drive screens through full lifecycle setup, run the paused main
 * looper for a set time, and read through the application's shadow what was started.
 */
package com.evlato.location;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Looper;

import app.prefs.PreferenceStore;

import com.evlato.location.activty.MainActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the tests share: the app, its stored values and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** The phone's part: the sticky battery broadcast a phone always holds. */
    @Before
    public void battery() {
        // Readers of the sticky intent get level 57 of scale 100, that is 57%, with the phone
        // plugged into USB.
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 57)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB));
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        // Opens the same preferences file the app writes, so tests can seed or check stored
        // values.
        return PreferenceStore.getInstance(app()).prefs;
    }

    static void idle(long millis) {
        // The main looper is paused in tests, so posted delays such as the splash timer run only
        // as this moves the clock forward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static Intent nextActivity() {
        // Each call removes and returns the oldest started activity not yet read, or null when
        // there is none.
        return shadowOf(app()).getNextStartedActivity();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void grantLocation() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The main screen with location permission granted, its first page shown. */
    static MainActivity openMain() {
        grantLocation();
        MainActivity main = open(MainActivity.class, new Intent(app(), MainActivity.class));
        idle(100);
        return main;
    }
}
