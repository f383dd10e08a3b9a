/*
 * Robolectric tests of how a FindUs activity reacts to its own location fix and to the records
 * shared under a family id. Each test seeds records and settings through Family, starts the
 * activity, feeds a fix with Family.fix, and then reads back the tracking label, the map URL, the
 * clipboard, the notification, the stored slots and the next alarm. A record is "FINDUS_" plus a
 * name, a bracketed interval in seconds, a "(lat,lon)" position and a timestamp. Each test uses
 * its own family id, so stored records never collide between tests. Some tests also read static
 * FindUs fields such as panicMode and listFull.
 */
package com.cyleto.software.familygpstracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.os.SystemClock;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import lanmedor.ui.UserSlotStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TrackingTest {
    /**
     * Records are stored only when some are given, so a call with none leaves the family id with
     * no stored records, as the new-family test needs.
     */
    private static FindUs family(String id, String other, String... records) {
        if (records.length > 0) {
            Family.store(id, records);
        }
        Family.settings("ANN", other, id);
        return Family.start();
    }

    /**
     * Gives the milliseconds from now until the earliest scheduled alarm, or -1 when none is set.
     * triggerAtTime is compared with elapsedRealtime, so it is read as an elapsed-realtime
     * trigger.
     */
    private static long nextAlarmIn(FindUs findUs) {
        ScheduledAlarm alarm = shadowOf(findUs.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
        return alarm == null ? -1 : alarm.triggerAtTime - SystemClock.elapsedRealtime();
    }

    private static String label(FindUs findUs) {
        return ((TextView) findUs.findViewById(R.id.label_tracking)).getText().toString();
    }

    private static String mapUrl(FindUs findUs) {
        return shadowOf((WebView) findUs.findViewById(R.id.map)).getLastLoadedUrl();
    }

    @Test
    public void ownFixShowsTheOtherMemberAndWritesTheOwnRecord() {
        // Allows exact alarms so that the exact scheduling path is taken, which the single-alarm
        // check at the end relies on.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // Built in the JVM's default time zone; the label is expected to show the same 09:05
        // wall-clock time.
        long seen = new GregorianCalendar(2026, Calendar.MARCH, 21, 9, 5).getTimeInMillis();
        String bob = "FINDUS_BOB[300](41.4,2.17)" + seen;
        // The first record is empty and BOB is second, so ANN's own record is expected to go into
        // the empty first slot.
        FindUs findUs = family("1000000001", "BOB", "", bob);

        Family.fix(findUs, 41.41, 2.17);

        // The two fixes differ by 0.01 degrees of latitude at the same longitude, which is about
        // 1.1 km, shown as 1111m.
        assertEquals("BOB 2026-03-21 09:05h distance: 1111m", label(findUs));
        // The destination is the other member's stored position and the origin is the fix just fed
        // in.
        assertTrue(mapUrl(findUs).startsWith("https://www.google.com/maps/dir/?api=1&destination=41.4,2.17&origin=41.41,2.17"));
        ClipboardManager clipboard = findUs.getSystemService(ClipboardManager.class);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("destination=41.4,2.17"));
        Notification notification = shadowOf(findUs.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Track now!", notification.actions[0].title.toString());
        assertEquals("Panic button", notification.actions[1].title.toString());
        // The two actions are told apart only by the "TIPUS" extra of their saved intents.
        assertEquals("trackNow", shadowOf(notification.actions[0].actionIntent).getSavedIntent().getStringExtra("TIPUS"));
        assertEquals("panicButton", shadowOf(notification.actions[1].actionIntent).getSavedIntent().getStringExtra("TIPUS"));
        UserSlotStore stored = Family.stored("1000000001");
        assertTrue(stored.slot1, stored.slot1.startsWith("FINDUS_ANN[60](41.41,2.17)"));
        assertEquals(bob, stored.slot2);
        // The 1100 ms tolerance covers the time that passes between scheduling the alarm and
        // reading it.
        assertEquals(60000, nextAlarmIn(findUs), 1100);
        // the exact and the legacy request are one alarm that states its mutability
        List<ScheduledAlarm> alarms = shadowOf(findUs.getSystemService(AlarmManager.class)).getScheduledAlarms();
        assertEquals(1, alarms.size());
        assertTrue(shadowOf(alarms.get(0).operation).isImmutable());
    }

    @Test
    public void firstMemberOfANewFamilyStoresOnlyTheOwnRecord() {
        FindUs findUs = family("1000000002", "");

        Family.fix(findUs, 41.41, 2.17);

        UserSlotStore stored = Family.stored("1000000002");
        assertTrue(stored.toString(), stored.slot1.startsWith("FINDUS_ANN[60](41.41,2.17)"));
        // toString is read as the slots joined by "|". Four separators straight after slot1 mean
        // the next four slots are empty.
        assertEquals("||||", stored.toString().substring(stored.slot1.length(), stored.slot1.length() + 4));
    }

    @Test
    public void missingMemberIsReportedAndRetriedSoon() {
        // Only ANN's own earlier record is stored, so ZOE cannot be found.
        FindUs findUs = family("1000000003", "ZOE", Family.record("ANN", 300, 41.40, 2.17));

        Family.fix(findUs, 41.41, 2.17);

        assertEquals(findUs.getString(R.string.MISSATGE_NO_TROBAT) + " ZOE", label(findUs));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(label(findUs)));
        // A missing member is retried after about 2 seconds instead of the normal 60.
        assertEquals(2000, nextAlarmIn(findUs), 1100);
        assertTrue(Family.stored("1000000003").slot1.startsWith("FINDUS_ANN[60](41.41,2.17)"));
    }

    @Test
    public void fullGroupStopsTheAlarmAndOpensSettings() {
        // Four other members plus ANN's own record fill all five slots.
        String[] others = {Family.record("BOB", 300, 1, 1), Family.record("CAT", 300, 1, 1),
                Family.record("DAN", 300, 1, 1), Family.record("EVE", 300, 1, 1)};
        FindUs findUs = family("1000000004", "BOB", others);
        Family.fix(findUs, 1, 1);
        assertEquals(60000, nextAlarmIn(findUs), 1100);

        UserSlotStore full = Family.stored("1000000004");
        // FAY overwrites slot5, which held ANN's own record, so the group is full with ANN left
        // out.
        full.slot5 = Family.record("FAY", 300, 1, 1);
        Family.store("1000000004", full);
        // Empties the queue of activities started so far, so the next started activity read below
        // is the one opened after the sync.
        while (shadowOf(findUs).getNextStartedActivityForResult() != null) {
        }
        findUs.syncSharedLocation();
        Family.idle();

        assertEquals(-1, nextAlarmIn(findUs));
        assertTrue(FindUs.listFull);
        assertEquals(new ComponentName(findUs, Configuram.class), shadowOf(findUs).getNextStartedActivity().getComponent());
    }

    @Test
    public void adaptsToTheOtherMembersInterval() {
        String id = "1000000005";
        Family.store(id, Family.record("BOB", 300, 1, 1));
        Family.settings("ANN", "BOB", id);
        RuntimeEnvironment.getApplication().getSharedPreferences(FindUs.class.getName() + "conf", 0).edit()
                .putInt("interval", 600000).commit();
        FindUs findUs = Family.start();
        Family.fix(findUs, 1, 1);
        // seen now at 300 s: next look when the other is due again, plus two minutes
        assertEquals(420000, nextAlarmIn(findUs), 10000);

        // BOB moving to a 60 s interval is expected to switch on panic mode and save ANN's 600000
        // ms interval, with the next alarm in 60 s.
        bobMoves(findUs, id, 60);
        assertTrue(FindUs.panicMode);
        assertEquals(600000, FindUs.savedInterval);
        assertEquals(60000, nextAlarmIn(findUs), 1100);

        // BOB going back to 600 s is expected to end panic mode and restore the saved interval as
        // the refresh interval.
        bobMoves(findUs, id, 600);
        assertFalse(FindUs.panicMode);
        assertEquals(600000, FindUs.refreshInterval);
        assertEquals(600000, nextAlarmIn(findUs), 1100);
    }

    /**
     * BOB was stored before ANN's first fix, so his record sits in slot1 and is overwritten here
     * with a new interval before a sync.
     */
    private static void bobMoves(FindUs findUs, String id, int seconds) {
        UserSlotStore slots = Family.stored(id);
        slots.slot1 = Family.record("BOB", seconds, 1, 1);
        Family.store(id, slots);
        findUs.syncSharedLocation();
        Family.idle();
    }
}
