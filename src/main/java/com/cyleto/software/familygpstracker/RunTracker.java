/*
 * Schedules an exact wake-up alarm whose broadcast runs FindUs.pollTask on a new thread. The
 * AlarmManager is kept in a static field that is fetched on the first scheduleAlarm call. Later
 * calls cancel the pending alarm first, and cancelAlarm does nothing until that field is set.
 * Every PendingIntent here uses request code 0 and the same explicit intent, so they all refer to
 * one broadcast.
 */
package com.cyleto.software.familygpstracker;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

public class RunTracker extends BroadcastReceiver {
    public static AlarmManager alarmManager;

    public static void cancelAlarm(Context context) {
        if (alarmManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                Intent intent = new Intent(context, RunTracker.class);
                // From API 31 a PendingIntent must state its mutability.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                alarmManager.cancel(pendingIntent);
                return;
            }

            Intent intent = new Intent(context, RunTracker.class);
            // FLAG_UPDATE_CURRENT alone; cancel matches on the intent, not the flags.
            PendingIntent legacyIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            alarmManager.cancel(legacyIntent);
        }

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // onReceive runs on the main thread, so the poll work moves to a fresh thread; each alarm
        // starts another one.
        Thread thread = new Thread(FindUs.pollTask);
        thread.start();
    }

    /**
     * timeInMillis is an int delay, so the longest is 2147483647 ms, about 24.8 days. It is added
     * to time since boot, not to wall-clock time.
     */
    public static void scheduleAlarm(Context context, int timeInMillis) {
        if (alarmManager == null) {
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        } else {
            // The first call only fetches the manager; each later call cancels the earlier
            // PendingIntent before setting a new time.
            cancelAlarm(context);
        }

        // On API 31 and above with exact-alarm permission an alarm is set here; the block below
        // then runs on every version as well, with the same flags as cancelAlarm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (alarmManager.canScheduleExactAlarms()) {
                long triggerAt = SystemClock.elapsedRealtime() + timeInMillis;
                Intent intent = new Intent(context, RunTracker.class);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                // Counted from boot; timeInMillis 60000 fires one minute after now.
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAt, pendingIntent);
            }
        }

        long legacyTriggerAt = SystemClock.elapsedRealtime() + timeInMillis;
        Intent legacyIntent = new Intent(context, RunTracker.class);
        PendingIntent legacyPendingIntent = PendingIntent.getBroadcast(context, 0, legacyIntent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                        ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                        : PendingIntent.FLAG_UPDATE_CURRENT);
        // This uses the same request code and intent as the block above, so on API 31 and above
        // this set replaces the earlier one with a nearly equal trigger time rather than adding a
        // second alarm.
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, legacyTriggerAt, legacyPendingIntent);
    }
}
