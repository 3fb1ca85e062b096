/*
 * Drives the two-way slab screen through Robolectric, with helpers that other test classes reuse:
 * fill types into the five bounded fields, error reads a field's message, awaitImage waits for
 * Picasso, and play returns the intent ActivityMain starts. Each test builds its own activity from
 * an empty intent, types values and taps a menu item. It then checks the errors, toasts, started
 * intent, stored preferences or drawer state that follow.
 */
package com.velroro.www.structuraldesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.velroro.www.structuraldesign.utilities.EigenUtilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The two-way slab input screen, as the intro's card opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {

    /**
     * The ids and values are parallel arrays, so arguments must come in the order length, breadth,
     * thickness, live load, dead load; the one-way screen uses the same ids.
     */
    static void fill(Activity activity, String length, String breadth, String thickness, String liveLoad, String deadLoad) {
        int[] ids = {R.id.length, R.id.breadth, R.id.thickness, R.id.live_load, R.id.dead_load};
        String[] values = {length, breadth, thickness, liveLoad, deadLoad};
        for (int i = 0; i < ids.length; i++) {
            ((TextInputLayout) activity.findViewById(ids[i])).getEditText().setText(values[i]);
        }
    }

    /**
     * Null once isValueInBounds has accepted the field, since that clears the error; a rejected
     * field carries the range message.
     */
    static CharSequence error(Activity activity, int id) {
        return ((TextInputLayout) activity.findViewById(id)).getError();
    }

    /**
     * Runs the main looper until Picasso has put the named drawable into the view; returns the name
     * of the drawable the view shows then.
     */
    static String awaitImage(ImageView view, String drawable) throws InterruptedException {
        // Stays null until the view holds a BitmapDrawable, and is returned as null if none ever
        // appears.
        String shown = null;
        // At most 250 rounds, each advancing the looper by 50 ms of simulated time and sleeping 20
        // ms, so a missing image fails after about 5 s of real time instead of hanging.
        for (int i = 0; i < 250 && !drawable.equals(shown); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Picasso decodes on its own thread.
            Thread.sleep(20);
            if (view.getDrawable() instanceof BitmapDrawable) {
                String description = shadowOf(((BitmapDrawable) view.getDrawable()).getBitmap()).getDescription();
                // The shadow bitmap's description names the resource it was decoded from; (?s)
                // lets .* cross line breaks, and the group keeps the word after "drawable/".
                shown = description.replaceAll("(?s).*drawable/(\\w+).*", "$1");
            }
        }
        return shown;
    }

    static ActivityController<ActivityMain> open() {
        // An empty intent carries no loadProject extra, so no saved project is requested.
        return Robolectric.buildActivity(ActivityMain.class, new Intent()).setup();
    }

    /**
     * The intent that ActivityMain's play starts for a slab with the given spans and boundary
     * condition, 150 mm thick, 3 and 1 kN/m² of live and dead load, 10 mm main bars, and the other
     * spinners' first entries.
     */
    static Intent play(String length, String breadth, int boundaryCondition) {
        ActivityMain main = open().get();
        fill(main, length, breadth, "150", "3", "1");
        ((Spinner) main.findViewById(R.id.main_bar_diameter)).setSelection(1);
        ((Spinner) main.findViewById(R.id.boundary_condition_spinner)).setSelection(boundaryCondition);
        shadowOf(main).clickMenuItem(R.id.play);
        // Null when play refuses the inputs, since nothing was started.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void badFieldsGetTheirErrorAndPlayStartsNothing() {
        ActivityMain main = open().get();
        // The empty length and the non-numeric thickness both parse to NaN and fail, and a dead
        // load of 60 is over the 50 limit; breadth 4 and live load 3 pass. All five fields are
        // checked, so three errors show at once.
        fill(main, "", "4", "abc", "3", "60");
        shadowOf(main).clickMenuItem(R.id.play);
        assertNotNull(error(main, R.id.length));
        assertNull(error(main, R.id.breadth));
        assertNotNull(error(main, R.id.thickness));
        assertNotNull(error(main, R.id.dead_load));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void playRefusesOneWaySpansAndBarsOverAnEighthOfTheDepth() {
        ActivityMain main = open().get();
        // 7 by 3 gives ly/lx = 2.33, over the limit of 2.0, so play shows the ratio toast.
        fill(main, "7", "3", "150", "3", "1");
        shadowOf(main).clickMenuItem(R.id.play);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("ly/lx>2.0"));
        // 6 by 3 is exactly 2.0 and passes the ratio check. With a 100 mm thickness, an eighth of
        // the depth is 12.5 mm, and the bar at index 3 is expected to exceed it.
        fill(main, "6", "3", "100", "3", "1");
        ((Spinner) main.findViewById(R.id.main_bar_diameter)).setSelection(3);
        shadowOf(main).clickMenuItem(R.id.play);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("D/8"));
        // Neither refused play may leave a started intent behind.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void playStartsTheResultWithTheInputs() {
        ActivityMain main = open().get();
        fill(main, "5", "4", "150", "3", "1");
        ((Spinner) main.findViewById(R.id.boundary_condition_spinner)).setSelection(3);
        shadowOf(main).clickMenuItem(R.id.play);
        // Boundary condition 3 arrives as an int extra, read with -1 as default so a missing extra
        // would fail; the concrete grade is the spinner's first entry.
        Intent result = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityResult.class.getName(), result.getComponent().getClassName());
        assertEquals("5", result.getStringExtra("length"));
        assertEquals("150", result.getStringExtra("thickness"));
        assertEquals("20 (M20)", result.getStringExtra("gradeOfConcrete"));
        assertEquals(3, result.getIntExtra("boundaryCondition", -1));
        assertEquals("play", result.getStringExtra("call"));
    }

    @Test
    public void saveWritesTheProjectOnceUnderItsTitle() {
        ActivityMain main = open().get();
        fill(main, "5", "4", "150", "3", "1");
        shadowOf(main).clickMenuItem(R.id.saveProject);
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
        // With the dialog's title left as it is, 5 by 4 gives Two_Way_Slab_5X4, which names the
        // preferences file holding the project.
        SharedPreferences project = main.getSharedPreferences("Two_Way_Slab_5X4", 0);
        assertEquals("two_way", project.getString("slab_type", null));
        assertEquals("150", project.getString("thickness", null));
        assertTrue(project.getString("description", "").startsWith("5m,4m,150mm,20 (M20)"));
        // The title is also added once to the JSON list under "urls" that ActivitySavedProject
        // reads.
        assertEquals("[Two_Way_Slab_5X4]", EigenUtilities.getStringArrayPref(main, "urls").toString());

        // Saving again under the same title is refused, and the list keeps one entry.
        shadowOf(main).clickMenuItem(R.id.saveProject);
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
        assertEquals("File name already exists.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, EigenUtilities.getStringArrayPref(main, "urls").size());

        // The title names a preferences file, which can't hold a path separator.
        shadowOf(main).clickMenuItem(R.id.saveProject);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.titleET)).setText("Slab/5X4");
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
        assertEquals("File name can't contain /", ShadowToast.getTextOfLatestToast());
        assertEquals(1, EigenUtilities.getStringArrayPref(main, "urls").size());
    }

    @Test
    public void inputsAreKeptAcrossLeavingTheScreen() {
        ActivityController<ActivityMain> first = open();
        fill(first.get(), "6", "4.5", "180", "2", "1.5");
        ((Spinner) first.get().findViewById(R.id.exposure_condition_spinner)).setSelection(2);
        // A fresh instance is built after full destruction and without saved instance state, so
        // the values must be kept outside the activity.
        first.pause().stop().destroy();
        ActivityMain again = open().get();
        assertEquals("4.5", ((TextInputLayout) again.findViewById(R.id.breadth)).getEditText().getText().toString());
        assertEquals("180", ((TextInputLayout) again.findViewById(R.id.thickness)).getEditText().getText().toString());
        assertEquals("Severe", ((Spinner) again.findViewById(R.id.exposure_condition_spinner)).getSelectedItem());
    }

    @Test
    public void choosingABoundaryConditionSwapsTheImage() throws InterruptedException {
        ActivityMain main = open().get();
        ((Spinner) main.findViewById(R.id.boundary_condition_spinner)).setSelection(4);
        // Picasso loads the swapped image asynchronously, so the drawable is awaited rather than
        // read at once.
        assertEquals("boundary_case_4", awaitImage((ImageView) main.findViewById(R.id.boundary_condition), "boundary_case_4"));
    }

    @Test
    public void homeOpensTheDrawerWhoseItemsOpenTheirScreensAndBackKeepsTheTask() {
        ActivityMain main = open().get();
        shadowOf(main).clickMenuItem(android.R.id.home);
        // Advances the main looper so the work the open request posted can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        // Robolectric draws no frames: computeScroll moves the drawer as a frame would.
        drawer.computeScroll();
        assertTrue(drawer.isDrawerVisible(GravityCompat.START));
        NavigationView nav = (NavigationView) main.findViewById(R.id.nav_view);
        // ActivityMain marks its own drawer entry as checked.
        assertTrue(nav.getMenu().findItem(R.id.nav_two_way).isChecked());
        // performIdentifierAction invokes ActivityBase's navigation listener, as a tap on the item
        // would.
        nav.getMenu().performIdentifierAction(R.id.nav_one_way, 0);
        assertEquals(ActivityOneWaySlab.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        nav.getMenu().performIdentifierAction(R.id.nav_saved_project, 0);
        assertEquals(ActivitySavedProject.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.onBackPressed();
        assertFalse(main.isFinishing());
    }
}
