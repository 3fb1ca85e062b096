/*
 * Builds the result screen for a two-way slab case. The intent extras go into DesignEngine, and
 * its output bundle fills six image panels and six two-column tables. The integer
 * "boundaryCondition" picks this case's block of six images from a string array resource. It also
 * picks a row in the edges and corners tables, which decide the top-bar spacings and whether each
 * torsional bar gets values or "NR". Tapping a panel opens ActivityDetail with the panel number,
 * the case number and the whole output bundle.
 */
package com.velroro.www.structuraldesign;

import android.annotation.TargetApi;
import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.LruCache;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.Pair;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.velroro.www.structuraldesign.engines.DesignEngine;
import com.velroro.www.structuraldesign.utilities.AppRater;
import com.velroro.www.structuraldesign.utilities.EigenAdLoader;
import com.squareup.picasso.Picasso;

public class ActivityResult extends AppCompatActivity {
    private static final String TAG = "Activity State:";
    private LruCache<String, Bitmap> mMemoryCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        // maxMemory is in bytes, so this gives kilobytes, the same unit sizeOf returns. For
        // example, a 256 MB heap gives 262144 KB and a cache capacity of 32768 KB.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        final int cacheSize = maxMemory / 8;
        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @SuppressWarnings("deprecation")
            @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // The cache size will be measured in kilobytes rather than
                // number of items.
                return Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR1 ? bitmap.getByteCount() / 1024
                        : bitmap.getRowBytes() * bitmap.getHeight() / 1024;
            }
        };

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Each image gets half the screen width less 8 px, and a 4:3 height, using integer
        // division. For example, a 1080 px wide display gives 532 × 399.
        int width = (size.x / 2) - 8;
        int height = width * 3 / 4;
        Log.v(TAG, Integer.toString(height) + "abhi");
        EigenAdLoader.loadBannerAd(this);
        EigenAdLoader.loadInterstitialAd(this);

        Bundle input_data = this.getIntent().getExtras();
        // getInt returns 0 when the key is absent. The value indexes the ten-row edges and corners
        // tables, so it must lie in 0–9.
        int case_num = input_data.getInt("boundaryCondition");

        // Panel numbers 0–5 choose the image inside the case's block of six. The same numbers are
        // sent to ActivityDetail below, so the detail screen gets the index of the image that was
        // tapped.
        imageSetter(case_num, R.id.boundary_condition, 0, width, height);
        imageSetter(case_num, R.id.top_bar_1, 1, width, height);
        imageSetter(case_num, R.id.top_bar_2, 2, width, height);
        imageSetter(case_num, R.id.bottom_bar_1, 3, width, height);
        imageSetter(case_num, R.id.bottom_bar_2, 4, width, height);
        imageSetter(case_num, R.id.torsional_bar, 5, width, height);


        // design() must run after setInputData and before getOutputData, because the output bundle
        // comes from that computation.
        DesignEngine two_way_obj = new DesignEngine();
        two_way_obj.setInputData(input_data);     // input data is passed and design is done
        two_way_obj.design();

        Bundle reinforcement_bundle = two_way_obj.getOutputData();


        layoutClickListener(R.id.ll_one, R.id.boundary_condition, 0, case_num, reinforcement_bundle);
        layoutClickListener(R.id.ll_four, R.id.top_bar_1, 1, case_num, reinforcement_bundle);
        layoutClickListener(R.id.ll_five, R.id.top_bar_2, 2, case_num, reinforcement_bundle);
        layoutClickListener(R.id.ll_two, R.id.bottom_bar_1, 3, case_num, reinforcement_bundle);
        layoutClickListener(R.id.ll_three, R.id.bottom_bar_2, 4, case_num, reinforcement_bundle);
        layoutClickListener(R.id.ll_six, R.id.torsional_bar, 5, case_num, reinforcement_bundle);


        //Table spacing data
        String x_dir_mid_span_spacing = Double.toString(reinforcement_bundle.getDouble("xDirMidSpanSpacing"));
        String y_dir_mid_span_spacing = Double.toString(reinforcement_bundle.getDouble("yDirMidSpanSpacing"));
        String x_dir_edge_span_spacing = Double.toString(reinforcement_bundle.getDouble("xDirEdgeSpanSpacing"));
        String y_dir_edge_span_spacing = Double.toString(reinforcement_bundle.getDouble("yDirEdgeSpanSpacing"));
        String dis_bar_spacing = Double.toString(reinforcement_bundle.getDouble("distributionBarSpacing"));
        String tor_bar_spacing_two_edge = Double.toString(reinforcement_bundle.getDouble("twoEdgeContinuousSpacing"));
        String tor_bar_spacing_one_edge = Double.toString(reinforcement_bundle.getDouble("oneEdgeContinuousSpacing"));

        // The engine's spans are divided by 1000 to show metres, so 4500.0 is displayed as "4.5
        // m".
        String effective_long_span = Double.toString(reinforcement_bundle.getDouble("effectiveLongSpan") / 1000);
        String effective_short_span = Double.toString(reinforcement_bundle.getDouble("effectiveShortSpan") / 1000);
        String thickness = Double.toString(reinforcement_bundle.getDouble("provideThickness"));
        String depth_x = Double.toString(reinforcement_bundle.getDouble("depthX"));
        String depth_y = Double.toString(reinforcement_bundle.getDouble("depthY"));


        // textSetter shades rows by position, so each table is laid out in groups of three: a
        // label row and then two shaded rows.
        String[][] boundary_condition_text = {{"Depth", thickness + " mm"}, {"d_eff_x", depth_x + " mm"}, {"d_eff_y", depth_y + " mm"}, {"Dimension", ""}, {"Short Span", effective_short_span + " m"}, {"Long Span", effective_long_span + " m"}};
        String[][] bottom_bar_1_text = new String[][]{{"Bar Mark", "B"}, {"Dia.", input_data.getString("mainBarDia")}, {"Spacing", x_dir_mid_span_spacing + " mm"}, {"Bar Mark", "A & C"}, {"Dia.", input_data.getString("disBarDia")}, {"Spacing", dis_bar_spacing + " mm"}};
        String[][] bottom_bar_2_text = new String[][]{{"Bar Mark", "B"}, {"Dia.", input_data.getString("mainBarDia")}, {"Spacing", y_dir_mid_span_spacing + " mm"}, {"Bar Mark", "A & C"}, {"Dia.", input_data.getString("disBarDia")}, {"Spacing", dis_bar_spacing + " mm"}};

        // Each row holds four "C"/"D" flags for one case. The loops below read indexes 0 and 2
        // with x-direction spacings, and indexes 1 and 3 with y-direction spacings.
        String[][] edges = new String[][]{{"C", "C", "C", "C"}, {"C", "D", "C", "C"}, {"C", "C", "D", "C"}, {"C", "D", "D", "C"}, {"C", "D", "C", "D"}, {"D", "C", "D", "C"}, {"D", "D", "C", "D"}, {"D", "C", "D", "D"}, {"D", "D", "D", "D"}, {"D", "D", "D", "D"}};
        String[] caseEdges = edges[case_num];

        String[] top_bar_spacing = new String[4];
        int i;
        // A "C" edge takes the engine's edge-span spacing. Any other edge takes twice the mid-span
        // spacing, capped at 450. For example, 200 gives 400, and 250 gives 450.
        for (i = 0; i < 4; i += 2) {
            if (caseEdges[i].equals("C")) {
                top_bar_spacing[i] = x_dir_edge_span_spacing;
            } else {
                double spacing_temp = Math.min(reinforcement_bundle.getDouble("xDirMidSpanSpacing") * 2, 450);
                top_bar_spacing[i] = Double.toString(spacing_temp);
            }
        }
        // Same rule for the odd indexes, using y-direction values.
        for (i = 1; i < 4; i += 2) {
            if (caseEdges[i].equals("C")) {
                top_bar_spacing[i] = y_dir_edge_span_spacing;
            } else {
                double spacing_temp = Math.min(reinforcement_bundle.getDouble("yDirMidSpanSpacing") * 2, 450);
                top_bar_spacing[i] = Double.toString(spacing_temp);
            }
        }

        String[][] top_bar_1_text = new String[][]{
                {"Bar Mark", "A"}, {"Dia.", input_data.getString("mainBarDia")}, {"Spacing", top_bar_spacing[0] + " mm"},
                {"Bar Mark", "B"}, {"Dia.", input_data.getString("mainBarDia")}, {"Spacing", top_bar_spacing[1] + " mm"},
                {"Bar Mark", "C"}, {"Dia.", input_data.getString("mainBarDia")}, {"Spacing", top_bar_spacing[2] + " mm"},
                {"Bar Mark", "D"}, {"Dia.", input_data.getString("mainBarDia")}, {"Spacing", top_bar_spacing[3] + " mm"}};

        String[][] top_bar_2_text = new String[][]{
                {"Bar Mark", "A"}, {"Dia.", input_data.getString("disBarDia")}, {"Spacing", dis_bar_spacing + " mm"},
                {"Bar Mark", "B"}, {"Dia.", input_data.getString("disBarDia")}, {"Spacing", dis_bar_spacing + " mm"},
                {"Bar Mark", "C"}, {"Dia.", input_data.getString("disBarDia")}, {"Spacing", dis_bar_spacing + " mm"},
                {"Bar Mark", "D"}, {"Dia.", input_data.getString("disBarDia")}, {"Spacing", dis_bar_spacing + " mm"}};


        // Each case has two "Y"/"N" flags. The first decides torsional bar A, which uses
        // twoEdgeContinuousSpacing; the second decides bar B, which uses oneEdgeContinuousSpacing.
        String[][] corners = new String[][]{{"N", "N"}, {"N", "Y"}, {"N", "Y"}, {"Y", "Y"}, {"N", "Y"},
                {"N", "Y"}, {"Y", "Y"}, {"Y", "Y"}, {"Y", "N"}, {"N", "N"}};
        String[] caseCorners = corners[case_num];

        String tor_bar_A_dia = input_data.getString("mainBarDia");
        String tor_bar_A_spacing;
        if (caseCorners[0].equals("Y")) {
            tor_bar_A_spacing = tor_bar_spacing_two_edge + " mm";
        } else {
            // When a flag is not "Y", both the diameter and the spacing show "NR" instead of the
            // bar diameter.
            tor_bar_A_dia = "NR";
            tor_bar_A_spacing = "NR";
        }
        String tor_bar_B_dia = input_data.getString("mainBarDia");
        String tor_bar_B_spacing;
        if (caseCorners[1].equals("Y")) {
            tor_bar_B_spacing = tor_bar_spacing_one_edge + " mm";
        } else {
            tor_bar_B_dia = "NR";
            tor_bar_B_spacing = "NR";
        }


        String[][] torsional_bar_text = new String[][]{
                {"Bar Mark", "A"}, {"Dia.", tor_bar_A_dia}, {"Spacing", tor_bar_A_spacing},
                {"Bar Mark", "B"}, {"Dia.", tor_bar_B_dia}, {"Spacing", tor_bar_B_spacing}};

        textSetter(boundary_condition_text, R.id.boundary_condition_text);
        textSetter(bottom_bar_1_text, R.id.bottom_bar_1_text);
        textSetter(bottom_bar_2_text, R.id.bottom_bar_2_text);
        textSetter(top_bar_1_text, R.id.top_bar_1_text);
        textSetter(top_bar_2_text, R.id.top_bar_2_text);
        textSetter(torsional_bar_text, R.id.torsional_bar_text);
    }

    /**
     * Writes text[i] into the first two TextViews of the table's i-th child row. Rows with i % 3 >
     * 0 get a blue background, so for a six-row table rows 1, 2, 4 and 5 are shaded. After every
     * row except the last, a freshly inflated row is appended. That row becomes child i + 1 when
     * the layout starts with one row, so a single template row can grow into the whole table.
     * Child i must exist when it is reached, and it must hold at least two TextViews.
     */
    private void textSetter(String[][] text, int tablelayout_id) {
        TableLayout tl = (TableLayout) findViewById(tablelayout_id);

        for (int i = 0; i < text.length; i++) {
            TableRow tr = (TableRow) tl.getChildAt(i);
            if (i % 3 > 0) {
                tr.setBackgroundResource(R.color.blue);
            }
            for (int j = 0; j < 2; j++) {
                TextView tv = (TextView) tr.getChildAt(j);
                tv.setText(text[i][j]);
            }
            if (i != text.length - 1) {
                LayoutInflater inflater = LayoutInflater.from(this);
                TableRow cloneRow = (TableRow) inflater.inflate(R.layout.table_row, null);        //add blank row
                tl.addView(cloneRow);
            }
        }
    }

    /**
     * The listener sends the panel as "call" and the case as "caseNum". Every panel uses the
     * shared-element name "boundary_condition" for its image.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    private void layoutClickListener(int layout_location, final int image_location, final int call, final int case_num, final Bundle reinforcement_bundle) {
        LinearLayout ll = (LinearLayout) findViewById(layout_location);
        ll.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(ActivityResult.this, ActivityDetail.class);
                Pair<View, String> p1 = Pair.create(findViewById(image_location), "boundary_condition");

                Bundle bundle = new Bundle();
                // From API 22 the options bundle from makeSceneTransitionAnimation carries the
                // extras and is also passed to startActivity for the transition. Older versions
                // start the activity with a plain bundle. In both branches putExtras merges the
                // output bundle last, so any key it shares with "call" or "caseNum" replaces them.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation(
                            ActivityResult.this, p1);
                    bundle = activityOptions.toBundle();
                    bundle.putInt("call", call);
                    bundle.putInt("caseNum", case_num);
                    i.putExtras(bundle);
                    i.putExtras(reinforcement_bundle);
                    startActivity(i, bundle);
                } else {
                    bundle.putInt("call", call);
                    bundle.putInt("caseNum", case_num);
                    i.putExtras(bundle);
                    i.putExtras(reinforcement_bundle);
                    startActivity(i);
                }
            }
        });
    }

    /**
     * Picks resource array entry case_num * 6 + location_no, so case 3, panel 2 reads entry 20.
     * The entry is resolved as a drawable name in this package, and getIdentifier returns 0 when
     * no such drawable exists.
     */
    private void imageSetter(int case_num, int location_id, int location_no, int width, int height) {
        String[] mDrawableName = getResources().getStringArray(R.array.result_image_selector);
        ImageView imageview = (ImageView) findViewById(location_id);


        int resID = getResources().getIdentifier(mDrawableName[case_num * 6 + location_no],
                "drawable", getPackageName());
        imageview.setMinimumWidth(imageview.getWidth());
        imageview.setMinimumHeight(imageview.getHeight());
        // Picasso scales the drawable to the computed width and height and skips its fade-in.
        Picasso.with(imageview.getContext()).load(resID).resize(width, height).noFade().into(imageview);
    }

    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * The rating check runs on every resume, including the first one straight after onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AppRater.app_launched(ActivityResult.this);
    }

}
