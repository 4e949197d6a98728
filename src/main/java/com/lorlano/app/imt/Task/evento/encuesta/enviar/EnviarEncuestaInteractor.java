/*
 * Sends one user's survey answers for an event by packing them into a single encrypted string,
 * queuing it with Retrofit and reporting the result once to the stored callback. enviar saves the
 * callback in a field that onResponse and onFailure read later, so enviar must run before either
 * fires. A second enviar replaces the stored callback.
 */
package com.lorlano.app.imt.Task.evento.encuesta.enviar;

import com.lorlano.app.imt.Utility.Cifrador;
import com.lorlano.app.imt.model.EnviarEncuestaWS;
import com.lorlano.app.imt.retrofit.RetrofitClient;
import com.lorlano.app.imt.retrofit.ServiceGenerator;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

class EnviarEncuestaInteractor implements EnviarEncuesta.Interactor, retrofit2.Callback<EnviarEncuestaWS> {
    private EnviarEncuesta.Interactor.Callback callback;

    @Override
    public void enviar(String idEvento, String idUsuario, ArrayList<String[]> respuestas, EnviarEncuesta.Interactor.Callback callback) {
        this.callback = callback;

        // Each answer uses elements 0 and 1, joined by "@@@0@@@", with "|" between answers and
        // none after the last. For example, {"4","Sí"} and {"7","No"} give 4@@@0@@@Sí|7@@@0@@@No.
        // An empty list leaves param empty.
        String param = "";
        for (int i = 0; i < respuestas.size(); i++) {
            String[] newRespuesta = respuestas.get(i);
            param += newRespuesta[0] + "@@@0@@@" + newRespuesta[1] + (i < respuestas.size() - 1 ? "|" : "");
        }

        // The fixed code 803, the two ids and the packed answers are joined by "|" and encrypted
        // as one value.
        Call<EnviarEncuestaWS> call = ServiceGenerator
                .createService(RetrofitClient.class)
                .enviarEncuesta(Cifrador.encriptar("803|" + idEvento + "|" + idUsuario + "|" + param));

        // Returns at once, and the outcome arrives later in onResponse or onFailure.
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<EnviarEncuestaWS> call, Response<EnviarEncuestaWS> response) {
        // A successful HTTP status is not enough: the body's valido must equal "1", otherwise the
        // server's own error text is passed on.
        if (response.isSuccessful()) {
            EnviarEncuestaWS respuesta = response.body();
            if (respuesta.respuestaSimple.valido.equals("1")) {
                callback.enExito();
            } else {
                callback.enError(true, respuesta.respuestaSimple.error);
            }
        } else {
            callback.enError(true, "Ocurrió un error inesperado, intenta de nuevo mas tarde");
        }
    }

    @Override
    public void onFailure(Call<EnviarEncuestaWS> call, Throwable t) {
        t.printStackTrace();
        // An IOException means no reply reached the app, so servidorRespondio is false.
        if (t instanceof IOException) {
            //Error de conexión, es una llamada fallida porque no hay conexión
            callback.enError(false, null);
        } else {
            //Error no relacionado con la conexión
            callback.enError(true, "Ocurrió un error inesperado, intenta de nuevo mas tarde");
        }
    }
}
