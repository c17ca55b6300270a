package com.weldenex.batterymonitor;

import static com.weldenex.batterymonitor.AppDriver.app;
import static com.weldenex.batterymonitor.AppDriver.idleFor;
import static com.weldenex.batterymonitor.AppDriver.nextStartedActivity;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as Android would, with Robolectric as the host and the device stand-in's battery
 * (see README): the manifest's launcher activity, then the screen it opens, each main tab in turn,
 * each drawn to target/screens/. Not part of the default test run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private static Activity launch(Intent intent) throws Exception {
        // The class comes from the intent's component, so the manifest decides which activity
        // starts first.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void draw(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The decor size comes from setup's layout, and drawing needs the native graphics mode set
        // on the class.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png").getAbsoluteFile();
        // If the folder cannot be made, FileOutputStream throws below.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless; the quality 100 has no effect for it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + name + ": " + file);
    }

    @Test
    public void start() throws Exception {
        Activity splash = launch(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
        draw(splash, "splash");

        // Waits on the splash's real timer, for up to about 10 s.
        Intent next = nextStartedActivity(splash);
        assertNotNull(next);
        Activity main = launch(next);
        ViewPager pager = main.findViewById(R.id.view_pager);
        for (int tab = 0; tab < pager.getAdapter().getCount(); tab++) {
            pager.setCurrentItem(tab, false);
            // 5 s of looper time so each tab's animations end before drawing.
            idleFor(5000);
            draw(main, "main-tab" + tab);
        }
    }
}
