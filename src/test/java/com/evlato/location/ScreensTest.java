/*
 * Opens MainActivity with prefs prepared as JSON and checks the three pages of its view pager.
 * Page 0 is the location list, own or partner's, and page 1 is phone status, own or partner's.
 * Page 2 is the settings list, whose titles and colours follow prefs. The helpers build the stored
 * JSON, switch to a page and wait, then read texts and colours from the list rows.
 */
package com.evlato.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.ListFragment;

import app.fragment.LocationsFragment;

import com.evlato.location.activty.LocationsMapActivity;
import com.evlato.location.activty.MainActivity;
import com.evlato.location.utils.service.NotificationService;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ScreensTest extends AppTest {

    /**
     * Each entry gets the same accuracy "20", date and coordinates, and address name + " Road,
     * Town". An empty name therefore yields " Road, Town". The result is the JSON array string
     * stored under "Locations".
     */
    static String locations(String... featureNames) throws Exception {
        JSONArray array = new JSONArray();
        for (String name : featureNames) {
            array.put(new JSONObject().put("featureName", name).put("accuracy", "20").put("address", name + " Road, Town")
                    .put("create_date", "01 Dec 2026 10:00 AM").put("lat", "1.5").put("lang", "2.5"));
        }
        return array.toString();
    }

    /**
     * idle(100) lets the page's fragment create its view. Fragments are read by the same index as
     * the page, so page 1 is fragments.get(1).
     */
    static View page(MainActivity main, int index) {
        main.viewPager.setCurrentItem(index);
        idle(100);
        return main.getSupportFragmentManager().getFragments().get(index).getView();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * With no convertView and no parent, each call inflates a fresh row.
     */
    static View row(ListAdapter adapter, int position) {
        return adapter.getView(position, null, null);
    }

    /**
     * The row's imageView background is a GradientDrawable, and its default colour is the value
     * compared.
     */
    static int color(View row) {
        return ((GradientDrawable) row.findViewById(R.id.imageView).getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void myViewListsTheStoredLocationsNewestFirstAndATapOpensTheMap() throws Exception {
        // Home is stored first and "" second; the list shows the last stored first, so the ""
        // entry is row 0.
        prefs().edit().putString("Locations", locations("Home", "")).apply();
        grantLocation();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent(app(), MainActivity.class)).setup();
        MainActivity main = controller.get();
        ListView list = page(main, 0).findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        View newest = row(list.getAdapter(), 0);
        // With an empty feature name the first line shows the accuracy "20", and the address keeps
        // only " Road, Town".
        assertEquals("20", text(newest, R.id.tvFirstLine));
        assertEquals(" Road, Town", text(newest, R.id.tvAddress));
        View oldest = row(list.getAdapter(), 1);
        assertEquals("Home", text(oldest, R.id.tvFirstLine));
        // With a feature name, the accuracy shows separately as " (20)".
        assertEquals(" (20)", text(oldest, R.id.tvAccuracy));
        assertEquals("01 Dec 2026 10:00 AM", text(oldest, R.id.tvDate));
        // Reusing the Home row for the empty-name entry sets its accuracy text to "", so a
        // recycled row does not keep " (20)".
        assertEquals("", text(list.getAdapter().getView(0, oldest, list), R.id.tvAccuracy));

        // Clicking position 1 opens LocationsMapActivity with extra "position" 1, the row's index
        // in the list.
        list.performItemClick(list, 1, 1);
        Intent map = nextActivity();
        assertEquals(LocationsMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(1, map.getIntExtra("position", -1));

        LocationsFragment fragment = (LocationsFragment) main.getSupportFragmentManager().getFragments().get(0);
        controller.recreate();
        // After recreate, the old fragment's handler holds no pending refreshTask, so its refresh
        // stops with the screen.
        assertFalse(fragment.handler.hasCallbacks(fragment.refreshTask));
    }

    @Test
    public void anEmptyStoredArrayStartsRecordingAndAPartnerViewShowsThePartnersWithTheLastSync() throws Exception {
        // A stored empty array "[]" is enough for opening the main screen to start
        // NotificationService.
        prefs().edit().putString("Locations", "[]").apply();
        openMain();
        assertEquals(NotificationService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());

        // A fixed time in milliseconds. The expected text formats it with the same pattern in the
        // default time zone, so the check holds in any zone.
        long received = 1765000000000L;
        // In Partner View with connected true, page 0 reads PartnerLocations and shows
        // receiveDataTime after "Last sync ".
        prefs().edit().putString("displayViewType", "Partner View").putBoolean("connected", true)
                .putString("receiveDataTime", String.valueOf(received)).putString("PartnerLocations", locations("Park")).apply();
        View view = page(openMain(), 0);
        assertEquals("Last sync " + new SimpleDateFormat("dd MMM yyyy hh:mm a").format(new Date(received)), text(view, R.id.tvLastUpdate));
        ListView list = view.findViewById(R.id.listView);
        assertEquals("Park", text(row(list.getAdapter(), 0), R.id.tvFirstLine));

        prefs().edit().putBoolean("connected", false).apply();
        // With connected false, the partner list is replaced by this message in tvNothing.
        assertEquals("You are not Connected \nWith Partner", text(page(openMain(), 0), R.id.tvNothing));
    }

    @Test
    public void myPhoneStatusIsShownAndStored() throws Exception {
        // Page 1 shows the device's own status and stores it as JSON under "phoneStatus" in the
        // same step.
        View view = page(openMain(), 1);
        assertTrue(view.findViewById(R.id.linerMain).isShown());
        assertEquals("57%", text(view, R.id.tv_percentage));
        // The screen shows charging as "yes" while the stored JSON holds "Yes".
        assertEquals("yes", text(view, R.id.tv_state));
        JSONObject stored = new JSONObject(prefs().getString("phoneStatus", ""));
        assertEquals("57%", stored.getString("battry"));
        assertEquals("Yes", stored.getString("charging"));
        // Ringing mode, mobile data and WiFi are stored with the same text the screen shows.
        assertEquals(text(view, R.id.tv_RingingMode), stored.getString("ringing_mode"));
        assertEquals(text(view, R.id.tv_mobileData), stored.getString("mobile_data"));
        assertEquals(text(view, R.id.tv_wifiData), stored.getString("WiFi"));
    }

    @Test
    public void thePartnersPhoneStatusOrItsRefusalIsShown() throws Exception {
        // The partner's status uses the same JSON keys as the stored own status, including
        // "battry".
        prefs().edit().putString("displayViewType", "Partner View").putBoolean("connected", true)
                .putString("PartnerPhoneStatus", new JSONObject().put("charging", "No").put("battry", "12%")
                        .put("WiFi", "Connected").put("mobile_data", "Disabled").put("ringing_mode", "Silent mode").toString()).apply();
        View view = page(openMain(), 1);
        assertEquals("12%", text(view, R.id.tv_percentage));
        assertEquals("Silent mode", text(view, R.id.tv_RingingMode));
        assertEquals("Connected", text(view, R.id.tv_wifiData));

        // An empty object with hasPartnerPhoneStatus false hides linerMain and shows the refusal
        // text instead.
        prefs().edit().putString("PartnerPhoneStatus", "{}").putBoolean("hasPartnerPhoneStatus", false).apply();
        view = page(openMain(), 1);
        assertFalse(view.findViewById(R.id.linerMain).isShown());
        assertEquals("Partner has not given permission to see Phone Status", text(view, R.id.tvNothing));
    }

    @Test
    public void settingsRowsFollowTheConnectionAndPhoneIdAndOutliveARecreatedScreen() {
        // hasShowPermissionDailog false is passed in the intent. Page 2 is visited before
        // recreate, so the settings fragment exists and must come back working in the recreated
        // activity.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(app(), MainActivity.class).putExtra("hasShowPermissionDailog", false)).setup();
        page(controller.get(), 2);
        controller.recreate();
        MainActivity main = controller.get();
        Fragment settings = main.getSupportFragmentManager().getFragments().get(2);
        ListAdapter adapter = ((ListFragment) settings).getListAdapter();
        // Five settings rows: connect, phone ID, contact, one more and the bug report.
        assertEquals(5, adapter.getCount());
        assertEquals("Connect to Remote Phone", text(row(adapter, 0), R.id.tvTitle));
        assertEquals("Create Phone ID", text(row(adapter, 1), R.id.tvTitle));
        View contact = row(adapter, 2);
        assertEquals("App Bugs Report", text(row(adapter, 4), R.id.tvTitle));
        // The contact row's icon colour is toolbar_color22.
        assertEquals(main.getColor(R.color.toolbar_color22), color(contact));

        // The prefs change after the adapter exists; the same adapter then shows new titles, so
        // rows read connected and userId each time they are built.
        prefs().edit().putBoolean("connected", true).putString("userId", "1234").apply();
        assertEquals("Disconnect to Remote Phone", text(row(adapter, 0), R.id.tvTitle));
        assertEquals("Phone ID (1234)", text(row(adapter, 1), R.id.tvTitle));
    }
}
