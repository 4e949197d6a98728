/*
 * Ensures a device id is stored in preferences under disp_id_imt, requesting it from the server
 * only when none is stored or the call is forced. A valid reply saves the id, and every outcome
 * reaches the callback stored by obtener, which onResponse and onFailure read later.
 */
package com.lorlano.app.imt.Task.inicio.iddispositivo;

import android.content.Context;
import android.util.Log;

import com.lorlano.app.imt.Utility.Cifrador;
import com.lorlano.app.imt.Utility.Tools;
import com.lorlano.app.imt.model.InicioWS;
import com.lorlano.app.imt.retrofit.RetrofitClient;
import com.lorlano.app.imt.retrofit.ServiceGenerator;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

class ObtenerIdDispositivoInteractor implements ObtenerIdDispositivo.Interactor, retrofit2.Callback<InicioWS> {

    private Context context;
    private Callback callback;

    ObtenerIdDispositivoInteractor(Context context) {
        this.context = context;
    }

    @Override
    public void obtener(String cod, boolean forzado, Callback callback) {
        this.callback = callback;
        // With an id stored and forzado false, no request is made and success is reported at once,
        // synchronously.
        if (Tools.getPrefVal(context, "disp_id_imt") == null || forzado) {
            Call<InicioWS> call = ServiceGenerator
                    .createService(RetrofitClient.class)
                    .obtenerIDDispositivo(Cifrador.encriptar("800|" + cod + "|2"));

            Log.d("URLInicia", "-> "+call.request().url().toString());
            call.enqueue(this);
        } else {
            Log.i("ID_DISP", "->"+Tools.getPrefVal(context, "disp_id_imt"));
            Log.i(this.getClass().getSimpleName(), "Obtenido previamente, saltando solicitud");
            callback.enExito();
        }
    }

    @Override
    public void onResponse(Call<InicioWS> call, Response<InicioWS> response) {
        if (response.isSuccessful()) {
            InicioWS inicio = response.body();
            // Only valido equal to "1" stores dspId; otherwise the server's error text is shown
            // with a note that the app will close.
            if (inicio.registro.valido.equals("1")) {
                Tools.setPrefVal(context, "disp_id_imt", inicio.registro.dispositivo.dspId);
                callback.enExito();
            } else {
                callback.enError(inicio.registro.error+"\n\nLa aplicación finalizará");
            }
        } else {
            callback.enError("Ocurrió un error inesperado, intenta de nuevo mas tarde");
        }
    }

    @Override
    public void onFailure(Call<InicioWS> call, Throwable t) {
        t.printStackTrace();
        if (t instanceof IOException) {
            // Without a stored id, an offline failure tells the user a first connection is
            // required; with one, it only says there is no connection.
            if (Tools.getPrefVal(context, "disp_id_imt") == null) {
                callback.enError("Requieres conexión a internet para usar la app por primera vez\n\nLa aplicación finalizará");
            } else {
                callback.enError("Sin conexión a internet");
            }
        } else {
            callback.enError("Ocurrió un error inesperado, intenta de nuevo mas tarde");
        }
    }
}
