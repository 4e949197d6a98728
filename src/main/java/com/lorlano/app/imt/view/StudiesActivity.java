/*
 * Sets section id "5" and loads the banner once the layout and toolbar are in place, then starts
 * StudyTask.
 */
package com.lorlano.app.imt.view;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.lorlano.app.imt.R;
import com.lorlano.app.imt.Task.StudyTask;

/**
 * Lists the studies (section "5"); StudyTask fills lVStudy in this screen's root view.
 */
public class StudiesActivity extends ActivityBanner {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        idSeccion = "5";
        setContentView(R.layout.activity_studies);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        cargaInicialBanner();

        // This call comes after setContentView, since the content root holds the list only once
        // the layout is set.
        new StudyTask(this, findViewById(android.R.id.content)).execute();
    }
}
