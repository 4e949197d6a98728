/*
 * Turns the venue JSON extra back into a Recinto and shows its name, address and photo.
 */
package com.lorlano.app.imt.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.google.gson.Gson;
import com.lorlano.app.imt.R;
import com.lorlano.app.imt.model.Recinto;

/**
 * Shows the event's venue, received as JSON under "recinto".
 */
public class PlaceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Gson yields null when the extra is missing, and the lines below would then throw, so
        // every caller must send it.
        Recinto recinto = new Gson().fromJson(getIntent().getStringExtra("recinto"), Recinto.class);
        ((TextView) findViewById(R.id.tVTitulo)).setText(recinto.recNom);
        ((TextView) findViewById(R.id.tVDir)).setText(recinto.recDir);
        // The photo URL is base_url_img plus recImg as stored, cached on file only.
        new AQuery(this).id(R.id.iv_foto).image(getString(R.string.base_url_img) + recinto.recImg, false, true);
    }
}
