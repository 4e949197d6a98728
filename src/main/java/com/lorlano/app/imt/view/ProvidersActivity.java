/*
 * Opens the provider list layout with the section "7" banner and starts ProviderTask for the
 * cat_id category taken from the intent extras.
 */
package com.lorlano.app.imt.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;

import com.lorlano.app.imt.R;
import com.lorlano.app.imt.Task.ProviderTask;

public class ProvidersActivity extends ActivityBanner {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        idSeccion = "7";
        setContentView(R.layout.activity_provedores_list);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        cargaInicialBanner();

        Bundle b = getIntent().getExtras();
        // Extras are read without a null check, so the caller must supply cat_id.
        final String catId = b.getString("cat_id");

        new ProviderTask(this).execute(catId);


    }

}
