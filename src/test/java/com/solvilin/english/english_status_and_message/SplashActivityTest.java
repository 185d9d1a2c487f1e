/*
 * Tests how SplashActivity handles the stored lastVersion. A lower stored value makes the splash
 * write 190010507 and remove the other default preferences, such as StyleSetting. An equal value
 * leaves them in place. After 5 s of looper time the splash finishes and starts MainActivity.
 */
package com.solvilin.english.english_status_and_message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.solvilin.english.english_status_and_message.activity.MainActivity;
import com.solvilin.english.english_status_and_message.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The splash records the version, clears older preferences and opens MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Test
    public void newerVersionClearsOldPreferencesThenOpensMain() {
        // commit writes synchronously, so the values are in place before the splash reads them.
        prefs.edit().putInt("lastVersion", 190010506).putString("StyleSetting", "sky").commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals(190010507, prefs.getInt("lastVersion", -1));
        assertTrue(!prefs.contains("StyleSetting"));

        // Advances the main looper's clock 5 s so that the splash's delayed launch runs within the
        // test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sameVersionKeepsPreferences() {
        // Here the stored value equals the one the splash writes, so nothing is removed.
        prefs.edit().putInt("lastVersion", 190010507).putString("StyleSetting", "sky").commit();
        Robolectric.buildActivity(SplashActivity.class).setup();

        assertEquals("sky", prefs.getString("StyleSetting", null));
    }
}
