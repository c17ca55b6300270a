/*
 * Plays a fill animation on the splash SVG path, and after SPLASH_SCREEN_DELAY milliseconds a
 * Timer task opens the main activity and finishes the splash. The app notification is set up in
 * afterViews each time the views are built.
 */
package com.weldenex.batterymonitor.ui.activities;

import android.app.Activity;
import android.content.Context;

import com.github.jorgecastillo.FillableLoader;
import com.weldenex.batterymonitor.MainActivity_;
import com.weldenex.batterymonitor.R;
import com.weldenex.batterymonitor.ui.custom.FillableLoaders.Paths;
import com.weldenex.batterymonitor.utils.Notification;

import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_splash)
public class SplashActivity extends Activity {

    @ViewById
    FillableLoader fillableLoader;

    private static final long SPLASH_SCREEN_DELAY = 3000;
    Context context;
    Timer timer;

    @AfterViews
    public void afterViews() {
        context = this;
        // The notification is set up here before the animation starts, on every creation of the
        // splash.
        Notification.loadAppNotification(this);
        fillableLoader.setSvgPath(Paths.SPLASH);
        // reset before start makes the fill always begin from the start of the animation.
        fillableLoader.reset();
        fillableLoader.start();
        // Delayed Splash Screen: MainActivity
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // The task runs on the Timer's own background thread, not on the UI thread; the
                // context field holds this activity for it.
                MainActivity_.intent(context).start();
                finish();
            }
        };
        // The timer is cancelled when this splash is destroyed, so leaving it early or recreating
        // it opens the main screen once at most.
        timer = new Timer();
        timer.schedule(task, SPLASH_SCREEN_DELAY);
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

}
