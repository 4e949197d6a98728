/*
 * Opens the shared providers layout with the section "7" banner, then starts ProvSupTask with the
 * tipo_id and sup_id extras from the launching intent.
 */
package com.lorlano.app.imt.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;

import com.lorlano.app.imt.R;
import com.lorlano.app.imt.Task.ProvSupTask;

public class ProviderCatActivity extends ActivityBanner {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        idSeccion = "7";
        setContentView(R.layout.activity_providers);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        cargaInicialBanner();

        // getExtras() is used without a null check, so the launching intent must carry extras or
        // this line fails.
        Bundle b = getIntent().getExtras();
        final String tipo_id = b.getString("tipo_id");
        final String sup_id = b.getString("sup_id");

        new ProvSupTask(this).execute(tipo_id, sup_id);
    }
}
