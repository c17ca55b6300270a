package com.weldenex.batterymonitor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Test helpers that drive the app as Android would: battery status, main looper, screens and
 * notifications.
 */
final class AppDriver {

    /**
     * Static helpers only; the class is never instantiated.
     */
    private AppDriver() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Sends a new battery status as the device does, and lets the main looper deliver it. */
    static void battery(int level, int status) {
        // Sticky, so receivers registered later still get this status. Temperature 312 and voltage
        // 4150 are fixed here; tests read them back as 31.2 ºC, 4.2 V, 4.15V and as the raw 312
        // and 4150.
        app().sendStickyBroadcast(TestBatteryMonitorApplication_.batteryStatus(level, 312, 4150, status));
        idle();
    }

    static void idle() {
        // Under Robolectric's paused looper, posted tasks and delivered broadcasts run only when
        // the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        // Moves the main looper's clock on by millis, running every delayed task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static MainActivity_ launchMain() {
        // Runs what create and resume posted, so views are filled when this returns.
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        idle();
        return main;
    }

    static void clearNotifications() {
        ((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    /** Waits for the activity that the splash starts from its own timer thread after 3 s. */
    static Intent nextStartedActivity(Activity activity) throws InterruptedException {
        Intent next = null;
        // The splash's timer runs on a real thread, so advancing the looper clock does not help.
        // This polls 100 times at 100 ms and returns null after about 10 s.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The notification's own view as the system shows it, or null when none is posted. */
    static View notification(int id) {
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification notification = shadowOf(manager).getNotification(id);
        // Inflates contentView into a throwaway parent so its texts can be read with findViewById.
        return notification == null ? null : notification.contentView.apply(app(), new FrameLayout(app()));
    }

    /** Runs the main looper task by task; true once the view's fill is seen empty (a replay). */
    static boolean emptiesWhileIdling(View view) {
        // Stops at the first task that leaves the view empty; false if the queue drains without
        // that happening.
        while (!shadowOf(Looper.getMainLooper()).isIdle()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            if (filledPixels(view) == 0) {
                return true;
            }
        }
        return false;
    }

    /** Pixels of the fill colour that the view draws now (needs native graphics). */
    static int filledPixels(View view) {
        // The view must be laid out, since createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int count = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // Exact ARGB match, so only fully opaque pixels of exactly this colour count.
                if (bitmap.getPixel(x, y) == 0xFF00ACC1) {
                    count++;
                }
            }
        }
        return count;
    }
}
