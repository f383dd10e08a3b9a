package com.cyleto.software.familygpstracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.os.SystemClock;
import android.webkit.WebView;
import android.widget.TextView;

import lanmedor.ui.UserSlotStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class TrackingTest {
    @Test
    public void ownFixShowsTheOtherMemberAndWritesTheOwnRecord() {
        UserSlotStore family = new UserSlotStore();
        family.slot2 = Family.record("BOB", 300, 41.40, 2.17);
        Family.store("1000000001", family);
        Family.settings("ANN", "BOB", "1000000001");
        FindUs findUs = Family.start();

        Family.fix(findUs, 41.41, 2.17);

        String label = ((TextView) findUs.findViewById(R.id.label_tracking)).getText().toString();
        assertTrue(label, label.startsWith("BOB ") && label.endsWith("m"));
        String mapUrl = shadowOf((WebView) findUs.findViewById(R.id.map)).getLastLoadedUrl();
        assertTrue(mapUrl, mapUrl.startsWith("https://www.google.com/maps/dir/?api=1&destination=41.4,2.17&origin=41.41,2.17"));
        ClipboardManager clipboard = findUs.getSystemService(ClipboardManager.class);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("destination=41.4,2.17"));
        Notification notification = shadowOf(findUs.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Track now!", notification.actions[0].title.toString());
        assertEquals("Panic button", notification.actions[1].title.toString());
        UserSlotStore stored = Family.stored("1000000001");
        assertTrue(stored.slot1, stored.slot1.startsWith("FINDUS_ANN[60](41.41,2.17)"));
        assertEquals(family.slot2, stored.slot2);
        ScheduledAlarm alarm = shadowOf(findUs.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
        assertNotNull(alarm);
    }
}
