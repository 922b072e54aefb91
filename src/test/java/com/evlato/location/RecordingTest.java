/*
 * Drives location recording end to end. A simulated GPS fix and the app's scheduled alarm start
 * the NotificationService, whose geocoder result the test sets before the command runs. The test
 * then checks either the rows on the main screen's first page or the JSON stored under "Locations"
 * in prefs. fireAlarm must follow scheduleLocationAlarm, because it fires the next scheduled
 * alarm.
 */
package com.evlato.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;

import com.evlato.location.application.AppApplication;
import com.evlato.location.utils.service.NotificationService;

import java.util.Collections;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

public class RecordingTest extends AppTest {

    /**
     * An accuracy of 12.4 is set on every fix, and the list row later shows it as " (12)".
     */
    static void supplyLocation(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(12.4f);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    /** Fires the app's location alarm and runs the service it starts, with the given address. */
    static NotificationService fireAlarm(Address address) {
        AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        // Fires the alarm that scheduleLocationAlarm set; with none scheduled there would be
        // nothing to fire.
        shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
        // idle(10) lets the work queued by the alarm run, so the service it starts can be read
        // next.
        idle(10);
        Intent started = shadowOf(app()).getNextStartedService();
        // The service is built by Robolectric from the started intent and only created, so its
        // geocoder can be set before any command runs.
        ServiceController<NotificationService> controller = Robolectric.buildService(NotificationService.class, started).create();
        // A null address becomes an empty geocoder result, so the service falls back on the
        // coordinates, stored as "10.5, 20.25".
        shadowOf(controller.get().geocoder).setFromLocation(address == null ? Collections.<Address>emptyList() : Collections.singletonList(address));
        // startCommand runs after the geocoder result is in place, so the command sees the address
        // given here.
        controller.startCommand(0, 1);
        return controller.get();
    }

    static Address address(String featureName, String line) {
        Address address = new Address(Locale.getDefault());
        address.setFeatureName(featureName);
        address.setAddressLine(0, line);
        return address;
    }

    @Test
    public void eachAlarmAddsALocationRowNewestFirst() throws Exception {
        // Permission is granted before the alarm fires; without it the service stores nothing, as
        // the second test shows.
        grantLocation();
        ((AppApplication) app()).scheduleLocationAlarm();
        supplyLocation(51.5, -0.12);
        NotificationService service = fireAlarm(address("Tower", "Tower Hill, London"));
        // The service stops itself after one run and had shown a foreground notification with id
        // 1.
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
        supplyLocation(48.85, 2.35);
        fireAlarm(address("Louvre", "Rue de Rivoli, Paris"));

        ListView list = ScreensTest.page(openMain(), 0).findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("Louvre", ScreensTest.text(newest, R.id.tvFirstLine));
        // The accuracy of 12.4 shows as " (12)", with a leading space and brackets.
        assertEquals(" (12)", ScreensTest.text(newest, R.id.tvAccuracy));
        assertEquals("Rue de Rivoli, Paris", ScreensTest.text(newest, R.id.tvAddress));
        // Parsing and re-formatting the date with MapTest.FORMAT gives back the same text only if
        // the row shows the date in that format.
        assertEquals(MapTest.FORMAT.format(MapTest.FORMAT.parse(ScreensTest.text(newest, R.id.tvDate))), ScreensTest.text(newest, R.id.tvDate));
        assertEquals("Tower", ScreensTest.text(list.getAdapter().getView(1, null, list), R.id.tvFirstLine));
    }

    @Test
    public void withoutAnAddressTheCoordinatesAreStoredAndWithoutPermissionNothing() throws Exception {
        ((AppApplication) app()).scheduleLocationAlarm();
        supplyLocation(10.5, 20.25);
        fireAlarm(null);
        // Without permission nothing is stored, so the default "" comes back.
        assertEquals("", prefs().getString("Locations", ""));

        grantLocation();
        fireAlarm(null);
        JSONObject stored = new JSONArray(prefs().getString("Locations", "")).getJSONObject(0);
        assertEquals("10.5, 20.25", stored.getString("address"));
        assertEquals("10.5", stored.getString("lat"));
        // Latitude and longitude are stored as strings under "lat" and "lang".
        assertEquals("20.25", stored.getString("lang"));
    }
}
