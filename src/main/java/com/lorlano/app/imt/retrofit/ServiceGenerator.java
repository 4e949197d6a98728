/*
 * Creates an implementation of a Retrofit interface such as RetrofitClient, rooted at the base_url
 * string and converting JSON answers with Gson. A new Retrofit instance is built on every call.
 */
package com.lorlano.app.imt.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.lorlano.app.imt.ImtApplication;
import com.lorlano.app.imt.R;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services on the base_url setting; their callbacks run on the main thread.
 */
public class ServiceGenerator {

    public static <S> S createService(Class<S> serviceClass) {
        return new Retrofit.Builder()
                .baseUrl(ImtApplication.getInstance().getString(R.string.base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable r) {
                        // Posting each callback to the main looper lets onResponse and onFailure
                        // touch views directly.
                        new Handler(Looper.getMainLooper()).post(r);
                    }
                })
                .build()
                .create(serviceClass);
    }
}
