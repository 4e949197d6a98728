/*
 * Declares the web service calls for Retrofit, to be built by ServiceGenerator.createService.
 * Every method issues a GET to the base URL plus a single path segment, the encrypted request
 * text. Methods differ only in the Gson model the JSON answer is converted into. Which operation
 * the server runs is carried by the service id inside the encrypted text, since the path template
 * is the same for all of them.
 */
package com.lorlano.app.imt.retrofit;

import com.lorlano.app.imt.model.BannerVistoWS;
import com.lorlano.app.imt.model.EncuestaWS;
import com.lorlano.app.imt.model.EnviarEncuestaWS;
import com.lorlano.app.imt.model.EvaluacionWS;
import com.lorlano.app.imt.model.EventoWS;
import com.lorlano.app.imt.model.EventosWS;
import com.lorlano.app.imt.model.HomeWS;
import com.lorlano.app.imt.model.InicioWS;
import com.lorlano.app.imt.model.PreferenciasWS;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * The web service calls; each takes the encrypted request text as the last path segment.
 */
public interface RetrofitClient {

    @GET("{datos}")
    Call<InicioWS> obtenerIDDispositivo(@Path("datos") String datos);

    @GET("{datos}")
    Call<PreferenciasWS> obtenerPreferencias(@Path("datos") String datos);

    @GET("{datos}")
    Call<HomeWS> obtenerObjetosHome(@Path("datos") String datos);

    @GET("{datos}")
    Call<EventosWS> obtenerProximosEventos(@Path("datos") String datos);

    @GET("{datos}")
    Call<EventoWS> obtenerDatosEvento(@Path("datos") String datos);

    @GET("{datos}")
    Call<EncuestaWS> obtenerEncuesta(@Path("datos") String datos);

    @GET("{datos}")
    Call<EnviarEncuestaWS> enviarEncuesta(@Path("datos") String datos);

    @GET("{datos}")
    Call<EvaluacionWS> evaluarConferencia(@Path("datos") String datos);

    @GET("{datos}")
    Call<BannerVistoWS> checarBannerVisto(@Path("datos") String datos);
}
