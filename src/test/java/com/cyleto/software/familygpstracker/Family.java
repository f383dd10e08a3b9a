package com.cyleto.software.familygpstracker;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import c3.g_2;
import c3.l_2;
import c3.n_2;

import java.util.Arrays;

import lanmedor.ui.UserSlotStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import x2.d_2;
import x2.f_2;

/** Test set-up of a family: stored settings, another member's record, a fresh FindUs. */
final class Family {
    private Family() {
    }

    /** Clears what FindUs and RunTracker keep in static fields from an earlier test. */
    static void reset() {
        FindUs.trackSlots = null;
        FindUs.dbReference = null;
        FindUs.listFull = false;
        FindUs.panicMode = false;
        FindUs.savedInterval = 0;
        RunTracker.alarmManager = null;
    }

    static void settings(String me, String other, String familyId) {
        reset();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        app.getSharedPreferences(FindUs.class.getName() + "conf", 0).edit()
                .putString("me", me).putString("other", other).putString("shared_id", familyId).commit();
    }

    static FindUs start() {
        FindUs findUs = Robolectric.buildActivity(FindUs.class).setup().get();
        idle();
        return findUs;
    }

    static l_2 repo() {
        f_2 database = f_2.a();
        return n_2.a(database.b, database.a);
    }

    /** Writes a family record as another member's phone would. */
    static void store(String familyId, UserSlotStore slots) {
        new d_2(repo(), new g_2(familyId)).b(slots);
    }

    /** Stores a family record holding the given member records in slot order. */
    static void store(String familyId, String... records) {
        UserSlotStore slots = new UserSlotStore();
        String[] values = Arrays.copyOf(records, 5);
        slots.slot1 = values[0];
        slots.slot2 = values[1];
        slots.slot3 = values[2];
        slots.slot4 = values[3];
        slots.slot5 = values[4];
        store(familyId, slots);
    }

    static UserSlotStore stored(String familyId) {
        return (UserSlotStore) repo().getValue(new g_2(familyId));
    }

    /** A record of a member seen at the given position now, with the given interval in seconds. */
    static String record(String name, int seconds, double lat, double lon) {
        return "FINDUS_" + name + "[" + seconds + "](" + lat + "," + lon + ")" + System.currentTimeMillis();
    }

    static void fix(FindUs findUs, double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        shadowOf(findUs.getSystemService(LocationManager.class)).simulateLocation(location);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
