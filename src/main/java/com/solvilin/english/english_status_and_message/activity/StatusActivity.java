/*
 * Shows the entries of one status topic as a list in a WebView, each entry with a copy button, and
 * can speak the header text aloud. onCreate takes the topic from the "TOPIC" extra and reads the
 * asset "status/<topic>" through readBytes. It passes those bytes to AESHelper.Decryptfile and
 * keeps the result in normalTextDec. showData splits that text into entries, builds the page and
 * loads it, and onResume runs it again. A copy button calls copyClip in the page script, which
 * calls getQuotes on the object registered as "app2", which hands the text to copyToClipboard.
 */
package com.solvilin.english.english_status_and_message.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.solvilin.english.english_status_and_message.R;
import com.solvilin.english.english_status_and_message.helper.AESHelper;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StatusActivity extends BaseActivity {
    StatusActivity activity;
    FloatingActionButton fab_back;
    Context context;
    WebView webView;
    String fileName;
    /**
     * Text produced from the topic's asset; it stays empty if reading or decoding throws, and
     * showData then renders an empty list.
     */
    String normalTextDec;
    /**
     * Last page built by showData. onSaveInstanceState saves it under the "status" key, and
     * onCreate reads it back.
     */
    String htmltext = "";

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @SuppressLint({"SetJavaScriptEnabled", "Recycle"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_show);
        context = StatusActivity.this;
        activity = StatusActivity.this;
        webView = findViewById(R.id.webView);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setBuiltInZoomControls(true);
        // The name "app2" must match the object the page script calls in copyClip inside showData,
        // or the copy buttons stop working.
        webView.addJavascriptInterface(new WebViewJavaScriptInterface(this), "app2");

        fab_back = findViewById(R.id.back_to_main);
        fab_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        FloatingActionButton fab_style = findViewById(R.id.set_style);
        fab_style.setVisibility(View.GONE);

        final TextView txtToSpeech = findViewById(R.id.pronunciation_text);
        txtToSpeech.clearFocus();

        findViewById(R.id.header_right_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Speaks only when the view holds text, using the engine held statically by
                // MainActivity; QUEUE_FLUSH drops anything still queued. API 21 and later use the
                // overload that takes an utterance id, passed here as null.
                if (!txtToSpeech.getText().toString().equals("")) {
                    String text = txtToSpeech.getText().toString();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        MainActivity.textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
                    } else {
                        MainActivity.textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                    }
                }
            }
        });

        normalTextDec = "";
        Intent intent = getIntent();
        // Without a topic there is no asset to open, so the activity closes.
        if ((intent.getStringExtra("TOPIC")) != null) {
            fileName = intent.getStringExtra("TOPIC");
            try {
                normalTextDec = AESHelper.Decryptfile(readBytes("status/" + fileName, context));
            } catch (Exception e) {
            }
            showData();
            // After recreation, the saved page replaces the one showData just loaded, although
            // onResume then calls showData again.
            if (savedInstanceState != null) {
                htmltext = savedInstanceState.getString("status");
                webView.loadDataWithBaseURL("file:///android_asset/", htmltext, "text/html", "UTF-8", null);
            }
        } else {
            finish();
        }

    }


    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putString("status", htmltext);
        // Always call the superclass so it can save the view hierarchy state
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the page from normalTextDec each time the activity comes to the foreground,
        // which includes right after onCreate.
        showData();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Each "\r\n\r\n" becomes "$" and the split runs on "$", so "A\r\n\r\nB" gives "A" and "B". A
     * literal "$" inside an entry also splits it.
     */
    private void showData() {
        // Entries are separated by blank lines
        String[] status = normalTextDec.replace("\r\n\r\n", "$").split("\\$");

        String html = "";
        for (int i = 0; i < status.length; i++) {
            // Four line breaks in a row produce empty pieces, for example "A\r\n\r\n\r\n\r\nB"
            // becomes "A$$B" and splits into "A", "" and "B"; the empty piece gets no list item.
            if (!status[i].equals("")) {
                html += "<li class='li'>" +
                        "<p class='quotes'>" + status[i] + "</p>" +
                        "<input type='button' class='copy' onclick='copyClip(this)' />" +
                        "</li>";
            }
        }
        // copyClip reads the innerHTML of the button's previous sibling, which is the paragraph
        // holding the entry, so the button must stay directly after it. The base URL lets the
        // stylesheet resolve from the assets folder.
        html = "<html>" +
                "<head>" +
                "<link rel=\"stylesheet\" type=\"text/css\" href=\"file:///android_asset/css/quotes.css\"/>" +
                "  <script type='text/javascript'>\n" +
                "function copyClip(obj){\n" +
                " var quotes1 = obj.previousElementSibling.innerHTML;\n" +
                "  app2.getQuotes(quotes1,'copy'); return false;}" +
                "    </script>" +
                "</head>" +
                "<body>" +
                "<ol>" + html + "</ol>" +
                "</body>" +
                "</html>";
        htmltext = html;
        webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
    }

    public class WebViewJavaScriptInterface {

        private Context context;

        public WebViewJavaScriptInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void getQuotes(String quote, String task) {
            // Only the "copy" task does anything; any other task string is ignored.
            switch (task) {
                case "copy":
                    copyToClipboard(quote);
                    break;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void copyToClipboard(String name) {
        // Below Honeycomb only the older text clipboard exists; later versions store the text as a
        // plain ClipData primary clip.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(name);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Your OTP", name);
            clipboard.setPrimaryClip(clip);
        }
        Toast.makeText(getApplicationContext(), "Copied to Clipboard", Toast.LENGTH_SHORT).show();
    }


    /**
     * Reads the whole asset into memory in chunks of up to 102400 bytes until read returns -1, and
     * try-with-resources closes the stream. Returns null if opening or reading throws.
     */
    private static byte[] readBytes(String asset, Context context) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try (InputStream in = context.getAssets().open(asset)) {
            byte[] buffer = new byte[1024 * 100];
            int read;
            while (true) {
                read = in.read(buffer, 0, buffer.length);
                if (read == -1) {
                    break;
                }
                baos.write(buffer, 0, read);
            }
            baos.flush();
            return baos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
