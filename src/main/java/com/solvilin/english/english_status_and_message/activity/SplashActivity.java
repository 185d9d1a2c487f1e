/*
 * Shows a splash screen, clears the default shared preferences once per new app version, and then
 * opens MainActivity. The current version code is compared with the one stored as lastVersion; a
 * higher code, or no stored code, clears all entries and stores the new one. Two chained
 * animations set the timing: a zoom on the logo and the text, then a fade on the logo, whose end
 * starts MainActivity.
 */
package com.solvilin.english.english_status_and_message.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvilin.english.english_status_and_message.R;

public class SplashActivity extends Activity {
    private SharedPreferences mPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreenmaker);
        mPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        int currentVersionCode = 0;
        try {
            // If the lookup fails the code stays 0 and never exceeds a stored value.
            currentVersionCode = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS).versionCode;
        } catch (PackageManager.NameNotFoundException ignored) {

        }

        // Gives -1 when nothing is stored, so a first launch with code 3 also clears, while a
        // stored 5 against a current 5 leaves everything alone; clearing also drops StyleSetting,
        // which PhrasesActivity then reads as "dark".
        int lastVersionCode = mPrefs.getInt("lastVersion", -1);
        if (currentVersionCode > lastVersionCode) {
            // The old preferences are cleared and the new lastVersion written in one commit.
            mPrefs.edit().clear().putInt("lastVersion", currentVersionCode).commit();
        }

        final ImageView imageView = findViewById(R.id.imageViewLoading);
        final TextView textView = findViewById(R.id.txt);
        final Animation animBegin = AnimationUtils.loadAnimation(getBaseContext(), R.anim.fade_out);
        final Animation animZoom = AnimationUtils.loadAnimation(getBaseContext(), R.anim.zoom);
        // Both views share one zoom animation; its end listener, set below, starts the fade on the
        // image only.
        imageView.startAnimation(animZoom);
        textView.startAnimation(animZoom);

        animZoom.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imageView.startAnimation(animBegin);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        animBegin.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LoadMainActivity();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * finish takes the splash off the back stack, so Back from MainActivity does not return here;
     * the new activity still starts after this call.
     */
    public void LoadMainActivity() {
        finish();
        Intent intent = new Intent(getBaseContext(), MainActivity.class);
        startActivity(intent);
    }
}
