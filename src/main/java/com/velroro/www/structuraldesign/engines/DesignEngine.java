package com.velroro.www.structuraldesign.engines;

import android.os.Bundle;

// engine responsible for performing design calculation
public class DesignEngine {

    // input and output bundles
    Bundle inputData, outputData;

    public DesignEngine() {

        outputData = new Bundle();

    }

    public void setInputData(Bundle inputData) {

        this.inputData = inputData;

    }

    /**
     * This returns the engine's own bundle, which later design() calls keep writing to.
     */
    public Bundle getOutputData() {

        return outputData;

    }

    public void design() {

        // extract data from input bundle
        String mainBarDia, gradeOfSteel, gradeOfConcrete, disBarDia, exposure;
        int boundaryCondition;
        String liveLoad, length, deadLoad, breadth, assumedThickness;

        mainBarDia = inputData.getString("mainBarDia"); // main bar diameter
        gradeOfSteel = inputData.getString("gradeOfSteel"); // grade of steel
        gradeOfConcrete = inputData.getString("gradeOfConcrete"); // grade of concrete
        disBarDia = inputData.getString("disBarDia"); // distribution bar diameter
        exposure = inputData.getString("exposure"); // exposure condition
        boundaryCondition = inputData.getInt("boundaryCondition"); // boundary condition
        liveLoad = inputData.getString("liveLoad"); // live load
        length = inputData.getString("length"); // length
        deadLoad = inputData.getString("deadLoad"); // dead load - floor finishes etc. on top
        breadth = inputData.getString("breadth"); // breadth
        assumedThickness = inputData.getString("thickness"); // assumed (trial) thickness of the slab

        // extract values from string for actual calculations
        gradeOfConcrete = gradeOfConcrete.substring(0, 2);  // fck
        gradeOfSteel = gradeOfSteel.substring(0, 3);    // fy
        mainBarDia = mainBarDia.substring(0, 2); // approximate main bar dia
        disBarDia = disBarDia.substring(0, 2); // approximate dis bar dia

        // convert string to numerics for the purpose of computation
        Double length1 = Double.parseDouble(length);
        Double breadth1 = Double.parseDouble(breadth);
        Double fck = Double.parseDouble(gradeOfConcrete);
        Double fy = Double.parseDouble(gradeOfSteel);
        Double dia1 = Double.parseDouble(mainBarDia);
        Double dia2 = Double.parseDouble(disBarDia);
        Double L1 = Double.parseDouble(liveLoad);
        Double Fs1 = Double.parseDouble(deadLoad);

        // now work out primary measurements
        // L & S
        Double longSpan = Math.max(length1, breadth1) * 1000; // long span of the slab
        Double shortSpan = Math.min(length1, breadth1) * 1000; // short span of the slab
        // thickness
        Double t_trial = Double.parseDouble(assumedThickness); // trial overall thickness of the slab
        // The effective span is the clear short span plus the thickness, e.g. 3000 + 150 = 3150
        // mm. All four moments below use this short-direction span.
        Double effectiveShortSpan = shortSpan + t_trial; // trial effective span for short span direction
        Double alphaF;
        // Only 9 selects 20. In alphaFactors any value of 9 or more takes the simply supported
        // branch.
        if (boundaryCondition == 9) {
            alphaF = 20.0; // if the slab is simply supported on all four sides
        } else {
            alphaF = 26.0; // otherwise
        }
        Double beta = 1.5; // modification factor
        // For example, 3150/26/1.5 = 80.77 mm.
        Double d_calc = effectiveShortSpan/alphaF/beta; // basic calculated effective depth
        // cover
        Double c; // concrete cover as per the exposure condition
        // A null exposure throws NullPointerException, and any unlisted text falls back to 30 mm.
        switch (exposure) {

            case ("Mild"):
                c = 20.0;
                break;

            case ("Moderate"):
                c = 30.0;
                break;

            case ("Severe"):
                c = 45.0;
                break;

            case ("Very Severe"):
                c = 50.0;
                break;

            case ("Extreme"):
                c = 75.0;
                break;

            default:
                c = 30.0;
                break;

        }
        Double t_calc = d_calc + c + dia1/2.0; // total calculated thickness as per cover
        Double t_provide = Math.max(t_calc, t_trial); // max of the above for slab to safe
        // This rounds up to the next multiple of 10, e.g. 105.77 becomes 110. Exact multiples stay
        // unchanged.
        if (t_provide%10 != 0) { // now round off to 10
            t_provide = t_provide + (10-t_provide%10);
        }
        // With 150 mm thickness, 20 mm cover and 10 mm bars this gives 125. The long span's bottom
        // bars are main bars too and lie on the short span's, so dY sits one main bar higher: 115.
        Double dX = t_provide - c - dia1/2.0; // effective depth for short span bottom
        Double dY = dX - dia1/2.0 - dia1/2.0; // effective depth for long span bottom
        effectiveShortSpan = shortSpan + dX; // effective span for short span direction
        Double effectiveLongSpan = longSpan + dY; // effective span for long span direction
        Double r = effectiveLongSpan/effectiveShortSpan; // aspect ratio
        // The ratio is rounded to two decimals before it feeds the alpha factors, so the reported
        // ratio and the moments agree.
        r = ((double)Math.round(r * 100))/100; // rounded off aspect ratio

        // record some of the data that is input
        outputData.putDouble("fck", fck); // characteristics compressive strength of concrete
        outputData.putDouble("fy", fy); // yield stress of steel
        outputData.putDouble("longSpan", round(longSpan, 2.0)); // long span of the slab
        outputData.putDouble("shortSpan", round(shortSpan, 2.0)); // short span of the slab
        outputData.putDouble("depthX", round(dX, 2.0)); // effective depth for short span bottom rebars
        outputData.putDouble("depthY", round(dY, 2.0)); // effective depth for long span bottom rebars
        outputData.putDouble("provideThickness", round(t_provide, 2.0)); // to be provided slab thickness
        outputData.putDouble("deadLoad", round(Fs1, 2.0)); // dead load on top of slab
        outputData.putDouble("liveLoad", round(L1, 2.0)); // live load on slab
        outputData.putDouble("cover", round(c, 2.0)); // adopted value of cover
        outputData.putDouble("effectiveShortSpan", round(effectiveShortSpan, 2.0)); // effective span for short span direction
        outputData.putDouble("effectiveLongSpan", round(effectiveLongSpan, 2.0)); // effective span for long span direction
        outputData.putDouble("rRatio", round(r, 2.0)); // aspect ratio

        // calculate rebars
        // calculate factored load, alpha factors and moment
        Double Ws1 = 25*(t_provide/1000); // self weight of slab
        Double Fs2 = Fs1 + Ws1; // sum total dead load
        Double w_u = 1.5*(Fs2 + L1); // factored load
        Double[] alphaFactorArray = alphaFactors(boundaryCondition, r); // array of alpha factors
        Double alphaX_pos = alphaFactorArray[0]; // get positive alpha X factor
        Double alphaY_pos = alphaFactorArray[1]; // get positive alpha Y factor
        Double alphaX_neg = alphaFactorArray[2]; // get negative alpha X factor
        Double alphaY_neg = alphaFactorArray[3]; // get negative alpha Y factor
        // Dividing by 1e6 turns kN/m² times mm² into kN·m per metre width.
        Double Mux_pos = alphaX_pos*w_u*effectiveShortSpan*effectiveShortSpan/1000000; // positive moment in X
        Double Muy_pos = alphaY_pos*w_u*effectiveShortSpan*effectiveShortSpan/1000000; // positive moment in Y
        Double Mux_neg = alphaX_neg*w_u*effectiveShortSpan*effectiveShortSpan/1000000; // negative moment in X
        Double Muy_neg = alphaY_neg*w_u*effectiveShortSpan*effectiveShortSpan/1000000; // negative moment in Y
        // calculate bottom rebars in both the direction

        double[] xDirMidSpan = calculateReinforcement(fck, fy, Mux_pos, dX, dia1, "main"); // calculate the bottom rebars in X direction mid-span
        // Index 8 of the returned array is the provided spacing.
        Double xDirMidSpanSpacing = xDirMidSpan[8];
        double[] yDirMidSpan = calculateReinforcement(fck, fy, Muy_pos, dY, dia1, "main"); // calculate the bottom rebars in Y direction mid-span
        Double yDirMidSpanSpacing = yDirMidSpan[8];
        double[] xDirEdgeSpan = calculateReinforcement(fck, fy, Mux_neg, dX, dia1, "main"); // calculate the edge span rebars in X direction
        Double xDirEdgeSpanSpacing = xDirEdgeSpan[8];
        double[] yDirEdgeSpan = calculateReinforcement(fck, fy, Muy_neg, dY, dia1, "main"); // calculate the edge span rebars in Y direction
        Double yDirEdgeSpanSpacing = yDirEdgeSpan[8];
        // With zero moment the required Ast is zero, so minimum steel on the full thickness
        // governs.
        double[] distributionBar = calculateReinforcement(fck, fy, 0, t_provide, dia2, "distribution"); // distribution bar
        Double distributionBarSpacing = distributionBar[8];
        // calculate torsional reinforcement
        double[] torsionalBar = new double[11];
        // the first six values of the array correspond to two edges continuous and the remaining five to one edge continuous
        for (int i = 0; i < 11; i++) {
            torsionalBar[i] = 0.0;
        }
        torsionalBar[0] = xDirMidSpan[2]; // first, fill in the Ast value
        // The two torsion cases take 0.75 and 0.375 of the mid-span X steel, and 0.78540*dia² is
        // the bar area.
        torsionalBar[1] = 0.75*torsionalBar[0]; // ast in one direction
        torsionalBar[2] = dia1; // bar diameter
        torsionalBar[3] = 1000/(torsionalBar[1]/(0.78540*dia1*dia1)); // bar spacing
        // The spacing is capped at 3 times d_calc or 450 mm, whichever is smaller.
        torsionalBar[4] = Math.min(3*d_calc, 450); // max spacing permissible
        torsionalBar[5] = Math.min(torsionalBar[4], torsionalBar[3]);
        torsionalBar[6] = 0.375*torsionalBar[0]; // ast in one direction
        torsionalBar[7] = dia1; // bar diameter
        torsionalBar[8] = 1000/(torsionalBar[6]/(0.78540*dia1*dia1)); // bar spacing
        torsionalBar[9] = Math.min(3*d_calc, 450); // max spacing permissible
        torsionalBar[10] = Math.min(torsionalBar[9], torsionalBar[8]);
        Double twoEdgeContinuousSpacing = torsionalBar[5]; // copy this to new variable
        Double oneEdgeContinuousSpacing = torsionalBar[10]; // copy this to new variable
        // round down the rebar spacing (provided) to a multiple of 10
        xDirMidSpanSpacing = xDirMidSpanSpacing - xDirMidSpanSpacing%10; // round off value
        yDirMidSpanSpacing = yDirMidSpanSpacing - yDirMidSpanSpacing%10; // round off value
        xDirEdgeSpanSpacing = xDirEdgeSpanSpacing - xDirEdgeSpanSpacing%10; // round off value
        yDirEdgeSpanSpacing = yDirEdgeSpanSpacing - yDirEdgeSpanSpacing%10; // round off value
        torsionalBar[5] = twoEdgeContinuousSpacing - twoEdgeContinuousSpacing%10; // two edges continuous
        torsionalBar[10] = oneEdgeContinuousSpacing - oneEdgeContinuousSpacing%10; // one edge continuous
        double [] torsionalBar1 = round(torsionalBar, 2.0); // rounding off torsional data
        twoEdgeContinuousSpacing = torsionalBar1[5];
        oneEdgeContinuousSpacing = torsionalBar1[10];

        // fill in the output bundle
        // first the reinforcement data
        outputData.putDoubleArray("xDirMidSpan", xDirMidSpan); // bottom rebars in X direction mid-span
        outputData.putDoubleArray("yDirMidSpan", yDirMidSpan); // bottom rebars in Y direction mid-span
        outputData.putDoubleArray("xDirEdgeSpan", xDirEdgeSpan); // edge span rebars in X direction
        outputData.putDoubleArray("yDirEdgeSpan", yDirEdgeSpan); // edge span rebars in Y direction
        outputData.putDoubleArray("distributionBar", distributionBar);
        outputData.putDoubleArray("torsionalBar", torsionalBar1);
        // now the intermediary results
        outputData.putDouble("alphaXPlus", round(alphaX_pos, 4.0)); // alpha + X directions
        outputData.putDouble("alphaYPlus", round(alphaY_pos, 4.0)); // alpha + Y direction
        outputData.putDouble("alphaXMinus", round(alphaX_neg, 4.0)); // alpha - X direction
        outputData.putDouble("alphaYMinus", round(alphaY_neg, 4.0)); // alpha - Y direction
        outputData.putDouble("MuxPlus", round(Mux_pos, 2.0)); // moments along + X direction
        outputData.putDouble("MuyPlus", round(Muy_pos, 2.0)); // moments along + Y direction
        outputData.putDouble("MuxMinus", round(Mux_neg, 2.0)); // moments along - X direction
        outputData.putDouble("MuyMinus", round(Muy_neg, 2.0)); // moments along - Y direction
        outputData.putDouble("selfWeight", round(Ws1, 2.0)); // self weight of the slab
        outputData.putDouble("factoredLoad", round(w_u, 2.0)); // factored design load
        // and finally the decision records
        outputData.putDouble("xDirMidSpanSpacing", round(xDirMidSpanSpacing, 2.0));
        outputData.putDouble("yDirMidSpanSpacing", round(yDirMidSpanSpacing, 2.0));
        outputData.putDouble("xDirEdgeSpanSpacing", round(xDirEdgeSpanSpacing, 2.0));
        outputData.putDouble("yDirEdgeSpanSpacing", round(yDirEdgeSpanSpacing, 2.0));
        outputData.putDouble("distributionBarSpacing", round(distributionBarSpacing, 2.0));
        outputData.putDouble("twoEdgeContinuousSpacing", round(twoEdgeContinuousSpacing, 2.0));
        outputData.putDouble("oneEdgeContinuousSpacing", round(oneEdgeContinuousSpacing, 2.0));

    }

