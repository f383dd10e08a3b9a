/*
 * Robolectric tests of the settings screen Configuram as FindUs opens it: the loaded fields, the
 * full-group warning, first registration, renaming, cancelling, the three-press delete, the
 * consent form and the alias and id checks. Each test seeds preferences and the family record
 * through Family, starts FindUs, and then uses open to build Configuram from the intent FindUs
 * started with request code 2. Buttons are clicked on the real views, and back hands Configuram's
 * result to FindUs. The effects are then read from FindUs's static fields, the saved preferences
 * and the stored family record. The asked field links open and back, so in each test back follows
 * the open that built the same Configuram.
 */
package com.cyleto.software.familygpstracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import k2.k_2;

import lanmedor.ui.ConfiguramConsentGate;
import lanmedor.ui.ConsentFormPresenter;
import lanmedor.ui.UserSlotStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConfiguramTest {
    /**
     * Intent of the latest request with code 2, kept by open and passed back by back, so FindUs
     * receives its result on the same intent it started.
     */
    private Intent asked;

    /** Stores a family record of the given members and ANN's settings for it. */
    private static void family(String id, String... names) {
        // Every member gets a record with a 300 s interval at the same position. ANN's settings
        // are written afterwards, so FindUs starts as ANN following BOB in that family.
        String[] records = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            records[i] = Family.record(names[i], 300, 41.4, 2.1);
        }
        // Names land in slot order, so the first name given ends up in slot1.
        Family.store(id, records);
        Family.settings("ANN", "BOB", id);
    }

    /** Opens settings from FindUs's menu. */
    private Configuram menu(FindUs findUs) {
        // The menu click only makes FindUs start Configuram for a result; nothing is built until
        // open picks up the intent.
        shadowOf(findUs).clickMenuItem(R.id.MenuConfig);
        return open(findUs);
    }

    /** Opens the settings screen FindUs asked for with request code 2. */
    private Configuram open(FindUs findUs) {
        // Drains every intent started for a result and keeps the last one with code 2, because
        // FindUs may start other screens in the same run; if none has code 2, asked keeps its
        // earlier value.
        for (IntentForResult next; (next = shadowOf(findUs).getNextStartedActivityForResult()) != null; ) {
            if (next.requestCode == 2) {
                asked = next.intent;
            }
        }
        // setup runs create, start and resume; idling afterwards runs the work Configuram posted
        // to the main looper before the test reads its views.
        Configuram configuram = Robolectric.buildActivity(Configuram.class, asked).setup().get();
        Family.idle();
        return configuram;
    }

    private static void accept(Configuram configuram, String alias, String id) {
        configuram.meInput.setText(alias);
        // A null id keeps whatever id Configuram loaded or suggested.
        if (id != null) {
            configuram.familyIdInput.setText(id);
        }
        configuram.findViewById(R.id.accept_button).performClick();
    }

    /** Hands Configuram's result back to FindUs. */
    private int back(FindUs findUs, Configuram configuram) {
        // Configuram must already be finishing, otherwise it has no result to hand back.
        assertTrue(configuram.isFinishing());
        int code = shadowOf(configuram).getResultCode();
        shadowOf(findUs).receiveResult(asked, code, shadowOf(configuram).getResultIntent());
        return code;
    }

    private static SharedPreferences saved() {
        // The preference file FindUs reads at start: its class name plus "conf", private mode.
        return RuntimeEnvironment.getApplication().getSharedPreferences(FindUs.class.getName() + "conf", 0);
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private Configuram firstStart() {
        // An empty alias, other member and id make FindUs open settings by itself at start, so
        // open finds the request without a menu click.
        Family.settings("", "", "");
        return open(Family.start());
    }

    @Test
    public void openShowsNameIdProgressAndAliases() {
        family("2000000001", "ANN", "BOB", "CID");
        // A stored click count of 4 should show as progress 4 on the settings screen.
        saved().edit().putInt("clicks", 4).commit();
        Configuram configuram = menu(Family.start());

        assertEquals("ANN", text(configuram.meInput));
        assertEquals("2000000001", text(configuram.familyIdInput));
        // The id of a family already joined can't be edited.
        assertFalse(configuram.familyIdInput.isEnabled());
        assertEquals(4, ((ProgressBar) configuram.findViewById(R.id.progressBar)).getProgress());
        assertEquals(View.VISIBLE, configuram.findSpinner.getVisibility());
        // The spinner lists only the other members in slot order, with ANN left out.
        assertEquals(2, configuram.findSpinner.getCount());
        assertEquals("BOB", configuram.findSpinner.getItemAtPosition(0));
        assertEquals("CID", configuram.findSpinner.getItemAtPosition(1));
    }

    @Test
    public void fullGroupWarnsTwiceAndOffersNewId() {
        // Five members other than ANN fill all five slots, so FindUs marks the list full while
        // starting.
        family("2000000002", "BOB", "CID", "DAN", "EVE", "FAY");
        FindUs findUs = Family.start();
        assertTrue(FindUs.listFull);
        int toasts = ShadowToast.shownToastCount();
        Configuram configuram = open(findUs);

        // Opening settings adds two toasts, and the latest one puts the full id in brackets before
        // the warning text.
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals("(2000000002): " + findUs.getString(R.string.ALERTA_GRUP_PLE), ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, configuram.findSpinner.getVisibility());
        // The full id is dropped: familyId is empty, and the field is editable and holds a new
        // ten-digit suggestion that differs from it.
        assertEquals("", configuram.familyId);
        assertTrue(configuram.familyIdInput.isEnabled());
        String id = text(configuram.familyIdInput);
        assertTrue(id, id.matches("\\d{10}") && !id.equals("2000000002"));
    }

    @Test
    public void firstRegistrationSavesAndAsksForLocation() {
        Family.settings("", "", "");
        FindUs findUs = Family.start();
        Configuram configuram = open(findUs);
        String id = text(configuram.familyIdInput);
        // A first start gets an editable, suggested ten-digit id, and the spinner stays hidden
        // because there are no other members.
        assertTrue(id, id.matches("\\d{10}") && configuram.familyIdInput.isEnabled());
        assertEquals(View.INVISIBLE, configuram.findSpinner.getVisibility());

        // The expected "ANN B  C" shows the alias trimmed, upper-cased, with each bracket sign
        // blanked and cut to eight characters: " ann(b)<c>xyz " gives "ANN B  C XYZ", and only
        // "ANN B  C" is kept.
        accept(configuram, " ann(b)<c>xyz ", null);

        assertEquals("ANN B  C", FindUs.myName);
        assertEquals(id, FindUs.sharedId);
        // The database reference now points at the new family id.
        assertEquals(id, FindUs.dbReference.path.path);
        // Once FindUs handles RESULT_OK, the alias and id are in preferences, the header shows the
        // alias with a blank on either side and exactly one GPS request is open.
        assertEquals(Activity.RESULT_OK, back(findUs, configuram));
        assertEquals("ANN B  C", saved().getString("me", null));
        assertEquals(id, saved().getString("shared_id", null));
        assertEquals(" ANN B  C ", text(findUs.findViewById(R.id.myname)));
        LocationManager locations = findUs.getSystemService(LocationManager.class);
        assertEquals(1, shadowOf(locations).getLocationRequests(LocationManager.GPS_PROVIDER).size());
    }

    @Test
    public void renameRefusesTakenNameThenRenamesOwnSlot() {
        family("2000000004", "ANN", "BOB");
        FindUs findUs = Family.start();
        Configuram configuram = menu(findUs);

        // "bob" becomes BOB, which another member already holds, so the rename is refused with a
        // toast, the field reverts to ANN and the screen stays open.
        accept(configuram, "bob", null);
        assertEquals(findUs.getString(R.string.ALERTA_EXISTEIX_USER), ShadowToast.getTextOfLatestToast());
        assertEquals("ANN", text(configuram.meInput));
        assertFalse(configuram.isFinishing());

        // ZOE takes over ANN's slot1 and keeps its 300 s interval, BOB's slot2 is untouched, and
        // the toast lists the family's other members under the id.
        accept(configuram, "zoe", null);
        UserSlotStore stored = Family.stored("2000000004");
        assertTrue(stored.slot1, stored.slot1.startsWith("FINDUS_ZOE[300]"));
        assertTrue(stored.slot2, stored.slot2.startsWith("FINDUS_BOB[300]"));
        assertEquals("FindUs(2000000004):\n[BOB]", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, back(findUs, configuram));
        assertEquals("ZOE", saved().getString("me", null));
    }

    @Test
    public void cancelChangesNothing() {
        family("2000000005", "ANN", "BOB");
        FindUs findUs = Family.start();
        Configuram configuram = menu(findUs);
        // Typed, but never accepted.
        configuram.meInput.setText("ZOE");

        // Cancel returns RESULT_CANCELED and leaves the name, id, preferences and slot data as
        // they were loaded.
        configuram.findViewById(R.id.cancel_button).performClick();

        assertEquals(Activity.RESULT_CANCELED, back(findUs, configuram));
        assertEquals("ANN", FindUs.myName);
        assertEquals("2000000005", FindUs.sharedId);
        assertEquals("ANN", saved().getString("me", null));
        assertEquals(Family.stored("2000000005").slot1, FindUs.trackSlots.slot1);
    }

    @Test
    public void deleteTakesThreePressesAndReopensSettings() {
        // Here ANN is in slot2, so the delete must empty the second slot and leave BOB's record in
        // slot1.
        family("2000000006", "BOB", "ANN");
        // Non-zero ad counters, so the test can show that deleting resets them.
        saved().edit().putInt("clicks", 3).putString("viewlastAdd", "5").commit();
        FindUs findUs = Family.start();
        Configuram configuram = menu(findUs);
        View delete = configuram.findViewById(R.id.reset_button);

        // Each of the first two presses only advances the counter shown as "(n..3)"; the family id
        // is still set after the second press.
        delete.performClick();
        assertEquals("  (1..3)", text(configuram.resetTempoView));
        delete.performClick();
        assertEquals("  (2..3)", text(configuram.resetTempoView));
        assertFalse(configuram.isFinishing());
        assertEquals("2000000006", FindUs.sharedId);
        // The third press removes ANN's record, clears the names and id, zeroes the ad clicks and
        // stamp, and finishes with RESULT_FIRST_USER.
        delete.performClick();

        UserSlotStore stored = Family.stored("2000000006");
        assertTrue(stored.slot1, stored.slot1.startsWith("FINDUS_BOB["));
        assertEquals("", stored.slot2);
        assertEquals("", FindUs.myName + FindUs.otherName + FindUs.sharedId);
        assertEquals(0, FindUs.adClicks);
        assertEquals("0", FindUs.lastAdStamp);
        assertEquals(Activity.RESULT_FIRST_USER, back(findUs, configuram));
        assertEquals("", saved().getString("shared_id", null));
        assertEquals(0, saved().getInt("clicks", -1));
        // On that result FindUs opens settings again with request code 2 for a new registration.
        assertEquals(2, shadowOf(findUs).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void consentFormOnlyForStatus2AndReloadsWhenAnswered() {
        // The consent status lives in the app's default preference file, named after the package
        // plus "_preferences".
        SharedPreferences consent = RuntimeEnvironment.getApplication().getSharedPreferences(
                RuntimeEnvironment.getApplication().getPackageName() + "_preferences", 0);
        // Status 1 shows no consent dialog.
        consent.edit().putInt("consent_status", 1).commit();
        firstStart();
        assertNull(ShadowDialog.getLatestDialog());

        consent.edit().putInt("consent_status", 2).commit();
        Configuram configuram = firstStart();
        // Status 2 shows the form in a dialog; the form is the tag of the dialog's content view,
        // and its gate refers back to this Configuram.
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        View formView = ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
        k_2 form = (k_2) formView.getTag();
        ConfiguramConsentGate gate = (ConfiguramConsentGate) form.j.get();
        assertSame(configuram, gate.configuram);

        // Continuing after an answer loads a new form dialog, and idling lets that load finish.
        gate.continueAfterConsent();
        Family.idle();
        Dialog reloaded = ShadowDialog.getLatestDialog();
        assertNotSame(shown, reloaded);
        assertTrue(reloaded.isShowing());
        // Handing the first form to a new presenter shows no further dialog, so the reloaded
        // dialog is still the latest.
        new ConsentFormPresenter(configuram).d(form);
        assertSame(reloaded, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aliasEmptyAfterCleaningIsRefused() {
        Configuram configuram = firstStart();
        // An empty, blank or bracket-only alias cleans down to nothing; each is refused with
        // ALERTA_NOUSER, the screen stays open and no family id is set.
        for (String alias : new String[] {"", "   ", " <()> "}) {
            accept(configuram, alias, null);
            assertEquals(alias, configuram.getString(R.string.ALERTA_NOUSER), ShadowToast.getTextOfLatestToast());
            assertFalse(configuram.isFinishing());
        }
        assertEquals("", FindUs.sharedId);
    }

    @Test
    public void familyIdMustBeTenDigitsNotRepeatedOrFindusPrefix() {
        Configuram configuram = firstStart();
        // The ids are too short, one repeated digit, or not all digits. Each refusal shows two
        // toasts, the last being ALERTA_NOID, and puts a new ten-digit suggestion in the field.
        for (String id : new String[] {"123", "1111111111", "12345abcde"}) {
            int toasts = ShadowToast.shownToastCount();
            accept(configuram, "ann", id);
            assertEquals(id, toasts + 2, ShadowToast.shownToastCount());
            assertEquals(configuram.getString(R.string.ALERTA_NOID), ShadowToast.getTextOfLatestToast());
            String suggested = text(configuram.familyIdInput);
            assertTrue(suggested, suggested.matches("\\d{10}"));
            assertFalse(configuram.isFinishing());
        }
        // An id starting with findus_ is taken as typed, lower case included, and the screen
        // closes.
        accept(configuram, "ann", "findus_abc");
        assertEquals("findus_abc", FindUs.sharedId);
        assertTrue(configuram.isFinishing());
    }
}
