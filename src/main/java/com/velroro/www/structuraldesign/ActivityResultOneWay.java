/*
 * Builds the result screen for a one-way slab. The intent extras go to DesignEngineOneWay, and its
 * output bundle is written into fixed TextViews. populateContent reads scalar doubles and two
 * arrays from that bundle and adds unit strings from resources. It then fills the design rows, two
 * bar descriptions and an input summary. Every value goes through textSetter, which renders it as
 * HTML.
 */
package com.velroro.www.structuraldesign;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.TypedValue;
import android.widget.TableLayout;
import android.widget.TextView;

import com.velroro.www.structuraldesign.engines.DesignEngineOneWay;
import com.velroro.www.structuraldesign.utilities.AppRater;
import com.velroro.www.structuraldesign.utilities.EigenAdLoader;

public class ActivityResultOneWay extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_one_way);

        EigenAdLoader.loadBannerAd(this);
        EigenAdLoader.loadInterstitialAd(this);

        // The extras go to the engine unchanged, so they must carry every input it reads.
        Bundle input_data = this.getIntent().getExtras();

        DesignEngineOneWay one_way_obj = new DesignEngineOneWay();
        one_way_obj.setInputData(input_data);     // input data is passed
        // design() has to come between setInputData and getOutputData.
        one_way_obj.design();

        Bundle reinforcement_bundle = one_way_obj.getOutputData();    //get reinforcement details from result

        populateContent(reinforcement_bundle);
    }

    private void textSetter(String text, int id) {
        TextView tv = (TextView) findViewById(id);
        // Html.fromHtml parses the text, so the markup in the *_html unit strings appears as
        // formatted text rather than raw tags.
        tv.setText(Html.fromHtml(text));
    }

    /**
     * Scales dp by the display density and rounds to the nearest pixel. For example, 16 dp at
     * density 2.0 gives 32 px.
     */
    private int dpToPx(int dp) {
        Resources r = this.getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, r.getDisplayMetrics()));
    }

    private void populateContent(Bundle bundle) {
        final Resources res = getResources();
        TableLayout tl = (TableLayout) findViewById(R.id.table);

        String long_span = Double.toString(bundle.getDouble("longSpan")) + " mm";
        String short_span = Double.toString(bundle.getDouble("shortSpan")) + " mm";
        String self_wt = Double.toString(bundle.getDouble("selfWeight")) + " " + res.getString(R.string.kn_m2_html);
        String depth_y = Double.toString(bundle.getDouble("depthY")) + " mm";
        String effective_short_span = Double.toString(bundle.getDouble("effectiveShortSpan")) + " mm";
        String effective_long_span = Double.toString(bundle.getDouble("effectiveLongSpan")) + " mm";
        String r_ratio = Double.toString(bundle.getDouble("rRatio"));
        String depth_x = Double.toString(bundle.getDouble("depthX")) + " mm";
        String cover = Double.toString(bundle.getDouble("cover")) + " mm";
        String thickness = Double.toString(bundle.getDouble("provideThickness")) + " mm";
        String dead_load = Double.toString(bundle.getDouble("deadLoad")) + " " + res.getString(R.string.kn_m2_html);
        String live_load = Double.toString(bundle.getDouble("liveLoad")) + " " + res.getString(R.string.kn_m2_html);
        String factored_load = Double.toString(bundle.getDouble("factoredLoad")) + " " + res.getString(R.string.kn_m2_html);
        String fy = Double.toString(bundle.getDouble("fy")) + " " + res.getString(R.string.N_mm2_html);
        String fck = Double.toString(bundle.getDouble("fck")) + " " + res.getString(R.string.N_mm2_html);
        String alpha_x = Double.toString(bundle.getDouble("alphaXPlus"));
        String factored_bending_moment = Double.toString(bundle.getDouble("MuxPlus")) + " " + res.getString(R.string.kn_m_m_html);
        // Both arrays are read at indexes up to 8, so each must hold at least nine values or an
        // ArrayIndexOutOfBoundsException is thrown.
        double[] x_dir_mid_span = bundle.getDoubleArray("xDirMidSpan");
        double[] distribution_bar = bundle.getDoubleArray("distributionBar");
        // For example, a 150 mm slab gives 150000.0 mm².
        double gross_area = bundle.getDouble("provideThickness") * 1000;            // gross area of a 1000 mm wide strip

        // Material grades and design moment
        textSetter(fck, R.id.row_1);
        textSetter(fy, R.id.row_2);
        textSetter(factored_load, R.id.row_3);
        // A fixed value, not read from the bundle.
        textSetter("0.125", R.id.row_4);
        textSetter(factored_bending_moment, R.id.row_5);

        //Short span Reinforcement
        textSetter(Double.toString(x_dir_mid_span[0]), R.id.row_6);
        textSetter(Double.toString(x_dir_mid_span[1]), R.id.row_7);
        textSetter(Double.toString(x_dir_mid_span[2]) + " " + res.getString(R.string.mm2_html), R.id.row_8);
        textSetter(Double.toString(x_dir_mid_span[3]) + " " + res.getString(R.string.mm2_html), R.id.row_9);
        textSetter(Double.toString(x_dir_mid_span[4]) + " " + res.getString(R.string.mm2_html), R.id.row_10);
        textSetter(Double.toString(x_dir_mid_span[5]) + " mm", R.id.row_11);
        textSetter(Double.toString(x_dir_mid_span[6]) + " mm", R.id.row_12);
        textSetter(Double.toString(x_dir_mid_span[7]) + " mm", R.id.row_13);
        textSetter(Double.toString(x_dir_mid_span[8]) + " mm", R.id.row_14);

        //Distribution Reinforcement
        textSetter(Double.toString(gross_area) + " " + res.getString(R.string.mm2_html), R.id.row_15);
        textSetter(Double.toString(distribution_bar[3]) + " " + res.getString(R.string.mm2_html), R.id.row_16);
        textSetter(Double.toString(distribution_bar[4]) + " " + res.getString(R.string.mm2_html), R.id.row_17);
        textSetter(Double.toString(distribution_bar[5]) + " mm", R.id.row_18);
        textSetter(Double.toString(distribution_bar[6]) + " mm", R.id.row_19);
        textSetter(Double.toString(distribution_bar[7]) + " mm", R.id.row_20);
        textSetter(Double.toString(distribution_bar[8]) + " mm", R.id.row_21);


        // The format string receives three arguments in order: the heading, then array elements 5
        // and 8. The resource pattern must use them in that order.
        String bar_A_text = String.format(res.getString(R.string.one_way_reinforcement_text), "Short Span Reinforcement",
                Double.toString(x_dir_mid_span[5]), Double.toString(x_dir_mid_span[8]));

        String bar_B_text = String.format(res.getString(R.string.one_way_reinforcement_text), "Distribution Reinforcement",
                Double.toString(distribution_bar[5]), Double.toString(distribution_bar[8]));

        textSetter(bar_A_text, R.id.description_A);
        textSetter(bar_B_text, R.id.description_B);

        //Input data summary
        textSetter(long_span, R.id.row_1_1);
        textSetter(short_span, R.id.row_1_2);
        textSetter(self_wt, R.id.row_1_3);
        textSetter(dead_load, R.id.row_1_4);
        textSetter(live_load, R.id.row_1_5);
        // A fixed value shown in the summary, not read from the bundle.
        textSetter("1.5", R.id.row_1_5_1);
        textSetter(factored_load, R.id.row_1_5_2);
        textSetter(thickness, R.id.row_1_6);
        textSetter(depth_x, R.id.row_1_7);
        textSetter(depth_y, R.id.row_1_8);
        textSetter(cover, R.id.row_1_9);
        textSetter(effective_short_span, R.id.row_1_10);
        textSetter(effective_long_span, R.id.row_1_11);
        textSetter(r_ratio, R.id.row_1_12);

    }

    /**
     * Returns number + 10 − (number % 10). Both 143 and 140 therefore give 150, so an exact
     * multiple of 10 still moves up.
     */
    private Double round(Double number) {
        return number + 10 - (number % 10);
    }

    /**
     * Rounds to numOfDigits decimal places. For example, 3.14159 with 2.0 becomes 314.159, then
     * 314, then 3.14.
     */
    private Double round(Double number, Double numOfDigits) {
        return Math.round(number * Math.pow(10, numOfDigits)) / (Math.pow(10, numOfDigits));
    }
    /**
     * The rating check runs on every resume of this screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AppRater.app_launched(ActivityResultOneWay.this);
    }

}
