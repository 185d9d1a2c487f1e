/*
 * Robolectric tests of the status page, the quote page and the speak button. Each page is opened
 * with one string extra. The HTML its WebView last loaded is read back through the shadow. The
 * page's JavaScript bridge method getQuotes is called by reflection to test copying to the
 * clipboard. The tests also check that opening a page without its extra finishes it, and that each
 * page's speak button hands the typed text to MainActivity's shared engine.
 */
package com.solvilin.english.english_status_and_message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.solvilin.english.english_status_and_message.activity.MainActivity;
import com.solvilin.english.english_status_and_message.activity.PhrasesActivity;
import com.solvilin.english.english_status_and_message.activity.QuotesActivity;
import com.solvilin.english.english_status_and_message.activity.StatusActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The status page, the quote page and speaking. */
@RunWith(RobolectricTestRunner.class)
public class ContentPagesTest {

    /**
     * setup() takes the activity through create, start and resume, so the page has loaded before
     * the test reads it.
     */
    private static <T extends Activity> T open(Class<T> type, String extra, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra(extra, value);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The page content comes from the last loadDataWithBaseURL call on the page's WebView.
     */
    private static String page(Activity activity) {
        WebView webView = activity.findViewById(R.id.webView);
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    /**
     * Looks up the object registered under the given bridge name and calls getQuotes(text, task)
     * on it, as page script would. The status page registers "app2" and the quote page registers
     * "app".
     */
    private static void callCopyButton(Activity activity, String bridge, String text, String task) throws Exception {
        Object javascript = shadowOf((WebView) activity.findViewById(R.id.webView)).getJavascriptInterface(bridge);
        javascript.getClass().getMethod("getQuotes", String.class, String.class).invoke(javascript, text, task);
    }

    /**
     * Returns null while nothing has been copied, so a task that copies nothing shows up as a null
     * clipboard.
     */
    private static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.hasPrimaryClip() ? clipboard.getPrimaryClip().getItemAt(0).getText().toString() : null;
    }

    @Test
    public void statusPageShowsEmptyListAndCopiesThroughApp2() throws Exception {
        StatusActivity activity = open(StatusActivity.class, "TOPIC", "Love Status");
        // The status page links css/quotes.css, shows an empty ordered list and hides the style
        // button.
        assertTrue(page(activity).contains("css/quotes.css"));
        assertTrue(page(activity).contains("<ol></ol>"));
        assertEquals(View.GONE, activity.findViewById(R.id.set_style).getVisibility());

        // Any task other than "copy" leaves the clipboard empty. The next call with "copy" puts
        // the text there and shows the toast.
        callCopyButton(activity, "app2", "other task", "share");
        assertNull(clipboard());
        callCopyButton(activity, "app2", "Be yourself", "copy");
        assertEquals("Be yourself", clipboard());
        assertEquals("Copied to Clipboard", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.back_to_main).performClick();
        assertTrue(activity.isFinishing());
        // Without a TOPIC extra the page finishes straight away.
        assertTrue(Robolectric.buildActivity(StatusActivity.class).setup().get().isFinishing());
    }

    @Test
    public void quotePageWithUnreadableContentShowsEmptyListAndCopiesThroughApp() throws Exception {
        QuotesActivity activity = open(QuotesActivity.class, "TOPIC", "Love");
        // A valid topic keeps the quote page open even though its list is empty.
        assertFalse(activity.isFinishing());
        assertTrue(page(activity).contains("<ol></ol>"));

        callCopyButton(activity, "app", "Love is all", "copy");
        assertEquals("Love is all", clipboard());
        assertTrue(Robolectric.buildActivity(QuotesActivity.class).setup().get().isFinishing());
    }

    @Test
    public void speakButtonSpeaksTypedTextOnEveryPage() {
        // Builds MainActivity first so the static engine exists before any page's button is
        // clicked.
        Robolectric.buildActivity(MainActivity.class).setup();
        Activity[] pages = {open(StatusActivity.class, "TOPIC", "Love Status"),
                open(QuotesActivity.class, "TOPIC", "Love"), open(PhrasesActivity.class, "SUBJECT", "Phrases")};
        for (Activity page : pages) {
            // Clearing first means each page's checks see only the speech its own click caused.
            shadowOf(MainActivity.textToSpeech).clearLastSpokenText();
            page.findViewById(R.id.header_right_btn).performClick();
            // With the text field empty, the button speaks nothing.
            assertNull(shadowOf(MainActivity.textToSpeech).getLastSpokenText());

            ((EditText) page.findViewById(R.id.pronunciation_text)).setText("good morning");
            page.findViewById(R.id.header_right_btn).performClick();
            assertEquals("good morning", shadowOf(MainActivity.textToSpeech).getLastSpokenText());
        }
    }
}
