/*
 * Robolectric tests that walk the app's screens end to end: the splash timing and the alarm
 * MainService schedules, the welcome links and sign-up, the permission screen's grant and refusal
 * paths, MainActivity's hand-over without permission, and the error screen. Each test drives the
 * real activities, then checks through shadows the next started activity or service, the stored
 * preferences and the shown dialogs. The base class supplies the helpers and sends a battery
 * broadcast before each test.
 */
package com.evlato.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.fragment.app.ListFragment;

import app.adapter.SettingsAdapter;
import app.fragment.LocationsFragment;
import app.fragment.PhoneStatusFragment;

import com.evlato.location.activty.ErrorActivity;
import com.evlato.location.activty.MainActivity;
import com.evlato.location.activty.PermissionActivity;
import com.evlato.location.activty.SplashActivity;
import com.evlato.location.activty.TermCondititions;
import com.evlato.location.activty.WelcomeActivity;
import com.evlato.location.utils.service.MainService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

public class AppFlowTest extends AppTest {

    /**
     * Names and results go together into onRequestPermissionsResult, so positions pair up: index 0
     * is fine location, index 1 coarse.
     */
    static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    static final int[] GRANTED = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
    static final int[] DENIED = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
    /**
     * Fine denied and coarse granted, which the refusal test shows is still handled as a refusal.
     */
    static final int[] ONLY_APPROXIMATE = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED};

    @Test
    public void freshInstallOpensWelcomeAndLaunchSetsTheLocationAlarm() {
        SplashActivity splash = open(SplashActivity.class, null);
        // The splash delay lies between 1900 and 2100 ms of looper time: nothing has started at
        // 1900 ms, and the welcome screen has started by 2100 ms.
        idle(1900);
        assertNull(nextActivity());
        idle(200);
        assertEquals(WelcomeActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals(MainService.class.getName(), service.getComponent().getClassName());
        assertEquals("splash", service.getStringExtra("CallFrom"));
        // Runs the recorded service intent by hand so that its alarm lands in the shadow
        // AlarmManager.
        Robolectric.buildService(MainService.class, service).create().startCommand(0, 1);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // The alarm repeats every 600000 ms, and its first trigger is 30 s after the elapsed
        // realtime current when it was set.
        assertEquals(10 * 60 * 1000, alarm.interval);
        assertEquals(SystemClock.elapsedRealtime() + 30 * 1000, alarm.triggerAtTime);
    }

    @Test
    public void aLaterLaunchOpensTheMainScreen() {
        prefs().edit().putBoolean("hasLogin", true).apply();
        open(SplashActivity.class, null);
        idle(2000);
        assertEquals(MainActivity.class.getName(), nextActivity().getComponent().getClassName());
    }

    @Test
    public void welcomeLinksShowTermsAndPrivacy() {
        WelcomeActivity welcome = open(WelcomeActivity.class, null);
        String[][] expected = {{"Terms & Conditions", app().getString(R.string.term_conditions_content)},
                {"Privacy Policy", app().getString(R.string.privacy)}};
        int[] links = {R.id.tvTerms, R.id.tvPrivacy};
        // Each round clicks one link and checks the opened screen's title and body. The terms
        // screen is closed with its back icon and the privacy screen with its submit view, so both
        // close paths are covered.
        for (int i = 0; i < 2; i++) {
            welcome.findViewById(links[i]).performClick();
            TermCondititions terms = open(TermCondititions.class, nextActivity());
            assertEquals(expected[i][0], ((TextView) terms.findViewById(R.id.toolbar_title)).getText().toString());
            assertEquals(expected[i][1], ((TextView) terms.findViewById(R.id.tvData)).getText().toString());
            terms.findViewById(i == 0 ? R.id.ivLeft : R.id.tvSubmit).performClick();
            assertTrue(terms.isFinishing());
        }
    }

    @Test
    public void signUpStoresTheLoginAndOpensThePermissionScreen() {
        WelcomeActivity welcome = open(WelcomeActivity.class, null);
        welcome.findViewById(R.id.tvSignUp).performClick();
        assertTrue(prefs().getBoolean("hasLogin", false));
        assertTrue(welcome.isFinishing());
        PermissionActivity permission = open(PermissionActivity.class, nextActivity());
        // isShown needs the view and all its parents to be visible, so this confirms the sign-up
        // route shows the full permission layout.
        assertTrue(permission.findViewById(R.id.tvSubmit).isShown());
        assertTrue(permission.findViewById(R.id.tvNothanks).isShown());
        permission.findViewById(R.id.tvNothanks).performClick();
        assertTrue(permission.isFinishing());
    }

    @Test
    public void submitAsksForLocationAndGrantedOpensTheThreePages() {
        PermissionActivity permission = open(PermissionActivity.class, new Intent(app(), PermissionActivity.class));
        permission.findViewById(R.id.tvSubmit).performClick();
        assertEquals(LOCATION[0], shadowOf(permission).getLastRequestedPermission().requestedPermissions[0]);
        // Granting in the shadow app first makes MainActivity's later permission checks pass, so
        // it opens instead of handing back.
        grantLocation();
        permission.onRequestPermissionsResult(1, LOCATION, GRANTED);
        assertTrue(prefs().getBoolean("hasAllPermission", false));

        Intent next = nextActivity();
        // PermissionActivity marks the intent so that MainActivity skips its own permission
        // hand-over.
        assertFalse(next.getBooleanExtra("hasShowPermissionDailog", true));
        MainActivity main = open(MainActivity.class, next);
        idle(100);
        assertEquals("Locations", main.toolbarTitle.getText().toString());
        assertEquals(3, main.viewPager.getAdapter().getCount());
        // Moving to the last page makes the pager create the settings fragment; fragments are then
        // listed in the order they were added.
        main.viewPager.setCurrentItem(2);
        idle(100);
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof LocationsFragment);
        assertTrue(main.getSupportFragmentManager().getFragments().get(1) instanceof PhoneStatusFragment);
        ListFragment settings = (ListFragment) main.getSupportFragmentManager().getFragments().get(2);
        assertTrue(settings.getListAdapter() instanceof SettingsAdapter);
    }

    @Test
    public void aRefusalAlertAsksAgainOnceThenOpensTheMainScreen() {
        Intent intent = new Intent(app(), PermissionActivity.class).putExtra("type", "simple_permission");
        PermissionActivity permission = open(PermissionActivity.class, intent);
        // The simple_permission type hides the explanatory scroll view and asks for permission at
        // once, as the non-null request below shows.
        assertFalse(permission.findViewById(R.id.scrollView).isShown());
        for (int round = 0; round < 2; round++) {
            Object request = shadowOf(permission).getLastRequestedPermission();
            assertNotNull(request);
            // Round 0 sends coarse-only and round 1 a full denial; both leave hasAllPermission
            // false and show the same alert.
            permission.onRequestPermissionsResult(1, LOCATION, round == 0 ? ONLY_APPROXIMATE : DENIED);
            assertFalse(prefs().getBoolean("hasAllPermission", true));
            AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            assertEquals("Location Permission must Required for run app successfully.\nPlease grant this permission",
                    shadowOf(alert).getMessage().toString());
            alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle(10);
            // The positive button asks again only after the first refusal: round 0 expects a new
            // request object and round 1 the same one, after which the app moves on to
            // MainActivity.
            assertEquals(round == 0, request != shadowOf(permission).getLastRequestedPermission());
        }
        assertEquals(MainActivity.class.getName(), nextActivity().getComponent().getClassName());
    }

    @Test
    public void withoutPermissionTheMainScreenHandsOverToThePermissionScreen() {
        MainActivity main = open(MainActivity.class, new Intent(app(), MainActivity.class));
        assertTrue(main.isFinishing());
        assertEquals("simple_permission", nextActivity().getStringExtra("type"));

        // With the extra set to false the hand-over is skipped even without permission, so the
        // screen stays open.
        Intent fromPermission = new Intent(app(), MainActivity.class).putExtra("hasShowPermissionDailog", false);
        assertFalse(open(MainActivity.class, fromPermission).isFinishing());
    }

    @Test
    public void errorScreenOpensWithItsLayout() {
        ErrorActivity error = open(ErrorActivity.class, null);
        // The content frame holds exactly one child, the inflated layout.
        assertEquals(1, ((android.view.ViewGroup) error.findViewById(android.R.id.content)).getChildCount());
    }
}
