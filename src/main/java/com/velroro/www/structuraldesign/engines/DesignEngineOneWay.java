/*
 * Sizes a one-way slab from text inputs. design() reads strings from the Bundle given to
 * setInputData and parses them to numbers. It then derives cover, a thickness rounded up to a
 * multiple of 10, effective depths, effective spans and the factored load. calculateReinforcement
 * runs once for the main bars at midspan and once for the distribution bars. Every result goes
 * into the single outputData Bundle that getOutputData returns, so setInputData must be called
 * before design() and outputs read after it.
 */
package com.velroro.www.structuraldesign.engines;

import android.os.Bundle;

public class DesignEngineOneWay {
    /**
     * Set only through setInputData; design() dereferences it without a check, so calling design()
     * first throws a NullPointerException.
     */
    Bundle inputData;
    /**
     * Created once per instance; each design() call overwrites the same keys in this Bundle rather
     * than starting a new one.
     */
    Bundle outputData = new Bundle();

    public DesignEngineOneWay() {
    }

    public void setInputData(Bundle bundle) {
        this.inputData = bundle;
    }

    public Bundle getOutputData() {
        return outputData;
    }

    public void design() {
        // Get values from bundle

        String mainBarDiaText = this.inputData.getString("mainBarDia");
        String gradeOfSteel = this.inputData.getString("gradeOfSteel");
        String gradeOfConcrete = this.inputData.getString("gradeOfConcrete");
        String disBarDiaText = this.inputData.getString("disBarDia");
        String exposure = this.inputData.getString("exposure");
        String liveLoadText = this.inputData.getString("liveLoad");
        String lengthText = this.inputData.getString("length");
        String deadLoadText = this.inputData.getString("deadLoad");
        String breadthText = this.inputData.getString("breadth");
        String thicknessText = this.inputData.getString("thickness");

        // Keep only the numeric part of the grade and bar diameter strings

        gradeOfConcrete = gradeOfConcrete.substring(0, 2);
        // The concrete and bar strings keep two characters and steel keeps three. A shorter string
        // makes substring throw, and a prefix that is not a number makes parseDouble throw
        // NumberFormatException.
        gradeOfSteel = gradeOfSteel.substring(0, 3);
        mainBarDiaText = mainBarDiaText.substring(0, 2);
        disBarDiaText = disBarDiaText.substring(0, 2);

        // Convert string to double

        Double length = Double.parseDouble(lengthText);
        Double breadth = Double.parseDouble(breadthText);
        Double fck = Double.parseDouble(gradeOfConcrete);
        Double fy = Double.parseDouble(gradeOfSteel);
        Double mainBarDia = Double.parseDouble(mainBarDiaText);
        Double distributionBarDia = Double.parseDouble(disBarDiaText);
        Double liveLoad = Double.parseDouble(liveLoadText);
        Double deadLoad = Double.parseDouble(deadLoadText);
        // Plan sizes are scaled by 1000 so they add directly to thickness, cover and depths.
        // longSpan takes the larger side whatever order length and breadth arrive in: length 4 and
        // breadth 3 give longSpan 4000 and shortSpan 3000.
        Double longSpan = Math.max(length, breadth) * 1000;
        Double shortSpan = Math.min(length, breadth) * 1000;
        Double thickness = Double.parseDouble(thicknessText);
        // First estimate using the given thickness, e.g. 3000 + 150 = 3150; it is recomputed from
        // depthX once the final thickness is known.
        Double effectiveShortSpan = shortSpan + thickness;
        Double effectiveSpanToDepthRatio = 26d;
        Double modificationFactor = 1.5d;
        // A span-to-depth ratio of 26 sets the minimum effective depth: 3150 / 26 = 121.15.
        Double requiredDepth = effectiveShortSpan / effectiveSpanToDepthRatio;

        // Calculate cover based on exposure condition

        Double clearCover;
        // Labels must match exactly; any other label falls back to 30, and a null exposure makes
        // the switch throw NullPointerException.
        switch (exposure) {
            case "Mild":
                clearCover = 20d;
                break;
            case "Moderate":
                clearCover = 30d;
                break;
            case "Severe":
                clearCover = 45d;
                break;
            case "Very Severe":
                clearCover = 50d;
                break;
            case "Extreme":
                clearCover = 75d;
                break;
            default:
                clearCover = 30d;
        }

        // Calculate overall Dimensions

        Double requiredThickness = requiredDepth + clearCover + mainBarDia / 2;
        // The input thickness is a lower bound. With Mild cover and 10 mm bars, 121.15 + 20 + 5 =
        // 146.15, so the given 150 governs.
        Double slabThickness = Math.max(requiredThickness, thickness);
        Double provideThickness;
        // A value that is already a multiple of 10 passes unchanged, so 150 stays 150 instead of
        // being raised to 160.
        if (slabThickness % 10 == 0) {
            provideThickness = slabThickness;
        } else {
            // Round up to the next multiple of 10 mm
            provideThickness = slabThickness + (10 - (slabThickness % 10));
        }

        // Calculate effective depth in both directions

        Double depthX = provideThickness - clearCover - mainBarDia / 2;
        // depthX reaches the centre of the main bars; depthY lies lower by half a main bar and
        // half a distribution bar. Example: 150 − 20 − 5 = 125, then 125 − 5 − 4 = 116 with 8 mm
        // distribution bars.
        Double depthY = depthX - mainBarDia / 2 - distributionBarDia / 2;

        // Calculate effective spans in both directions

        effectiveShortSpan = shortSpan + depthX;
        // Effective spans are clear span plus effective depth: 3000 + 125 = 3125 and 4000 + 116 =
        // 4116.
        Double effectiveLongSpan = longSpan + depthY;

        // Calculate Ly/Lx ratio

        Double rRatio = effectiveLongSpan / effectiveShortSpan;
        // Rounded to two decimals: 4116 / 3125 = 1.317 becomes 1.32.
        rRatio = Math.round(rRatio * 100.0) / 100.0;

        outputData.putDouble("fck", fck);
        outputData.putDouble("fy", fy);
        outputData.putDouble("longSpan", round(longSpan, 2d));
        outputData.putDouble("shortSpan", round(shortSpan, 2d));
        outputData.putDouble("depthX", round(depthX, 2d));
        outputData.putDouble("depthY", round(depthY, 2d));
        outputData.putDouble("provideThickness", round(provideThickness, 2d));
        outputData.putDouble("deadLoad", round(deadLoad, 2d));
        outputData.putDouble("liveLoad", round(liveLoad, 2d));
        outputData.putDouble("cover", round(clearCover, 2d));
        outputData.putDouble("effectiveShortSpan", round(effectiveShortSpan, 2d));
        outputData.putDouble("effectiveLongSpan", round(effectiveLongSpan, 2d));
        outputData.putDouble("rRatio", round(rRatio, 2d));

        // Self weight is thickness / 1000 × 25, and the summed load takes a factor of 1.5. For 150
        // the self weight is 3.75, and with dead load 1 and live load 3 the result is (1 + 3.75 +
        // 3) × 1.5 = 11.625.
        Double selfWeight = (provideThickness / 1000) * 25;
        Double factoredLoad = (deadLoad + selfWeight + liveLoad) * 1.5;

        // Calculate positive bending moment in x direction (Mux+)

        Double MuxPlus = 0.125 * factoredLoad * effectiveShortSpan * effectiveShortSpan / 1e6;

        // Short span main reinforcement and distribution bar calculation

        double[] xDirMidSpan = calculateReinforcement(fck, fy, MuxPlus, depthX, mainBarDia, "main");
        // MuxPlus is wL²/8 divided by 1e6: 11.625 × 3125² / 8 / 1e6 ≈ 14.19. Index 8 of the
        // returned array is the provided spacing.
        Double xDirMidSpanSpacing = xDirMidSpan[8];
        // Zero moment and the full thickness as depth make the minimum area govern: 1.2 × 150 =
        // 180 gives 1000 / (180 / 50.27) ≈ 279, floored to 270.
        double[] distributionBar = calculateReinforcement(fck, fy, 0d, provideThickness, distributionBarDia, "distribution");
        Double distributionBarSpacing = distributionBar[8];


        // Floors to a multiple of 10 for the separate output key; the stored xDirMidSpan array
        // keeps its own index 8 value.
        xDirMidSpanSpacing = xDirMidSpanSpacing - (xDirMidSpanSpacing % 10);

        // Putting results in outputData bundle
        outputData.putDoubleArray("xDirMidSpan", xDirMidSpan);
        outputData.putDoubleArray("distributionBar", distributionBar);
        outputData.putDouble("MuxPlus", round(MuxPlus, 2d));
        outputData.putDouble("selfWeight", round(selfWeight, 2d));
        outputData.putDouble("factoredLoad", round(factoredLoad, 2d));
        outputData.putDouble("xDirMidSpanSpacing", round(xDirMidSpanSpacing, 2d));
        outputData.putDouble("distributionBarSpacing", round(distributionBarSpacing, 2d));

    }

