/*
 * Collects two-way slab inputs (sizes, loads and spinner choices), checks them and passes them in
 * a Bundle to ActivityResult, or saves them as a named project. onCreate builds the drawer,
 * toolbar, ad and spinner adapters and may replace PREFS_NAME with a "loadProject" extra; onResume
 * then refills the form from that preferences file once and resets the name to "prefMain". onPause
 * always writes the current form to "prefMain", so values come back when the screen reopens. The
 * boundary condition spinner swaps an image through a fade-out, Picasso load and fade-in.
 */
package com.velroro.www.structuraldesign;

import android.annotation.TargetApi;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputLayout;
import android.support.v4.util.LruCache;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.Pair;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.velroro.www.structuraldesign.utilities.EigenAdLoader;
import com.velroro.www.structuraldesign.utilities.EigenUtilities;
import com.velroro.www.structuraldesign.utilities.GoogleAnalyticsTracker;
import com.velroro.www.structuraldesign.utilities.QueryInventory;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * This class is responsible for getting user input for the two way slab design.
 */

public class ActivityMain extends ActivityBase implements AdapterView.OnItemSelectedListener {
    /**
     * TAG is the tag used for logging activity state changes.
     */
    private final static String TAG = "Activity State:";
    /**
     * Form fields bound in getReferences during onCreate; onPause, onResume, the options menu and
     * the save dialog all read them, so they must be bound before any of those run.
     */
    TextInputLayout length;
    TextInputLayout breadth;
    TextInputLayout thickness;
    Spinner gradeOfConcrete;
    Spinner gradeOfSteel;
    Spinner mainBarDia;
    Spinner disBarDia;
    TextInputLayout liveLoad;
    TextInputLayout deadLoad;
    Spinner exposure;
    Spinner boundaryCondition;
    /**
     * Reassigned in both onPause and onResume; onPause always points it at "prefMain", onResume at
     * whatever PREFS_NAME currently names.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor edit;
    /**
     * PREFS_NAME is the name of the prefs to load values from; it is changed when a saved project is loaded.
     */
    public String PREFS_NAME = "prefMain";
    /**
     * Created in setToolbar and released in onDestroy.
     */
    QueryInventory query;

