/*
 * Opens the shared providers layout with the section "7" banner and runs ProvSupTask with the
 * tipo_id extra alone.
 */
package com.lorlano.app.imt.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;

import com.lorlano.app.imt.R;
import com.lorlano.app.imt.Task.ProvSupTask;

public class ProviderSupActivity extends ActivityBanner {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        idSeccion = "7";
        setContentView(R.layout.activity_providers);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        cargaInicialBanner();

        Bundle b = getIntent().getExtras();
        final String tipo_id = b.getString("tipo_id");

        // Only one argument reaches the task here, while the category and subcategory screens also
        // pass sup_id.
        new ProvSupTask(this).execute(tipo_id);

    }
}
