package com.evlato.location.utils.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.evlato.location.application.AppApplication;

/**
 * Started from the splash screen: schedules the repeating location alarm, then stops.
 */
public class MainService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ((AppApplication) getApplication()).scheduleLocationAlarm();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
