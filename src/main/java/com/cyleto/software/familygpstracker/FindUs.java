/*
 * Runs the main tracking screen. It reads this device's position from the platform location
 * service, shares it through five text slots in a shared database record, and shows where one
 * chosen person is, how far away they are, and a web map of them. A cycle starts in
 * syncSharedLocation, which either reads the record asynchronously or falls straight through to
 * refreshLocation. refreshLocation parses the followed person's slot, calls
 * updateDistanceAndNotify to redraw the map through showMapAndCopy and post a notification, writes
 * this device's slot back, and books the next alarm through RunTracker. Settings sit in public
 * static fields, loaded in onCreate and stored by saveSettings, and the 60000 ms minimum interval
 * is also the value panic mode forces.
 */
package com.cyleto.software.familygpstracker;

import support.AppContext;
import support.WebPageClient;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.RemoteException;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.drawable.IconCompat;

import b1.i2_2;
import b1.j2_2;
import b1.k2_2;
import b1.l2;
import b1.s_2;

import c3.g_2;
import c3.k_2;
import c3.n_2;

import callbacks.CompletionHandler;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.internal.ads.rm;
import com.google.android.gms.internal.ads.th;
import com.google.android.gms.internal.ads.ui;
import com.google.android.gms.internal.ads.vn;

import f1.c_2;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import k.b_2;
import k.o_2;

import o2.h_2;

import tracker.AdsInitializationListener;
import lanmedor.ui.FindUsLocationListener;
import lanmedor.ui.InfoPageTask;
import lanmedor.ui.UserSlotStore;

import u0.e_2;

import x2.d_2;
import x2.f_2;

