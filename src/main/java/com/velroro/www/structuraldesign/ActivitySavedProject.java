/*
 * Builds the saved-project list from the titles stored as a JSON list under "urls" in the default
 * preferences. Each project's title and description are read from the preferences file of that
 * name. A tap starts ActivityMain with the tapped title as "loadProject".
 */
package com.velroro.www.structuraldesign;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.velroro.www.structuraldesign.utilities.EigenUtilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Lists the projects saved from ActivityMain, in the order of their titles under "urls"; a tap
 * opens the project in ActivityMain.
 */
public class ActivitySavedProject extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_project);
        // The list is empty when nothing is stored, which leaves the screen's list empty; it is
        // final so the click listener can read it.
        final ArrayList<String> titles = EigenUtilities.getStringArrayPref(this, "urls");
        ArrayList<Map<String, String>> projects = new ArrayList<>();
        for (String title : titles) {
            // Each title is also the name of that project's preferences file.
            SharedPreferences preferences = getSharedPreferences(title, MODE_PRIVATE);
            Map<String, String> project = new HashMap<>();
            // A stored title wins; otherwise the row shows the file name, and a missing
            // description shows as an empty line.
            project.put("title", preferences.getString("title", title));
            project.put("description", preferences.getString("description", ""));
            projects.add(project);
        }
        ListView list = (ListView) findViewById(R.id.project_list);
        list.setAdapter(new SimpleAdapter(this, projects, android.R.layout.simple_list_item_2,
                new String[]{"title", "description"}, new int[]{android.R.id.text1, android.R.id.text2}));
        // One map is added per title, in order, so a row's position indexes titles directly.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ActivitySavedProject.this, ActivityMain.class);
                intent.putExtra("loadProject", titles.get(position));
                startActivity(intent);
            }
        });
    }
}
