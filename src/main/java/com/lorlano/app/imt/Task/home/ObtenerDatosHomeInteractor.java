/*
 * Fetches the home payload over Retrofit, saves each banner's fields to preferences, keeps only
 * active news, and passes the event and news to the callback. obtener must run first, since
 * onResponse and onFailure read the callback field it stores; a later call replaces that field.
 */
package com.lorlano.app.imt.Task.home;

import android.content.Context;

import com.lorlano.app.imt.Utility.Cifrador;
import com.lorlano.app.imt.Utility.Tools;
import com.lorlano.app.imt.model.Banner;
import com.lorlano.app.imt.model.HomeWS;
import com.lorlano.app.imt.model.Noticia;
import com.lorlano.app.imt.retrofit.RetrofitClient;
import com.lorlano.app.imt.retrofit.ServiceGenerator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

class ObtenerDatosHomeInteractor implements ObtenerDatosHome.Interactor, retrofit2.Callback<HomeWS> {

    private Context context;
    private Callback callback;

    ObtenerDatosHomeInteractor(Context context) {
        this.context = context;
    }

    @Override
    public void obtener(Callback callback) {
        this.callback = callback;
        RetrofitClient api = ServiceGenerator.createService(RetrofitClient.class);
        // The encrypted argument is constant; enqueue reports back asynchronously through this
        // object's onResponse or onFailure.
        Call<HomeWS> call = api.obtenerObjetosHome(Cifrador.encriptar("902"));
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<HomeWS> call, Response<HomeWS> response) {
        if (response.isSuccessful()) {
            HomeWS home = response.body();

            for (Banner b : home.banners){
                Tools.setPrefVal(context, "banner"+b.secId+"_id", b.bnnId);
                Tools.setPrefVal(context, "banner"+b.secId+"_img", b.bnnImg);
                Tools.setPrefVal(context, "banner"+b.secId+"_url", b.bnnUrl);


                // The seen flag is set to "0" only when absent, so a stored value survives
                // reloads; for secId 3 the keys are banner3_id, banner3_img, banner3_url and
                // banner3_visto.
                if (Tools.getPrefVal(context, "banner"+b.secId+"_visto") == null)
                    Tools.setPrefVal(context, "banner"+b.secId+"_visto", "0");
            }

            List<Noticia> noticiasActivas = new ArrayList<>();
            // Keeps news whose ntcStatus equals "1": statuses 1, 0, 1 yield two items; the source
            // list is then emptied, so only the filtered list reaches the callback.
            for (int i = 0 ; i < home.noticias.size(); i++){
                if (home.noticias.get(i).ntcStatus.equals("1")){
                    noticiasActivas.add(home.noticias.get(i));
                }
            }
            home.noticias.clear();

            callback.enExito(home.evento, noticiasActivas);

        } else {
            callback.enError(true, "Ocurrió un error inesperado, intenta de nuevo mas tarde");
        }
    }

    @Override
    public void onFailure(Call<HomeWS> call, Throwable t) {
        t.printStackTrace();
        // Only an IOException reports conexion false, with no message; any other failure passes
        // true with the generic text.
        if (t instanceof IOException) {
            callback.enError(false, null);
        } else {
            callback.enError(true, "Ocurrió un error inesperado, intenta de nuevo mas tarde");

        }
    }
}
