/*
 * Drives MainActivity in Robolectric. setUp builds a fresh activity for each test and keeps its
 * ListView. Every check reads the list through whatever adapter is current, so it sees filtered
 * contents. The tests cover topic counts and the row typeface, case-insensitive search on the list
 * shown, and the intents that a row tap or the Phrases button starts.
 */
package com.solvilin.english.english_status_and_message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solvilin.english.english_status_and_message.activity.MainActivity;
import com.solvilin.english.english_status_and_message.activity.PhrasesActivity;
import com.solvilin.english.english_status_and_message.activity.QuotesActivity;
import com.solvilin.english.english_status_and_message.activity.StatusActivity;
import com.solvilin.english.english_status_and_message.adapter.QuotesAdapter;
import com.solvilin.english.english_status_and_message.adapter.StatusAdapter;
import com.solvilin.english.english_status_and_message.other.ListItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The topic lists, search, opening a topic and the Phrases button. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private ListView list;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = activity.findViewById(R.id.list_topics);
    }

    /**
     * This walks getCount and getItem on the current adapter, so it returns the filtered names. It
     * assumes every item is a ListItem.
     */
    private List<String> names() {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((ListItem) adapter.getItem(i)).getName());
        }
        return names;
    }

    /**
     * setText fires the TextWatcher, so MainActivity filters synchronously before this returns.
     */
    private void search(String text) {
        ((EditText) activity.findViewById(R.id.search_text)).setText(text);
    }

    @Test
    public void buttonsSwitchBetweenStatusAndQuoteTopics() {
        assertTrue(list.getAdapter() instanceof StatusAdapter);
        assertEquals(89, list.getAdapter().getCount());
        // Row 0 of the unfiltered status list is "Alone Status". The row's text view must have a
        // typeface set.
        TextView row = list.getAdapter().getView(0, null, list).findViewById(R.id.textItem);
        assertEquals("Alone Status", row.getText().toString());
        assertNotNull(row.getTypeface());

        activity.findViewById(R.id.btn_quotes).performClick();
        assertTrue(list.getAdapter() instanceof QuotesAdapter);
        assertEquals(13, list.getAdapter().getCount());

        activity.findViewById(R.id.btn_status).performClick();
        assertEquals(89, list.getAdapter().getCount());
    }

    @Test
    public void searchFiltersTheListShownIgnoringCase() {
        // Mixed case "LoVe" still matches "Love Status" and "Birthday Status for Love". So the
        // search ignores case and matches anywhere in a name, not only at its start.
        search("LoVe");
        assertTrue(names().contains("Love Status"));
        assertTrue(names().contains("Birthday Status for Love"));
        for (String name : names()) {
            assertTrue(name, name.toLowerCase().contains("love"));
        }
        search("");
        assertEquals(89, names().size());
        search("nothing matches this");
        assertEquals(0, names().size());

        // When the quote list is shown, the leftover text "nothing matches this" filters it at
        // once. The next search of "love" leaves exactly one quote topic.
        activity.findViewById(R.id.btn_quotes).performClick();
        search("love");
        assertEquals(List.of("Love"), names());
    }

    @Test
    public void tappingARowOpensItsTopic() {
        // The row view itself carries the click handler. Index 1 of the status list is "My
        // Birthday Status", which becomes the TOPIC extra of a StatusActivity intent.
        list.getAdapter().getView(1, null, list).performClick();
        Intent status = shadowOf(activity).getNextStartedActivity();
        assertEquals(StatusActivity.class.getName(), status.getComponent().getClassName());
        assertEquals("My Birthday Status", status.getStringExtra("TOPIC"));

        activity.findViewById(R.id.btn_quotes).performClick();
        // On the quote list, index 1 is "Art", and the tap opens QuotesActivity instead.
        list.getAdapter().getView(1, null, list).performClick();
        Intent quotes = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuotesActivity.class.getName(), quotes.getComponent().getClassName());
        assertEquals("Art", quotes.getStringExtra("TOPIC"));

        // getNextStartedActivity hands out recorded intents in order and removes each one it
        // returns. So each call here sees only the latest start.
        activity.findViewById(R.id.btn_phrases).performClick();
        Intent phrases = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhrasesActivity.class.getName(), phrases.getComponent().getClassName());
        assertEquals("Phrases", phrases.getStringExtra("SUBJECT"));
    }
}
