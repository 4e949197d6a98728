package com.lorlano.app.imt;

import android.app.Application;

/**
 * Keeps the application context for the code that has none, such as the Retrofit services that
 * read the base_url setting.
 */
public class ImtApplication extends Application {

    private static ImtApplication instance;

    public static ImtApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
