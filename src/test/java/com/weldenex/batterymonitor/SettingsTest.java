/*
 * Checks the Settings screen: its two switches start on, write their state to the default shared
 * preferences at once and show it again when the screen reopens, and both back and the Up button
 * start the main screen and finish settings.
 */
package com.weldenex.batterymonitor;

import static com.weldenex.batterymonitor.AppDriver.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.support.v7.widget.SwitchCompat;

import com.weldenex.batterymonitor.ui.activities.SettingsActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static SettingsActivity_ open() {
        return Robolectric.buildActivity(SettingsActivity_.class).setup().get();
    }

    @Test
    public void switchesAreSavedAndReadBackOnReopening() {
        SettingsActivity_ settings = open();
        SwitchCompat permanent = settings.findViewById(R.id.switch_permanent_notification);
        SwitchCompat tips = settings.findViewById(R.id.switch_notification_tips);
        // Both switches start checked when nothing has been saved.
        assertTrue(permanent.isChecked());
        assertTrue(tips.isChecked());
        permanent.performClick();
        tips.performClick();
        // The read uses true as its default, so a false here must have been written by the click
        // itself.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app()).getBoolean("permanent_notification", true));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app()).getBoolean("tips_notification", true));

        // A new activity reads the switches back from the preferences, not from the previous
        // instance.
        settings = open();
        assertFalse(((SwitchCompat) settings.findViewById(R.id.switch_permanent_notification)).isChecked());
        assertFalse(((SwitchCompat) settings.findViewById(R.id.switch_notification_tips)).isChecked());
    }

    @Test
    public void backAndUpLeadToTheMainScreen() {
        SettingsActivity_ settings = open();
        // Back starts the main screen explicitly instead of only closing this one.
        settings.onBackPressed();
        assertEquals(MainActivity_.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());

        settings = open();
        // android.R.id.home is the Up arrow in the action bar, and it must behave like back.
        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertEquals(MainActivity_.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }
}
