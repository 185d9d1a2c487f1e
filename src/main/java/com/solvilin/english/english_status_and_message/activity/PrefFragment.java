/*
 * Shows the settings screen built from the mypreferencelayout resource and closes the hosting
 * MySetting activity as soon as the style list changes or the exit entry is clicked. setActivity
 * must be given that activity before either event, or the listeners have no activity to finish.
 */
package com.solvilin.english.english_status_and_message.activity;

import android.content.Context;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.solvilin.english.english_status_and_message.R;

public class PrefFragment extends PreferenceFragment {

    MySetting mySetting;

    public PrefFragment() {
    }

    public void setActivity(Context context) {
        // Any context that is not a MySetting makes this cast throw ClassCastException.
        mySetting = (MySetting) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.mypreferencelayout);
        ListPreference listPreference = (ListPreference) findPreference("StyleSetting");
        listPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // Returning true lets the list store the new StyleSetting value; closing the
                // screen then hands control back to the activity that opened it.
                mySetting.finish();
                return true;
            }
        });
        Preference btnExit = findPreference("ExitButton");
        btnExit.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                mySetting.finish();
                return true;
            }
        });
    }
}
