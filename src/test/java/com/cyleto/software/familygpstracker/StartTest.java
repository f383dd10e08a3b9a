/*
 * Robolectric tests of how the FindUs activity starts, run once with no saved settings and once
 * with settings already in place. With no settings, the test expects a toast and two activities
 * started for a result, each with a fixed request code. With fine location permission granted and
 * a name and shared id saved in the activity's preferences file, it expects the name on screen,
 * one location request each for GPS and network, and a WebPageClient on the map WebView.
 */
package com.cyleto.software.familygpstracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.location.LocationManager;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import support.WebPageClient;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void firstStartAsksForSettingsAndDisclosure() {
        // setup() drives the activity through create, start, resume and visible, so all start-up
        // code has run before any check.
        FindUs findUs = Robolectric.buildActivity(FindUs.class).setup().get();

        assertEquals(findUs.getString(R.string.ALERTA_NOSETUP), ShadowToast.getTextOfLatestToast());
        Map<String, Integer> started = new HashMap<>();
        // Drains every intent started for a result and keys it by component string, so the order
        // in which the activity starts them does not matter; a second start of the same component
        // would overwrite the first code.
        for (IntentForResult next; (next = shadowOf(findUs).getNextStartedActivityForResult()) != null; ) {
            started.put(String.valueOf(next.intent.getComponent()), next.requestCode);
        }
        assertEquals(Integer.valueOf(2), started.get(new ComponentName(findUs, Configuram.class).toString()));
        assertEquals(Integer.valueOf(14), started.get(new ComponentName(findUs, Disclosure.class).toString()));
    }

    @Test
    public void configuredStartShowsNameAndAsksForLocation() {
        // The permission is granted before the activity is built so that start-up takes the path
        // that requests locations.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The preferences file is the FindUs class name plus "conf" in private mode. commit()
        // writes synchronously, so the values exist before the activity reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences(FindUs.class.getName() + "conf", 0).edit()
                .putString("me", "ANN").putString("shared_id", "4567890123").commit();

        FindUs findUs = Robolectric.buildActivity(FindUs.class).setup().get();

        // The stored name is expected padded with one space on each side.
        assertEquals(" ANN ", ((TextView) findUs.findViewById(R.id.myname)).getText().toString());
        LocationManager locationManager = findUs.getSystemService(LocationManager.class);
        // Exactly one request per provider is expected, so a second registration at start-up would
        // fail this check.
        assertEquals(1, shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).size());
        assertEquals(1, shadowOf(locationManager).getLocationRequests(LocationManager.NETWORK_PROVIDER).size());
        assertTrue(shadowOf((WebView) findUs.findViewById(R.id.map)).getWebViewClient() instanceof WebPageClient);
    }
}
