/*
 * Drives the app's screens and counts the log lines that the ad and analytics stubs write under
 * the tags Ads and Analytics. These counts stand for ad requests and screen views. Ownership of
 * the remove-ads product is set on the billing stub, and the app's LAUNCH_COUNTER preference is
 * checked alongside.
 */
package com.velroro.www.structuraldesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.velroro.www.structuraldesign.utilities.QueryInventory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Ads behind the purchase check, and the analytics tracker.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsAndAnalyticsTest {

    /**
     * Ownership lives in a static set that outlives each test, so clearing it here keeps one
     * test's purchase from reaching the next.
     */
    @After
    public void unpaid() {
        BillingClient.setOwnedForTest(QueryInventory.SKU_REMOVE_ADS, false);
    }

    static long adRequests(String what) {
        // Matches on the message prefix, which the stubs build from the ad class name, so AdView
        // and InterstitialAd requests are counted apart.
        return ShadowLog.getLogsForTag("Ads").stream().filter(log -> log.msg.startsWith(what)).count();
    }

    static boolean adsDisabled() {
        ActivityIntro intro = Robolectric.buildActivity(ActivityIntro.class).setup().get();
        // The flag is read only after the intro's setup has run, so it reflects whatever that
        // setup stored.
        return intro.getSharedPreferences("premium", 0).getBoolean("isAdsDisabled", false);
    }

    @Test
    public void unpaidScreensRequestTheirAdsAndTheFourthResultAnInterstitial() {
        assertFalse(adsDisabled());
        ActivityMain main = ActivityMainTest.open().get();
        assertEquals(1, adRequests("AdView"));
        shadowOf(Looper.getMainLooper()).idle();
        // No ad network answers here, so the banner stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());

        Intent play = ActivityMainTest.play("5", "4", 0);
        for (int opened = 1; opened <= 4; opened++) {
            Robolectric.buildActivity(ActivityResult.class, play).setup();
            // The count is cumulative: opens one to three log no interstitial, and the fourth logs
            // exactly one.
            assertEquals(opened == 4 ? 1 : 0, adRequests("InterstitialAd"));
        }
        assertEquals(4, main.getSharedPreferences("LAUNCH_COUNTER", 0).getInt("launch_count", 0));
    }

    @Test
    public void paidScreensSkipTheirAds() {
        BillingClient.setOwnedForTest(QueryInventory.SKU_REMOVE_ADS, true);
        assertTrue(adsDisabled());
        Intent play = ActivityMainTest.play("5", "4", 0);
        for (int opened = 1; opened <= 4; opened++) {
            Robolectric.buildActivity(ActivityResult.class, play).setup();
        }
        assertEquals(0, ShadowLog.getLogsForTag("Ads").size());
        assertEquals(4, RuntimeEnvironment.getApplication().getSharedPreferences("LAUNCH_COUNTER", 0).getInt("launch_count", 0));
    }

    @Test
    public void trackingStartsOncePerProcess() {
        ActivityMainTest.open();
        ActivityMainTest.open();
        long screenViews = ShadowLog.getLogsForTag("Analytics").stream().filter(log -> log.msg.endsWith("screen view: ActivityMain")).count();
        // Two opens give two screen views. If tracking were started on each open, the second open
        // would be logged twice, giving 3.
        assertEquals(2, screenViews);
    }
}
