/*
 * Requests an event's data with an encrypted, pipe-separated string and passes the asynchronous
 * result to the callback stored by obtener. The instance is its own Retrofit callback.
 */
package com.lorlano.app.imt.Task.evento.detalle;

import android.util.Log;

import com.lorlano.app.imt.Utility.Cifrador;
import com.lorlano.app.imt.model.EventoWS;
import com.lorlano.app.imt.retrofit.RetrofitClient;
import com.lorlano.app.imt.retrofit.ServiceGenerator;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

class ObtenerDatosEventoInteractor implements ObtenerDatosEvento.Interactor, retrofit2.Callback<EventoWS> {
    private ObtenerDatosEvento.Interactor.Callback callback;

    @Override
    public void obtener(String idEvento, String idUsuario, ObtenerDatosEvento.Interactor.Callback cb) {
        callback = cb;
        // The string is 904, the event id and the user id joined by pipes, e.g. "904|e7|u1".
        Call<EventoWS> call = ServiceGenerator.createService(RetrofitClient.class).obtenerDatosEvento(
                Cifrador.encriptar(904 + "|" + idEvento + "|" + idUsuario)
        );
        Log.d("URLEVE", "-->" + call.request().url().toString());
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<EventoWS> call, Response<EventoWS> response) {
        // Any successful reply passes its body straight through. No valido field is checked here,
        // unlike the banner and evaluation interactors.
        if (response.isSuccessful()) {
            callback.enExito(response.body());
        } else {
            callback.enError(true, "Ocurrió un error inesperado, intenta de nuevo mas tarde");
        }
    }

    @Override
    public void onFailure(Call<EventoWS> call, Throwable t) {
        t.printStackTrace();
        // A network IOException reports false with no message, and other failures report the
        // generic text.
        if (t instanceof IOException) {
            callback.enError(false, null);
        } else {
            callback.enError(true, "Ocurrió un error inesperado, intenta de nuevo mas tarde");
        }
    }
}
