/*
 * Shows a start screen whose three cards open the one-way slab, two-way slab and saved-project
 * screens with a slide-in/scale-out transition, and whose text link opens a web page through an
 * implicit browser intent. A QueryInventory is created at the end of onCreate and released in
 * onDestroy, so its lifetime matches the activity's.
 */
package com.velroro.www.structuraldesign;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import com.velroro.www.structuraldesign.utilities.QueryInventory;

public class ActivityIntro extends AppCompatActivity {
    /**
     * Assigned at the end of onCreate and released in onDestroy, which therefore expects onCreate
     * to have reached that assignment.
     */
    QueryInventory query;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        CardView one_way_slab = (CardView) findViewById(R.id.one_way_slab);
        CardView two_way_slab = (CardView) findViewById(R.id.two_way_slab);
        TextView web_link = (TextView) findViewById(R.id.web_link);
        CardView saved_project = (CardView) findViewById(R.id.saved_project);
        // Captured as a final local because inside each anonymous listener "this" is the listener,
        // not the activity that the Intent constructor needs.
        final Context intro = this;

        one_way_slab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(intro,ActivityOneWaySlab.class));
                // The transition override is called right after startActivity so it applies to
                // that launch instead of the platform default animation.
                overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
            }
        });
        two_way_slab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(intro, ActivityMain.class));
                overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
            }
        });
        saved_project.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(intro,ActivitySavedProject.class));
                overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
            }
        });
        web_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An implicit view intent with the browsable category lets any app that opens web
                // links handle the address; no transition override is applied here.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse("https://www.slab-designer.example"));
                startActivity(intent);
            }
        });
        query = new QueryInventory(this);

    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        query.destroy();
    }
}
