/*
 * Shows the quotes of one topic, named by the TOPIC extra, as a numbered HTML list in a WebView,
 * each quote with its author and a copy button. onCreate decrypts the asset file once; showData
 * splits the text into entries, builds the list together with a small script, and loads it again
 * on every resume. The script calls back into Java through an object registered as "app", and that
 * object copies the quote to the clipboard. Speech goes through the engine held by MainActivity.
 */
package com.solvilin.english.english_status_and_message.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.solvilin.english.english_status_and_message.R;
import com.solvilin.english.english_status_and_message.helper.AESHelper;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class QuotesActivity extends BaseActivity {

    private Context context;
    private WebView webView;
    private FloatingActionButton fab_back;

    private String fileName;
    private String normalTextDec = "";
    private String htmltext = "";

    private QuotesActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_show);
        context = this;
        activity = this;

        webView = findViewById(R.id.webView);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setBuiltInZoomControls(true);

        //webview dùng JavaScript để gọi hàm copy trong java
        webView.addJavascriptInterface(new WebViewJavaScriptInterface(this), "app");

        fab_back = findViewById(R.id.back_to_main);
        fab_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        FloatingActionButton fab_style = findViewById(R.id.set_style);
        // The style button is hidden because this page always links css/quotes.css.
        fab_style.setVisibility(View.GONE);

        final TextView txtToSpeech = findViewById(R.id.pronunciation_text);
        txtToSpeech.clearFocus();
        Button btnSpeak = findViewById(R.id.header_right_btn);
        btnSpeak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text is not spoken; the engine in MainActivity must already exist before
                // the button is pressed.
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
        // Without a TOPIC extra the activity closes without loading anything.
        if (intent.getStringExtra("TOPIC") != null) {
            fileName = intent.getStringExtra("TOPIC");
            try {
                // On a read or decrypt failure normalTextDec stays "" and the page shows an empty
                // list.
                normalTextDec = AESHelper.Decryptfile(readBytes("quotes/" + fileName, context));
            } catch (Exception ignored) {
            }
            showData();

            // The saved page is shown here, but onResume follows and calls showData, which
            // rebuilds the page from the decrypted text.
            if (savedInstanceState != null) {
                htmltext = savedInstanceState.getString("quotes_topic");
                webView.loadDataWithBaseURL("file:///android_asset/", htmltext, "text/html", "UTF-8", null);
            }
        } else {
            finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putString("quotes_topic", htmltext);
        super.onSaveInstanceState(savedInstanceState);
    }

    public void onResume() {
        super.onResume();
        // Rebuilds and reloads the whole list from normalTextDec each time the activity comes to
        // the front.
        showData();
    }

    public void onStart() {
        super.onStart();
    }

    public void onBackPressed() {
        finish();
    }

    /**
     * Reads the whole asset in reads of up to 100 KB; returns null on an IOException, and
     * try-with-resources closes the stream either way.
     */
    private static byte[] readBytes(String inputPath, Context context) {
        ByteArrayOutputStream bops = new ByteArrayOutputStream();
        try (InputStream input = context.getAssets().open(inputPath)) {

            byte[] buff = new byte[1024*100];
            int rc;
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

    private void showData() {
        // Entries are separated by a blank line: "\r\n\r\n" becomes "$" and the text is split
        // there, so "A@B\r\n\r\nC@D" gives two entries; a "$" already in the text also splits an
        // entry.
        String[] arr = normalTextDec.replace("\r\n\r\n", "$").split("\\$");

        String quotes_data = "";
        for (int i = 0; i < arr.length; i++) {
            // Empty pieces, left by a leading separator or by separators next to each other, are
            // skipped.
            if (arr[i].equals("")) {
                continue;
            }
            // The text before the first "@" is the quote and the text after it is the author; a
            // third part, as in "A@B@C", is dropped.
            String[] item_arr = arr[i].split("@");
            if (item_arr.length < 2) { // xử lý các câu không có @
                continue;
            }

            // The button must come after the two paragraphs, because copyClip steps back two
            // siblings from it to reach the quote paragraph.
            String item =
                    "<li class='li'>"
                            + "<p class='quotes'>" + item_arr[0] + "</p>"
                            + "<p class='author'>" + item_arr[1] + "</p>"
                            + "<input type='button' class='copy' onclick='copyClip(this)' /></li>";

            quotes_data = quotes_data + item;
        }
        // copyClip passes the innerHTML of the quote paragraph, so any markup inside the quote
        // reaches the clipboard as text.
        htmltext = "<html><head><link rel=\"stylesheet\" type=\"text/css\" href=\"file:///android_asset/css/" +
                "quotes.css\"/> "
                + " <script type='text/javascript'>\n" +
                "function copyClip(obj){\n" +
                " var quotes1 = obj.previousElementSibling.previousElementSibling.innerHTML;\n "
                + " app.getQuotes(quotes1,'copy'); return false;} " +
                "   </script>"
                + "</head><body><ol>" + quotes_data
                + "</ol></body></html>";
        webView.loadDataWithBaseURL("file:///android_asset/", htmltext, "text/html", "UTF-8", null);

    }

    //JavaScript trong webview gọi vào đây
    public class WebViewJavaScriptInterface {
        private Context context;

        public WebViewJavaScriptInterface(Context context){
            this.context=context;
        }

        /**
         * Page script calls this on a WebView thread, not the main thread; only the "copy" action
         * does anything, and any other name falls through the switch.
         */
        @JavascriptInterface
        public void getQuotes(String quotes, String functionname){
            switch (functionname)
            {
                case "copy":
                {
                    copyToClipboard(quotes);
                }
            }

        }
    }

    @SuppressWarnings("deprecation")
    public void copyToClipboard(String text) {
        // Before Honeycomb only the older text clipboard exists; later versions store a plain-text
        // ClipData as the primary clip.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData.newPlainText("Your OTP", text);
            clipboard.setPrimaryClip(clip);
        }
        Toast.makeText(getApplicationContext(), "Copied to Clipboard",
                Toast.LENGTH_SHORT).show();
    }
}
