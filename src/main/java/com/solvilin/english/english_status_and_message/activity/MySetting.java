package com.solvilin.english.english_status_and_message.activity;

import android.os.Bundle;

/**
 * Hosts PrefFragment; PhrasesActivity starts it for a result and reloads its style when it closes.
 */
public class MySetting extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PrefFragment prefFragment = new PrefFragment();
        prefFragment.setActivity(this);
        // Replaces the window content, so the fragment is later found under android.R.id.content.
        getFragmentManager().beginTransaction().replace(android.R.id.content, prefFragment).commit();
    }
}
