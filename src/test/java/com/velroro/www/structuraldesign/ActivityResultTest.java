/*
 * Builds two-way results from the intents that ActivityMainTest.play returns. The tests check the
 * result screen's images and tables, the detail screen each panel starts, zoom and drag on a
 * detail image, and both paths of the rating card. The helpers chain: result builds ActivityResult
 * from play's intent, and detail taps a panel, checks the started intent and builds ActivityDetail
 * from it.
 */
package com.velroro.www.structuraldesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The two-way result, from ActivityMain's play, the detail that each of its panels opens, and the
 * rating card on it.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityResultTest {
    /**
     * Indexed by call number, not in id order: call 1 is ll_four and call 3 is ll_two, so
     * detail(result, 3) taps ll_two.
     */
    static final int[] PANELS = {R.id.ll_one, R.id.ll_four, R.id.ll_five, R.id.ll_two, R.id.ll_three, R.id.ll_six};

    /**
     * Reads any TextView's text as a string; the one-way tests use it too.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static ActivityResult result(String length, String breadth, int boundaryCondition) {
        // Every result shares play's fixed slab: 150 mm thick, 3 and 1 kN/m2 of load, and 10 mm
        // main bars.
        return Robolectric.buildActivity(ActivityResult.class, ActivityMainTest.play(length, breadth, boundaryCondition)).setup().get();
    }

    /** Taps the panel of the given call on a result and opens the detail that it starts. */
    static ActivityDetail detail(ActivityResult result, int call) {
        result.findViewById(PANELS[call]).performClick();
        // Each tap starts one intent, consumed here, so repeated detail calls on one result each
        // see their own.
        Intent intent = shadowOf(result).getNextStartedActivity();
        assertEquals(ActivityDetail.class.getName(), intent.getComponent().getClassName());
        // The panel must pass its index as the "call" extra; -1 marks a missing one.
        assertEquals(call, intent.getIntExtra("call", -1));
        return Robolectric.buildActivity(ActivityDetail.class, intent).setup().get();
    }

    static TableLayout table(Activity activity) {
        return (TableLayout) activity.findViewById(R.id.table);
    }

    @Test
    public void resultShowsSixImagesAndFilledTables() throws Exception {
        ActivityResult result = result("5", "4", 3);
        int[] images = {R.id.boundary_condition, R.id.top_bar_1, R.id.top_bar_2, R.id.bottom_bar_1, R.id.bottom_bar_2, R.id.torsional_bar};
        String[] drawables = {"boundary_case_3", "panel_top_steel", "panel_top_distribution", "panel_bottom_short", "panel_bottom_long", "panel_torsion"};
        for (int i = 0; i < images.length; i++) {
            // Each image is awaited because Picasso fills the views off the main thread.
            assertEquals(drawables[i], ActivityMainTest.awaitImage((ImageView) result.findViewById(images[i]), drawables[i]));
        }
        TableLayout depths = (TableLayout) result.findViewById(R.id.boundary_condition_text);
        // The depth table holds six rows, and row 0 echoes the 150 mm thickness as a float.
        assertEquals(6, depths.getChildCount());
        assertEquals("150.0 mm", ((TextView) ((TableRow) depths.getChildAt(0)).getChildAt(1)).getText().toString());
        assertEquals("4.125 m", ((TextView) ((TableRow) depths.getChildAt(4)).getChildAt(1)).getText().toString());
        // Case 3 has both corners torsion-reinforced and edges B and C discontinuous.
        TableLayout torsion = (TableLayout) result.findViewById(R.id.torsional_bar_text);
        assertTrue(((TextView) ((TableRow) torsion.getChildAt(2)).getChildAt(1)).getText().toString().endsWith(" mm"));
        TableLayout top = (TableLayout) result.findViewById(R.id.top_bar_1_text);
        assertEquals(12, top.getChildCount());
        // All four top distribution bars are distribution bars.
        TableLayout distribution = (TableLayout) result.findViewById(R.id.top_bar_2_text);
        assertEquals("08 mm", ((TextView) ((TableRow) distribution.getChildAt(10)).getChildAt(1)).getText().toString());
    }

    @Test
    public void eachPanelOpensItsDetail() {
        ActivityResult result = result("5", "4", 3);
        // Titles may hold markup, so each is rendered with Html.fromHtml before it is compared
        // with the heading's plain text.
        String[] titles = result.getResources().getStringArray(R.array.result_title);
        for (int call = 0; call < 6; call++) {
            ActivityDetail detail = detail(result, call);
            assertEquals(android.text.Html.fromHtml(titles[call]).toString(), text(detail, R.id.detail_heading));
            assertTrue(text(detail, R.id.row_1).length() > 0);
            // Call 0 is only required to show row 1; calls 1 to 5 must also describe bar A and
            // give an explanation.
            if (call > 0) {
                assertTrue(text(detail, R.id.description_A).startsWith("Bar A: "));
                assertTrue(text(detail, R.id.explanation).length() > 0);
            }
        }
        assertEquals("150.0 mm", text(detail(result, 0), R.id.row_6));
        // play selected 10 mm main bars, which bar D of call 1's detail reports.
        assertTrue(text(detail(result, 1), R.id.description_D).startsWith("Bar D: 10.0 mm dia."));
        // The distribution detail drops the moment and main-bar rows; the bottom steel drops bar D.
        assertEquals(15, table(detail(result, 2)).getChildCount());
        assertEquals(28, table(detail(result, 3)).getChildCount());
        assertEquals(16, table(detail(result, 5)).getChildCount());
    }

    @Test
    public void torsionDetailKeepsOnlyTheCornersThatNeedIt() {
        ActivityDetail none = detail(result("5", "4", 0), 5);
        // Case 0 yields no torsion rows at all, only the explanation.
        assertEquals(0, table(none).getChildCount());
        assertEquals("Torsional reinforcement not required", text(none, R.id.explanation));
        // One short edge discontinuous: only corners with one discontinuous edge.
        ActivityDetail oneEdge = detail(result("5", "4", 1), 5);
        assertEquals(9, table(oneEdge).getChildCount());
        assertNotNull(oneEdge.findViewById(R.id.description_B));
        // findViewById returns null when the detail never added that row's view.
        assertEquals(null, oneEdge.findViewById(R.id.description_A));
        // Four edges discontinuous: only the corners with two.
        ActivityDetail fourEdges = detail(result("5", "4", 8), 5);
        assertEquals(9, table(fourEdges).getChildCount());
        assertEquals(null, fourEdges.findViewById(R.id.description_B));
    }

    static MotionEvent touch(int action, float... xy) {
        // Arguments are x, y pairs, one per pointer; an odd trailing value is dropped by the
        // integer division.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids follow the array index, so the second pair is pointer 1, matching the
            // index shifted into ACTION_POINTER_DOWN and ACTION_POINTER_UP below.
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down and event times are zero and both precisions are 1; the remaining fields are zero.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void detailImageZoomsWithAPinchAndMovesWithADrag() throws Exception {
        // Call 3 is panel ll_two, whose detail shows panel_bottom_short; the image must be loaded
        // before touches change its matrix.
        ActivityDetail detail = detail(result("5", "4", 2), 3);
        ImageView image = (ImageView) detail.findViewById(R.id.imageView);
        assertEquals("panel_bottom_short", ActivityMainTest.awaitImage(image, "panel_bottom_short"));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        // The fingers start 100 px apart, at x 100 and 200.
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100));
        // They move to x 50 and 250, 200 px apart, so the scale becomes 200 / 100 = 2 while the
        // midpoint stays at x 150.
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 100, 250, 100));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 100, 250, 100));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 50, 100));
        float[] zoomed = new float[9];
        image.getImageMatrix().getValues(zoomed);
        // getValues fills row-major: index 0 is the x scale, 2 the x translation and 5 the y
        // translation.
        assertEquals(2f, zoomed[0], 0.001f);
        // Twice the size about the fingers' midpoint (150, 100).
        assertEquals(-150f, zoomed[2], 0.001f);

        image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        // A one-finger drag from (100, 100) to (60, 80) shifts the image by -40 in x and -20 in y.
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 60, 80));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 60, 80));
        float[] dragged = new float[9];
        image.getImageMatrix().getValues(dragged);
        assertEquals(zoomed[2] - 40, dragged[2], 0.001f);
        assertEquals(zoomed[5] - 20, dragged[5], 0.001f);
        // A drag past the left edge stops with the image's edge at the view's.
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        // A further 300 px to the right would take the x translation from -190 to 110, so it is
        // clamped to 0.
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 400, 100));
        image.getImageMatrix().getValues(dragged);
        assertEquals(0f, dragged[2], 0.001f);
    }

    @Test
    public void ratingCardYesLeadsToTheStore() {
        ActivityResult result = result("5", "4", 0);
        View card = result.findViewById(R.id.card_app_rater);
        // The card shows on a fresh result because no rating choice has been stored yet.
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("Are these calculations correct?", text(result, R.id.app_rater_text));
        result.findViewById(R.id.app_rater_yes).performClick();
        assertEquals("Rate Now!", text(result, R.id.app_rater_yes));
        // With no app store nothing opens, and the card stays up to be rated later.
        shadowOf(result.getApplication()).checkActivities(true);
        result.findViewById(R.id.app_rater_yes).performClick();
        assertEquals("No app store found.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, card.getVisibility());
        assertFalse(result.getSharedPreferences("apprater", 0).getBoolean("dontshowagain", false));
        shadowOf(result.getApplication()).checkActivities(false);
        result.findViewById(R.id.app_rater_yes).performClick();
        assertEquals(View.GONE, card.getVisibility());
        assertEquals("market://details?id=com.velroro.www.structuraldesign", shadowOf(result).getNextStartedActivity().getDataString());
        assertTrue(result.getSharedPreferences("apprater", 0).getBoolean("dontshowagain", false));
        // The stored flag keeps the card hidden on every later result.
        assertEquals(View.GONE, result("5", "4", 0).findViewById(R.id.card_app_rater).getVisibility());
        assertFalse(result.isFinishing());
    }

    @Test
    public void ratingCardNoAsksForFeedbackEvenWithNoMailApp() {
        ActivityResult result = result("5", "4", 0);
        result.findViewById(R.id.app_rater_no).performClick();
        assertEquals("Contact", text(result, R.id.app_rater_yes));
        shadowOf(result.getApplication()).checkActivities(true);
        result.findViewById(R.id.app_rater_yes).performClick();
        assertEquals("No mail app found.", ShadowToast.getTextOfLatestToast());
        // Unlike the store path, a failed feedback intent still hides the card.
        assertEquals(View.GONE, result.findViewById(R.id.card_app_rater).getVisibility());
    }
}
