package com.solvilin.english.english_status_and_message;

import android.app.Application;

import com.chibatching.kotpref.Kotpref;

/**
 * Initialises Kotpref before any screen reads or writes Preferences.
 */
public class StatusApplication extends Application {

    @Override
    public void onCreate() {
        // super.onCreate must run first, then Kotpref is set up before any activity uses
        // Preferences.
        super.onCreate();
        Kotpref.INSTANCE.init(this);
    }
}
