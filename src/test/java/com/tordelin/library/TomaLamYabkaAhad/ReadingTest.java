/*
 * Checks the Reading activity end to end in Robolectric. Each test marks the walkthrough done,
 * opens Reading through the main screen's button, waits for the book to load, and then drives
 * buttons, taps and dialogs while advancing the main looper's clock to reach timed prompts. Ads
 * are counted from log lines, notices are read from toasts, and network state is set on the shadow
 * ConnectivityManager. Dialog clicks and delayed work run only when the looper is idled, so each
 * action is followed by an idle call.
 */
package com.tordelin.library.TomaLamYabkaAhad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ReadingTest {
    private static final String AD_NEXT_PAGE = "سيظهر إعلان الصفحة القادمة";
    private static final String AD_NO_NETWORK = "من فضلك شغل الإنترنت لعلي أكسب مايطعمني وأطفالي";
    private static final String RATE_NO_NETWORK = "من فضلك شغل الإنترنت";

    /**
     * Kept so that tests can replace the shadow's networks partway through.
     */
    private ConnectivityManager connectivity;

    @Before
    public void setUp() {
        // Without the stored marker the launcher would finish into Walkthrough, and open() would
        // find no read button.
        App.walkthroughDone();
        connectivity = App.app().getSystemService(ConnectivityManager.class);
    }

    /** Opens Reading from the main screen's button and waits until the book has loaded. */
    private Reading open() throws Exception {
        Activity main = App.launch();
        main.findViewById(R.id.btnRead).performClick();
        Reading reading = (Reading) App.follow(main);
        // Polls up to 3000 times with a 10 ms sleep, about 30 s, while the page count is still 0.
        // Sleeping gives other threads time, and idle runs what they posted to the main looper.
        for (int tries = 0; reading.viewer.getPageCount() == 0 && tries < 3000; tries++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return reading;
    }

    private static String label(Reading reading) {
        return ((TextView) reading.findViewById(R.id.pages)).getText().toString();
    }

    private static void click(Reading reading, int id) {
        reading.findViewById(id).performClick();
        // A second of clock time lets the work and animations started by the click finish before
        // the assertions.
        App.idle(1000);
    }

    /** The text of a toast shown within the next millis, or null. */
    private static String toastAfter(long millis) {
        // Comparing counts before and after tells a new toast from an old one, since
        // getTextOfLatestToast alone would still return an earlier text.
        int before = ShadowToast.shownToastCount();
        App.idle(millis);
        return ShadowToast.shownToastCount() > before ? ShadowToast.getTextOfLatestToast() : null;
    }

    private static int adsShown() {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(" Reading Activity ")) {
            // Only entries under the " Reading Activity " tag whose message matches exactly are
            // counted; a different message or tag counts as zero.
            count += item.msg.equals("onAdLoaded: ads loaded") ? 1 : 0;
        }
        return count;
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /** Presses a button of the latest dialog, whose click arrives through the main looper. */
    private static AlertDialog press(int button) {
        AlertDialog dialog = latestDialog();
        dialog.getButton(button).performClick();
        // Idling for zero time runs the click already posted to the main looper without moving the
        // clock.
        App.idle(0);
        return dialog;
    }

    private void onlyNetwork(boolean connected) {
        // Clearing first leaves exactly one Wi-Fi network, so a connectivity check sees only the
        // state given here.
        shadowOf(connectivity).clearAllNetworks();
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, connected);
        shadowOf(connectivity).addNetwork(ShadowNetwork.newInstance(1), info);
    }

    @Test
    public void opensTheBookAtItsFirstPage() throws Exception {
        Reading reading = open();
        assertEquals(10, reading.viewer.getPageCount()); // bookdad.pdf has ten pages
        assertEquals("1", label(reading));
    }

    @Test
    public void bannerThenAnInterstitialEveryMinuteAndAtMostThreeRemindersWithoutNetwork() throws Exception {
        Reading reading = open();
        // The banner container's first child must be the AdView.
        assertTrue(((LinearLayout) reading.findViewById(R.id.banner_container)).getChildAt(0) instanceof AdView);

        // The first page turn logs no load. Within a minute the next-page toast appears, and the
        // turn after it logs one, so the count runs 0, 1, then 2.
        click(reading, R.id.next);
        assertEquals(0, adsShown());
        assertEquals(AD_NEXT_PAGE, toastAfter(60_000));
        click(reading, R.id.next);
        assertEquals(1, adsShown());
        assertEquals(AD_NEXT_PAGE, toastAfter(60_000));

        // With no network at all, the third turn still logs a load. After it the no-network
        // reminder comes once a minute, three times, and the silent two minutes at the end show
        // that it stops.
        shadowOf(connectivity).clearAllNetworks();
        click(reading, R.id.next);
        assertEquals(2, adsShown());
        for (int minute = 1; minute <= 3; minute++) {
            assertEquals(AD_NO_NETWORK, toastAfter(60_000));
        }
        assertNull(toastAfter(120_000));
    }

    @Test
    public void nextAndPreviousMoveOnePage() throws Exception {
        Reading reading = open();
        click(reading, R.id.next);
        // getCurrentPage is zero-based while the label is one-based, so index 1 shows "2".
        assertEquals(1, reading.viewer.getCurrentPage());
        assertEquals("2", label(reading));
        click(reading, R.id.previews);
        assertEquals(0, reading.viewer.getCurrentPage());
        assertEquals("1", label(reading));
    }

    @Test
    public void savedPageIsWhereTheBookOpensNextTime() throws Exception {
        Reading reading = open();
        click(reading, R.id.next);
        click(reading, R.id.save);
        assertEquals("تم حفظ الصفحة", ShadowToast.getTextOfLatestToast());

        Reading again = open();
        // The book opens at index 0 and moves to the saved index 1 within two seconds, so the jump
        // comes after loading.
        assertEquals(0, again.viewer.getCurrentPage());
        App.idle(2000);
        assertEquals(1, again.viewer.getCurrentPage());
        assertEquals("2", label(again));
    }

    @Test
    public void searchTakesThePageAsTheLabelNumbersIt() throws Exception {
        Reading reading = open();
        click(reading, R.id.search);
        popup search = (popup) reading.getSupportFragmentManager().findFragmentByTag("popup");
        Dialog dialog = search.getDialog();
        dialog.findViewById(R.id.btnSearch).performClick();
        // An empty field gives this toast and keeps the dialog open.
        assertEquals("Enter A number please", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.textfeild)).setText("7");
        dialog.findViewById(R.id.btnSearch).performClick();
        App.idle(1000);
        assertFalse(dialog.isShowing());
        // Entering 7 moves to index 6, labelled "7", and the next turn continues from there to
        // "8".
        assertEquals(6, reading.viewer.getCurrentPage());
        assertEquals("7", label(reading));
        click(reading, R.id.next);
        assertEquals("8", label(reading));
    }

    @Test
    public void nightModeTurnsOnAndOff() throws Exception {
        Reading reading = open();
        click(reading, R.id.darkmode);
        // nightMode is a private field of the viewer, read by reflection.
        assertTrue(ReflectionHelpers.<Boolean>getField(reading.viewer, "nightMode"));
        assertTrue(App.shows(reading.imageMode, R.drawable.sun));
        click(reading, R.id.darkmode);
        assertFalse(ReflectionHelpers.<Boolean>getField(reading.viewer, "nightMode"));
        assertTrue(App.shows(reading.imageMode, R.drawable.moon));
    }

    @Test
    public void screenLockLetsTheScreenSleepAndKeepsItOnAgain() throws Exception {
        Reading reading = open();
        assertTrue(App.shows(reading.look, R.drawable.ic_looked));
        click(reading, R.id.lookMode);
        // With FLAG_KEEP_SCREEN_ON cleared the screen may sleep, and the icon switches from
        // ic_looked to nlooked.
        assertEquals(0, reading.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertEquals("The screen can be now turned off automatically", ShadowToast.getTextOfLatestToast());
        assertTrue(App.shows(reading.look, R.drawable.nlooked));
        click(reading, R.id.lookMode);
        assertTrue((reading.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals("The screen can't be now turned off automatically", ShadowToast.getTextOfLatestToast());
        assertTrue(App.shows(reading.look, R.drawable.ic_looked));
    }

    private static void tap(View view) {
        long time = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart form a tap; the second of idling lets the
        // slide finish.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        App.idle(1000);
    }

    @Test
    public void aTapOnThePageSlidesTheControlsAwayAndBack() throws Exception {
        Reading reading = open();
        tap(reading.viewer);
        // The top controls move up by 900 and the bottom ones down by 900; a second tap brings
        // both back to 0.
        assertEquals(-900f, reading.btnLook.getTranslationY(), 0f);
        assertEquals(900f, reading.btnNext.getTranslationY(), 0f);
        tap(reading.viewer);
        assertEquals(0f, reading.btnLook.getTranslationY(), 0f);
        assertEquals(0f, reading.btnNext.getTranslationY(), 0f);
    }

    @Test
    public void backAsksToSaveUnlessSavedAndReturnsToTheMainScreen() throws Exception {
        Reading reading = open();
        click(reading, R.id.next);
        // After one page turn, the positive button stores the page as "1", the zero-based index,
        // then finishes and starts MainActivity.
        reading.onBackPressed();
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("1", reading.SQ.getPage());
        assertTrue(reading.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(reading).getNextStartedActivity().getComponent().getClassName());

        Reading declined = open();
        // Declining still finishes and starts MainActivity.
        declined.onBackPressed();
        press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(declined.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(declined).getNextStartedActivity().getComponent().getClassName());

        Reading saved = open();
        click(saved, R.id.save);
        // After a save, back finishes at once: the latest dialog is still the one from before, so
        // no prompt was shown.
        AlertDialog before = latestDialog();
        saved.onBackPressed();
        assertTrue(saved.isFinishing());
        assertTrue(before == latestDialog());
    }

    @Test
    public void ratingPromptStoresTheMarkerOnlyWhenConnected() throws Exception {
        // The rating prompt appears within 200 s. Without network, accepting shows the reminder
        // toast and stores no marker, and 50 s later a new prompt is shown.
        onlyNetwork(false);
        Reading reading = open();
        App.idle(200_000);
        AlertDialog first = press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(RATE_NO_NETWORK, ShadowToast.getTextOfLatestToast());
        assertNull(reading.SQ.getRate());
        App.idle(50_000);
        assertTrue(first != latestDialog());

        // Declining also brings a new prompt after 50 s.
        AlertDialog later = press(AlertDialog.BUTTON_NEGATIVE);
        App.idle(50_000);
        assertTrue(later != latestDialog());

        shadowOf(connectivity).clearAllNetworks(); // the network goes while the prompt is open
        AlertDialog offline = press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(RATE_NO_NETWORK, ShadowToast.getTextOfLatestToast());
        App.idle(50_000);
        assertTrue(offline != latestDialog());

        // Once connected, accepting stores the marker and starts a view intent for the
        // com.android.vending package whose id query parameter is the app's package name.
        onlyNetwork(true);
        press(AlertDialog.BUTTON_POSITIVE);
        App.idle(300);
        assertEquals("derolmashwi", reading.SQ.getRate());
        Intent store = shadowOf(reading).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("com.android.vending", store.getPackage());
        assertEquals("com.tordelin.library.TomaLamYabkaAhad", store.getData().getQueryParameter("id"));
    }

    @Test
    public void aReaderRecreatedByRotationAsksForTheRatingOnlyOnceItsOwnTimeIsUp() throws Exception {
        Activity main = App.launch();
        main.findViewById(R.id.btnRead).performClick();
        // The controller is kept so that the same reader can be recreated, as a rotation would do.
        ActivityController<Reading> reader = Robolectric.buildActivity(Reading.class, shadowOf(main).getNextStartedActivity()).setup();
        App.idle(100_000);
        reader.recreate();
        App.idle(100_000);
        // 200 s have passed since the first start but only 100 s since recreation, so no prompt
        // shows yet; another 100 s brings it.
        assertNull(latestDialog());
        App.idle(100_000);
        assertTrue(latestDialog().isShowing());
    }
}
