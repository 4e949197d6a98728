/*
 * Sends the seen-banner report for a user and section, or skips it when a local preference already
 * marks that section's banner seen and the check is the on-entry kind. The instance is its own
 * Retrofit callback, so the callback and section id kept by obtener are read again when the
 * asynchronous answer arrives. Only a reply whose valido is "1" stores the seen flag.
 */
package com.lorlano.app.imt.Task.banner;

import android.content.Context;

import com.lorlano.app.imt.Utility.Cifrador;
import com.lorlano.app.imt.Utility.Tools;
import com.lorlano.app.imt.model.BannerVistoWS;
import com.lorlano.app.imt.retrofit.RetrofitClient;
import com.lorlano.app.imt.retrofit.ServiceGenerator;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

class ChecarBannerVistoInteractor implements ChecarBannerVisto.Interactor, retrofit2.Callback<BannerVistoWS> {
    private ChecarBannerVisto.Interactor.Callback callback;
    private Context context;
    private String idSeccion;

    ChecarBannerVistoInteractor(Context context) {
        this.context = context;
    }

    @Override
    public void obtener(String idBanner, String idSeccion, String idUsuario, String flagTipoAcceso, Callback cb) {
        callback = cb;
        // A banner already seen is not reported again on entry
        if (Tools.getPrefVal(context, "banner" + idSeccion + "_visto").equals("1")
                && flagTipoAcceso.equals(ChecarBannerVisto.TipoVisto.AL_ENTRAR.valorServidor)
                ) {
            cb.enExito();
        } else {
            // The section id is stored for onResponse, which writes the seen flag under it; a
            // second call before the first answers overwrites it and the callback.
            this.idSeccion = idSeccion;
            // The request string joins 802, the user, banner and access flag with pipes before
            // Cifrador.encriptar. The call is enqueued, so onResponse or onFailure runs later.
            ServiceGenerator.createService(RetrofitClient.class).checarBannerVisto(
                    Cifrador.encriptar(802 + "|" + idUsuario + "|" + idBanner + "|" + flagTipoAcceso)
            ).enqueue(this);
        }

    }

    @Override
    public void onResponse(Call<BannerVistoWS> call, Response<BannerVistoWS> response) {
        if (response.isSuccessful()) {
            BannerVistoWS result = response.body();
            // A successful HTTP reply can still be refused by the server, and its error text goes
            // straight to the callback.
            if (result.respuestaSimple.valido.equals("1")) {
                Tools.setPrefVal(context, "banner" + idSeccion + "_visto", "1");
                callback.enExito();
            } else callback.enError(
                    result.respuestaSimple.error
            );
        } else callback.enError(
                "Ocurrió un error inesperado, intenta de nuevo mas tarde"
        );
    }

    @Override
    public void onFailure(Call<BannerVistoWS> call, Throwable t) {
        t.printStackTrace();
        // An IOException is treated as a lost connection, and any other failure gets the generic
        // message.
        if (t instanceof IOException) callback.enError("Sin conexión a internet");
        else callback.enError("Ocurrió un error inesperado, intenta de nuevo mas tarde");
    }
}
