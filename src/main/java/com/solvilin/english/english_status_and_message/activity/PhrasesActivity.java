/*
 * Shows one decrypted asset file, named by the SUBJECT extra, as an HTML page in a WebView styled
 * by the stylesheet chosen under the StyleSetting preference. onCreate reads and decrypts the file
 * once into normalTextDec, and showData wraps that text in a page linking the chosen css file and
 * loads it. onStart, onResume and onActivityResult each re-read StyleSetting, recolour the two
 * floating buttons and call showData again. The style button opens the settings screen, and the
 * result callback applies whatever style was picked. Speech goes through the engine held by
 * MainActivity.
 */
package com.solvilin.english.english_status_and_message.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solvilin.english.english_status_and_message.R;
import com.solvilin.english.english_status_and_message.helper.AESHelper;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Registers itself as preference listener, but its callback is empty, so a new style shows up only
 * when a lifecycle method re-reads the value; the foreground timer of BaseActivity runs alongside.
 */
public class PhrasesActivity extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    WebView webView;
    Context context;
    /**
     * Style name, also the stem of the css file, so "dark" links css/dark.css; it is reset from
     * StyleSetting on every start, resume and settings result.
     */
    String stylecss = "dark";
    String fileName;
    /**
     * Decrypted body, read once in onCreate and reused by every later showData call.
     */
    String normalTextDec = "";
    /**
     * Last page built, saved under "message" so a recreated activity can load it again.
     */
    String htmltext = "";
    FloatingActionButton fab_style, fab_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_show);
        context = this;

        webView = findViewById(R.id.webView);
        webView.getSettings().setSupportZoom(true);
        // JavaScript runs in the loaded page; zoom is by pinch, with the on-screen zoom buttons
        // hidden.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setBuiltInZoomControls(true);

        fab_style = findViewById(R.id.set_style);
        fab_style.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent settingsActivity = new Intent(PhrasesActivity.this, MySetting.class);
                // Request code 113 is not checked on return: onActivityResult reloads the style
                // for any request and any result.
                startActivityForResult(settingsActivity, 113);
            }
        });

        fab_back = findViewById(R.id.back_to_main);
        fab_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        final TextView txtToSpeech = findViewById(R.id.pronunciation_text);
        txtToSpeech.clearFocus();
        Button btnSpeak = findViewById(R.id.header_right_btn);
        btnSpeak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is spoken while the field is empty; speaking uses the shared engine
                // MainActivity.textToSpeech, which must already exist.
                if (!(txtToSpeech.getText().toString().equals(""))) {
                    String toSpeak = txtToSpeech.getText().toString();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        MainActivity.textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null, null);
                    } else {
                        MainActivity.textToSpeech.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
                    }
                }
            }
        });

        Intent intent = getIntent();
        // Without a SUBJECT extra the activity closes at once, as there is no file to show.
        if (intent.getStringExtra("SUBJECT") != null) {
            fileName = intent.getStringExtra("SUBJECT");
            try {
                // A missing or undecryptable file leaves normalTextDec "", so the page is empty.
                normalTextDec = AESHelper.Decryptfile(readBytes("data/" + fileName, context));
            } catch (Exception ignored) {

            }

            showData();
            // The saved page is loaded here, but onStart and onResume run after onCreate and each
            // rebuild htmltext from stylecss and normalTextDec, replacing it.
            if (savedInstanceState != null) {
                htmltext = savedInstanceState.getString("message");
                webView.loadDataWithBaseURL("file:///android_asset/", htmltext, "text/html", "UTF-8", null);
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.registerOnSharedPreferenceChangeListener(this);
        // Even a cancelled settings screen leads here; with no stored value the style is "dark".
        stylecss = prefs.getString("StyleSetting", "dark");
        SetColorBackgrounFab();
        showData();

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putString("message", htmltext);
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Runs right after onStart when the activity comes to the front, so the style is read and the
     * page built twice in a row; the timer in BaseActivity starts in super.onResume.
     */
    public void onResume() {
        super.onResume();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.registerOnSharedPreferenceChangeListener(this);
        stylecss = prefs.getString("StyleSetting", "dark");
        SetColorBackgrounFab();
        showData();
    }

    /**
     * Maps the style name to one colour resource used by both floating buttons; a name outside the
     * four cases, such as "blue", keeps R.color.dark.
     */
    private void SetColorBackgrounFab() {
        int color = R.color.dark;
        switch (stylecss) {
            case "default": color = R.color.def;
                break;
            case "dark": color = R.color.dark;
                break;
            case "sky": color = R.color.sky;
                break;
            case "oldpaper": color = R.color.old_paper;
                break;
        }
        fab_back.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, color)));
        fab_style.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, color)));
    }

    public void onStart() {
        super.onStart();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.registerOnSharedPreferenceChangeListener(this);
        stylecss = prefs.getString("StyleSetting", "dark");
        SetColorBackgrounFab();
        showData();
    }

    public void onBackPressed() {
        finish();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    }

    private void showData() {
        htmltext = "<html><head><link rel=\"stylesheet\" type=\"text/css\" href=\"file:///android_asset/css/"+
                stylecss + ".css\"/></head><body>" +
                        normalTextDec +
                        "</body></html>";
        webView.loadDataWithBaseURL("file:///android_asset/", htmltext, "text/html", "UTF-8", null);
    }

    /**
     * Reads a whole asset into memory in 100 KB chunks; returns null on an IO error. The stream is
     * closed either way.
     */
    private static byte[] readBytes(String inputPath, Context context) {
        ByteArrayOutputStream bops = new ByteArrayOutputStream();
        try (InputStream input = context.getAssets().open(inputPath)) {

            byte[] buff = new byte[1024*100];
            int rc;
            // read returns how many bytes it actually filled, which may be fewer than 100 KB; only
            // that many are copied, and -1 at the end of the stream ends the loop.
            while((rc = input.read(buff, 0, buff.length)) != -1){
                bops.write(buff, 0, rc);
            }
            bops.flush();
            return bops.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
