package com.lorlano.app.imt.view;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.lorlano.app.imt.R;
import com.lorlano.app.imt.Task.ListServicesTask;

/**
 * Lists the service categories of group "1" (section "7"); a row opens ServicesCatActivity.
 */
public class ServicesActivity extends ActivityBanner {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        idSeccion = "7";
        setContentView(R.layout.activity_services);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        cargaInicialBanner();

        // The second value is the title handed on to the category screen.
        new ListServicesTask(this).execute("1", "Servicios");
    }
}