    /**
     * Returns nine rounded values in a fixed order that callers read by index: R, pt, required
     * area, minimum area, governing area, diameter, required spacing, maximum spacing, provided
     * spacing. R is moment × 1e6 / 1000 / d², taken over a 1000 wide strip.
     */
    private double[] calculateReinforcement(double fck, double fy, double moment, double effectiveDepth, double dia, String type) {
        Double R = (1e6 * moment / 1000) / effectiveDepth / effectiveDepth;
        // pt is a fraction, so area is pt × 1000 × d. Example: fck 20, fy 415 and R 0.908 give pt
        // ≈ 0.00266 and area ≈ 333. If 4.598 × R exceeds fck the root is NaN, and Math.max passes
        // NaN on to the spacings.
        Double ptRequired = ((fck / 2) / fy) * (1 - Math.sqrt(1 - ((4.598 * R) / fck)));
        Double AstRequired = ptRequired * 1000 * effectiveDepth;
        Double AstMin = 0d;
        // Only fy exactly 250 takes the 1.5 factor; every other grade takes 1.2, so d = 125 gives
        // a minimum of 150.
        if (fy == 250)
            AstMin = 1.5 * effectiveDepth;    // for mild steel
        else
            AstMin = 1.2 * effectiveDepth;    // for other than mild steel
        Double Ast = Math.max(AstMin, AstRequired);
        Double barArea = 0.7854 * dia * dia;
        // Spacing is strip width over the number of bars: 1000 / (333 / 78.54) ≈ 236 for 10 mm
        // bars.
        Double requiredSpacing = 1000 / (Ast / barArea);
        Double maxSpacing = 0d;
        // Only a type exactly equal to "main" gets the cap min(300, 3d); anything else gets
        // min(450, 5d).
        if(type.equals("main")) {
            maxSpacing = Math.min(300, 3 * effectiveDepth);
        } else {
            maxSpacing = Math.min(450, 5 * effectiveDepth);
        }
        Double providedSpacing = Math.min(requiredSpacing, maxSpacing);

        // Floors to a multiple of 10, so 236 becomes 230.
        providedSpacing = providedSpacing - (providedSpacing % 10);

        return new double[] {round(R,3d), round(ptRequired,4d), round(AstRequired,0d), round(AstMin,0d), round(Ast,0d),
                round(dia,0d), round(requiredSpacing,0d), round(maxSpacing,0d), round(providedSpacing,0d)};
    }

    private Double round(Double number, Double numOfDigits) {
        // Scales by 10^n and rounds half up, so numOfDigits 0 gives a whole number, e.g. 235.9
        // becomes 236.
        return Math.round(number * Math.pow(10,numOfDigits)) / Math.pow(10,numOfDigits);
    }

    private double[] round(double[] array, Double numOfDigits) {
        int length = array.length;
        double[] answer = new double[length];
        for(int i = 0; i < length; i++) {
            answer[i] = Math.round(array[i] * Math.pow(10,numOfDigits)) / Math.pow(10,numOfDigits);
        }
        return answer;
    }
}
