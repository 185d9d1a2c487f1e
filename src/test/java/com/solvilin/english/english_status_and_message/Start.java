/*
 * Starts from the package manager's launch intent, so the launcher activity that the manifest
 * names is the one used. After 5 s of looper time, the intent the splash recorded is built into
 * the next activity. Its visible rows are printed and its decor view is drawn into a bitmap saved
 * as a PNG. Native graphics mode makes the drawing produce real pixels.
 */
package com.solvilin.english.english_status_and_message;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start (README: mvn -B test -Dtest=Start), left out of the normal test run: launches the
 * activity that the manifest names as launcher, as Android would, lets the splash run on to the
 * screen it opens, prints that screen and its visible rows and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        Intent next = shadowOf(splash).getNextStartedActivity();
        // Robolectric only records the splash's startActivity, so the next screen has to be built
        // from that intent here.
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Runs pending main-thread work so the list has laid out its rows before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen reached: " + screen.getClass().getName());
        ListView list = screen.findViewById(R.id.list_topics);
        // getChildCount counts only the row views laid out on screen, not every adapter item.
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("  row: " + ((TextView) list.getChildAt(i).findViewById(R.id.textItem)).getText());
        }

        View decor = screen.getWindow().getDecorView();
        // Bitmap.createBitmap throws if the decor view's width or height is zero.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory. FileOutputStream fails if the
        // target directory does not exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }
}
