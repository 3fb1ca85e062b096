/*
 * Collects the one-way slab inputs and hands them to ActivityResultOneWay as string extras when
 * play is chosen. onCreate sets the layout, joins ActivityBase's drawer, installs the toolbar, and
 * looks up five text fields and five spinners. The play handler checks the five fields through the
 * base validation and, only if all of them pass, copies every field and spinner into the intent.
 */
package com.velroro.www.structuraldesign;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

/**
 * This class is responsible for getting user input for the one way slab design.
 */
public class ActivityOneWaySlab extends ActivityBase {
    /**
     * Package-private and assigned in onCreate; they are read again only when play is chosen.
     */
    TextInputLayout length;
    TextInputLayout breadth;
    TextInputLayout thickness;
    TextInputLayout liveLoad;
    TextInputLayout deadLoad;
    Spinner gradeOfConcrete;
    Spinner gradeOfSteel;
    Spinner mainBarDia;
    Spinner disBarDia;
    Spinner exposure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_way_slab);
        // The drawer lookup needs the views of the layout set just above, so this call must follow
        // setContentView.
        super.onCreateDrawer(savedInstanceState);
        Toolbar mActionBarToolbar = (Toolbar) findViewById(R.id.toolbar);
        // ActivityBase.onPostCreate runs after onCreate and calls getSupportActionBar(), so the
        // toolbar has to be installed here for that call and for setTitle below to find an action
        // bar.
        setSupportActionBar(mActionBarToolbar);
        getSupportActionBar().setTitle("One Way Slab");

        length = (TextInputLayout) findViewById(R.id.length);
        breadth = (TextInputLayout) findViewById(R.id.breadth);
        thickness = (TextInputLayout) findViewById(R.id.thickness);
        liveLoad = (TextInputLayout) findViewById(R.id.live_load);
        deadLoad = (TextInputLayout) findViewById(R.id.dead_load);
        gradeOfConcrete = formatSpinner(R.id.grade_of_concrete, R.array.grade_of_concrete);
        gradeOfSteel = formatSpinner(R.id.grade_of_steel, R.array.grade_of_steel);
        // The main and distribution bar spinners share one array, so both offer the same
        // diameters.
        mainBarDia = formatSpinner(R.id.main_bar_diameter, R.array.bar_dia);
        disBarDia = formatSpinner(R.id.distribution_bar_diameter, R.array.bar_dia);
        exposure = formatSpinner(R.id.exposure_condition_spinner, R.array.exposure_values);

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Marks this screen's entry in the drawer menu as the current one.
        navigationView.getMenu().findItem(R.id.nav_one_way).setChecked(true);
    }

    /**
     * Finds the spinner by id and fills it with the string array's entries, using spinner_item for
     * both the closed view and the dropdown rows; the first entry stays selected until the user
     * picks another.
     */
    private Spinner formatSpinner(int resourceID, int stringArray) {
        Spinner spinner = (Spinner) findViewById(resourceID);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_item, getResources().getStringArray(stringArray));
        adapter.setDropDownViewResource(R.layout.spinner_item);
        spinner.setAdapter(adapter);
        return spinner;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_one_way, menu);
        return true;
    }

    /**
     * Home opens the drawer; play starts ActivityResultOneWay with the inputs that
     * DesignEngineOneWay reads, once every field is in bounds.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item returns true below, even ones neither branch handles. Because of the
        // short-circuit &&, validation runs only for play; when it fails, the fields show their
        // errors and no screen starts.
        if (item.getItemId() == android.R.id.home) {
            DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            drawerLayout.openDrawer(Gravity.LEFT);
        } else if (item.getItemId() == R.id.play && areAllInputValuesCorrect(length, breadth, thickness, liveLoad, deadLoad)) {
            Intent intent = new Intent(ActivityOneWaySlab.this, ActivityResultOneWay.class);
            // Spinners send their display text, and the five fields send the text as typed rather
            // than a parsed number, so every key arrives as a string.
            intent.putExtra("mainBarDia", mainBarDia.getSelectedItem().toString());
            intent.putExtra("gradeOfSteel", gradeOfSteel.getSelectedItem().toString());
            intent.putExtra("gradeOfConcrete", gradeOfConcrete.getSelectedItem().toString());
            intent.putExtra("disBarDia", disBarDia.getSelectedItem().toString());
            intent.putExtra("exposure", exposure.getSelectedItem().toString());
            intent.putExtra("liveLoad", liveLoad.getEditText().getText().toString());
            intent.putExtra("length", length.getEditText().getText().toString());
            intent.putExtra("deadLoad", deadLoad.getEditText().getText().toString());
            intent.putExtra("breadth", breadth.getEditText().getText().toString());
            intent.putExtra("thickness", thickness.getEditText().getText().toString());
            startActivity(intent);
        }
        return true;
    }
}
