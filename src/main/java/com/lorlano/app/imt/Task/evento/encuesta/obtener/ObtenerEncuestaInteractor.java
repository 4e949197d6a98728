/*
 * Fetches the survey questions with a fixed encrypted request and keeps only the active ones. The
 * callback is stored by obtener and read later by onResponse or onFailure, so obtener must run
 * first. A successful reply is filtered into a new list before it is handed on.
 */
package com.lorlano.app.imt.Task.evento.encuesta.obtener;

import android.util.Log;

import com.lorlano.app.imt.Utility.Cifrador;
import com.lorlano.app.imt.model.EncuestaWS;
import com.lorlano.app.imt.model.Preguntum;
import com.lorlano.app.imt.retrofit.RetrofitClient;
import com.lorlano.app.imt.retrofit.ServiceGenerator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

class ObtenerEncuestaInteractor implements ObtenerEncuesta.Interactor, retrofit2.Callback<EncuestaWS> {
    private ObtenerEncuesta.Interactor.Callback callback;

    @Override
    public void obtener(ObtenerEncuesta.Interactor.Callback callback) {
        this.callback = callback;

        // The payload is only the fixed code 905, with no event or user id.
        Call<EncuestaWS> call = ServiceGenerator
                .createService(RetrofitClient.class)
                .obtenerEncuesta(Cifrador.encriptar("905"));

        // Logs the full request URL, including the encrypted payload, under the tag "URL".
        Log.d("URL", call.request().url().toString());

        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<EncuestaWS> call, Response<EncuestaWS> response) {
        if (response.isSuccessful()) {
            EncuestaWS respuesta = response.body();

            // Only questions whose prgStatus equals "1" are kept. For example, statuses 1, 0 and 1
            // yield two questions. A null prgStatus throws a NullPointerException here.
            List<Preguntum> preguntasActivas = new ArrayList<>();
            for (Preguntum preguntum : respuesta.pregunta) {
                if (preguntum.prgStatus.equals("1")) {
                    preguntasActivas.add(preguntum);
                }
            }

            // The callback receives the separate filtered list, so clearing the response's list
            // does not empty it.
            respuesta.pregunta.clear();

            callback.enExito(preguntasActivas);
        } else {
            callback.enError(true, "Ocurrió un error inesperado, intenta de nuevo mas tarde");
        }
    }

    @Override
    public void onFailure(Call<EncuestaWS> call, Throwable t) {
        t.printStackTrace();
        // An IOException means no reply arrived, so servidorRespondio is false.
        if (t instanceof IOException) {
            //Error de conexión, es una llamada fallida porque no hay conexión
            callback.enError(false, null);
        } else {
            //Error no relacionado con la conexión
            callback.enError(true, "Ocurrió un error inesperado, intenta de nuevo mas tarde");
        }
    }
}
