/*
 * On each alarm broadcast it starts NotificationService. On Android O and later it starts it as a
 * foreground service, because a plain background start is not allowed there; on earlier versions
 * it uses a plain start.
 */
package com.evlato.location.utils.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Receives the repeating location alarm and starts NotificationService to record a location.
 */
public class WakefulBroadcastAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent serviceIntent = new Intent(context, NotificationService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(serviceIntent);
        } else {
            context.startService(serviceIntent);
        }
    }
}
