/*
 * Robolectric tests of the about, info, disclosure and debug screens, of how InfoPageTask picks a
 * news page, and of when the banner and interstitial ads show. Info pages are served from a
 * temporary directory through a URL handler that servePages installs once per JVM, so
 * InfoPageTask's availability checks run against files the test writes. start seeds the login
 * time, ad click count and next-ad stamp in FindUs's preferences before starting it. The ad
 * callbacks are called directly, with an Ad subclass that counts how often it is shown.
 */
package com.cyleto.software.familygpstracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.gms.internal.ads.rm;

import java.io.File;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Files;

import lanmedor.ui.AdDismissCallback;
import lanmedor.ui.AdLoadCallback;
import lanmedor.ui.InfoPageTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensAndAdsTest {
    /**
     * One day in milliseconds.
     */
    static final long DAY = 86_400_000L;
    /**
     * Directory of served pages, kept static because the handler that reads it can be installed
     * only once.
     */
    static File pages;

    // https://info-pages.example/NAME answers this thread with the file NAME, if listed
    static void servePages(String... names) throws Exception {
        // URL.setURLStreamHandlerFactory may be set only once per JVM, so the handler is installed
        // on the first call and later calls only refresh the files.
        if (pages == null) {
            pages = Files.createTempDirectory("pages").toFile();
            pages.deleteOnExit();
            // Built before the factory is set, so it keeps the JDK's https handler; URLs built
            // relative to it reuse that handler for requests the test doesn't serve.
            URL real = new URL("https://real/");
            Thread owner = Thread.currentThread();
            // Only https goes through this handler; returning null leaves other protocols, such as
            // file, to their defaults.
            URL.setURLStreamHandlerFactory(p -> !"https".equals(p) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws java.io.IOException {
                    // Only this thread's requests to the test host read files: a listed name opens
                    // its file, and an unlisted one fails to open.
                    return Thread.currentThread() == owner && "info-pages.example".equals(u.getHost())
                            ? new File(pages, u.getPath()).toURI().toURL().openConnection()
                            : new URL(real, u.toString()).openConnection();
                }
            });
        }
        // Clears earlier pages, so only the names given now exist; servePages() with no names
        // leaves the directory empty.
        for (File old : pages.listFiles()) {
            old.delete();
        }
        for (String name : names) {
            Files.writeString(new File(pages, name).toPath(), "news");
        }
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(FindUs.class.getName() + "conf", 0);
    }

    static FindUs start(long login, int clicks, long lastAd) {
        Family.settings("ANN", "BOB", "1000000005");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // The login time and next-ad stamp are stored as strings, the click count as an int.
        prefs().edit().putString("login", "" + login).putInt("clicks", clicks).putString("viewlastAdd", "" + lastAd).commit();
        return Family.start();
    }

    static String opened(FindUs findUs) {
        // Returns null when FindUs started nothing more; otherwise the screen must be the info
        // screen (request code 3), and its INFO extra is returned.
        IntentForResult next = shadowOf(findUs).getNextStartedActivityForResult();
        if (next == null) {
            return null;
        }
        assertEquals(3, next.requestCode);
        return next.intent.getStringExtra("INFO");
    }

    static <T extends Activity> T open(Class<T> screen, String key, String value) {
        return Robolectric.buildActivity(screen, new Intent().putExtra(key, value)).setup().get();
    }

    static String page(Informam informam) {
        return shadowOf((WebView) informam.findViewById(R.id.web)).getLastLoadedUrl();
    }

    static void assertClosed(Activity screen, int button, int result) {
        screen.findViewById(button).performClick();
        assertEquals(result, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    static int bannerViews(FindUs findUs) {
        // Children of the banner container: 1 while the banner is in place, 0 once it is removed.
        return ((ViewGroup) findUs.findViewById(R.id.adViewBanner)).getChildCount();
    }

    @Test
    public void aboutShowsVersionAndDaysAndContinueResyncs() {
        // A login 40 days ago shows as "Use: 40 days".
        FindUs findUs = start(System.currentTimeMillis() - 40 * DAY, 0, 0);
        shadowOf(findUs).clickMenuItem(R.id.MenuAbout);
        IntentForResult about = shadowOf(findUs).getNextStartedActivityForResult();
        assertEquals(3, about.requestCode);
        Informam informam = Robolectric.buildActivity(Informam.class, about.intent).setup().get();

        assertEquals("v1.0 FREE Use: 40 days", ((TextView) informam.findViewById(R.id.info)).getText().toString());
        assertEquals("https://vendor.example/", page(informam));
        assertClosed(informam, R.id.continue_button, Activity.RESULT_CANCELED);
        // Cleared, so the check below shows that closing the about page reloads the family record.
        FindUs.trackSlots = null;
        shadowOf(findUs).receiveResult(about.intent, Activity.RESULT_CANCELED, null);
        Family.idle();
        assertNotNull(FindUs.trackSlots);
    }

    @Test
    public void eachInfoValueLoadsItsOwnPage() {
        Family.reset();
        FindUs.loginStamp = "" + System.currentTimeMillis();
        // Each INFO value, from none up to 12, loads its own docs page with the language suffix
        // en.
        for (String n : new String[] {"", "1", "3", "6", "12"}) {
            assertEquals("https://docs.example/app/info" + n + "en", page(open(Informam.class, "INFO", "INFO" + n)));
        }
    }

    @Test
    public void disclosureCloseAccepts() {
        assertClosed(open(Disclosure.class, "", ""), R.id.close_button, Activity.RESULT_OK);
    }

    @Test
    public void debugShowsTheLogsAndContinueCancels() {
        Debugam debug = open(Debugam.class, "LOGS", "fix ok");
        // The debug text is a fixed header, then CRLF, then the LOGS extra.
        assertEquals("********* DEBUG *********\r\nfix ok", ((TextView) debug.findViewById(R.id.debug)).getText().toString());
        assertClosed(debug, R.id.continue_button, Activity.RESULT_CANCELED);
    }

    @Test
    public void infoPagesOpenTheGeneralPageOrEachMilestoneOnce() throws Exception {
        FindUs findUs = start(System.currentTimeMillis() - 400 * DAY, 0, 0);
        // At 400 days, with info12 already logged and the general page available, the task opens
        // INFO and stores an empty log.
        servePages("infoen", "info12en");
        findUs.infoLog = "info12,";
        new InfoPageTask(findUs, 1).run();
        assertEquals("INFO", opened(findUs));
        assertEquals("", prefs().getString("infos", null));

        // With only the 12-month page served, the first run opens INFO12 and logs it; the second
        // run finds it logged and opens nothing.
        servePages("info12en");
        new InfoPageTask(findUs, 1).run();
        new InfoPageTask(findUs, 1).run();
        assertEquals("INFO12", opened(findUs));
        assertNull(opened(findUs));
        assertEquals("info12,", prefs().getString("infos", null));
        // Leaves no pages behind for later tests.
        servePages();
    }

    @Test
    public void milestoneFollowsTheDaysSinceLogin() throws Exception {
        FindUs findUs = start(System.currentTimeMillis(), 0, 0);
        servePages("info1en", "info3en", "info6en", "info12en");
        // 366 days gives INFO12, 365 gives INFO6, 180 gives INFO3, 90 gives INFO1 and 30 gives
        // nothing.
        String[] expected = {"INFO12", "INFO6", "INFO3", "INFO1", null};
        int[] days = {366, 365, 180, 90, 30};
        for (int i = 0; i < days.length; i++) {
            FindUs.loginStamp = "" + (System.currentTimeMillis() - days[i] * DAY);
            // Cleared on each pass, so a page opened earlier doesn't block the next one.
            findUs.infoLog = "";
            new InfoPageTask(findUs, 1).run();
            assertEquals(days[i] + " days", expected[i], opened(findUs));
        }
        servePages();
    }

    @Test
    public void pageIsAvailableUnlessALineHolds404OrItCannotBeRead() throws Exception {
        File page = File.createTempFile("page", ".html");
        String url = page.toURI().toString();
        // A line with "40" still counts as available. A line holding 404 marks the page missing,
        // and so does a deleted file that can't be read.
        Files.writeString(page.toPath(), "<h1>News</h1>\n<p>40</p>");
        assertTrue(InfoPageTask.isPageAvailable(url));
        Files.writeString(page.toPath(), "<h1>\n404 Not Found");
        assertFalse(InfoPageTask.isPageAvailable(url));
        page.delete();
        assertFalse(InfoPageTask.isPageAvailable(url));
    }

    @Test
    public void bannerLoadsBelowTenClicksWhenTheNextAdIsDue() {
        // With 9 clicks and the next ad due a second ago, the banner loads and no INFO_ADDS toast
        // appears.
        FindUs findUs = start(System.currentTimeMillis(), 9, System.currentTimeMillis() - 1000);
        assertSame(findUs.findViewById(R.id.adView), findUs.bannerAd);
        assertEquals(1, bannerViews(findUs));
        assertFalse(ShadowToast.showedToast(findUs.getString(R.string.INFO_ADDS)));
    }

    @Test
    public void bannerStaysOffFor90DaysAfterTenClicksAndUntilTheNextAdIsDue() {
        long now = System.currentTimeMillis();
        // Two cases: 10 clicks with the last ad 89 days back, and 3 clicks with the next ad due in
        // half a day. Neither gets a banner, the INFO_ADDS toast shows and the click count stays
        // as stored.
        for (long[] c : new long[][] {{10, now - 89 * DAY}, {3, now + DAY / 2}}) {
            ShadowToast.reset();
            FindUs findUs = start(now, (int) c[0], c[1]);
            assertNull(findUs.bannerAd);
            assertEquals(0, bannerViews(findUs));
            assertTrue(ShadowToast.showedToast(findUs.getString(R.string.INFO_ADDS)));
            assertEquals(c[0], FindUs.adClicks);
        }
    }

    @Test
    public void clicksResetNinetyDaysAfterTheLastAd() {
        // 91 days after the last ad the clicks and stamp reset, and the banner returns.
        FindUs findUs = start(System.currentTimeMillis(), 10, System.currentTimeMillis() - 91 * DAY);
        assertEquals(0, FindUs.adClicks);
        assertEquals("0", FindUs.lastAdStamp);
        assertSame(findUs.findViewById(R.id.adView), findUs.bannerAd);
    }

    @Test
    public void openedBannerAdIsRemovedAndTheNextIsDueIn12Hours() {
        FindUs findUs = start(System.currentTimeMillis(), 4, 0);
        // Taken before the call, so the stored due time must fall between this value and 12 hours
        // after the call.
        long due = System.currentTimeMillis() + DAY / 2;
        // Dismissing the ad removes the banner, sets the next ad 12 hours ahead and adds one click
        // on each call.
        new AdDismissCallback(findUs).a();
        assertNull(findUs.bannerAd);
        assertEquals(0, bannerViews(findUs));
        long next = Long.parseLong(prefs().getString("viewlastAdd", ""));
        assertTrue(next >= due && next <= System.currentTimeMillis() + DAY / 2);
        assertEquals(5, prefs().getInt("clicks", 0));
        new AdDismissCallback(findUs).a();
        assertEquals(6, prefs().getInt("clicks", 0));
    }

    static class Ad extends rm {
        /**
         * How many times b, the call that shows the ad on an activity, has run.
         */
        int shown;

        @Override
        public void b(Activity activity) {
            shown++;
        }
    }

    @Test
    public void loadedInterstitialIsShownAndNoFillClearsIt() {
        FindUs findUs = start(System.currentTimeMillis(), 0, 0);
        // A fix must come first; without one a loaded interstitial is held back.
        Family.fix(findUs, 41.40, 2.17);
        Ad ad = new Ad();
        new AdLoadCallback(findUs).c(ad);
        assertEquals(1, ad.shown);
        // A failed load with "No fill" clears the interstitial.
        new AdLoadCallback(findUs).b(new u0.i_2("No fill"));
        assertNull(findUs.interstitialAd);
    }

    @Test
    public void interstitialWaitsThreeMinutesAndNeverShowsWhilePausedOrBeforeAFix() {
        Family.settings("ANN", "BOB", "1000000005");
        ActivityController<FindUs> run = Robolectric.buildActivity(FindUs.class).setup();
        FindUs findUs = run.get();
        Family.idle();
        Ad ad = new Ad();
        new AdLoadCallback(findUs).c(ad);
        // No fix has arrived yet, so the loaded ad is not shown.
        assertEquals(0, ad.shown);
        Family.fix(findUs, 41.40, 2.17);
        findUs.showInterstitialIfDue();
        assertEquals(1, ad.shown);
        // Moves the last show back 181 s, past the three-minute wait, so only the pause can block
        // the next show.
        findUs.lastAdTime -= 181_000;
        run.pause();
        findUs.showInterstitialIfDue();
        assertEquals(1, ad.shown);
        // Resuming shows the ad that is due.
        run.resume();
        assertEquals(2, ad.shown);
    }
}
