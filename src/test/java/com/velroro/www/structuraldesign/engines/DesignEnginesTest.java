package com.velroro.www.structuraldesign.engines;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules of both design engines, fed as the input screens feed them.
 */
@RunWith(RobolectricTestRunner.class)
public class DesignEnginesTest {

    static Bundle input(String length, String breadth, String thickness, String steel, String exposure, int boundaryCondition) {
        Bundle input = new Bundle();
        input.putString("mainBarDia", "10 mm");
        input.putString("disBarDia", "08 mm");
        input.putString("gradeOfConcrete", "20 (M20)");
        input.putString("gradeOfSteel", steel);
        input.putString("exposure", exposure);
        input.putInt("boundaryCondition", boundaryCondition);
        input.putString("liveLoad", "3");
        input.putString("deadLoad", "1");
        input.putString("length", length);
        input.putString("breadth", breadth);
        input.putString("thickness", thickness);
        return input;
    }

    static Bundle twoWay(Bundle input) {
        DesignEngine engine = new DesignEngine();
        engine.setInputData(input);
        engine.design();
        return engine.getOutputData();
    }

    static Bundle oneWay(Bundle input) {
        DesignEngineOneWay engine = new DesignEngineOneWay();
        engine.setInputData(input);
        engine.design();
        return engine.getOutputData();
    }

    @Test
    public void coverFollowsTheExposure() {
        String[] exposures = {"Mild", "Moderate", "Severe", "Very Severe", "Extreme", "Unknown"};
        double[] covers = {20, 30, 45, 50, 75, 30};
        for (int i = 0; i < exposures.length; i++) {
            // A 400 mm trial thickness governs for every cover.
            Bundle input = input("5", "4", "400", "415 (Fe 415)", exposures[i], 0);
            assertEquals(covers[i], twoWay(input).getDouble("cover"), 0);
            assertEquals(covers[i], oneWay(input).getDouble("cover"), 0);
            // d = D - cover - main bar / 2, and the long span's layer sits a bar lower.
            assertEquals(400 - covers[i] - 5, twoWay(input).getDouble("depthX"), 0);
            assertEquals(400 - covers[i] - 14, oneWay(input).getDouble("depthY"), 0);
        }
    }

    @Test
    public void thicknessIsTheLargerOfTheTrialAndTheSpanRuleRoundedUpToTenMillimetres() {
        // Two-way: 6100 / 26 / 1.5 + 20 + 5 = 181.4, so 190; the trial 200 is kept; an exact 150 stays.
        assertEquals(190, twoWay(input("6", "7", "100", "415", "Mild", 0)).getDouble("provideThickness"), 0);
        assertEquals(200, twoWay(input("6", "7", "200", "415", "Mild", 0)).getDouble("provideThickness"), 0);
        assertEquals(150, twoWay(input("5", "4", "150", "415", "Mild", 0)).getDouble("provideThickness"), 0);
        // Simply supported slabs take 20 in place of 26: 4100 / 20 / 1.5 + 25 = 161.7, so 170,
        // where other slabs take 4100 / 26 / 1.5 + 25 = 130.1, so 140.
        assertEquals(140, twoWay(input("5", "4", "100", "415", "Mild", 0)).getDouble("provideThickness"), 0);
        assertEquals(170, twoWay(input("5", "4", "100", "415", "Mild", 9)).getDouble("provideThickness"), 0);
        // One-way, without the 1.5: 3100 / 26 + 25 = 144.2, so 150; an exact multiple stays.
        assertEquals(150, oneWay(input("3", "6", "100", "415", "Mild", 0)).getDouble("provideThickness"), 0);
        assertEquals(160, oneWay(input("3", "6", "160", "415", "Mild", 0)).getDouble("provideThickness"), 0);
    }

    @Test
    public void alphaFactorsFollowTheBoundaryCondition() {
        // An interior square panel: IS 456 Table 26 gives 0.024 at mid-span and 0.032 at the edges.
        Bundle interior = twoWay(input("4", "4", "150", "415", "Mild", 0));
        assertEquals(1.0, interior.getDouble("rRatio"), 0.05);
        assertEquals(0.024, interior.getDouble("alphaYPlus"), 0.0005);
        assertEquals(0.032, interior.getDouble("alphaYMinus"), 0.0005);
        assertEquals(interior.getDouble("alphaXPlus") * 4 / 3, interior.getDouble("alphaXMinus"), 0.0001);
        // Two short edges discontinuous: no negative moment in y; two long edges: none in x.
        assertEquals(0, twoWay(input("5", "4", "150", "415", "Mild", 4)).getDouble("alphaYMinus"), 0);
        Bundle longEdges = twoWay(input("5", "4", "150", "415", "Mild", 5));
        assertEquals(0, longEdges.getDouble("alphaXMinus"), 0);
        assertEquals(0.0453, longEdges.getDouble("alphaYMinus"), 0.0001);
        Bundle fourEdges = twoWay(input("5", "4", "150", "415", "Mild", 8));
        assertEquals(0, fourEdges.getDouble("alphaXMinus") + fourEdges.getDouble("alphaYMinus"), 0);
        // More discontinuous edges give a larger mid-span moment.
        assertEquals(0.056, fourEdges.getDouble("alphaYPlus"), 0);
    }

    @Test
    public void simplySupportedSlabTakesTheRankineGrashofFactors() {
        Bundle square = twoWay(input("4", "4", "150", "415", "Mild", 9));
        double r = square.getDouble("rRatio");
        assertEquals(0.125 * Math.pow(r, 4) / (1 + Math.pow(r, 4)), square.getDouble("alphaXPlus"), 0.0001);
        assertEquals(0.125 * r * r / (1 + Math.pow(r, 4)), square.getDouble("alphaYPlus"), 0.0001);
        assertEquals(0, square.getDouble("alphaXMinus") + square.getDouble("alphaYMinus"), 0);
        assertEquals(0, square.getDouble("MuxMinus"), 0);
        // No corner is restrained, yet the torsion steel is still worked out from the mid-span steel.
        double[] torsion = square.getDoubleArray("torsionalBar");
        assertEquals(0.75 * torsion[0], torsion[1], 0.01);
        assertEquals(0.375 * torsion[0], torsion[6], 0.01);
    }

    @Test
    public void minimumSteelIsLargerForMildSteelAndSpacingIsCapped() {
        // With no moment the distribution bars take the minimum steel over the whole depth D.
        double[] mild = twoWay(input("5", "4", "150", "250 (Fe 250)", "Mild", 0)).getDoubleArray("distributionBar");
        double[] hysd = twoWay(input("5", "4", "150", "415 (Fe 415)", "Mild", 0)).getDoubleArray("distributionBar");
        assertEquals(225, mild[3], 0);
        assertEquals(180, hysd[3], 0);
        assertEquals(220, mild[8], 0);
        assertEquals(270, hysd[8], 0);
        double[] oneWayMild = oneWay(input("4", "1.5", "150", "250 (Fe 250)", "Mild", 0)).getDoubleArray("distributionBar");
        assertEquals(225, oneWayMild[3], 0);
        // Main bars space at most 3d or 300 mm: a 1 m span needs only the minimum steel, 374 mm apart.
        double[] main = oneWay(input("1", "2", "200", "500 (Fe 500)", "Mild", 0)).getDoubleArray("xDirMidSpan");
        assertEquals(374, main[6], 0);
        assertEquals(300, main[7], 0);
        assertEquals(300, main[8], 0);
    }
}
