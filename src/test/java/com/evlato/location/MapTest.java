/*
 * Robolectric tests of the locations map screen. Each test seeds the stored locations, opens the
 * main screen's list, taps a row, then builds the map activity from the intent that tap started.
 * Assertions read what was drawn, namely the markers, polyline and camera, from the map delegate's
 * records. The tests drive the count spinner, the map-type spinner and the date listener directly.
 */
package com.evlato.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import app.fragment.LocationsFragment;

import com.evlato.location.activty.LocationsMapActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapDelegate;
import com.google.android.gms.maps.model.MarkerOptions;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class MapTest extends AppTest {

    static final SimpleDateFormat FORMAT = new SimpleDateFormat("dd MMM yyyy hh:mm a");

    /** Two locations of yesterday, then seven of today, stored oldest first; opens the row tapped. */
    static LocationsMapActivity openMapAtRow(int row) throws Exception {
        return mapAtRow(row).get();
    }

    static ActivityController<LocationsMapActivity> mapAtRow(int row) throws Exception {
        JSONArray stored = new JSONArray();
        // Rows 0 and 1 are dated yesterday and rows 2 to 8 today; lat 10+i and lng 20+i tell them
        // apart, so the last row is at 18, 28.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        for (int i = 0; i < 9; i++) {
            if (i == 2) {
                day = Calendar.getInstance();
            }
            stored.put(new JSONObject().put("lat", String.valueOf(10 + i)).put("lang", String.valueOf(20 + i))
                    .put("accuracy", "15").put("featureName", "Spot " + i).put("address", "Main Street " + i + ", Town, Land")
                    .put("create_date", FORMAT.format(day.getTime())));
        }
        prefs().edit().putString("Locations", stored.toString()).apply();
        // Page 0 is the locations list. The tests show it lists newest first, so row 2 maps to
        // stored entry 6, at lat 16.
        ListView list = ScreensTest.page(openMain(), 0).findViewById(R.id.listView);
        list.performItemClick(list, row, row);
        ActivityController<LocationsMapActivity> map = Robolectric.buildActivity(LocationsMapActivity.class, nextActivity()).setup();
        idle(100);
        return map;
    }

    static MapDelegate choose(LocationsMapActivity activity, int item) {
        long now = SystemClock.uptimeMillis();
        // A touch first clears the activity's autoSelect flag, so the following selection counts
        // as the user's and redraws; without it the listener ignores the change.
        activity.locationSpinner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        activity.locationSpinner.setSelection(item);
        idle(100);
        return activity.map.delegate;
    }

    @Test
    public void theTappedRowIsMarked() throws Exception {
        LocationsMapActivity activity = openMapAtRow(2);
        assertEquals("Today", activity.dateText.getText().toString());
        MapDelegate map = activity.map.delegate;
        assertEquals(1, map.markers.size());
        MarkerOptions marker = map.markers.get(0);
        assertEquals(16.0, marker.position.latitude, 0);
        assertEquals(26.0, marker.position.longitude, 0);
        // The title joins the first address part, the accuracy and the row's create_date with
        // double spaces, and the address after the first ", " becomes the snippet.
        assertEquals("Main Street 6  15  " + LocationsFragment.locations.get(2).optString("create_date"), marker.title);
        assertEquals("Town, Land", marker.snippet);
        assertEquals(R.mipmap.marker, marker.icon);
        assertEquals(15f, map.camera.zoom, 0);
    }

    @Test
    public void aCountDrawsThatManyNumberedMarkersOfTheDayAndFullDayAllOfThem() throws Exception {
        ActivityController<LocationsMapActivity> controller = mapAtRow(0);
        LocationsMapActivity activity = controller.get();
        // Without a prior touch this selection counts as automatic and draws nothing new, so the
        // tapped row's single marker remains.
        activity.locationSpinner.setSelection(2);
        idle(100);
        assertEquals(1, activity.map.delegate.markers.size());

        // Item 2 sets a count of 5. From the newest row, today's five newest entries, lats 14 to
        // 18, are drawn with numbered icons, joined by a line and fitted in the camera bounds.
        MapDelegate map = choose(activity, 2);
        assertEquals(5, activity.locationCount);
        assertEquals(5, map.markers.size());
        assertEquals(R.mipmap.marker5, map.markers.get(4).icon);
        assertEquals(5, map.line.points.size());
        assertEquals(14.0, map.camera.bounds.southwest.latitude, 0);
        assertEquals(18.0, map.camera.bounds.northeast.latitude, 0);

        // Item 8 is the full day: only today's seven rows exist, and the last marker has the plain
        // icon instead of a number.
        map = choose(activity, 8);
        assertEquals(7, map.markers.size());
        assertEquals(R.mipmap.marker, map.markers.get(6).icon);
        assertEquals(7, map.line.points.size());

        // After a stop and restart, a new choice still draws, so the listeners survive the
        // lifecycle.
        controller.pause().stop().restart().start().resume();
        assertEquals(5, choose(activity, 2).markers.size());
    }

    @Test
    public void theMapTypeSpinnerSetsTheMapsType() throws Exception {
        LocationsMapActivity activity = openMapAtRow(0);
        activity.mapTypeSpinner.setSelection(1);
        idle(100);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, activity.map.delegate.mapType);
        assertEquals("satellite", activity.mapType);
    }

    @Test
    public void aDayWithoutRowsIsReportedAndAFutureDayRefused() throws Exception {
        LocationsMapActivity activity = openMapAtRow(0);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        // Yesterday holds rows 0 and 1, yet only one marker is drawn: the second stored entry, at
        // lat 11.
        activity.dateListener.onDateSet(null, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        assertEquals(1, activity.map.delegate.markers.size());
        assertEquals(11.0, activity.map.delegate.markers.get(0).position.latitude, 0);

        // Four days back has no rows, so an alert reports it and the map is cleared.
        day.add(Calendar.DAY_OF_MONTH, -3);
        activity.dateListener.onDateSet(null, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        assertEquals("No records found on selected date", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(0, activity.map.delegate.markers.size());

        // Ten days forward from there is six days after today; that date is refused and the shown
        // date text stays equal to selectedDate.
        day.add(Calendar.DAY_OF_MONTH, 10);
        activity.dateListener.onDateSet(null, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        assertEquals("Please select Today or Paste date. No records for future.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(activity.dateText.getText().toString(), activity.selectedDate);
        assertNotNull(activity.map);
    }
}
