/*
 * Sets its section id and loads the banner once the layout and toolbar exist, then starts
 * NotificationTask on the root content view.
 */
package com.lorlano.app.imt.view;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.lorlano.app.imt.R;
import com.lorlano.app.imt.Task.NotificationTask;

/**
 * Lists the notifications (section "3"); NotificationTask fills lVNotif in this screen's root view.
 */
public class NotificationsActivity extends ActivityBanner {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before cargaInicialBanner runs; the banner tests expect this section to show
        // no banner.
        idSeccion = "3";
        setContentView(R.layout.activity_notifications);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        cargaInicialBanner();

        new NotificationTask(this, findViewById(android.R.id.content)).execute();
    }
}
