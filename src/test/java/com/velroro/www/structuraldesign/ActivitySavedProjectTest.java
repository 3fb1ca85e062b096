/*
 * Saves two slab projects through ActivityMain's menu and save dialog. It then walks the screens
 * by passing each next started intent to Robolectric.buildActivity: the intro, the saved list,
 * then ActivityMain again. The list item and the reopened form are checked against the second
 * save.
 */
package com.velroro.www.structuraldesign;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TextInputLayout;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/**
 * Projects saved from ActivityMain, listed from the intro's third card and opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitySavedProjectTest {

    /**
     * Opens a fresh ActivityMain for each save, with a live load of 3 and a dead load of 1. The
     * exposure argument is a spinner index, and index 3 reads back below as Very Severe.
     */
    static void save(String length, String breadth, String thickness, int exposure) {
        ActivityMain main = ActivityMainTest.open().get();
        ActivityMainTest.fill(main, length, breadth, thickness, "3", "1");
        ((Spinner) main.findViewById(R.id.exposure_condition_spinner)).setSelection(exposure);
        shadowOf(main).clickMenuItem(R.id.saveProject);
        // The dialog exists only after the menu click, so this line must follow it.
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
    }

    @Test
    public void savedProjectOpensInTheTwoWayScreen() {
        save("5", "4", "150", 0);
        save("6", "5", "200", 3);
        ActivityIntro intro = Robolectric.buildActivity(ActivityIntro.class).setup().get();
        intro.findViewById(R.id.saved_project).performClick();
        ActivitySavedProject saved = Robolectric.buildActivity(ActivitySavedProject.class, shadowOf(intro).getNextStartedActivity()).setup().get();
        ListView list = (ListView) saved.findViewById(R.id.project_list);
        assertEquals(2, list.getCount());
        Map<?, ?> second = (Map<?, ?>) list.getItemAtPosition(1);
        // The title is built from length and breadth, so 6 and 5 give 6X5.
        assertEquals("Two_Way_Slab_6X5", second.get("title"));
        assertEquals("6m,5m,200mm,20 (M20),250 (Fe 250),08 mm,08 mm,3kN/m2,1kN/m2,Very Severe,Interior panel", second.get("description"));

        // Position 1 is the second save, so the reopened form holds 200 and 5, not 150 and 4.
        shadowOf(list).performItemClick(1);
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, shadowOf(saved).getNextStartedActivity()).setup().get();
        assertEquals("200", ((TextInputLayout) main.findViewById(R.id.thickness)).getEditText().getText().toString());
        assertEquals("5", ((TextInputLayout) main.findViewById(R.id.breadth)).getEditText().getText().toString());
        assertEquals("Very Severe", ((Spinner) main.findViewById(R.id.exposure_condition_spinner)).getSelectedItem());
    }
}
