package com.solvilin.english.english_status_and_message.activity;

import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.solvilin.english.english_status_and_message.utils.Preferences;

import java.util.Timer;
import java.util.TimerTask;

import timber.log.Timber;

/**
 * Counts foreground time in one-second steps on the main thread, going on from the time stored in
 * Preferences, and saves it there on pause; subclasses may show ads.
 */
public class BaseActivity extends AppCompatActivity {
    private static final long NOTIFY_INTERVAL = 1000;
    private Handler handler = new Handler();


    private long totalTime;
    Timer timer;

    public BaseActivity() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        startAdsTimer();
    }
    @Override
    protected void onPause() {
        stopAdsTimer(false);
        super.onPause();
    }
    public void startAdsTimer() {
        totalTime = Preferences.INSTANCE.getTimeInApp();
        timer = new Timer();
        timer.scheduleAtFixedRate(new AdsTimerTask(), NOTIFY_INTERVAL, NOTIFY_INTERVAL);
    }

    public void stopAdsTimer(boolean reset) {
        Timber.i("Stop timer in [" + getClass().getSimpleName() +"] with time: " + totalTime);
        // With reset the stored time becomes 0, otherwise the running total; startAdsTimer reloads
        // totalTime from it.
        Preferences.INSTANCE.setTimeInApp(reset ? 0 : totalTime);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void restartAdsTimer() {
        stopAdsTimer(true);
        startAdsTimer();
    }

    public void showAdsIfAvailable() {
    }

    class AdsTimerTask extends TimerTask {
        @Override
        public void run() {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    // Runs on the main thread via the handler, so totalTime is only changed there.
                    // Example: 210 ticks of 1000 ms reach the 210000 ms threshold.
                    totalTime += NOTIFY_INTERVAL;
                    // Once past 210000 ms every further tick calls showAdsIfAvailable until
                    // restartAdsTimer starts the count again from 0.
                    if (totalTime >= 210000L) {
                        showAdsIfAvailable();
                    }
                    Timber.i("Total time in [" + BaseActivity.this.getClass().getSimpleName() + "]: " + totalTime);
                }
            });
        }
    }
}