    // method to estimate reinforcement
    // the returned sequence is R, Pt, Ast(required), Ast(min), Ast, dia, S(calc), S(max) & S(provide)
    // all dimensions are in mm
    private double[] calculateReinforcement(double fck, double fy, double Mu, double d, double dia, String typeOfReinforcement) {

        // Mu in kN·m times 1e6 gives N·mm, spread over a 1000 mm strip, so R is in N/mm². For Mu
        // 10 and d 125 this gives 1e7/1000/15625 = 0.64.
        Double RRequired = 1000000*Mu/1000/d/d; // moment per unit width divided by d squared
        // Pt is a ratio, not a percentage, because Ast below is Pt*1000*d. With R 0.64, fck 20 and
        // fy 415 it gives about 0.001844. If 4.598*R/fck exceeds 1 the root is NaN, and NaN
        // carries through Math.max into every later value.
        Double PtRequired = fck/2/fy*(1 - Math.sqrt(1 - 4.598*RRequired/fck)); // required Pt
        Double AstRequired = PtRequired*1000*d; // required Ast
        Double AstLeastOfAll = 0.0; // arbitrary definition of Ast
        // This is an exact comparison, so only fy of exactly 250 uses 1.5*d, i.e. 0.15% of 1000·d.
        // Other grades use 0.12%.
        if (fy == 250) { // minimum Ast for mild steel
            AstLeastOfAll = 1.5*d;
        } else { // minimum Ast otherwise
            AstLeastOfAll = 1.2*d;
        }
        Double Ast = Math.max(AstLeastOfAll, AstRequired); // final ast
        Double A1 = 0.7854*dia*dia; // area of the bar
        // With 10 mm bars (78.54 mm²) and Ast 230.5 mm² this gives about 340.7 mm.
        Double S1 = 1000/(Ast/A1); // required spacing
        Double Smax = 0.0; // arbitrary definition of maximum spacing
        if (typeOfReinforcement.equals("main")) { // maximum spacing for main bar
            // Main bars are limited to 300 mm or 3d, and distribution bars to 450 mm or 5d.
            Smax = Math.min(300, 3*d);
        } else { // maximum spacing for distribution bar
            Smax = Math.min(450, 5*d);
        }
        Double Sp = Math.min(S1, Smax); // provide spacing
        Sp = Sp - Sp%10; // rounded off final spacing
        // now return the design output
        return new double[]{round(RRequired, 3.0), round(PtRequired, 4.0), round(AstRequired, 0.0),
                round(AstLeastOfAll, 0.0), round(Ast, 0.0), round(dia, 0.0), round(S1, 0.0),
                round(Smax, 0.0), round(Sp, 0.0)};

    }

