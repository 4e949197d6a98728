/*
 * Sends one conference evaluation as a single encrypted, pipe-separated string and relays the
 * asynchronous outcome to the callback stored by evaluar. The instance itself receives the
 * Retrofit answer.
 */
package com.lorlano.app.imt.Task.conferencia.evaluar;

import android.util.Log;

import com.lorlano.app.imt.Utility.Cifrador;
import com.lorlano.app.imt.model.EvaluacionWS;
import com.lorlano.app.imt.retrofit.RetrofitClient;
import com.lorlano.app.imt.retrofit.ServiceGenerator;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

class EvaluarConferenciaInteractor implements EvaluarConferencia.Interactor, retrofit2.Callback<EvaluacionWS> {
    private Callback callback;

    @Override
    public void evaluar(String idConferencia, String idUsuario, int contenido, int conferencista, int claridad, String comentario, Callback cb) {
        callback = cb;
        // Fields are joined in the order 804, conference, user, the three scores and the comment.
        // An empty comment becomes a single space, so the last field is never blank, e.g.
        // "804|c1|u1|5|4|3| ".
        Call<EvaluacionWS> call = ServiceGenerator.createService(RetrofitClient.class).evaluarConferencia(
                Cifrador.encriptar(804 + "|"
                        + idConferencia + "|"
                        + idUsuario + "|"
                        + contenido + "|"
                        + conferencista + "|"
                        + claridad + "|"
                        + (comentario.isEmpty() ? " " : comentario)
                )
        );
        // call.request() builds the HTTP request without sending it, so the URL can be logged
        // before enqueue.
        Log.d("URLEva", "-->" + call.request().url().toString());
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<EvaluacionWS> call, Response<EvaluacionWS> response) {
        if (response.isSuccessful()) {
            EvaluacionWS result = response.body();
            // A valido of "1" means accepted. Otherwise the server's error text is passed along
            // with the connected flag true.
            if (result.respuestaSimple.valido.equals("1")) {
                callback.enExito();
            } else {
                callback.enError(true, result.respuestaSimple.error);
            }
        } else {
            callback.enError(true, "Ocurrió un error inesperado, intenta de nuevo mas tarde");
        }
    }

    @Override
    public void onFailure(Call<EvaluacionWS> call, Throwable t) {
        t.printStackTrace();
        if (t instanceof IOException) {
            // Passing false with a null message lets the presenter show the no-connection view
            // instead of text.
            callback.enError(false, null);
        } else {
            callback.enError(true, "Ocurrió un error inesperado, intenta de nuevo mas tarde");
        }
    }
}
