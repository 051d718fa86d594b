/*
 * Keeps IMService running. On creation it sets a repeating RTC_WAKEUP alarm that starts this
 * service every 30 seconds, and each start command in turn starts IMService. It returns
 * START_STICKY, so the system recreates it after killing it.
 */
package com.selberix.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.selberix.utils.DebugLog;

public class WakeupService extends Service {

    private final static String TAG = WakeupService.class.getSimpleName();

    @Override
    public IBinder onBind(Intent intent) {
        DebugLog.logWithTag(TAG, "onBind()");
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DebugLog.logWithTag(TAG, "onCreate()");
        scheduleWakeup();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Starting an IMService that is already running only delivers another onStartCommand, so
        // the repeated alarms do not create duplicates.
        startService(new Intent(this, IMService.class));
        DebugLog.logWithTag(TAG, "onStartCommand");

        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        DebugLog.logWithTag(TAG, "onDestroy()");
        super.onDestroy();
    }

    /**
     * 定时唤醒本服务
     */
    public void scheduleWakeup() {
        // The first trigger is 30 000 ms from now in wall-clock time, matching RTC_WAKEUP below.
        long triggerAtTime = System.currentTimeMillis() + 30 * 1000;
        Intent alarm = new Intent(this, WakeupService.class);
        // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent each time, so a
        // new schedule replaces the earlier alarm instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, alarm, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        //设置闹钟，每隔30秒响起
        manager.setRepeating(AlarmManager.RTC_WAKEUP, triggerAtTime, 30 * 1000, pendingIntent);
    }
}
