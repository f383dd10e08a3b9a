/*
 * Robolectric tests of FindUs's main screen: the alarm-driven fix, notification actions, the
 * loading icon, the member picker, the options menu, zoom, GPS provider alerts, settings kept
 * across a restart and location requests across recreation. Most tests start from tracking, which
 * stores BOB and CAT in the family record, starts FindUs as ANN following BOB and feeds one GPS
 * fix 0.01 degree north of BOB. Assertions read FindUs's static fields, its preference file, its
 * views and the shadowed LocationManager, Vibrator and AlarmManager. After any action that posts
 * work to the main looper, Family.idle must run before the effect is checked.
 */
package com.cyleto.software.familygpstracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.os.VibratorManager;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import lanmedor.ui.UserSlotStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private static FindUs tracking(String id) {
        // BOB and CAT take slots 1 and 2, so ANN's own record goes to slot3. The fix at 41.41 puts
        // ANN about 1.1 km from BOB, which the unit checks below rely on.
        Family.store(id, Family.record("BOB", 300, 41.40, 2.17), Family.record("CAT", 300, 41.50, 2.17));
        Family.settings("ANN", "BOB", id);
        FindUs findUs = Family.start();
        Family.fix(findUs, 41.41, 2.17);
        return findUs;
    }

    private static SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(FindUs.class.getName() + "conf", 0);
    }

    private static String label(FindUs findUs) {
        return ((TextView) findUs.findViewById(R.id.label_tracking)).getText().toString();
    }

    private static long vibrated(FindUs findUs) {
        // Total milliseconds the default vibrator has run since the last ShadowVibrator.reset.
        return shadowOf(findUs.getSystemService(VibratorManager.class).getDefaultVibrator()).getMilliseconds();
    }

    private static int locationRequests(FindUs findUs) {
        return shadowOf(findUs.getSystemService(LocationManager.class)).getLocationRequests(LocationManager.GPS_PROVIDER).size();
    }

    @Test
    public void alarmAsksForANewFix() throws InterruptedException {
        FindUs findUs = tracking("2000000001");
        // The first fix already ended the updates, so no request is open.
        assertEquals(0, locationRequests(findUs));

        // RunTracker's work reaches FindUs from another thread. The loop therefore polls for up to
        // 200 × 10 ms = 2 s and idles the main looper each time, so the request posted to the UI
        // thread can run.
        new RunTracker().onReceive(findUs, new Intent(findUs, RunTracker.class));
        for (int i = 0; i < 200 && locationRequests(findUs) == 0; i++) {
            Thread.sleep(10);
            Family.idle();
        }

        assertEquals(1, locationRequests(findUs));
        Family.fix(findUs, 41.42, 2.17);
        // ANN's new fix is written to slot3 with a 60 s interval and the new coordinates.
        assertTrue(Family.stored("2000000001").slot3.startsWith("FINDUS_ANN[60](41.42,2.17)"));
    }

    @Test
    public void notificationActionsTogglePanicAndTrackNow() {
        Family.settings("ANN", "BOB", "2000000002");
        // The 300000 ms interval is written before tracking. tracking calls Family.settings again,
        // but that rewrites only the names and id, so the interval survives.
        settings().edit().putInt("interval", 300000).commit();
        FindUs findUs = tracking("2000000002");

        // Each panic toggle vibrates for 500 ms. Panic mode forces a 60000 ms refresh, and turning
        // it off restores the saved 300000.
        assertEquals(500, notificationAction(findUs, "panicButton"));
        assertTrue(FindUs.panicMode);
        assertEquals(60000, FindUs.refreshInterval);

        assertEquals(500, notificationAction(findUs, "panicButton"));
        assertFalse(FindUs.panicMode);
        assertEquals(300000, FindUs.refreshInterval);

        // With the record emptied, trackNow can't find BOB and the label says so.
        Family.store("2000000002", new UserSlotStore());
        assertEquals(500, notificationAction(findUs, "trackNow"));
        assertEquals(findUs.getString(R.string.MISSATGE_NO_TROBAT) + " BOB", label(findUs));
    }

    private static long notificationAction(FindUs findUs, String tipus) {
        // Reset first, so only this action's vibration is counted.
        ShadowVibrator.reset();
        // Only create runs. GenericActivity must finish at once, and idling lets the task it
        // queued reach FindUs.
        GenericActivity action = Robolectric.buildActivity(GenericActivity.class, new Intent().putExtra("TIPUS", tipus))
                .create().get();
        assertTrue(action.isFinishing());
        Family.idle();
        return vibrated(findUs);
    }

    @Test
    public void loadingIconTracksOnClickAndPanicsOnLongClick() {
        Family.settings("ANN", "BOB", "2000000003");
        settings().edit().putInt("interval", 300000).commit();
        FindUs findUs = tracking("2000000003");

        // A long click on the loading icon toggles panic like the notification action, and a plain
        // click tracks now.
        findUs.findViewById(R.id.loading).performLongClick();
        assertTrue(FindUs.panicMode);

        findUs.findViewById(R.id.loading).performLongClick();
        assertFalse(FindUs.panicMode);
        Family.store("2000000003", new UserSlotStore());
        findUs.findViewById(R.id.loading).performClick();
        Family.idle();
        assertEquals(findUs.getString(R.string.MISSATGE_NO_TROBAT) + " BOB", label(findUs));
    }

    @Test
    public void pickingAnotherMemberSavesAndTracksThem() {
        FindUs findUs = tracking("2000000004");
        Spinner persona = findUs.findViewById(R.id.persona);
        assertEquals("BOB", persona.getItemAtPosition(0));

        ShadowVibrator.reset();
        // Selecting the member already shown (BOB, position 0) does nothing, which the zero
        // vibration shows.
        persona.setSelection(0);
        Family.idle();
        assertEquals(0, vibrated(findUs));

        // Picking CAT stores it as the other member, and the label starts with its name.
        persona.setSelection(1);
        Family.idle();
        assertEquals("CAT", settings().getString("other", ""));
        assertTrue(label(findUs), label(findUs).startsWith("CAT "));
    }

    @Test
    public void menuChangesIntervalUnitsMapAndAlerts() {
        FindUs findUs = tracking("2000000005");

        // The large, moderate and low interval items store 600000, 300000 and 60000 ms.
        shadowOf(findUs).clickMenuItem(R.id.MenuIntervalLarge);
        assertEquals(600000, settings().getInt("interval", 0));
        shadowOf(findUs).clickMenuItem(R.id.MenuIntervalModerate);
        assertEquals(300000, settings().getInt("interval", 0));
        shadowOf(findUs).clickMenuItem(R.id.MenuIntervalLow);
        assertEquals(60000, settings().getInt("interval", 0));

        // BOB is 0.01 degree of latitude away. As the unit changes this shows as 1111m, 1.11km,
        // 0.69mi or 3644.97ft, and the unit is stored by its code.
        assertTrue(label(findUs), label(findUs).endsWith(" 1111m"));
        shadowOf(findUs).clickMenuItem(R.id.MenuUnitsKM);
        assertTrue(label(findUs), label(findUs).endsWith(" 1.11km"));
        shadowOf(findUs).clickMenuItem(R.id.MenuUnitsML);
        assertTrue(label(findUs), label(findUs).endsWith(" 0.69mi"));
        shadowOf(findUs).clickMenuItem(R.id.MenuUnitsFT);
        assertTrue(label(findUs), label(findUs).endsWith(" 3644.97ft"));
        assertEquals("FT", settings().getString("unitats", ""));

        // The second map provider stores an empty provider code, turns the header blue and loads a
        // map page centred on BOB at 41.4, 2.17 with zoom 15. Provider G brings the grey header
        // back.
        shadowOf(findUs).clickMenuItem(R.id.MenuMapsO);
        assertEquals("", settings().getString("proveedor", "G"));
        assertEquals(0xFF64B5F6, ((ColorDrawable) findUs.findViewById(R.id.cap).getBackground()).getColor());
        assertEquals("https://www.openstreetmap.org/?mlat=41.4&mlon=2.17&#map=15/41.4/2.17",
                shadowOf((WebView) findUs.findViewById(R.id.map)).getLastLoadedUrl());
        shadowOf(findUs).clickMenuItem(R.id.MenuMapsG);
        assertEquals("G", settings().getString("proveedor", ""));
        assertEquals(0xFFE0E0E0, ((ColorDrawable) findUs.findViewById(R.id.cap).getBackground()).getColor());

        Menu menu = shadowOf(findUs).getOptionsMenu();
        // The vibrate item starts unchecked, and selecting it stores silent as true.
        // onPrepareOptionsMenu then checks that item along with the current interval, unit and
        // provider.
        menu.findItem(R.id.MenuVibram).setChecked(false);
        findUs.onOptionsItemSelected(menu.findItem(R.id.MenuVibram));
        assertTrue(settings().getBoolean("silent", false));
        findUs.onPrepareOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.MenuVibram).isChecked());
        assertTrue(menu.findItem(R.id.MenuIntervalLow).isChecked());
        assertTrue(menu.findItem(R.id.MenuUnitsFT).isChecked());
        assertTrue(menu.findItem(R.id.MenuMapsG).isChecked());
        assertFalse(menu.findItem(R.id.MenuMapsO).isChecked());
    }

    @Test
    public void menuOpensSettingsAndAboutAndExits() {
        FindUs findUs = tracking("2000000006");
        // Drains the requests FindUs made while starting, so the next ones come from the menu.
        while (shadowOf(findUs).getNextStartedActivityForResult() != null) {
        }

        shadowOf(findUs).clickMenuItem(R.id.MenuConfig);
        // Settings use request code 2, and the about screen uses code 3 with INFO set to "APP".
        assertEquals(2, shadowOf(findUs).getNextStartedActivityForResult().requestCode);
        shadowOf(findUs).clickMenuItem(R.id.MenuAbout);
        var about = shadowOf(findUs).getNextStartedActivityForResult();
        assertEquals(3, about.requestCode);
        assertEquals("APP", about.intent.getStringExtra("INFO"));

        SecurityManager previous = System.getSecurityManager();
        // MenuExit calls System.exit. This manager turns that call into a SecurityException
        // instead of ending the test JVM, and its empty checkPermission allows every other action,
        // including restoring the previous manager in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            shadowOf(findUs).clickMenuItem(R.id.MenuExit);
        } finally {
            System.setSecurityManager(previous);
        }
        // Before the exit call FindUs finishes, cancels its alarm and removes all location
        // listeners.
        assertTrue(findUs.isFinishing());
        assertNull(shadowOf(findUs.getSystemService(AlarmManager.class)).peekNextScheduledAlarm());
        assertTrue(shadowOf(findUs.getSystemService(LocationManager.class)).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void zoomFollowsTheDistance() {
        FindUs findUs = tracking("2000000009");
        // Each pair is a distance in metres and the zoom expected for it; from 150 m to 5000 km
        // the zoom falls from 19 to 3.
        int[][] metresAndZoom = {{150, 19}, {1500, 15}, {20000, 11}, {5000000, 3}};
        for (int[] pair : metresAndZoom) {
            // Places the target that many metres north of the last fix, with the metres turned
            // into degrees of latitude.
            findUs.targetLocation.setLatitude(findUs.lastLocation.getLatitude() + pair[0] / 111195.0);
            findUs.updateDistanceAndNotify();
            assertEquals(pair[0] + " m", pair[1], findUs.zoomLevel);
        }
    }

    @Test
    public void providerOffWithoutFixWarnsAndOnConfirmsUnlessSilent() {
        // No other member is set and no fix has arrived yet, which is the case these provider
        // alerts cover.
        Family.settings("ANN", "", "2000000007");
        FindUs findUs = Family.start();
        LocationManager locationManager = findUs.getSystemService(LocationManager.class);

        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Family.idle();
        assertEquals(findUs.getString(R.string.MISSATGE_NO_GPS), ShadowToast.getTextOfLatestToast());
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Family.idle();
        assertEquals(findUs.getString(R.string.MISSATGE_GPS_OK), ShadowToast.getTextOfLatestToast());

        // With silent alerts on, switching the provider off and on again adds one toast, not two.
        findUs.silentAlerts = true;
        int toasts = ShadowToast.shownToastCount();
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Family.idle();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void settingsSurviveARestartWithTheIntervalClamped() {
        Family.settings("ANN", "BOB", "2000000008");
        // A stored interval of 30000 is below the allowed range and loads as 60000; the km unit
        // and silent alerts come back as stored.
        settings().edit().putInt("interval", 30000).putString("unitats", "KM").putBoolean("silent", true).commit();
        FindUs findUs = Family.start();
        assertEquals(60000, FindUs.refreshInterval);
        assertEquals("KM", findUs.units);
        assertTrue(findUs.silentAlerts);

        // 900000 saved and reloaded comes back as 600000, the upper bound.
        FindUs.refreshInterval = 900000;
        findUs.saveSettings();
        Family.start();
        assertEquals(600000, FindUs.refreshInterval);
        // The other member's name survives the restart as well.
        assertEquals("BOB", FindUs.otherName);
    }

    @Test
    public void recreatedScreenLeavesOneLocationRequest() {
        Family.settings("ANN", "BOB", "2000000009");
        ActivityController<FindUs> run = Robolectric.buildActivity(FindUs.class).setup();
        assertEquals(1, locationRequests(run.get()));
        // After recreation there is still exactly one GPS request, so the old screen's request is
        // dropped rather than added to.
        run.recreate();
        assertEquals(1, locationRequests(run.get()));
    }
}
