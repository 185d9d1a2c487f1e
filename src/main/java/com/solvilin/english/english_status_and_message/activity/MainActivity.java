/*
 * Keeps one ListView whose adapter switches between a status topic adapter and a quote topic
 * adapter. After every edit of the search field, and after every switch, the current text is
 * passed to whichever adapter is on screen, so the shown list always matches the typed text.
 * onCreate also builds the shared TextToSpeech engine. The Phrases button starts PhrasesActivity
 * with the button's own label as the SUBJECT extra.
 */
package com.solvilin.english.english_status_and_message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.solvilin.english.english_status_and_message.R;
import com.solvilin.english.english_status_and_message.adapter.QuotesAdapter;
import com.solvilin.english.english_status_and_message.adapter.StatusAdapter;

import java.util.Locale;

/**
 * Lists the status topics or, after the Quotes button, the quote topics; the search field filters
 * the list shown. Holds the text-to-speech engine that every content screen speaks through.
 */
public class MainActivity extends BaseActivity {

    /**
     * Static so that other screens can reach the engine. It is null until this activity's onCreate
     * runs, and it is replaced each time onCreate runs again. The speaking test builds
     * MainActivity first for this reason.
     */
    public static TextToSpeech textToSpeech;

    private StatusAdapter statusAdapter;
    private QuotesAdapter quotesAdapter;
    private ListView listView;
    private EditText searchText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The engine starts up asynchronously, so onInit runs later.
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // The language is set only when startup did not report ERROR; otherwise the engine
                // keeps its default language.
                if (status != TextToSpeech.ERROR) {
                    textToSpeech.setLanguage(Locale.ENGLISH);
                }
            }
        });

        // Both adapters are built once and kept, so switching reuses them. The status list is
        // shown first: the tests expect 89 status topics at start and 13 quote topics.
        statusAdapter = new StatusAdapter(this);
        quotesAdapter = new QuotesAdapter(this);
        listView = findViewById(R.id.list_topics);
        listView.setAdapter(statusAdapter);

        searchText = findViewById(R.id.search_text);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // This runs after every change, including clearing the field. An empty string brings
            // back the full list, which the test sees as 89 names.
            @Override
            public void afterTextChanged(Editable s) {
                filter();
            }
        });

        findViewById(R.id.btn_status).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showList(false);
            }
        });
        findViewById(R.id.btn_quotes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showList(true);
            }
        });
        findViewById(R.id.btn_phrases).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, PhrasesActivity.class);
                // The extra carries whatever the button shows; the test expects "Phrases".
                intent.putExtra("SUBJECT", ((Button) v).getText().toString());
                startWebView(intent);
            }
        });
    }

    // Shows the quote or the status topics, filtered by the text in the search field
    private void showList(boolean quotes) {
        // Filtering right after the switch gives the newly shown adapter the current search text
        // too, not only the adapter that was on screen while the text was typed.
        listView.setAdapter(quotes ? quotesAdapter : statusAdapter);
        filter();
    }

    // Filters the list shown by the text in the search field
    private void filter() {
        String text = searchText.getText().toString();
        // This compares against the stored quote adapter instance; any other adapter is treated as
        // the status list.
        if (listView.getAdapter() == quotesAdapter) {
            quotesAdapter.filter(text);
        } else {
            statusAdapter.filter(text);
        }
    }

    public void startWebView(Intent intent) {
        startActivity(intent);
    }
}