    /**
     * Sets up the toolbar, ads, input references and spinners.
     *
     * @param savedInstanceState the memory saved by the activity before being destroyed.
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        super.onCreateDrawer(savedInstanceState);
        setToolbar();
        // Despite its name, this measures the screen and hands the image size to animateView.
        checkMemoryError();
        EigenAdLoader.loadBannerAd(this);
        getReferences();
        setLayoutItems();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.getMenu().findItem(R.id.nav_two_way).setChecked(true);
    }

    private void setToolbar() {
        /* Add Toolbar */
        Toolbar mActionBarToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mActionBarToolbar);
        getSupportActionBar().setTitle("Two Way Slab");
        query = new QueryInventory(this);
        ((GoogleAnalyticsTracker) getApplication()).startTracking();
    }

    /**
     * Measures the screen and sets up the boundary condition image animation with a size based on the screen width.
     */

    private void checkMemoryError() {
        // Heap limit in KiB, with one eighth kept for the cache; for example a 262144 KiB heap
        // gives 32768 KiB.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        int cacheSize = maxMemory / 8;
        LruCache<String, Bitmap> mMemoryCache;
        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Sizes are returned in KiB to match the cache limit's unit; newer APIs use
                // getByteCount, older ones compute rowBytes times height.
                return Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR1 ? bitmap.getByteCount() / 1024 : bitmap.getRowBytes() * bitmap.getHeight() / 1024;
            }
        };
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        // Integer 4:3 ratio from the screen width, for example 1080 gives 810; Picasso later
        // resizes the boundary-condition image to exactly these pixels.
        int height = width * 3 / 4;
        Log.v(TAG, Integer.toString(height) + "sam");
        animateView(width, height);
    }

    /**
     * Getting reference to all spinners, textInputLayouts.
     */

    private void getReferences() {
        // Each id must map to the view type of its cast, or the cast throws at startup.
        length = (TextInputLayout) findViewById(R.id.length);
        breadth = (TextInputLayout) findViewById(R.id.breadth);
        thickness = (TextInputLayout) findViewById(R.id.thickness);
        gradeOfConcrete = (Spinner) findViewById(R.id.grade_of_concrete);
        gradeOfSteel = (Spinner) findViewById(R.id.grade_of_steel);
        mainBarDia = (Spinner) findViewById(R.id.main_bar_diameter);
        disBarDia = (Spinner) findViewById(R.id.distribution_bar_diameter);
        liveLoad = (TextInputLayout) findViewById(R.id.live_load);
        deadLoad = (TextInputLayout) findViewById(R.id.dead_load);
        exposure = (Spinner) findViewById(R.id.exposure_condition_spinner);
        boundaryCondition = (Spinner) findViewById(R.id.boundary_condition_spinner);
    }

    /**
     * Calls formatSpinner function to arrange the strings in spinners
     */

    private void setLayoutItems() {
        // Main and distribution bars share the bar_dia list; the boundary condition spinner is not
        // formatted here, and its item listener is set in animateView instead.
        formatSpinner(R.id.grade_of_concrete, R.array.grade_of_concrete);
        formatSpinner(R.id.grade_of_steel, R.array.grade_of_steel);
        formatSpinner(R.id.main_bar_diameter, R.array.bar_dia);
        formatSpinner(R.id.distribution_bar_diameter, R.array.bar_dia);
        formatSpinner(R.id.exposure_condition_spinner, R.array.exposure_values);
        // An extra bundle names the preferences file of a saved project for onResume to load; if
        // the bundle exists but lacks "loadProject", PREFS_NAME becomes null, which onResume maps
        // back to "prefMain".
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            PREFS_NAME = bundle.getString("loadProject");
        }
    }

    /**
     *  This method is used to handle interactions of menu button and passes intent to send data of user to another activity
     * @param item is the name of item in menu
     * @return always true
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Opening the drawer does not return early, so the home button also falls through to the
        // validation below.
        if (item.getItemId() == android.R.id.home) {
            DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            drawerLayout.openDrawer(Gravity.LEFT);
        }

        // Both save and play need every text field to pass areAllInputValuesCorrect; on failure no
        // item does anything further, though true is still returned.
        if (areAllInputValuesCorrect(length, breadth, thickness, liveLoad, deadLoad)) {
            // After the save dialog is shown the bundle below is still built, but an activity
            // starts only when the item is play.
            if (id == R.id.saveProject) {
                showSaveDialog(this);
            }
            Intent intent = new Intent(ActivityMain.this, ActivityResult.class);
            // Pairs the boundary condition image with the transition name "boundary_condition" for
            // a shared element transition into ActivityResult.
            Pair<View, String> p1 = Pair.create(findViewById(R.id.boundary_condition), "boundary_condition");
            Bundle bundle = new Bundle();
            int currentApiVersion = android.os.Build.VERSION.SDK_INT;
            // On API 22 and up the bundle starts as the transition options bundle, so that one
            // bundle carries both the animation and the extras put into it below.
            if (currentApiVersion >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this, p1);
                bundle = options.toBundle();
            }
            // Spinner choices are sent as their display strings, except the boundary condition,
            // which is sent as its list position.
            bundle.putString("mainBarDia", mainBarDia.getSelectedItem().toString());
            bundle.putString("gradeOfSteel", gradeOfSteel.getSelectedItem().toString());
            bundle.putString("gradeOfConcrete", gradeOfConcrete.getSelectedItem().toString());
            bundle.putString("exposure", exposure.getSelectedItem().toString());
            bundle.putString("disBarDia", disBarDia.getSelectedItem().toString());
            bundle.putInt("boundaryCondition", boundaryCondition.getSelectedItemPosition());
            bundle.putString("liveLoad", liveLoad.getEditText().getText().toString());
            bundle.putString("length", length.getEditText().getText().toString());
            bundle.putString("thickness", thickness.getEditText().getText().toString());
            bundle.putString("deadLoad", deadLoad.getEditText().getText().toString());
            bundle.putString("breadth", breadth.getEditText().getText().toString());

            Double lengthNum = Double.parseDouble(length.getEditText().getText().toString());
            Double breadthNum = Double.parseDouble(breadth.getEditText().getText().toString());
            // Only the first two characters of the bar label are parsed, so each bar diameter
            // label must begin with a number of that width; a label beginning "12" gives 12.0.
            Double mainBarDiaNum = Double.parseDouble(mainBarDia.getSelectedItem().toString().substring(0, 2));
            Double disBarDiaNum = Double.parseDouble(disBarDia.getSelectedItem().toString().substring(0, 2));
            Double assumedThickness = Double.parseDouble(thickness.getEditText().getText().toString());

            if (id == R.id.play) {
                // max over min makes the check independent of which side is longer: 6 by 2.5 gives
                // 2.4 and is refused, 5 by 3 gives about 1.67 and passes.
                if (Math.max(lengthNum, breadthNum) / Math.min(lengthNum, breadthNum) > 2.0) {
                    Toast.makeText(getApplicationContext(), "ly/lx>2.0, This module is not designed for One Way Slab Systems." , Toast.LENGTH_LONG).show();
                } else if (Math.max(mainBarDiaNum, disBarDiaNum) > assumedThickness / 8) {
                    Toast.makeText(getApplicationContext(), "The maximum diameter of bar in slab, shall not exceed D/8, " +
                            "where D is the total thickness of slab.", Toast.LENGTH_LONG).show();
                } else {
                    // Marks the request as a play launch before the extras are attached to the
                    // intent.
                    bundle.putString("call", "play");
                    intent.putExtras(bundle);
                    // From API 21 the bundle is also passed as start options so the shared element
                    // transition can run; older versions get a plain launch.
                    if (currentApiVersion >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        startActivity(intent, bundle);
                    } else {
                        startActivity(intent);
                    }
                }
            }

        }
        // Every item is reported as handled, whatever branch ran.
        return true;
    }

    /**
     * onPause is a predefined method of android. It is used for temporarily saving data values of spinners and editTexts
     * for later use when onResume is called.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Always writes "prefMain", never PREFS_NAME, so editing a loaded project leaves its saved
        // file untouched and the edits become the working copy.
        preferences = getSharedPreferences("prefMain", MODE_PRIVATE);
        edit = preferences.edit();
        edit.putInt("mainBarDia", mainBarDia.getSelectedItemPosition());
        edit.putInt("gradeOfSteel", gradeOfSteel.getSelectedItemPosition());
        edit.putInt("gradeOfConcrete", gradeOfConcrete.getSelectedItemPosition());
        edit.putInt("exposure", exposure.getSelectedItemPosition());
        edit.putInt("disBarDia", disBarDia.getSelectedItemPosition());
        edit.putInt("boundaryCondition", boundaryCondition.getSelectedItemPosition());
        edit.putString("liveLoad", liveLoad.getEditText().getText().toString());
        edit.putString("length", length.getEditText().getText().toString());
        edit.putString("deadLoad", deadLoad.getEditText().getText().toString());
        edit.putString("breadth", breadth.getEditText().getText().toString());
        edit.putString("thickness", thickness.getEditText().getText().toString());
        // commit writes synchronously, so the values are stored before the next onResume reads
        // them.
        edit.commit();
    }

    /**
     * onResume is a predefined method of android. It is used to retrieve saved data values of spinners and
     * editTexts, either from this activity or from a loaded project.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.v(TAG, "onResume");
        if (PREFS_NAME == null)
            PREFS_NAME = "prefMain";
        preferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // On the first resume for a file the flag is only set and the layout defaults stay; later
        // resumes restore the stored values, with position 0 and "0" for any missing key. Saved
        // projects store firstRun false, so they load on their first read.
        if (preferences.getBoolean("firstRun", true)) {
            preferences.edit().putBoolean("firstRun", false).commit();
        } else if (preferences != null) {
            mainBarDia.setSelection(preferences.getInt("mainBarDia", 0));
            gradeOfSteel.setSelection(preferences.getInt("gradeOfSteel", 0));
            gradeOfConcrete.setSelection(preferences.getInt("gradeOfConcrete", 0));
            exposure.setSelection(preferences.getInt("exposure", 0));
            disBarDia.setSelection(preferences.getInt("disBarDia", 0));
            boundaryCondition.setSelection(preferences.getInt("boundaryCondition", 0));
            liveLoad.getEditText().setText(preferences.getString("liveLoad", "0"));
            length.getEditText().setText(preferences.getString("length", "0"));
            deadLoad.getEditText().setText(preferences.getString("deadLoad", "0"));
            breadth.getEditText().setText(preferences.getString("breadth", "0"));
            thickness.getEditText().setText(preferences.getString("thickness", "0"));
            // Reset only after a restore, so later resumes read the working copy that onPause
            // writes instead of reloading the same project.
            PREFS_NAME = "prefMain";
        }
    }

    /**
     * Prefills the title from the sizes, for example length 5 and breadth 4 give
     * "Two_Way_Slab_5X4", and the description as the inputs joined by commas with their units.
     */
    public void showSaveDialog(final Context mContext) {
        final Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.save_dialog);
        dialog.setTitle("Save");
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final EditText title = (EditText) dialog.findViewById(R.id.titleET);
        String title_text = "Two_Way_Slab_" + length.getEditText().getText().toString() + "X" + breadth.getEditText().getText().toString();
        title.setText(title_text);

        final EditText description_ET = (EditText) dialog.findViewById(R.id.descriptionET);
        String description = length.getEditText().getText().toString() +
                "m," + breadth.getEditText().getText().toString() +
                "m," + thickness.getEditText().getText().toString() +
                "mm," + gradeOfConcrete.getSelectedItem().toString() +
                "," + gradeOfSteel.getSelectedItem().toString() +
                "," + mainBarDia.getSelectedItem().toString() +
                "," + disBarDia.getSelectedItem().toString() +
                "," + liveLoad.getEditText().getText().toString() +
                "kN/m2," + deadLoad.getEditText().getText().toString() +
                "kN/m2," + exposure.getSelectedItem().toString() +
                "," + boundaryCondition.getSelectedItem().toString();
        description_ET.setText(description);
        TextView saveButton = (TextView) dialog.findViewById(R.id.save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Titles saved so far, kept as a string list under the key "urls"; the new title
                // is checked against it and appended to it.
                ArrayList<String> savedTitles = EigenUtilities.getStringArrayPref(mContext, "urls");
                boolean checkCondition = true;
                // An empty list cannot hold a duplicate; a duplicate title is refused with a toast
                // and nothing is written.
                if (savedTitles.isEmpty()) {
                    checkCondition = true;
                } else if (savedTitles.contains(title.getText().toString())) {
                    checkCondition = false;
                    Toast.makeText(mContext, "File name already exists.", Toast.LENGTH_LONG).show();
                }
                // The title names a preferences file, which can't hold a path separator.
                if (title.getText().toString().contains(File.separator)) {
                    checkCondition = false;
                    Toast.makeText(mContext, "File name can't contain " + File.separator, Toast.LENGTH_LONG).show();
                }
                // On acceptance a preferences file named by the title gets every spinner position
                // and text value plus firstRun false, the same keys onResume reads, so the project
                // can be reopened through the "loadProject" extra.
                if (checkCondition) {
                    SharedPreferences preferences = getSharedPreferences(title.getText().toString(), MODE_PRIVATE);
                    savedTitles.add(title.getText().toString());
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("title", title.getText().toString());
                    editor.putString("description", description_ET.getText().toString());
                    // Tags the project as two-way.
                    editor.putString("slab_type", "two_way");
                    editor.putInt("gradeOfConcrete", gradeOfConcrete.getSelectedItemPosition());
                    editor.putInt("gradeOfSteel", gradeOfSteel.getSelectedItemPosition());
                    editor.putInt("mainBarDia", mainBarDia.getSelectedItemPosition());
                    editor.putInt("disBarDia", disBarDia.getSelectedItemPosition());
                    editor.putInt("exposure", exposure.getSelectedItemPosition());
                    editor.putInt("boundaryCondition", boundaryCondition.getSelectedItemPosition());
                    editor.putString("length", length.getEditText().getText().toString());
                    editor.putString("breadth", breadth.getEditText().getText().toString());
                    editor.putString("thickness", thickness.getEditText().getText().toString());
                    editor.putString("liveLoad", liveLoad.getEditText().getText().toString());
                    editor.putString("deadLoad", deadLoad.getEditText().getText().toString());
                    editor.putBoolean("firstRun", false);
                    editor.apply();

                    // The title list is rewritten only after the project file has been written,
                    // and the dialog is dismissed only on success, so a refused title stays
                    // editable.
                    EigenUtilities.setStringArrayPref(mContext, "urls", savedTitles);
                    dialog.dismiss();
                }

            }
        });
        final TextView cancelButton = (TextView) dialog.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    public void animateView(final int width, final int height) {
        Spinner b_c_spinner = (Spinner) findViewById(R.id.boundary_condition_spinner);
        final TextInputLayout deadLoadLayout = (TextInputLayout) findViewById(R.id.dead_load);
        final ImageView b_c_image = (ImageView) findViewById(R.id.boundary_condition);
        final Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        final Animation fadeOut = AnimationUtils.loadAnimation(this, R.anim.fade_out);

        if (b_c_spinner != null) {
            // Touching the spinner moves focus to the dead load field and hides the keyboard;
            // returning false lets the spinner still open its list.
            b_c_spinner.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    InputMethodManager imm = (InputMethodManager) getApplicationContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    deadLoadLayout.requestFocus();
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(deadLoadLayout.getWindowToken(), 0);
                    }
                    return false;
                }
            });

            b_c_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    // The selected position indexes the boundary_condition_image name list, and
                    // getIdentifier turns that name into a drawable id, so both lists must keep
                    // the same order.
                    String[] mDrawableName = getResources().getStringArray(R.array.boundary_condition_image);
                    final int resID = getResources().getIdentifier(mDrawableName[position], "drawable", getPackageName());
                    // The new image is loaded only when the fade-out ends; the shared fadeOut gets
                    // a fresh listener on each selection, which replaces the previous one.
                    b_c_image.startAnimation(fadeOut);
                    fadeOut.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {}

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Pinning the minimum height to the current height keeps the layout
                            // from collapsing while the image is being swapped.
                            b_c_image.setMinimumHeight(b_c_image.getHeight());
                            // Picasso resizes the drawable to the width and height from
                            // checkMemoryError, skips its own fade and runs fadeIn only when
                            // loading succeeds.
                            Picasso.with(b_c_image.getContext())
                                    .load(resID)
                                    .resize(width, height)
                                    .noFade().into(b_c_image, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {
                                    b_c_image.requestFocus();
                                    b_c_image.startAnimation(fadeIn);
                                }
                                @Override
                                public void onError() {
                                }
                            });
                        }
                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                }
                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                }
            });
        }
    }

    /**
     * formatSpinner is used to arrange the values in spinners
     *
     * @param resourceID  is the id of the spinner
     * @param stringArray is the string which should be passed on to the spinner
     */

    public void formatSpinner(int resourceID, int stringArray) {
        Resources res = getResources();
        Spinner spinner = (Spinner) findViewById(resourceID);
        spinner.setOnItemSelectedListener(this);
        String[] stringOfValues = res.getStringArray(stringArray);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_item, stringOfValues);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        spinner.setAdapter(adapter);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Inflate the menu; this adds items to the action bar if it is present.
     *
     * @param menu the options menu
     * @return true so that the menu is shown
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // menu_main supplies the save and play items handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * saving the state of this activity.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        query.destroy();
        Log.v(TAG, "onDestroy");
    }

    /**
     * This method is called after activity is stopped now the app is started again
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        Log.v(TAG, "onRestart");
    }

    /**
     * called when activity becomes visible
     */
    @Override
    protected void onStart() {
        super.onStart();
        Log.v(TAG, "onStart");
    }

    /**
     * called when activity goes from pause state to stopped state
     */
    @Override
    protected void onStop() {
        super.onStop();

        Log.v(TAG, "onStop");
    }

    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of finishing, so the activity stays
        // alive and onPause still saves the form.
        moveTaskToBack(true);
    }
}
