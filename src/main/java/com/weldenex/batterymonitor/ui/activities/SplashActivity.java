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

/**
 * Splash screen that animates the loader and moves to the main screen after SPLASH_SCREEN_DELAY
 * (3000 ms).
 */
@EActivity(R.layout.activity_splash)
public class SplashActivity extends Activity {

    @ViewById
    FillableLoader fillableLoader;

    private static final long SPLASH_SCREEN_DELAY = 3000;
    Context context;

    @AfterViews
    public void afterViews() {
        context = this;
        // The app notification is set up here, once per launch, before anything else is shown.
        Notification.loadAppNotification(this);
        fillableLoader.setSvgPath(Paths.SPLASH);
        // reset() before start() so the fill animation begins from empty with the new path.
        fillableLoader.reset();
        fillableLoader.start();
        // Delayed Splash Screen: MainActivity
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                MainActivity_.intent(context).start();
                finish();
            }
        };
        // A new Timer is never cancelled, so the task still fires if the user leaves the splash
        // early.
        Timer timer = new Timer();
        timer.schedule(task, SPLASH_SCREEN_DELAY);
    }

}
