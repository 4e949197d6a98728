/*
 * Rebuilds the news item from its JSON extra, fills the title, category, date and description
 * views and loads the picture. The share listener captures the same object to build its text.
 */
package com.lorlano.app.imt.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.google.gson.Gson;
import com.lorlano.app.imt.R;
import com.lorlano.app.imt.model.Noticia;

/**
 * Shows one news item, received as JSON under "noticia"; the share icon sends its title and link.
 */
public class NewsDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The caller must put this extra; Gson returns null for a null string, and the next line
        // would then throw.
        final Noticia noticia = new Gson().fromJson(getIntent().getStringExtra("noticia"), Noticia.class);
        ((TextView) findViewById(R.id.tVNewsTit)).setText(noticia.ntcTitulo);
        ((TextView) findViewById(R.id.tVCat)).setText(noticia.catnDesc);
        ((TextView) findViewById(R.id.tVHr)).setText(noticia.ntcFecha);
        ((TextView) findViewById(R.id.tv_desc)).setText(noticia.ntcDesc);
        // The picture URL is base_url_img with ntcImg appended, cached on file only.
        new AQuery(this).id(R.id.iVNews).image(getString(R.string.base_url_img) + noticia.ntcImg, false, true);

        findViewById(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                // The shared text is a fixed prefix, then the title and the external URL separated
                // by single spaces, then a fixed site address.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Noticias ACME: " + noticia.ntcTitulo + " " + noticia.ntcUrlExterno + " http://www.acme.example");
                sendIntent.setType("text/plain");
                // The chooser asks the user for a target app every time.
                startActivity(Intent.createChooser(sendIntent, "Compartir noticia"));
            }
        });
    }
}