public class FindUs
        extends Activity {
    /**
     * Public static, so other classes can read and change these settings directly. onCreate sends
     * the user to configuration while myName or sharedId is empty.
     */
    public static String myName = "";
    public static String sharedId = "";
    public static String otherName = "";
    /**
     * Milliseconds between cycles. onCreate and refreshLocation clamp it to 60000..600000, and
     * 60000 is also what entering panic sets, so that value turns on the panic icon in
     * refreshLocation.
     */
    public static int refreshInterval = 60000;
    /**
     * panicMode and savedInterval move together. Entering panic stores the user's interval in
     * savedInterval; leaving restores it and resets savedInterval to 0, so 0 means nothing is
     * saved.
     */
    public static boolean panicMode = false;
    public static int savedInterval = 0;
    /**
     * Epoch milliseconds kept as text. It defaults to the moment of the first start and is stored
     * under the "login" key.
     */
    public static String loginStamp = "";

    /**
     * Set by refreshLocation when the person list reaches five entries, at which point the alarm
     * is cancelled and configuration opened. Cleared again at the start of each cycle's finally
     * step.
     */
    public static boolean listFull = false;
    /**
     * Holds either "G" for the Google directions view or "" for OpenStreetMap. The two map menu
     * items only swap between these two values, and updateSpinner colours the header by it.
     */
    public static String mapProvider = "G";

    public static AppContext notifier;
    /**
     * Epoch milliseconds kept as text and parsed with Long.parseLong in onCreate. Ads load only
     * while it lies in the past and fewer than 10 clicks are counted in adClicks.
     */
    public static String lastAdStamp = "0";
    public static int adClicks = 0;

    /**
     * Shows the page built by showMapAndCopy. Each loadUrl reloads the page, which is why
     * updateDistanceAndNotify redraws only when something changed.
     */
    public WebView mapView;
    public Animation spinAnimation;
    /**
     * Also serves as the ads-enabled flag. onCreate sets it to null when ads are off;
     * showInterstitialIfDue then does nothing and onResume shows the INFO_ADDS toast instead.
     */
    public AdView bannerAd;

    /**
     * Besides holding the task, this class uses it only for the null check in onResume that gates
     * a sync.
     */
    public static InfoPageTask pollTask;

    public FindUsLocationListener locationListener;
    public LocationManager gpsLocationManager;
    public LocationManager networkLocationManager;
    /**
     * Created in onCreate, with the lock type chosen by Android version, and acquired with a
     * timeout in each refreshLocation cycle. It stays null when no PowerManager is available, and
     * refreshLocation checks for that.
     */
    public PowerManager.WakeLock wakeLock;

    public static f_2 database;
    /**
     * Null until initDatabase runs with a non-empty sharedId. syncSharedLocation and
     * refreshLocation skip all database work while it is null.
     */
    public static d_2 dbReference;
    /**
     * Five record slots. refreshLocation writes its own slot as "FINDUS_" + name + "[" + interval
     * seconds + "](" + latitude + "," + longitude + ")" + epoch millis, and parses the followed
     * person's slot in the same layout.
     */
    public static UserSlotStore trackSlots;

    /**
     * Last URL handed to mapView by showMapAndCopy, with or without the origin and zoom parts
     * depending on mapProvider.
     */
    public String mapUrl;

    /**
     * One of "M", "KM", "ML" or "FT". For any other value updateDistanceAndNotify appends no
     * distance figure at all.
     */
    public String units = "M";
    /**
     * Zoom chosen from the distance, from 19 at close range down to 3 beyond 4000 km. Only the
     * OpenStreetMap URL carries it, and only when it is above 0.
     */
    public int zoomLevel = 19;
    public boolean firstFixShown = false;
    public rm interstitialAd;
    public e_2 adRequest;
    /**
     * targetLocation is the followed person's position parsed from their slot. lastTargetLocation
     * copies the last position drawn and, with lastZoomLevel, lets updateDistanceAndNotify skip
     * reloading the map when nothing changed.
     */
    public Location targetLocation = null;
    public Location lastTargetLocation = null;
    /**
     * This device's latest fix. It is not assigned anywhere in this class. refreshLocation retries
     * every 2000 ms while it is null, and the Google map URL reads it for the origin.
     */
    public Location lastLocation;
    public int lastZoomLevel = 3;
    /**
     * When true, toasts and the distance notification are suppressed. The MenuVibram item toggles
     * it, and saveSettings stores it under "silent".
     */
    public boolean silentAlerts = false;
    /**
     * Time of the followed person's last record, taken from the epoch millis at the end of their
     * slot.
     */
    public Date lastSeen;
    /**
     * Free text log that only grows, through appendInfo. It is stored under the "infos" key.
     */
    public String infoLog = "";
    /**
     * Makes the next updateDistanceAndNotify reload the map even when position and zoom are
     * unchanged. It is cleared right after that redraw.
     */
    public boolean forceRedraw = false;
    /**
     * Epoch millis of the last interstitial shown, with 0 meaning none yet or reset after a
     * failure.
     */
    public long lastAdTime = 0;
    /**
     * Set by onPause and cleared by onResume, so interstitials appear only while this screen is in
     * front.
     */
    public boolean paused = false;

    /**
     * Static, so it can be called with any instance. The text is concatenated without a separator
     * and saveSettings persists the whole log.
     */
    public static void appendInfo(FindUs findUs, String logToAppend) {
        findUs.infoLog = (findUs.infoLog + logToAppend);
    }

    /**
     * Collects names from each non-empty slot, in order 1 to 5, skipping this device's own name.
     * The name is the text from index 7, just past the seven-character "FINDUS_" prefix, up to the
     * first "["; for "FINDUS_A[300](41.5,2.1)900000" that gives "A". While trackSlots is null the
     * list is empty.
     */
    public static ArrayList getTrackedNames() {
        ArrayList tracked = new ArrayList();
        if (trackSlots != null) {
            if (!"".equals(trackSlots.getSlot1())) {
                String name = trackSlots.getSlot1().substring(7, trackSlots.getSlot1().indexOf("["));
                if (!myName.equals(name)) {
                    tracked.add(name);
                }
            }
            if (!"".equals(trackSlots.getSlot2())) {
                String name = trackSlots.getSlot2().substring(7, trackSlots.getSlot2().indexOf("["));
                if (!myName.equals(name)) {
                    tracked.add(name);
                }
            }
            if (!"".equals(trackSlots.getSlot3())) {
                String name = trackSlots.getSlot3().substring(7, trackSlots.getSlot3().indexOf("["));
                if (!myName.equals(name)) {
                    tracked.add(name);
                }
            }
            if (!"".equals(trackSlots.getSlot4())) {
                String name = trackSlots.getSlot4().substring(7, trackSlots.getSlot4().indexOf("["));
                if (!myName.equals(name)) {
                    tracked.add(name);
                }
            }
            if (!"".equals(trackSlots.getSlot5())) {
                String name = trackSlots.getSlot5().substring(7, trackSlots.getSlot5().indexOf("["));
                if (!myName.equals(name)) {
                    tracked.add(name);
                }
            }
        }
        return tracked;
    }

    /**
     * Builds dbReference for the path named by sharedId and leaves it untouched when sharedId is
     * empty. Field c of the database is filled lazily under a lock on the database object, so
     * concurrent callers create it only once. database must already be assigned, since
     * synchronizing on null would throw; onCreate sets it just before calling this.
     */
    public static void initDatabase() {
        if (!"".equals(sharedId)) {

            f_2 firebaseDatabase = database; // Database instance
            String sharedDbPath = sharedId; // Shared 'folder'

            synchronized (firebaseDatabase) {
                if (firebaseDatabase.c == null) {
                    firebaseDatabase.c =
                            n_2.a(firebaseDatabase.b, firebaseDatabase.a);
                }
            }
            if (sharedDbPath == null) {
                throw new NullPointerException(
                        "Can't pass null for argument 'pathString' in FirebaseDatabase.getReference()");
            }
            f3.l_2.b(sharedDbPath);
            g_2 rootRef = new g_2(sharedDbPath);

            dbReference = new d_2(firebaseDatabase.c, rootRef); // DatabaseReference instance
        }
    }

    /**
     * Rebuilds the person picker and returns how many entries it holds; refreshLocation compares
     * that count with 5 to decide the list is full. The header colour also reflects mapProvider,
     * grey for "G" and blue otherwise.
     */
    public final int updateSpinner() {

        ArrayList persones = getTrackedNames();
        ArrayList persones_ordenat = new ArrayList();

        // otherName goes first only when it is in the list and is not this device's name, so the
        // spinner opens on the followed person. Otherwise the slot order is kept.
        if (!otherName.equals(myName) && !otherName.isEmpty()) {
            if (persones.remove(otherName)) {
                persones_ordenat.add(otherName);
            }
        }
        persones_ordenat.addAll(persones);

        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.spinner_item, persones_ordenat);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        Spinner listas = (Spinner) findViewById(R.id.persona);

        if ("G".equals(mapProvider)) {
            findViewById(R.id.cap).setBackgroundColor(Color.parseColor("#E0E0E0"));
        } else {
            findViewById(R.id.cap).setBackgroundColor(Color.parseColor("#64B5F6"));
        }

        listas.setAdapter(adapter);
        return persones_ordenat.size();
    }

    /**
     * Returns true once fine location is granted. Otherwise both location permissions are
     * requested and false is returned. Background location is only asked for above SDK 28 and
     * does not change the result.
     */
    public final boolean checkLocationPermission() {
        if (getApplicationContext()
                .checkPermission("android.permission.ACCESS_FINE_LOCATION", android.os.Process.myPid(),
                        android.os.Process.myUid())
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.ACCESS_COARSE_LOCATION"}, 0);
            return false;
        }
        if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.P) && (getApplicationContext()
                .checkPermission("android.permission.ACCESS_BACKGROUND_LOCATION", android.os.Process.myPid(),
                        android.os.Process.myUid())
                != PackageManager.PERMISSION_GRANTED)) {
            requestPermissions(new String[]{"android.permission.ACCESS_BACKGROUND_LOCATION"}, 0);
        }
        return true;
    }

    /**
     * Request code 2 routes the result to onActivityResult. RESULT_OK saves settings and restarts
     * location updates; RESULT_FIRST_USER saves and reopens configuration.
     */
    public final void openConfig() {
        Intent myIntent = new Intent(getApplicationContext(), Configuram.class);
        startActivityForResult(myIntent, 2);
    }

    /**
     * Starts one cycle. With a shared id and a database reference, it starts an asynchronous read
     * of the shared record, attaches a CompletionHandler to the read task and returns at once.
     * Without a reference but with a name, it runs refreshLocation directly on whatever slot data
     * is already held. With neither, it does nothing.
     */
    public final void syncSharedLocation() {

        // fetch the shared record from the database
        if (!"".equals(sharedId)) {
            if (dbReference != null) {
                c3.l_2 firebaseDb = dbReference.a_3;
                d_2 rootRef = dbReference;
                o2.g_2 gTaskCompletionSource = new o2.g_2();
                k_2 readTask =
                        new k_2(
                                firebaseDb,
                                rootRef,
                                gTaskCompletionSource,
                                firebaseDb,
                                0);
                firebaseDb.j(readTask);
                CompletionHandler callback = new CompletionHandler(1, this);
                o2.l_2 task = gTaskCompletionSource.a;
                o2.k_2 executor = h_2.a;
                o2.j_2 closure = new o2.j_2(executor, callback);
                task.b.c(closure);
                task.k();
                return;
            }
        }
        // Reached when there is no shared id or no reference yet, so the cycle continues on the
        // slots already in memory.
        if (!"".equals(myName)) {
            // retake fix cycle
            refreshLocation();
        }

    }


    /**
     * Creates the listener once and reuses it, so the removeUpdates calls in onDestroy and the
     * exit menu item unregister the same object. Updates are requested only when
     * checkLocationPermission reports fine location granted.
     */
    public final void startLocationUpdates() {

        // prepare the listener
        if (this.locationListener == null) {
            this.locationListener = new FindUsLocationListener(this);
        }

        if (checkLocationPermission()) {
            // Zero time and zero distance thresholds ask for every fix. Both fields hold the same
            // location service, fetched twice in onCreate; only the provider name differs between
            // the two requests.
            gpsLocationManager.requestLocationUpdates("gps", 0L, 0.00F, locationListener);

            networkLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 0.00F,
                    locationListener);

        }
    }

    /**
     * Loads the map for the given coordinates into mapView, then copies a share text to the
     * clipboard. In Google mode the directions URL also gets an origin taken from lastLocation, so
     * lastLocation must be non-null here.
     */
    public final void showMapAndCopy(String otherLatitude, String otherLongitude) {

        String url = "https://www.google.com/maps/dir/?api=1&destination=" + otherLatitude + "," +
                otherLongitude;

        // Display map alternative uri
        if ("G".equals(mapProvider)) {
            mapUrl = url + "&origin=" + this.lastLocation.getLatitude() + "," + this.lastLocation.getLongitude();
        } else {
            // OpenStreetMap marker URL. With zoom 15 at 41.5, 2.1 it ends
            // "?mlat=41.5&mlon=2.1&#map=15/41.5/2.1".
            mapUrl = "https://www.openstreetmap.org/?mlat=" + otherLatitude + "&mlon=" + otherLongitude;
            if (zoomLevel > 0) {
                mapUrl += "&#map=" + zoomLevel + "/" + otherLatitude + "/" + otherLongitude;
            }
        }
        mapView.loadUrl(mapUrl);
        // EXTRA: copy the tracked location simplified to clipboard!
        String copiableText =
                getString(R.string.APLICATIU) + " " + getString(R.string.INFO_CERCA) + " " + otherName +
                        "\r\n" + url;
        // The copied text is built from url, the Google destination link without an origin,
        // whichever provider is shown. So the copied link carries only the followed person's
        // coordinates.
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData copiableTextClip = ClipData.newPlainText(getString(R.string.APLICATIU), copiableText);
        clipboardManager.setPrimaryClip(copiableTextClip);
    }


    /**
     * When silent is true, nothing is shown; callers pass silentAlerts. Position 0 uses
     * Gravity.TOP with a 250 px offset, 1 uses Gravity.CENTER, and any other value keeps the
     * default placement.
     */
    public final void showToast(String strToDisplay, int times, int position, boolean silent) {

        if (!silent) {
            for (int i = 0; i < times; i++) {

                Toast toast = Toast.makeText(getApplicationContext(), strToDisplay, Toast.LENGTH_LONG);

                if (position == 0) {
                    toast.setGravity(Gravity.TOP, 0, 250);
                } else if (position == 1) {
                    toast.setGravity(Gravity.CENTER, 0, 0);
                }
                toast.show();
            }
        }
    }

    /**
     * Does nothing until targetLocation is set. It then measures the distance from lastLocation,
     * picks a zoom, writes the status line, redraws the map if needed and, unless silent, posts a
     * notification with Track now and Panic button actions. The distance stays 0 while this device
     * has no fix, which gives zoom 19.
     */
    public final void updateDistanceAndNotify() {
        if (this.targetLocation != null) {
            long distance = 0;

            if (this.lastLocation != null) {
                double other_lat = this.targetLocation.getLatitude();
                double other_long = this.targetLocation.getLongitude();
                double me_lat = this.lastLocation.getLatitude();
                double me_long = this.lastLocation.getLongitude();

                // haversine distance between both points in metres
                int earthRadius = 6371000;
                double deltaLat = Math.toRadians(other_lat - me_lat);
                double deltaLon = Math.toRadians(other_long - me_long);

                double mi_lat = Math.toRadians(me_lat);
                double lat = Math.toRadians(other_lat);
                double a =
                        Math.sin(deltaLon / 2.0D) * (Math.sin(deltaLon / 2.0D) * (Math.cos(mi_lat) * Math.cos(lat)))
                                + Math.sin(deltaLat / 2.0D) * Math.sin(deltaLat / 2.0D);
                // c is the central angle in radians. Multiplying by the 6371000 m mean Earth
                // radius gives metres, cut down to whole metres by the int cast. Two points 0.01
                // degrees of latitude apart give 1111 m.
                double c = 2.0D * Math.asin(Math.sqrt(a));
                distance = (int) (earthRadius * c);
            }

            // Each threshold passed overrides the previous one, so the largest threshold passed
            // decides. At 1500 m the checks for 200, 400, 700 and 1000 pass but 2000 does not,
            // giving 15. At 0 m it stays 19, and beyond 4000000 m it ends at 3.
            this.zoomLevel = 19;
            if (distance > 200L) {
                this.zoomLevel = 18;
            }
            if (distance > 400L) {
                this.zoomLevel = 17;
            }
            if (distance > 700L) {
                this.zoomLevel = 16;
            }
            if (distance > 1000L) {
                this.zoomLevel = 15;
            }
            if (distance > 2000L) {
                this.zoomLevel = 14;
            }
            if (distance > 2500L) {
                this.zoomLevel = 13;
            }
            if (distance > 5000L) {
                this.zoomLevel = 12;
            }
            if (distance > 10000.0D) {
                this.zoomLevel = 11;
            }
            if (distance > 50000.0D) {
                this.zoomLevel = 10;
            }
            if (distance > 100000.0D) {
                this.zoomLevel = 9;
            }
            if (distance > 200000.0D) {
                this.zoomLevel = 8;
            }
            if (distance > 500000.0D) {
                this.zoomLevel = 7;
            }
            if (distance > 1000000.0D) {
                this.zoomLevel = 6;
            }
            if (distance > 1500000.0D) {
                this.zoomLevel = 5;
            }
            if (distance > 2000000.0D) {
                this.zoomLevel = 4;
            }
            if (distance > 4000000.0D) {
                this.zoomLevel = 3;
            }

            // The status line is the followed name, then the last-seen time, "h", the distance
            // label and the value in the chosen unit.
            String notify_text = otherName + " ";
            if ("en".equals(getString(R.string.IDIOMA))) {
                notify_text += new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(this.lastSeen);
            } else {
                notify_text += new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(this.lastSeen);
            }
            notify_text += "h " + getString(R.string.INFO_DISTANCE) + " ";

            // "#.##" keeps at most two decimals and drops trailing zeros. At 1500 m the units give
            // "1500m", "1.5km", "0.93mi" (from 0.932055) or "4921.2ft".
            DecimalFormat df = new DecimalFormat("#.##");

            if ("M".equals(this.units)) {
                notify_text += distance + "m";
            } else if ("KM".equals(this.units)) {
                notify_text += df.format(distance * 0.001D) + "km";
            } else if ("ML".equals(this.units)) {
                notify_text += df.format(distance * 6.2137E-4D) + "mi";
            } else if ("FT".equals(this.units)) {
                notify_text += df.format(distance * 3.2808D) + "ft";
            }

            ((TextView) findViewById(R.id.label_tracking)).setText(notify_text);

            // Reload only when forced, on the first draw, when the target moved or when the zoom
            // changed. Each showMapAndCopy call reloads the page and rewrites the clipboard.
            if ((this.forceRedraw) || (this.lastTargetLocation == null) || (
                            this.targetLocation.getLatitude() != this.lastTargetLocation.getLatitude()) || (
                            this.targetLocation.getLongitude() != this.lastTargetLocation.getLongitude()) || (
                            this.lastZoomLevel != this.zoomLevel)) {

                showMapAndCopy("" + this.targetLocation.getLatitude(), "" + this.targetLocation.getLongitude());

                // Keeps its own copy of the drawn coordinates, so the next comparison sees exactly
                // what was last shown.
                this.lastTargetLocation = new Location("dummyprovider");
                this.lastTargetLocation.setLatitude(this.targetLocation.getLatitude());
                this.lastTargetLocation.setLongitude(this.targetLocation.getLongitude());
                this.lastZoomLevel = this.zoomLevel;
                this.forceRedraw = false;
            }

            if (!this.silentAlerts) {
                try {
                    // At the 60000 ms interval the vibration pattern is empty. At slower intervals
                    // it is a 500 ms wait, 500 ms vibrate and 500 ms wait.
                    long[] patro = new long[0];
                    if (refreshInterval > 60000) {
                        patro = new long[]{500L, 500L, 500L};
                    }

                    Application contexte = getApplication();
                    // From Android 12 (API 31), PendingIntents must declare mutability, so this
                    // branch adds FLAG_IMMUTABLE. The else branch builds the same notification
                    // without that flag.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        // Request codes 1, 5 and 6 keep the three PendingIntents apart. The panic
                        // and track-now intents target the same activity and differ only in
                        // extras, which the system ignores when matching PendingIntents. With a
                        // shared code, FLAG_UPDATE_CURRENT would make one overwrite the other.
                        android.app.PendingIntent pIntent = android.app.PendingIntent.getActivity(contexte, 1,
                                new android.content.Intent(contexte, getClass()),
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        try {
                            android.content.Intent notificationPanicIntent =
                                    new android.content.Intent(contexte, GenericActivity.class);
                            // The TIPUS extra values "panicButton" and "trackNow" are the same
                            // strings handleAction checks.
                            notificationPanicIntent.putExtra("TIPUS", "panicButton");
                            android.app.PendingIntent pendingNotificationPanicIntent =
                                    android.app.PendingIntent.getActivity(
                                            contexte,
                                            5, notificationPanicIntent,
                                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                            IconCompat iconPanic =
                                    IconCompat.b(
                                            R.drawable.panic);
                            Bundle panicExtras = new Bundle();
                            CharSequence titleText = k.h_2.b(
                                    "Panic button");
                            // Create a new Notification Action for the prior PendingIntent.
                            ArrayList panicDataOnlyInputs = new ArrayList();
                            ArrayList panicTextInputs = new ArrayList();
                            // Both input lists are created empty, so both arrays end up null.
                            o_2[] panicDataOnly = panicDataOnlyInputs.isEmpty() ? null
                                    : (o_2[]) panicDataOnlyInputs.toArray(new o_2[panicDataOnlyInputs.size()]);
                            o_2[] panicText = panicTextInputs.isEmpty() ? null
                                    : (o_2[]) panicTextInputs.toArray(new o_2[panicTextInputs.size()]);
                            b_2 panicAction =
                                    new b_2(iconPanic, titleText, pendingNotificationPanicIntent, panicExtras,
                                            panicText, panicDataOnly, true, true);
                            // re-create main app button
                            android.content.Intent notificationTrackNowIntent =
                                    new android.content.Intent(contexte, GenericActivity.class);
                            notificationTrackNowIntent.putExtra("TIPUS", "trackNow");
                            android.app.PendingIntent pendingNotificationTrackNow =
                                    android.app.PendingIntent.getActivity(
                                            contexte,
                                            6, notificationTrackNowIntent,
                                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                            IconCompat imageLoc =
                                    IconCompat.b(
                                            R.drawable.search);
                            Bundle locExtras = new Bundle();
                            CharSequence textLoc = k.h_2.b("Track now!");
                            // Create a new Notification Action for the prior PendingIntent.
                            ArrayList locDataOnlyInputs = new ArrayList();
                            ArrayList locTextInputs = new ArrayList();
                            o_2[] locDataOnly = locDataOnlyInputs.isEmpty() ? null
                                    : (o_2[]) locDataOnlyInputs.toArray(new o_2[locDataOnlyInputs.size()]);
                            o_2[] locText = locTextInputs.isEmpty() ? null
                                    : (o_2[]) locTextInputs.toArray(new o_2[locTextInputs.size()]);
                            b_2 actionLoc =
                                    new b_2(imageLoc, textLoc, pendingNotificationTrackNow, locExtras,
                                            locText, locDataOnly, true, true);
                            // The second argument is the same app-name string that onCreate
                            // registers as the notification channel id.
                            k.h_2 mBuilder = new k.h_2(contexte,
                                    getString(R.string.APLICATIU));
                            ArrayList actions = mBuilder.b;
                            Notification notification = mBuilder.r;
                            notification.icon = R.drawable.search;
                            mBuilder.e = k.h_2.b(getString(R.string.APLICATIU));
                            mBuilder.f = k.h_2.b(notify_text);
                            mBuilder.c(false);
                            notification.vibrate = patro;
                            mBuilder.g = pIntent;
                            actions.add(actionLoc);
                            actions.add(panicAction);
                            mBuilder.o = Color.MAGENTA;
                            mBuilder.i = 0;
                            mBuilder.m = "msg";

                            new k.n_2(this).b(mBuilder.a());
                        } catch (Exception e) {
                            // MUST NOT INTERRUPT MAIN APP
                        }
                    } else {
                        android.app.PendingIntent pIntent = android.app.PendingIntent.getActivity(contexte, 1,
                                new android.content.Intent(contexte, getClass()),
                                PendingIntent.FLAG_UPDATE_CURRENT);
                        try {
                            android.content.Intent notificationPanicIntent =
                                    new android.content.Intent(contexte, GenericActivity.class);
                            notificationPanicIntent.putExtra("TIPUS", "panicButton");
                            android.app.PendingIntent pendingNotificationPanicIntent =
                                    android.app.PendingIntent.getActivity(
                                            contexte,
                                            5, notificationPanicIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                            IconCompat iconPanic =
                                    IconCompat.b(
                                            R.drawable.panic);
                            Bundle panicExtras = new Bundle();
                            CharSequence titleText = k.h_2.b(
                                    "Panic button");
                            // Create a new Notification Action for the prior PendingIntent.
                            ArrayList panicDataOnlyInputs = new ArrayList();
                            ArrayList panicTextInputs = new ArrayList();
                            o_2[] panicDataOnly = panicDataOnlyInputs.isEmpty() ? null
                                    : (o_2[]) panicDataOnlyInputs.toArray(new o_2[panicDataOnlyInputs.size()]);
                            o_2[] panicText = panicTextInputs.isEmpty() ? null
                                    : (o_2[]) panicTextInputs.toArray(new o_2[panicTextInputs.size()]);
                            b_2 panicAction =
                                    new b_2(iconPanic, titleText, pendingNotificationPanicIntent, panicExtras,
                                            panicText, panicDataOnly, true, true);
                            // re-create main app button
                            android.content.Intent notificationTrackNowIntent =
                                    new android.content.Intent(contexte, GenericActivity.class);
                            notificationTrackNowIntent.putExtra("TIPUS", "trackNow");
                            android.app.PendingIntent pendingNotificationTrackNow =
                                    android.app.PendingIntent.getActivity(
                                            contexte,
                                            6, notificationTrackNowIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                            IconCompat imageLoc =
                                    IconCompat.b(
                                            R.drawable.search);
                            Bundle locExtras = new Bundle();
                            CharSequence textLoc = k.h_2.b("Track now!");
                            // Create a new Notification Action for the prior PendingIntent.
                            ArrayList locDataOnlyInputs = new ArrayList();
                            ArrayList locTextInputs = new ArrayList();
                            o_2[] locDataOnly = locDataOnlyInputs.isEmpty() ? null
                                    : (o_2[]) locDataOnlyInputs.toArray(new o_2[locDataOnlyInputs.size()]);
                            o_2[] locText = locTextInputs.isEmpty() ? null
                                    : (o_2[]) locTextInputs.toArray(new o_2[locTextInputs.size()]);
                            b_2 actionLoc =
                                    new b_2(imageLoc, textLoc, pendingNotificationTrackNow, locExtras,
                                            locText, locDataOnly, true, true);
                            k.h_2 mBuilder = new k.h_2(contexte,
                                    getString(R.string.APLICATIU));
                            ArrayList actions = mBuilder.b;
                            Notification notification = mBuilder.r;
                            notification.icon = R.drawable.search;
                            mBuilder.e = k.h_2.b(getString(R.string.APLICATIU));
                            mBuilder.f = k.h_2.b(notify_text);
                            mBuilder.c(false);
                            notification.vibrate = patro;
                            mBuilder.g = pIntent;
                            actions.add(actionLoc);
                            actions.add(panicAction);
                            mBuilder.o = Color.MAGENTA;
                            mBuilder.i = 0;
                            mBuilder.m = "msg";

                            new k.n_2(this).b(mBuilder.a());
                        } catch (Exception e) {
                            // MUST NOT INTERRUPT MAIN APP
                        }
                    }
                } catch (Exception e) {
                    // MUST NOT INTERRUPT MAIN APP
                }
            }
        }

    }

    /**
     * Takes the same values as the notifications' TIPUS extra. Panic toggles: with an interval of
     * 300000, the first press saves 300000 and drops to 60000, and the second restores 300000 and
     * resets savedInterval to 0. A 500 ms vibration confirms either way. Any exception is
     * swallowed.
     */
    public final void handleAction(String tipus) {

        try {
            if ("panicButton".equals(tipus)) {
                if (!panicMode) {
                    // go panic
                    savedInterval = refreshInterval;
                    refreshInterval = 60000;
                    panicMode = true;
                } else {
                    // go back
                    refreshInterval = savedInterval;
                    savedInterval = 0;
                    panicMode = false;
                }
                vibrate(500);
            }
            if ("trackNow".equals(tipus)) {
                if (lastSeen != null) {
                    if (panicMode) {
                        // canceled by panic button
                    } else {
                        // Track now vibrates only when a position has been seen, panic is off and
                        // the interval is not the 60000 minimum.
                        if (refreshInterval != 60000) {
                            vibrate(500);
                        }
                    }
                }
            }
            // Syncs only when the resulting interval is not 60000, so entering panic triggers no
            // sync from here.
            if (refreshInterval != 60000) {
                syncSharedLocation();
            }
        } catch (Exception e) {
            // MUST NOT INTERRUPT MAIN APP
        }

    }

    /**
     * Does nothing when onCreate disabled ads by leaving bannerAd null. Otherwise it requests an
     * interstitial whenever none is held and shows a held one under the conditions below.
     */
    public final void showInterstitialIfDue() {

        if (bannerAd != null) {
            try {
                if (interstitialAd == null) {
                    // The load result goes to AdLoadCallback, created with this activity. Nothing
                    // else in this method assigns interstitialAd.
                    g1.a_2.a(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", this.adRequest,
                            new lanmedor.ui.AdLoadCallback(this));
                }

                // Shown only while in front, after this device has a fix, and either for the first
                // time or more than 180000 ms (three minutes) after the last one.
                if (interstitialAd != null && !paused && lastLocation != null) {
                    if ((lastAdTime == 0) ||
                            (lastAdTime + (180 * 1000) < System.currentTimeMillis())) { // 3 minutes
                        interstitialAd.b(this);
                        lastAdTime = System.currentTimeMillis();
                    }
                }
            } catch (Exception e) {
                // On failure the timer is reset, so the next call may show an ad without waiting
                // the three minutes.
                lastAdTime = 0;
            }
        }
    }

    /**
     * Leaves panic mode first, so the stored interval is the user's own choice rather than the
     * forced 60000. As a side effect, panic is also switched off in memory.
     */
    public final void saveSettings() {
        if (panicMode) {
            refreshInterval = savedInterval;
            savedInterval = 0;
            panicMode = false;
        }
        // Same file name that onCreate reads. commit writes synchronously before returning.
        SharedPreferences settings = getSharedPreferences(getClass().getName() + "conf", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("me", myName);
        editor.putString("other", otherName);
        editor.putString("shared_id", sharedId);
        editor.putInt("interval", refreshInterval);
        editor.putBoolean("silent", silentAlerts);
        editor.putString("unitats", units);
        editor.putString("proveedor", mapProvider);
        editor.putString("login", loginStamp);
        editor.putString("infos", infoLog);
        editor.putString("viewlastAdd", lastAdStamp);
        editor.putInt("clicks", adClicks);
        editor.commit();
    }

    /**
     * Runs one tracking cycle: starts the spinner, reads the followed person's slot, updates the
     * display, writes this device's slot, then in finally books the next cycle, or stops and opens
     * configuration once five names are listed. nextInterval starts at refreshInterval. It drops
     * to 2000 ms for a quick retry when data is missing, is set to 60000 for panic or after an
     * error, or is shortened to catch the other device's next write. Every exception is swallowed.
     */
    public final void refreshLocation() {

        try {
            boolean wakelocked = false;
            try {
                // A 1000 ms timed acquire means the lock lapses even if the release below is
                // skipped. wakelocked records that this call took the lock, so only that
                // acquisition is released.
                if ((this.wakeLock != null) && (!this.wakeLock.isHeld())) {
                    this.wakeLock.acquire(1000L);
                    wakelocked = true;
                }

            } catch (Exception e) {
            } // a failed wake lock does not stop the cycle
            // The panic icon shows both for local panic and for the 60000 ms interval, and for a
            // remote panic once panicMode is set.
            if ((refreshInterval == 60000) || (panicMode)) {
                findViewById(R.id.loading).setBackgroundResource(R.drawable.panic);
            } else {
                findViewById(R.id.loading).setBackgroundResource(R.drawable.ic_refresh);
            }
            // INFINITE repeats the spin until the finally block sets 0, which ends it after the
            // current pass.
            spinAnimation.setRepeatCount(Animation.INFINITE);
            findViewById(R.id.loading).startAnimation(spinAnimation);

            // Same clamp as onCreate: 900000 becomes 600000 and 30000 becomes 60000.
            if (refreshInterval > 600000) {
                refreshInterval = 600000;
            }
            if (refreshInterval < 60000) {
                refreshInterval = 60000;
            }
            int nextInterval = refreshInterval;

            try {

                // Proceeds only with an own fix, loaded slots and fewer than five other names.
                // Otherwise the else branch below retries in 2000 ms.
                if ((this.lastLocation != null) && (trackSlots != null) && (
                        (getTrackedNames().size() <
                                5))) {
                    this.lastLocation.getProvider();

                    // With name "A", interval 300000, position 41.5, 2.1 and time 900000 this
                    // gives "FINDUS_A[300](41.5,2.1)900000". It is built now but written only
                    // further down.
                    String ownRecord =
                            "FINDUS_" + myName + "[" + (refreshInterval / 1000) + "](" + this.lastLocation.
                                    getLatitude() + "," + this.lastLocation.getLongitude() + ")" + System.currentTimeMillis();
                    // Including "[" keeps name "A" from matching a slot for "AB". Slots are tested
                    // in order 1 to 5 and the first match wins.
                    String search = "FINDUS_" + otherName + "[";
                    String whereData = "";

                    if (trackSlots.getSlot1().startsWith(search)) {
                        whereData = trackSlots.getSlot1();
                    } else if (trackSlots.getSlot2().startsWith(search)) {
                        whereData = trackSlots.getSlot2();
                    } else if (trackSlots.getSlot3().startsWith(search)) {
                        whereData = trackSlots.getSlot3();
                    } else if (trackSlots.getSlot4().startsWith(search)) {
                        whereData = trackSlots.getSlot4();
                    } else if (trackSlots.getSlot5().startsWith(search)) {
                        whereData = trackSlots.getSlot5();
                    }

                    if (!"".equals(whereData)) {
                        // For "FINDUS_A[300](41.5,2.1)900000", the text after ")" is the time
                        // seen, 900000. Between "(" and ")" is "41.5,2.1", which is split at the
                        // comma into latitude 41.5 and longitude 2.1.
                        long millisSeen =
                                Long.parseLong(whereData.substring(whereData.indexOf(')') + 1));
                        lastSeen = new Date(millisSeen);
                        String latLong =
                                whereData.substring(whereData.indexOf('(') + 1, whereData.indexOf(')'));
                        String latOther = latLong.substring(0, latLong.indexOf(','));
                        String lonOther = latLong.substring(latLong.indexOf(',') + 1);
                        targetLocation = new Location("dummyprovider");
                        targetLocation.setLatitude(Double.parseDouble(latOther));
                        targetLocation.setLongitude(Double.parseDouble(lonOther));

                        updateDistanceAndNotify();
                        int correctedInterval = refreshInterval; // by default use app-wide
                        // Remote intervals are used only while this device is not at 60000 ms. A
                        // locally set panic therefore ignores them, and the cycle keeps running
                        // every 60000 ms.
                        if (60000 != refreshInterval) {
                            if (whereData.contains("[")) { // get remote app interval
                                // The remote interval is stored in seconds, so "[300]" becomes
                                // 300000 ms.
                                correctedInterval =
                                        Integer.parseInt(whereData.substring(whereData.indexOf('[') + 1, whereData.indexOf(']'))) *
                                                1000;
                            }
                            // A remote 60000 ms interval is treated as panic. This device enters
                            // panic too, saving its interval only if nothing is saved yet, and
                            // polls every 60000 ms. refreshInterval itself stays unchanged, so
                            // later cycles keep reading the remote interval.
                            if (60000 == correctedInterval) {
                                if (savedInterval == 0) {
                                    savedInterval = refreshInterval;
                                    panicMode = true;
                                }
                                nextInterval = 60000;
                            } else {
                                // Re-set cycle faster than slow only when new local data is available to re-reach slow
                                int potentialTime = (int) ((millisSeen + correctedInterval) + 2 * 60000 -
                                        System.currentTimeMillis());
                                // accelerate only if bigger than min and lower than fast
                                if ((potentialTime > 2 * 60000) && (potentialTime < refreshInterval)) {
                                    // The wait targets the other device's next expected write plus
                                    // two minutes. With a remote interval of 300000, a record
                                    // 100000 ms old and a local interval of 600000: 300000 +
                                    // 120000 − 100000 = 320000. That lies between 120000 and
                                    // 600000, so the next cycle runs in 320000 ms; any other
                                    // result keeps the default.
                                    nextInterval = potentialTime;
                                }
                            }

                            // Once the remote interval rises above 60000, a panic entered from a
                            // remote record is undone and the restored interval is used for the
                            // next alarm.
                            if ((savedInterval != 0) && (60000 < correctedInterval)) {
                                refreshInterval = savedInterval;
                                savedInterval = 0;
                                panicMode = false;
                                nextInterval = refreshInterval;
                            }
                        }
                    } else {
                        // No slot for the followed person, so the status is cleared and the cycle
                        // retries in 2000 ms.
                        nextInterval = 2000;

                        ((TextView) findViewById(R.id.label_tracking)).setText("");

                        if (!"".equals(otherName)) {
                            String textNoTrobat = getString(R.string.MISSATGE_NO_TROBAT) + " " + otherName;

                            ((TextView) findViewById(R.id.label_tracking)).setText(textNoTrobat);
                            // Shown twice at the default placement, and not at all when
                            // silentAlerts is on.
                            showToast(textNoTrobat + "\r\n" +
                                            getString(R.string.MISSATGE_NO_DISP) + " " + otherName + "\r\n" +
                                            getString(R.string.MISSATGE_TRY_AGAIN), 2, 2,
                                    silentAlerts);
                        }
                    }

                    // WRITE LOCATION TO DB
                    if (!"".equals(myName)) {
                        if (dbReference != null) {
                            if (trackSlots != null) {
                                // Reuses this device's slot when found, otherwise takes the first
                                // empty slot in order 1 to 5. If neither exists no slot changes,
                                // but refreshDate still runs and the record is still sent.
                                String toSearch = "FINDUS_" + myName + "[";

                                if (trackSlots.getSlot1().startsWith(toSearch)) {
                                    trackSlots.slot1 = ownRecord;
                                } else if (trackSlots.getSlot2().startsWith(toSearch)) {
                                    trackSlots.slot2 = ownRecord;
                                } else if (trackSlots.getSlot3().startsWith(toSearch)) {
                                    trackSlots.slot3 = ownRecord;
                                } else if (trackSlots.getSlot4().startsWith(toSearch)) {
                                    trackSlots.slot4 = ownRecord;
                                } else if (trackSlots.getSlot5().startsWith(toSearch)) {
                                    trackSlots.slot5 = ownRecord;
                                } else if ("".equals(trackSlots.getSlot1())) {
                                    trackSlots.slot1 = ownRecord;
                                } else if ("".equals(trackSlots.getSlot2())) {
                                    trackSlots.slot2 = ownRecord;
                                } else if ("".equals(trackSlots.getSlot3())) {
                                    trackSlots.slot3 = ownRecord;
                                } else if ("".equals(trackSlots.getSlot4())) {
                                    trackSlots.slot4 = ownRecord;
                                } else if ("".equals(trackSlots.getSlot5())) {
                                    trackSlots.slot5 = ownRecord;
                                }

                                trackSlots.refreshDate();
                                dbReference.b(trackSlots);
                            }
                        }
                    }
                } else {
                    // no own location yet: retry soon
                    nextInterval = 2000;
                }

            } catch (Exception e) {
                e.getLocalizedMessage();
                // A malformed slot, such as a non-numeric time or interval, lands here and falls
                // back to a 60000 ms retry.
                nextInterval = 60000;
            } finally {
                // Releases only a lock this call acquired and that has not yet timed out.
                if ((wakelocked) && (this.wakeLock.isHeld())) {
                    this.wakeLock.release();
                }
                // WAIT NEW CYCLE
                listFull = false;
                int spinnerSize = updateSpinner();
                // Five or more entries stops the alarm chain and opens configuration. Otherwise
                // the next cycle is booked after nextInterval ms and an interstitial may be shown.
                if (spinnerSize >= 5) {
                    //Cancel any alarm running
                    RunTracker.cancelAlarm(getApplicationContext());
                    listFull = true;
                    openConfig();
                } else {
                    RunTracker.scheduleAlarm(getApplicationContext(), nextInterval);
                    showInterstitialIfDue();
                }
                // Ends the infinite spin after its current pass.
                spinAnimation.setRepeatCount(0);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Code 2 is the configuration screen and 3 the info page opened from the menu. Code 14 from
     * the disclosure screen has no branch here.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                saveSettings();
                ((TextView) findViewById(R.id.myname)).setText(" " + myName + " ");
                updateSpinner();
                startLocationUpdates();
            }
            if (resultCode == RESULT_FIRST_USER) {
                saveSettings();
                openConfig();
            }
        } else if (requestCode == 3) {
            syncSharedLocation(); // the info activity returned
        }
    }

    /**
     * Sets up the screen in a fixed order. Ads start first, then settings load, the database
     * reference is built and a first sync started, and views and listeners are wired. Then whether
     * ads show is decided, and the notification channel, wake lock, location managers and
     * InfoPageTask are set up. It ends by sending an unconfigured user to configuration, and then
     * to either the disclosure screen or location updates.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findus);

        // start the Mobile Ads SDK
        AdsInitializationListener initListener = new AdsInitializationListener();
        // Decided under the adsManager.a lock: only a caller that finds both c and d false sets c
        // and runs the start-up below. Other callers queue their listener or call d().
        l2 adsManager = l2.e();
        boolean startInit = false;
        synchronized (adsManager.a) {
            if (adsManager.c) {
                adsManager.b.add(initListener);
            } else if (adsManager.d) {
                adsManager.d();
            } else {
                adsManager.c = true;
                adsManager.b.add(initListener);
                startInit = true;
            }
        }
        if (startInit) {
            synchronized (adsManager.e) {
                try {
                    adsManager.c(this);
                    adsManager.f.t0(new k2_2(0, adsManager));
                    adsManager.f.j0(new vn());
                } catch (RemoteException e) {
                    f1.k_2.j("MobileAdsSettingManager initialization failed", e);
                }
                th.a(this);
                // Start-up runs on a background executor when either flag check passes, and on
                // this thread otherwise.
                if (ui.a.s() && s_2.d.c.a(th.hb)) {
                    f1.k_2.d("Initializing on bg thread");
                    c_2.a.execute(new j2_2(adsManager, 0));
                } else if (ui.b.s() && s_2.d.c.a(th.hb)) {
                    c_2.b.execute(new j2_2(adsManager, 1));
                } else {
                    f1.k_2.d("Initializing on calling thread");
                    adsManager.b();
                }
                new i2_2(this);
                new i2_2(this);
                new i2_2(this);
            }
        }

        // Get main app preferences
        SharedPreferences settings = getSharedPreferences(getClass().getName() + "conf", MODE_PRIVATE);
        // Defaults apply on the first run: empty names and id, a 60000 ms interval, metres and
        // Google maps.
        myName = settings.getString("me", "");
        otherName = settings.getString("other", "");
        sharedId = settings.getString("shared_id", "");
        refreshInterval = settings.getInt("interval", 60000);
        // A stored value outside 60000..600000 is pulled back into range, the same as
        // refreshLocation does.
        if (refreshInterval > 600000) {
            refreshInterval = 600000;
        }
        if (refreshInterval < 60000) {
            refreshInterval = 60000;
        }
        silentAlerts = settings.getBoolean("silent", false);
        units = settings.getString("unitats", "M");
        mapProvider = settings.getString("proveedor", "G");
        loginStamp = settings.getString("login", System.currentTimeMillis() + "");
        infoLog = settings.getString("infos", "");
        lastAdStamp = settings.getString("viewlastAdd", "0");
        adClicks = settings.getInt("clicks", 0);

        // database connection
        database = f_2.a();
        // database must be assigned before initDatabase, which locks on it. initDatabase must run
        // before syncSharedLocation, which needs dbReference to read the shared record.
        initDatabase();
        syncSharedLocation();

        mapView = (WebView) findViewById(R.id.map);

        mapView.setWebChromeClient(new WebChromeClient());
        mapView.setWebViewClient(new WebPageClient(3, this));
        // Map pages load with JavaScript on, and the WebView cache is cleared on each creation.
        mapView.getSettings().setJavaScriptEnabled(true);
        mapView.clearCache(true);

        TextView titol = (TextView) findViewById(R.id.myname);
        titol.setEnabled(false);

        Spinner listas = (Spinner) findViewById(R.id.persona);
        listas.setOnItemSelectedListener(new lanmedor.ui.SpinnerSelectionListener(this));

        ImageView spin = (ImageView) findViewById(R.id.loading);
        spin.setClickable(true);
        // Loaded here so that refreshLocation can start and stop it on the loading icon.
        spinAnimation = AnimationUtils.loadAnimation(getApplication(), R.anim.zoom);
        spin.setOnClickListener(new lanmedor.ui.DialogButtonListener(this, 2));

        spin.setOnLongClickListener(new lanmedor.ui.FindUsPanicListener(this));

        titol.setText(" " + myName + " ");

        // add google ads
        bannerAd = new AdView(this);
        bannerAd.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float widthPixels = outMetrics.widthPixels;
        // Width in dp, truncated; for example, 1080 px at density 2.625 gives 411.
        int screenWidthDp = (int) (widthPixels / density);

        u0.f_2 bannerSize = u0.f_2.i;
        int screenHeightDp = -1;
        Context ctx = getApplicationContext();
        if (ctx == null) {
            ctx = this;
        }
        Resources resources = ctx.getResources();
        if ((resources != null) && (resources.getDisplayMetrics() != null) && (resources.getConfiguration() != null)) {
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            float heightPixels = displayMetrics.heightPixels;
            float density1 = displayMetrics.density;
            screenHeightDp = Math.round(heightPixels / density1);
        }
        // With no screen height known, u0.f_2.q is used. Otherwise the banner spans the screen
        // width. For 411 dp wide and 891 dp high: cap = min(90, round(0.15 × 891) = 134) = 90; the
        // band gives round(411 / 320 × 50) = 64; height = max(50, min(64, 90)) = 64, so 411 × 64.
        if (screenHeightDp == -1) {
            bannerSize = u0.f_2.q;
        } else {
            int bannerHeight = Math.min(90, Math.round(0.15f * screenHeightDp));
            // Bands by width: above 655 dp the height scales from 728×90, above 632 it is 81,
            // above 526 it scales from 468×60, above 432 it is 68, and otherwise it scales from
            // 320×50.
            int adSizeHeight = screenWidthDp > 655 ? Math.round((screenWidthDp / 728f) * 90f) : screenWidthDp > 632 ? 81 : screenWidthDp > 526 ? Math.round((screenWidthDp / 468f) * 60f) : screenWidthDp > 432 ? 68 : Math.round(screenWidthDp / 320f * 50f);
            bannerHeight =
                    Math.max(50, Math.min(adSizeHeight, bannerHeight));
            bannerSize = new u0.f_2(screenWidthDp, bannerHeight);
        }

        bannerSize.d = true;
        bannerAd.setAdSize(bannerSize);

        // After 10 clicks, ads stay off until lastAdStamp is more than 90 days old, then the count
        // resets. 90L keeps the product in long arithmetic: 90 × 24 × 60 × 60 × 1000 = 7776000000
        // ms, which is beyond the int range.
        if ((adClicks >= 10) &&
                (Long.parseLong(lastAdStamp) < System.currentTimeMillis() - (90L * 24 * 60 * 60 * 1000))) {
            adClicks = 0;
            lastAdStamp = "0";
        }

        // Ads load only with fewer than 10 clicks and lastAdStamp in the past. Otherwise the
        // banner is removed and bannerAd becomes null, which also turns off interstitials.
        if ((adClicks < 10) &&
                (Long.parseLong(lastAdStamp) < System.currentTimeMillis())) {
            q0.f_2 builder = new q0.f_2(14);
            adRequest = new e_2(builder);
            bannerAd = ((AdView) findViewById(R.id.adView));
            // perform ad when all setup
            bannerAd.b(adRequest);

            bannerAd.setAdListener(new lanmedor.ui.AdDismissCallback(this));

        } else {
            bannerAd.setVisibility(View.INVISIBLE);
            ((ViewGroup) findViewById(R.id.adViewBanner)).removeAllViews();
            bannerAd = null;
        }

        notifier = new AppContext(this, "NONE");
        // Notification channels are required from Android 8 (API 26). The app name serves as the
        // channel id, name and description.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The user-visible name of the channel.
            String mName = getString(R.string.APLICATIU);
            // The user-visible description of the channel.
            String mDes = getString(R.string.APLICATIU);

            NotificationChannel mChannel = new NotificationChannel(mName,
                    mName, NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setDescription(mDes);

            // Register the channel with the system.
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(mChannel);
            }
        }

        PowerManager mgr = (PowerManager) getSystemService(Context.POWER_SERVICE);
        this.wakeLock = null;
        if (mgr != null) {
            // Below Android 10, a screen-dim lock that also wakes the device is used. From Android
            // 10, a partial lock keeps only the CPU running.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                this.wakeLock = mgr.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                        "FindUs:tracking");
            } else {
                this.wakeLock = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "FindUs:tracking");
            }
        }
        // Both fields hold the same service. startLocationUpdates uses one for the gps request and
        // the other for the network request.
        gpsLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        networkLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // pollTask is kept for the check in onResume. A second InfoPageTask, built with 1, runs on
        // its own thread.
        pollTask = new InfoPageTask(this, 0);
        new Thread(
                new InfoPageTask(
                        this, 1)).start();

        // Without a name or shared id, the user is warned twice in the centre of the screen and
        // sent to configuration.
        if (("".equals(myName)) || ("".equals(sharedId))) {
            // messages
            showToast(getString(R.string.ALERTA_NOSETUP), 2, 1, false);
            openConfig();
        }

        checkLocationPermission();

        // With no shared id, the disclosure screen opens under code 14 instead of location updates
        // starting.
        if ("".equals(sharedId)) {
            startActivityForResult(new Intent(getApplicationContext(), Disclosure.class), 14);
        } else {
            checkLocationPermission();
            startLocationUpdates();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Every selection gets a 50 ms vibration. Interval and unit items save and refresh only when
     * the value really changes; otherwise they break out and return true at the end. All paths
     * return true, and any exception is swallowed.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        try {

            // vibrate
            vibrate(50);

            int option = item.getItemId();

            switch (option) {
                case R.id.MenuConfig:
                    openConfig();
                    return true;
                case R.id.MenuAbout:
                    Intent myIntent = new Intent(getApplicationContext(), Informam.class);
                    myIntent.putExtra("INFO", "APP");
                    startActivityForResult(myIntent, 3);
                    break;
                case R.id.MenuIntervalLow:
                    item.setChecked(true);
                    // A changed interval is saved and a new cycle starts at once through
                    // syncSharedLocation. That cycle then books its alarm with the new value.
                    if (refreshInterval != 60000) {
                        refreshInterval = 60000;
                        saveSettings();
                        syncSharedLocation();
                        return true;
                    }
                    break;
                case R.id.MenuIntervalModerate:
                    item.setChecked(true);
                    if (refreshInterval != 300000) {
                        refreshInterval = 300000;
                        saveSettings();
                        syncSharedLocation();
                        return true;
                    }
                    break;
                case R.id.MenuIntervalLarge:
                    item.setChecked(true);
                    if (refreshInterval != 600000) {
                        refreshInterval = 600000;
                        saveSettings();
                        syncSharedLocation();
                        return true;
                    }
                    break;
                case R.id.MenuUnitsM:
                    item.setChecked(true);
                    if (!"M".equals(units)) {
                        units = "M";
                        saveSettings();
                        // Units change only the text, so the status line is rebuilt without a new
                        // cycle.
                        updateDistanceAndNotify();
                        return true;
                    }
                    break;
                case R.id.MenuUnitsKM:
                    item.setChecked(true);
                    if (!"KM".equals(units)) {
                        units = "KM";
                        saveSettings();
                        updateDistanceAndNotify();
                        return true;
                    }
                    break;
                case R.id.MenuUnitsFT:
                    item.setChecked(true);
                    if (!"FT".equals(units)) {
                        units = "FT";
                        saveSettings();
                        updateDistanceAndNotify();
                        return true;
                    }
                    break;
                case R.id.MenuUnitsML:
                    item.setChecked(true);
                    if (!"ML".equals(units)) {
                        units = "ML";
                        saveSettings();
                        updateDistanceAndNotify();
                        return true;
                    }
                    break;
                case R.id.MenuMapsG:
                    item.setChecked(true);
                    // The two map items swap mapProvider between "" and "G", recolour the header
                    // through updateSpinner and redraw. targetLocation must already be set for the
                    // redraw.
                    if ("".equals(mapProvider)) {
                        mapProvider = "G";
                        saveSettings();
                        updateSpinner();
                        showMapAndCopy("" + targetLocation.getLatitude(), "" + targetLocation.getLongitude());
                        return true;
                    }
                    break;
                case R.id.MenuMapsO:
                    item.setChecked(true);
                    if ("G".equals(mapProvider)) {
                        mapProvider = "";
                        saveSettings();
                        updateSpinner();
                        showMapAndCopy("" + targetLocation.getLatitude(), "" + targetLocation.getLongitude());
                        return true;
                    }
                    break;
                case R.id.MenuVibram:
                    // Checked means silent, which suppresses toasts and distance notifications.
                    item.setChecked(!item.isChecked());
                    this.silentAlerts = item.isChecked();
                    saveSettings();
                    return true;
                case R.id.MenuExit:
                    // The alarm and both location registrations are removed before finishAffinity
                    // and System.exit end the process.
                    RunTracker.cancelAlarm(getApplicationContext());
                    if (this.networkLocationManager != null) {
                        this.networkLocationManager.removeUpdates(locationListener);
                    }

                    if (this.gpsLocationManager != null) {
                        this.gpsLocationManager.removeUpdates(locationListener);
                    }
                    this.gpsLocationManager = null;
                    this.networkLocationManager = null;
                    finishAffinity();
                    finish();
                    System.exit(0);
                    return true;
                default:
                    super.onOptionsItemSelected(item);
                    return true;
            }
        } catch (Exception ee) {
        }
        return true;
    }

    @Override
    public final void onDestroy() {
        // Drop both location registrations; a recreated screen makes its own.
        if (this.locationListener != null) {
            this.gpsLocationManager.removeUpdates(locationListener);
            this.networkLocationManager.removeUpdates(locationListener);
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Blocks interstitials until onResume clears it.
        paused = true;
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // The strict < and > around 300000 place any interval under exactly one item: 120000
        // checks Low and 450000 checks Large.
        menu.findItem(R.id.MenuIntervalLow).setChecked(refreshInterval < 300000);
        menu.findItem(R.id.MenuIntervalModerate).setChecked(refreshInterval == 300000);
        menu.findItem(R.id.MenuIntervalLarge).setChecked(refreshInterval > 300000);
        menu.findItem(R.id.MenuUnitsM).setChecked("M".equals(units));
        menu.findItem(R.id.MenuUnitsKM).setChecked("KM".equals(units));
        menu.findItem(R.id.MenuUnitsFT).setChecked("FT".equals(units));
        menu.findItem(R.id.MenuUnitsML).setChecked("ML".equals(units));
        menu.findItem(R.id.MenuMapsG).setChecked("G".equals(mapProvider));
        menu.findItem(R.id.MenuMapsO).setChecked("".equals(mapProvider));
        menu.findItem(R.id.MenuVibram).setChecked(silentAlerts);

        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Cleared before showInterstitialIfDue below, so an ad can be shown straight away.
        paused = false;

        // With ads disabled, the user gets the INFO_ADDS toast at the top on every resume.
        if (bannerAd == null) {
            showToast(getString(R.string.INFO_ADDS), 1, 0, false);
        } else {
            showInterstitialIfDue();
        }

        // sync only once configured
        if (pollTask != null) {
            syncSharedLocation();
        }
    }

    /**
     * Picks the vibrator API by Android version: VibratorManager from Android 12, a one-shot
     * effect from Android 8, and the plain millisecond call below that. duration is in
     * milliseconds.
     */
    public final void vibrate(int duration) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            VibratorManager vm = (VibratorManager) this.getSystemService(Context.VIBRATOR_MANAGER_SERVICE);
            vm.getDefaultVibrator().vibrate(VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(duration);
        }
    }
}
