/*
 * Tests PhrasesActivity's page style together with the MySetting preference screen. With nothing
 * stored, the page links dark.css and both buttons are tinted with the dark colour. Picking a
 * style in PrefFragment saves it under StyleSetting in the default shared preferences and finishes
 * MySetting. When the result comes back, the page loads the new stylesheet and tint again.
 */
package com.solvilin.english.english_status_and_message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import com.solvilin.english.english_status_and_message.activity.MySetting;
import com.solvilin.english.english_status_and_message.activity.PhrasesActivity;
import com.solvilin.english.english_status_and_message.activity.PrefFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The phrases page in its style, and the settings. */
@RunWith(RobolectricTestRunner.class)
public class PhrasesActivityTest {

    private PhrasesActivity openPhrases() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhrasesActivity.class).putExtra("SUBJECT", "Phrases");
        return Robolectric.buildActivity(PhrasesActivity.class, intent).setup().get();
    }

    private static String page(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
    }

    /**
     * Reads the default colour of the view's background tint list.
     */
    private static int tint(Activity activity, int id) {
        return activity.findViewById(id).getBackgroundTintList().getDefaultColor();
    }

    @Test
    public void pageUsesDarkStyleByDefaultAndHoldsNoNull() {
        PhrasesActivity activity = openPhrases();
        assertTrue(page(activity).contains("href=\"file:///android_asset/css/dark.css\""));
        // A literal "null" would appear in the HTML if a null string were joined into it.
        assertFalse(page(activity).contains("null"));
        int dark = activity.getColor(R.color.dark);
        assertEquals(dark, tint(activity, R.id.set_style));
        assertEquals(dark, tint(activity, R.id.back_to_main));
        // Without a SUBJECT extra the activity finishes straight away.
        assertTrue(Robolectric.buildActivity(PhrasesActivity.class).setup().get().isFinishing());
    }

    @Test
    public void pickedStyleIsSavedAndFollowedByThePage() {
        PhrasesActivity activity = openPhrases();
        activity.findViewById(R.id.set_style).performClick();
        // The style button starts MySetting for a result. The recorded intent is reused both to
        // build MySetting and to send the result back.
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MySetting.class.getName(), settings.getComponent().getClassName());

        MySetting mySetting = Robolectric.buildActivity(MySetting.class, settings).setup().get();
        PrefFragment fragment = (PrefFragment) mySetting.getFragmentManager().findFragmentById(android.R.id.content);
        ListPreference style = (ListPreference) fragment.findPreference("StyleSetting");
        // What ListPreference does when a value is picked in its dialog
        if (style.getOnPreferenceChangeListener().onPreferenceChange(style, "oldpaper")) {
            style.setValue("oldpaper");
        }
        assertTrue(mySetting.isFinishing());
        assertEquals("oldpaper", PreferenceManager.getDefaultSharedPreferences(activity).getString("StyleSetting", null));

        // Even RESULT_CANCELED with no data makes the page reload its style.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertTrue(page(activity).contains("css/oldpaper.css"));
        assertEquals(activity.getColor(R.color.old_paper), tint(activity, R.id.set_style));

        // MySetting needs no extras. A click on the ExitButton preference finishes it.
        MySetting again = Robolectric.buildActivity(MySetting.class).setup().get();
        Preference exit = ((PrefFragment) again.getFragmentManager().findFragmentById(android.R.id.content)).findPreference("ExitButton");
        exit.getOnPreferenceClickListener().onPreferenceClick(exit);
        assertTrue(again.isFinishing());
    }
}
