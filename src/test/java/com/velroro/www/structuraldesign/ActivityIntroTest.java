/*
 * Starts from the manifest rather than from named classes: the package manager's launch intent
 * must name ActivityIntro, and the application object must be GoogleAnalyticsTracker. Each card
 * tap and the web link are checked through the next intent the shadow activity recorded. The
 * "premium" flag is read with a default of true, so the check passes only if false was actually
 * written.
 */
package com.velroro.www.structuraldesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velroro.www.structuraldesign.utilities.GoogleAnalyticsTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start: the manifest's launcher activity, created with the manifest's Application
 * class, shows the intro screen, whose cards and link open their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityIntroTest {

    @Test
    public void launcherShowsIntroAndItsCardsOpenTheirScreens() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(context instanceof GoogleAnalyticsTracker);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Resolves the launcher's class by name so it can be built with the same intent the system
        // would send.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        assertEquals(ActivityIntro.class, launcher);
        // setup() takes the activity through creation up to resumed and visible, so its views
        // exist and can be clicked.
        Activity intro = Robolectric.buildActivity(launcher, launch).setup().get();
        assertEquals(View.VISIBLE, intro.findViewById(R.id.one_way_slab).getVisibility());

        assertStarts(intro, R.id.one_way_slab, ActivityOneWaySlab.class.getName());
        assertStarts(intro, R.id.two_way_slab, ActivityMain.class.getName());
        assertStarts(intro, R.id.saved_project, ActivitySavedProject.class.getName());
        intro.findViewById(R.id.web_link).performClick();
        Intent browser = shadowOf(intro).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals("https://www.slab-designer.example", browser.getDataString());
        // The billing stand-in answers unpaid, so the ads stay on.
        assertFalse(context.getSharedPreferences("premium", 0).getBoolean("isAdsDisabled", true));
    }

    /**
     * Clicks one card and compares the class of the intent it started; getNextStartedActivity
     * removes that intent, so each call sees only its own tap.
     */
    static void assertStarts(Activity activity, int cardId, String screen) {
        activity.findViewById(cardId).performClick();
        assertEquals(screen, shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