    // method to calculate alpha factors
    private Double[] alphaFactors (int boundaryCondition, double r) {

        Double[] output = {1.0, 1.0, 1.0, 1.0}; // to return the array of alpha factors
        // move these value finally to output
        // the values are aX_pos, aY_pos, aX_neg and aY_neg
        // coefficients for each boundary condition
        Double[] Cs = {3.055, 2.528, 3.055, 2.528, 2.0, 3.055, 2.0, 2.528, 2.0, 0.0};
        Double[] Cl = {3.055, 3.055, 2.528, 2.528, 3.055, 2.0, 2.528, 2.0, 2.0, 0.0};
        Double[] nd = {0.0, 1.0, 1.0, 2.0, 2.0, 2.0, 3.0, 3.0, 4.0, 0.0};
        Double alphaX_pos, alphaX_neg, alphaY_neg, ud1, alphaY_pos;

        // calculation of the alpha factors
         if (boundaryCondition < 9) { // only for boundary condition different from simple support

             // With nd 2 this gives 24 + 4 + 6 = 34, so alphaY_pos is 0.034.
             ud1 = 24 + 2*nd[boundaryCondition] + 1.5*nd[boundaryCondition]*nd[boundaryCondition];
             alphaY_pos = ud1/1000; // value of ud1/1000
             alphaX_pos = (2.0/9.0)*(3.0 - Math.sqrt(18*alphaY_pos)*(Cs[boundaryCondition]/r))/(Cl[boundaryCondition]*Cl[boundaryCondition]);

             // boundaryCondition + 1 turns the index into a 1-based case number, so indices 5, 7
             // and 8 are the ones matched here.
             if (boundaryCondition + 1 == 6 || boundaryCondition + 1 == 8 || boundaryCondition + 1 == 9) { // no negative moment in X
                 alphaX_neg = 0.0;
             } else {
                 alphaX_neg = (4.0/3.0)*alphaX_pos;
             }

             if (boundaryCondition + 1 == 5 || boundaryCondition + 1 == 7 || boundaryCondition + 1 == 9) { // no negative moment in Y
                 alphaY_neg = 0.0;
             } else {
                 alphaY_neg = (4.0/3.0)*alphaY_pos;
             }

             // now transfer these values to the output
             output[0] = alphaX_pos;
             output[1] = alphaY_pos;
             output[2] = alphaX_neg;
             output[3] = alphaY_neg;

         } else { // if it is simply supported

             // For a square slab (r = 1) both factors are 0.125/2 = 0.0625.
             output[0] = 0.125*Math.pow(r, 4.0)/(1 + Math.pow(r, 4.0)); // alpha x
             output[1] = 0.125*Math.pow(r, 2.0)/(1 + Math.pow(r, 4.0)); // alpha y
             output[2] = 0.0;
             output[3] = 0.0;

         }

         return output; // return the output

    }

    // method to round off output decimal points
    private Double round(Double input, Double decimalPlace) {

        // Math.round returns a long here, so a NaN input comes back as 0.0.
        return Math.round(input*Math.pow(10, decimalPlace))/Math.pow(10, decimalPlace);

    }

    // overloaded method to work with arrays of double
    private double[] round(double[] input, Double decimalPlace) {

        int size = input.length;
        double[] output = new double[size];

        for (int i = 0; i < size; i++) {
            output[i] = Math.round(input[i]*Math.pow(10, decimalPlace))/Math.pow(10, decimalPlace);
        }

        return output;

    }

}
