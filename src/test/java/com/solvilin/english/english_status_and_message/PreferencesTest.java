/*
 * Tests the Kotpref-backed Preferences object. Reading firstLaunch returns true only once.
 * BaseActivity adds the time spent on a screen to timeInApp on each pause. setUp clears the stored
 * values so each test starts from the defaults.
 */
package com.solvilin.english.english_status_and_message;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.solvilin.english.english_status_and_message.activity.PhrasesActivity;
import com.solvilin.english.english_status_and_message.activity.StatusActivity;
import com.solvilin.english.english_status_and_message.utils.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The first launch flag and the time in app that BaseActivity counts. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    @Before
    public void setUp() {
        Preferences.INSTANCE.clear();
    }

    @Test
    public void firstLaunchIsTrueOnce() {
        // The read itself marks the first launch as used, so the second read returns false.
        assertTrue(Preferences.INSTANCE.getFirstLaunch());
        assertFalse(Preferences.INSTANCE.getFirstLaunch());
    }

    /**
     * Sleeps 2.5 s of real time, not looper time, then runs pending main-looper tasks before
     * pausing. 2500 ms leaves margin above the 2000 ms that the assertions require.
     */
    private static void spendTwoSecondsOn(Class<? extends android.app.Activity> type, String extra) throws Exception {
        // The same value serves as either the TOPIC or the SUBJECT extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra(extra, "Love Status");
        ActivityController<? extends android.app.Activity> controller = Robolectric.buildActivity(type, intent).setup();
        Thread.sleep(2500);
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause();
    }

    @Test
    public void timeOnScreensIsStoredOnPauseAndAddsUp() throws Exception {
        spendTwoSecondsOn(StatusActivity.class, "TOPIC");
        long first = Preferences.INSTANCE.getTimeInApp();
        assertTrue(first >= 2000);
        spendTwoSecondsOn(PhrasesActivity.class, "SUBJECT");
        // Time on a second screen is added to the stored total rather than replacing it.
        assertTrue(Preferences.INSTANCE.getTimeInApp() >= first + 2000);
    }

    @Test
    public void timePastAdsThresholdGoesOnUntilRestartCountsFromZero() {
        // Starting at 300000 ms, a pause keeps the total at that value or above, so counting goes
        // on. After restartAdsTimer is called between resume and pause, the next pause stores less
        // than 210000. That means the count started again instead of adding onto 300000.
        Preferences.INSTANCE.setTimeInApp(300000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StatusActivity.class).putExtra("TOPIC", "Love Status");
        ActivityController<StatusActivity> controller = Robolectric.buildActivity(StatusActivity.class, intent).setup();
        controller.pause();
        assertTrue(Preferences.INSTANCE.getTimeInApp() >= 300000);
        controller.resume();
        controller.get().restartAdsTimer();
        controller.pause();
        assertTrue(Preferences.INSTANCE.getTimeInApp() < 210000);
    }
}
