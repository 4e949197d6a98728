/*
 * Reads the speaker list from its JSON extra and hands it whole to AdaptadorPonentes in one
 * RecyclerView.
 */
package com.lorlano.app.imt.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorlano.app.imt.Adapter.AdaptadorPonentes;
import com.lorlano.app.imt.R;
import com.lorlano.app.imt.model.Ponente;

import java.util.List;

/**
 * Lists the event's speakers, received as JSON under "ponentes"; a row opens SpeakerActivity.
 */
public class SpeakersActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speakers);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // A TypeToken is needed because a plain List.class would lose the element type to erasure,
        // and Gson would then not build Ponente objects.
        List<Ponente> ponentes = new Gson().fromJson(getIntent().getStringExtra("ponentes"), new TypeToken<List<Ponente>>() {
        }.getType());
        RecyclerView lVSpeakers = (RecyclerView) findViewById(R.id.lVSpeakers);
        // Tells the RecyclerView that its size does not depend on the adapter's content, which
        // lets it skip re-measuring itself on item changes.
        lVSpeakers.setHasFixedSize(true);
        lVSpeakers.setAdapter(new AdaptadorPonentes(this, ponentes));
    }
}
