package com.velroro.www.structuraldesign;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.velroro.www.structuraldesign.utilities.EigenUtilities;

import java.util.ArrayList;

/**
 * Base of the slab input screens: joins the layout's drawer_layout and nav_view, whose items open
 * the app's three screens. The toolbar's home button reaches the subclass's onOptionsItemSelected
 * as android.R.id.home.
 */
public class ActivityBase extends AppCompatActivity {
    private ActionBarDrawerToggle drawerToggle;

    /**
     * Call right after setContentView, with a layout that holds drawer_layout and nav_view.
     */
    protected void onCreateDrawer(Bundle savedInstanceState) {
        final DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.nav_one_way) {
                    startActivity(new Intent(ActivityBase.this, ActivityOneWaySlab.class));
                } else if (id == R.id.nav_two_way) {
                    startActivity(new Intent(ActivityBase.this, ActivityMain.class));
                } else if (id == R.id.nav_saved_project) {
                    startActivity(new Intent(ActivityBase.this, ActivitySavedProject.class));
                }
                drawerLayout.closeDrawer(GravityCompat.START);
                return true;
            }
        });
    }

    /**
     * The subclass has installed its toolbar by now, so its home button can show the drawer icon.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        drawerToggle.syncState();
    }

    /**
     * function for validation of all parameters, shared by the two slab input screens.
     */
    protected Boolean areAllInputValuesCorrect(TextInputLayout length, TextInputLayout breadth, TextInputLayout thickness,
                                                TextInputLayout liveLoad, TextInputLayout deadLoad) {
        // Every field is added to the list before any result is combined, so a failure does not
        // stop the later fields from being checked. The bounds are 1–30 m for the sides, 100–500
        // mm for thickness and 1–50 kN/m2 for the loads.
        ArrayList<Boolean> isInputOKList = new ArrayList<>();
        isInputOKList.add(EigenUtilities.isValueInBounds(length, 1.0F, 30.0F));
        isInputOKList.add(EigenUtilities.isValueInBounds(breadth, 1.0F, 30.0F));
        isInputOKList.add(EigenUtilities.isValueInBounds(thickness, 100.0F, 500.0F));
        isInputOKList.add(EigenUtilities.isValueInBounds(liveLoad, 1.0F, 50.0F));
        isInputOKList.add(EigenUtilities.isValueInBounds(deadLoad, 1.0F, 50.0F));
        return EigenUtilities.areAllTrue(isInputOKList);
    }
}
