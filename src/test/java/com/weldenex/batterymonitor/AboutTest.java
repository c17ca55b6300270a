/*
 * Robolectric tests that drive the about screen through its views and check the effects of
 * purchases, the apps list, the external links and leaving the screen. Each test builds a fresh
 * AboutActivity_ through open(). It then inspects the next started intent, the latest toast and
 * whether the activity is finishing. The premium test marks the purchase as paid on the shared
 * helper before clicking, so the purchased path runs.
 */
package com.weldenex.batterymonitor;

import static com.weldenex.batterymonitor.AppDriver.app;
import static com.weldenex.batterymonitor.AppDriver.idle;
import static com.weldenex.batterymonitor.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.weldenex.batterymonitor.about.AboutActivity_;
import com.weldenex.batterymonitor.ui.activities.SplashActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    private static AboutActivity_ open() {
        // setup() takes the activity through create, start, resume and visible before
        // AppDriver.idle is called.
        AboutActivity_ about = Robolectric.buildActivity(AboutActivity_.class).setup().get();
        idle();
        return about;
    }

    private static Intent started(AboutActivity_ about) {
        // getNextStartedActivity removes and returns the next started intent, or null when none is
        // left, so each call checks one launch.
        return shadowOf(about).getNextStartedActivity();
    }

    @Test
    public void unpaidPurchasesChangeNothing() {
        AboutActivity_ about = open();
        assertEquals(View.VISIBLE, about.findViewById(R.id.ll_settings).getVisibility());
        // With nothing marked paid, neither the buy row nor the first beer may change premiumApp,
        // show a toast, start an activity or finish the screen.
        about.findViewById(R.id.ll_buy).performClick();
        about.findViewById(R.id.iv_beer_1).performClick();
        assertFalse(BatteryMonitorApplication.premiumApp);
        assertNull(ShadowToast.getLatestToast());
        assertNull(started(about));
        assertFalse(about.isFinishing());
    }

    @Test
    public void paidPremiumTurnsPremiumOnAndRestartsMainWithoutBanners() {
        AboutActivity_ about = open();
        // Marking the premium SKU paid before the click makes the buy row take the purchased path.
        BatteryMonitorApplication.mHelper.markPaid(BatteryMonitorApplication.SKU_PREMIUM);
        about.findViewById(R.id.ll_buy).performClick();
        assertEquals(app().getString(R.string.premium_purchased), ShadowToast.getTextOfLatestToast());
        assertTrue(BatteryMonitorApplication.premiumApp);
        Intent next = started(about);
        assertEquals(MainActivity_.class.getName(), next.getComponent().getClassName());
        assertTrue(about.isFinishing());
        // The main screen is built from the very intent that the about screen started.
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class, next).setup().get();
        // With premiumApp now true, MainActivity_ is expected to hide its banner container.
        assertEquals(View.GONE, main.findViewById(R.id.rl_banners).getVisibility());
    }

    @Test
    public void appRowOpensTheInstalledAppElseItsStorePage() {
        AboutActivity_ about = open();
        ((ViewPager) about.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        idle();
        ListView apps = about.findViewById(R.id.lv_apps);
        // A null convertView forces the adapter to build a fresh row.
        View row = apps.getAdapter().getView(0, null, apps);
        assertEquals("Spamon", text(row, R.id.tv_name));
        assertNotNull(((ImageView) row.findViewById(R.id.iv_image)).getDrawable());

        // A null view still runs the list's item click listener for position 0; that app is
        // expected not to be installed, so its market address opens.
        apps.performItemClick(null, 0, 0);
        assertEquals("market://details?id=com.WeldeNex.spamon", started(about).getDataString());
        // The second row is this app, which is installed.
        apps.performItemClick(null, 1, 1);
        // Launching this app's own package resolves to SplashActivity_, the activity the test
        // expects to start it.
        assertEquals(SplashActivity_.class.getName(), started(about).getComponent().getClassName());
    }

    @Test
    public void linksOpenTheirAddresses() {
        AboutActivity_ about = open();
        assertEquals(app().getString(R.string.apps), ((ViewPager) about.findViewById(R.id.view_pager)).getAdapter().getPageTitle(1));
        int[] links = {R.id.tv_web, R.id.tv_twitter, R.id.tv_linkedin, R.id.tv_google_plus};
        String[] addresses = {"http://developer.example/web", "https://developer.example/twitter",
                "https://developer.example/linkedin", "https://developer.example/googleplay"};
        // The two arrays are paired by index, and started() takes exactly one intent per click.
        for (int i = 0; i < links.length; i++) {
            about.findViewById(links[i]).performClick();
            Intent intent = started(about);
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(addresses[i], intent.getDataString());
        }
    }

    @Test
    public void backAndUpLeadToTheMainScreen() {
        AboutActivity_ about = open();
        // Back leads to MainActivity_ instead of only closing, and the about screen finishes.
        about.onBackPressed();
        assertEquals(MainActivity_.class.getName(), started(about).getComponent().getClassName());
        assertTrue(about.isFinishing());

        // A fresh activity is opened because the first one is already finishing.
        about = open();
        // clickMenuItem sends the up item through onOptionsItemSelected, which routes it to
        // onHomeClicked.
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertEquals(MainActivity_.class.getName(), started(about).getComponent().getClassName());
        assertTrue(about.isFinishing());
    }
}
