/*
 * Reaches the one-way screen through the intent that the intro's first card starts, types inputs
 * with ActivityMainTest.fill and plays them. design then builds ActivityResultOneWay from the
 * exact intent that play started. The tests therefore cover the whole chain from card to result,
 * with the spinners at their first entries.
 */
package com.velroro.www.structuraldesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The one-way slab, from the intro's first card to its design.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityOneWaySlabTest {

    static ActivityOneWaySlab fromIntro() {
        ActivityIntro intro = Robolectric.buildActivity(ActivityIntro.class).setup().get();
        intro.findViewById(R.id.one_way_slab).performClick();
        // Building from the recorded intent, rather than a new one, checks that the card's intent
        // is enough to start the screen.
        return Robolectric.buildActivity(ActivityOneWaySlab.class, shadowOf(intro).getNextStartedActivity()).setup().get();
    }

    static ActivityResultOneWay design(String length, String breadth) {
        ActivityOneWaySlab input = fromIntro();
        ActivityMainTest.fill(input, length, breadth, "150", "3", "1");
        // Live load 3 and dead load 1 on a 150 mm slab; every value is in bounds, so play must
        // start the result screen.
        shadowOf(input).clickMenuItem(R.id.play);
        Intent intent = shadowOf(input).getNextStartedActivity();
        assertEquals(ActivityResultOneWay.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ActivityResultOneWay.class, intent).setup().get();
    }

    @Test
    public void designShowsItsFilledTables() {
        ActivityResultOneWay result = design("4", "1.5");
        // The 4 m length shown in millimetres: 4 × 1000 = 4000.0 mm.
        assertEquals("4000.0 mm", ActivityResultTest.text(result, R.id.row_1_1));
        assertEquals("1626.0 mm", ActivityResultTest.text(result, R.id.row_1_10));
        assertEquals("11.63 kN/m2", ActivityResultTest.text(result, R.id.row_1_5_2));
        assertEquals("3.84 kN·m/m", ActivityResultTest.text(result, R.id.row_5));
        // Mild steel's minimum, 1.5 × 126 mm², governs the short span bars.
        assertEquals("189.0 mm2", ActivityResultTest.text(result, R.id.row_10));
        // The spacing in row 14 must reappear in the short span description below.
        assertEquals("260.0 mm", ActivityResultTest.text(result, R.id.row_14));
        assertEquals("Short Span Reinforcement: 8.0 mm dia. @ 260.0 mm c/c", ActivityResultTest.text(result, R.id.description_A));
        assertEquals("Distribution Reinforcement: 8.0 mm dia. @ 220.0 mm c/c", ActivityResultTest.text(result, R.id.description_B));
    }

    @Test
    public void emptyOrOutOfRangeFieldsGetTheirErrorAndPlayStartsNothing() {
        ActivityOneWaySlab input = fromIntro();
        // The empty breadth parses to NaN, and a live load of 51 is one over the 50 limit, so both
        // show errors while length 4 clears.
        ActivityMainTest.fill(input, "4", "", "150", "51", "1");
        shadowOf(input).clickMenuItem(R.id.play);
        assertNotNull(ActivityMainTest.error(input, R.id.breadth));
        assertNotNull(ActivityMainTest.error(input, R.id.live_load));
        assertNull(ActivityMainTest.error(input, R.id.length));
        assertNull(shadowOf(input).getNextStartedActivity());
    }

    @Test
    public void ratingCardNoLeadsToTheFeedbackMail() {
        ActivityResultOneWay result = design("4", "1.5");
        // No turns the yes button into Contact; tapping it then hides the card and starts an
        // intent whose data is a mailto address.
        result.findViewById(R.id.app_rater_no).performClick();
        assertEquals("Contact", ActivityResultTest.text(result, R.id.app_rater_yes));
        result.findViewById(R.id.app_rater_yes).performClick();
        assertEquals(View.GONE, result.findViewById(R.id.card_app_rater).getVisibility());
        Uri mail = shadowOf(result).getNextStartedActivity().getData();
        assertEquals("mailto", mail.getScheme());
        // Declining postpones the card.
        assertEquals(View.GONE, design("4", "1.5").findViewById(R.id.card_app_rater).getVisibility());
    }
}
