/*
 * Loads the aviso and terminos texts from the server into preferences and reports the outcome to
 * the callback stored by obtener. onResponse and onFailure read that callback field, so obtener
 * must run first.
 */
package com.lorlano.app.imt.Task.inicio.preferencias;

import android.content.Context;
import android.util.Log;

import com.lorlano.app.imt.Utility.Cifrador;
import com.lorlano.app.imt.Utility.Tools;
import com.lorlano.app.imt.model.PreferenciasWS;
import com.lorlano.app.imt.retrofit.RetrofitClient;
import com.lorlano.app.imt.retrofit.ServiceGenerator;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

class ObtenerPreferenciasInteractor implements ObtenerPreferencias.Interactor, retrofit2.Callback<PreferenciasWS> {

    private Context context;
    private Callback callback;

    ObtenerPreferenciasInteractor(Context context) {
        this.context = context;
    }

    @Override
    public void obtener(Callback callback) {
        this.callback = callback;
        // The request runs only while disp_id_imt is unset; once a device id is stored, success is
        // reported at once without fetching or touching the stored texts.
        if (Tools.getPrefVal(context, "disp_id_imt") == null) {
            Call<PreferenciasWS> call = ServiceGenerator
                    .createService(RetrofitClient.class)
                    .obtenerPreferencias(Cifrador.encriptar("901"));

            Log.d("PREFRE", call.request().url().toString());

            call.enqueue(this);
        } else {
            callback.enExito();
        }
    }

    /**
     * On a 2xx answer aviso and terminos are saved and success is reported.
     */
    @Override
    public void onResponse(Call<PreferenciasWS> call, Response<PreferenciasWS> response) {
        if (response.isSuccessful()) {
            PreferenciasWS prefs = response.body();
            Tools.setPrefVal(context, "aviso" , prefs.preferencia.aviso);
            Tools.setPrefVal(context, "terminos" , prefs.preferencia.terminos);
            callback.enExito();
        } else {
            callback.enError("Ocurrió un error inesperado, intenta de nuevo mas tarde");
        }
    }

    @Override
    public void onFailure(Call<PreferenciasWS> call, Throwable t) {
        t.printStackTrace();
        // Offline failures (IOException) give the no-connection text; all others give the generic
        // error.
        if (t instanceof IOException) {
            callback.enError("Sin conexión a internet");
        } else {
            callback.enError("Ocurrió un error inesperado, intenta de nuevo mas tarde");
        }
    }
}
