/*
 * Sets up the process: it installs secondary dex files while the base context is attached, then
 * starts Firebase and the preference store in onCreate. It also schedules and cancels a repeating
 * broadcast to WakefulBroadcastAlarmReceiver. The alarm methods use prefs, so they depend on
 * onCreate having run. The static flags are read and written by the activities.
 */
package com.evlato.location.application;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.SystemClock;
import android.util.Log;

import androidx.multidex.MultiDex;

import app.prefs.PreferenceStore;

import com.evlato.location.utils.service.WakefulBroadcastAlarmReceiver;
import com.google.firebase.FirebaseApp;

import java.io.File;

public class AppApplication extends Application {
	public PreferenceStore prefs;
	/**
	 * Static and process-wide, so the value resets to true each time the process starts.
	 */
	public static boolean enabled = true;
	/**
	 * Stays false until an activity's onCreate sets it.
	 */
	public static boolean initialized = false;
	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// installs the secondary dex files unless the VM already supports multidex
		Log.i("MultiDex", "Installing application");
		String result;
		// A multidex-capable VM loads every dex itself, so nothing is installed.
		if (MultiDex.IS_VM_MULTIDEX_CAPABLE) {
			result = "VM has multidex support, MultiDex support library is disabled.";
		} else {
			try {
				ApplicationInfo applicationInfo;
				try {
					applicationInfo = getApplicationInfo();
				} catch (RuntimeException e) {
					Log.w("MultiDex",
							"Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.",
							e);
					applicationInfo = null;
				}
				if (applicationInfo == null) {
					Log.i("MultiDex",
							"No ApplicationInfo available, i.e. running on a test Context: MultiDex support library is disabled.");
					// Returning here skips the final log as well as the installation.
					return;
				}
				MultiDex.doInstallation(this, new File(applicationInfo.sourceDir), new File(applicationInfo.dataDir), "secondary-dexes",
						"", true);
				result = "install done";
			} catch (Exception e) {
				Log.e("MultiDex", "MultiDex installation failure", e);
				// Any install failure becomes a RuntimeException, which stops the application from
				// starting.
				throw new RuntimeException("MultiDex installation failed (" + e.getMessage() + ").");
			}
		}
		Log.i("MultiDex", result);
	}
	@Override
	public void onCreate() {
		super.onCreate();
		FirebaseApp.initializeApp(this);
		prefs = PreferenceStore.getInstance(getApplicationContext());
	}

	public void cancelAlarm(int type) {
		try {
			Intent intent = new Intent(getApplicationContext(),WakefulBroadcastAlarmReceiver.class);
			// An alarm is matched by request code plus intent target, and extras are ignored, so
			// cancelAlarm(1) also cancels the alarm created with the "title" extra.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), type, intent, 0);
			AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
			alarmManager.cancel(pendingIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void scheduleLocationAlarm() {

		AlarmManager alarmMgr = (AlarmManager) getApplicationContext().getSystemService(getApplicationContext().ALARM_SERVICE);
		Intent intent = new Intent(getApplicationContext(), WakefulBroadcastAlarmReceiver.class);
		intent.putExtra("title", "LocationService");
		PendingIntent alarmIntent = PendingIntent.getBroadcast(getApplicationContext(), 1, intent, 0);
		// Clears any earlier alarm with request code 1 before the new schedule is set.
		cancelAlarm(1);
		int time;
		// With a tracking id set, the first broadcast comes 5000 ms from now, otherwise 30000 ms.
		if(prefs.getTrackingId().length() >0) {
			time =5*1000;
		}
		else {
			time =30*1000;
		}
		// The alarm repeats every 600000 ms, which is 10 minutes. ELAPSED_REALTIME does not wake a
		// sleeping device, so broadcasts may arrive late.
		alarmMgr.setRepeating(
				AlarmManager.ELAPSED_REALTIME,
				SystemClock.elapsedRealtime() + time,
				(10 * 60 * 1000), // Repeating interval
				alarmIntent);
	}
}
