package com.lorlano.app.imt.view;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.lorlano.app.imt.R;
import com.lorlano.app.imt.Task.ServiceTask;

/**
 * Lists the services of the category in "catsrv_id" (section "7"), under the title in
 * "title_sub_sf"; a row opens ServiceDetailActivity.
 */
public class ServicesCatActivity extends ActivityBanner {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        idSeccion = "7";
        setContentView(R.layout.activity_cat_services);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        cargaInicialBanner();

        ((TextView) findViewById(R.id.tVTitulo)).setText(getIntent().getStringExtra("title_sub_sf"));
        new ServiceTask(this).execute(getIntent().getStringExtra("catsrv_id"));
    }
}
