package com.cyleto.software.familygpstracker;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

/**
 * Each alarm broadcast starts FindUs.pollTask on a new thread.
 */
public class RunTracker extends BroadcastReceiver {
    public static AlarmManager alarmManager;

    public static void cancelAlarm(Context context) {
        // Does nothing until scheduleAlarm has fetched the AlarmManager.
        if (alarmManager != null) {
            if (Build.VERSION.SDK_INT >= 31) {
                Intent intent = new Intent(context, RunTracker.class);
                // 201326592 is FLAG_IMMUTABLE | FLAG_UPDATE_CURRENT; from API 31 a PendingIntent
                // must state its mutability.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 201326592);
                alarmManager.cancel(pendingIntent);
                return;
            }

            Intent intent = new Intent(context, RunTracker.class);
            // 134217728 is FLAG_UPDATE_CURRENT alone; cancel matches on the intent, not the flags.
            PendingIntent legacyIntent = PendingIntent.getBroadcast(context, 0, intent, 134217728);
            alarmManager.cancel(legacyIntent);
        }

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Thread thread = new Thread(FindUs.pollTask);
        thread.start();
    }

    public static void scheduleAlarm(Context context, int timeInMillis) {
        // The first call fetches the service; later calls cancel the pending alarm before setting
        // a new one.
        if (alarmManager == null) {
            Object service = context.getSystemService("alarm");
            alarmManager = (AlarmManager) service;
        } else {
            cancelAlarm(context);
        }

        // On API 31 and above with exact-alarm permission an alarm is set here; the block below
        // then runs on every version as well, with the same flags as cancelAlarm.
        if (Build.VERSION.SDK_INT >= 31) {
            boolean canSchedule = alarmManager.canScheduleExactAlarms();
            if (canSchedule) {
                AlarmManager manager = alarmManager;
                long triggerAt = SystemClock.elapsedRealtime();
                long delay = (long) timeInMillis;
                triggerAt += delay;
                Intent intent = new Intent(context, RunTracker.class);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 201326592);
                // Type 2 is ELAPSED_REALTIME_WAKEUP, counted from boot; timeInMillis 60000 fires
                // one minute after now.
                manager.setExactAndAllowWhileIdle(2, triggerAt, pendingIntent);
            }
        }

        // Both requests use request code 0 and the same intent, so they refer to one pending
        // alarm.
        AlarmManager legacyManager = alarmManager;
        long legacyTriggerAt = SystemClock.elapsedRealtime();
        long legacyDelay = (long) timeInMillis;
        legacyTriggerAt += legacyDelay;
        Intent legacyIntent = new Intent(context, RunTracker.class);
        PendingIntent legacyPendingIntent = PendingIntent.getBroadcast(context, 0, legacyIntent,
                Build.VERSION.SDK_INT >= 31 ? 201326592 : 134217728);
        legacyManager.setExactAndAllowWhileIdle(2, legacyTriggerAt, legacyPendingIntent);
    }
}
