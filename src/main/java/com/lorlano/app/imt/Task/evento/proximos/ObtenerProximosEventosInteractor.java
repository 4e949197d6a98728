/*
 * Fetches the upcoming events with a fixed encrypted request and hands a copy of the returned list
 * to the stored callback. obtener stores the callback that onResponse and onFailure use later, so
 * it must be called first.
 */
package com.lorlano.app.imt.Task.evento.proximos;

import android.util.Log;

import com.lorlano.app.imt.Utility.Cifrador;
import com.lorlano.app.imt.model.Evento;
import com.lorlano.app.imt.model.EventosWS;
import com.lorlano.app.imt.retrofit.RetrofitClient;
import com.lorlano.app.imt.retrofit.ServiceGenerator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

class ObtenerProximosEventosInteractor implements ObtenerProximosEventos.Interactor, retrofit2.Callback<EventosWS> {
    private ObtenerProximosEventos.Interactor.Callback callback;

    @Override
    public void obtener(Callback callback) {
        this.callback = callback;

        // The payload is only the fixed code 908, with no filter values.
        Call<EventosWS> call = ServiceGenerator
                .createService(RetrofitClient.class)
                .obtenerProximosEventos(Cifrador.encriptar("908"));

        // Logs the full request URL under the tag "URL-EVE".
        Log.d("URL-EVE", call.request().url().toString());

        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<EventosWS> call, Response<EventosWS> response) {
        if (response.isSuccessful()) {
            EventosWS eventosWS = response.body();
            // Every event is copied without filtering, so the callback's list is unaffected when
            // the response's list is cleared next.
            List<Evento> eventos = new ArrayList<>();
            for (Evento evento : eventosWS.eventos) {
                eventos.add(evento);
            }
            eventosWS.eventos.clear();
            callback.enExito(eventos);
        } else {
            // Any non-successful HTTP status counts as a server reply with a generic message.
            callback.enError(true, "Ocurrió un error inesperado, intenta de nuevo mas tarde");
        }
    }

    @Override
    public void onFailure(Call<EventosWS> call, Throwable t) {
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
