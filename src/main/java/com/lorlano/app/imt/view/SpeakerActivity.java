/*
 * Turns the speaker JSON extra back into a Ponente and shows its name, position, company and
 * photo.
 */
package com.lorlano.app.imt.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.google.gson.Gson;
import com.lorlano.app.imt.R;
import com.lorlano.app.imt.model.Ponente;

/**
 * Shows one speaker, received as JSON under "ponente".
 */
public class SpeakerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speaker);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The extra must be present: Gson returns null for a null string and the setText calls
        // would then throw.
        Ponente ponente = new Gson().fromJson(getIntent().getStringExtra("ponente"), Ponente.class);
        ((TextView) findViewById(R.id.tVSpeakerNam)).setText(ponente.ponNom);
        ((TextView) findViewById(R.id.tVSpeakerPos)).setText(ponente.ponPuesto);
        ((TextView) findViewById(R.id.tVSpeakerComp)).setText(ponente.ponEmpresa);
        // The photo URL is base_url_img with ponImg appended directly; AQuery caches it on file
        // but not in memory.
        new AQuery(this).id(R.id.iVSpeaker).image(getString(R.string.base_url_img) + ponente.ponImg, false, true);
    }
}
