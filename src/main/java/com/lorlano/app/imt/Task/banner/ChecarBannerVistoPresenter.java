/*
 * Starts a banner-seen check and turns the interactor's result into view calls. The kind passed to
 * checar is kept in a field so both callbacks know whether to report. CLICK shows and hides
 * progress and tells the view, while AL_ENTRAR only logs.
 */
package com.lorlano.app.imt.Task.banner;

import android.content.Context;
import android.util.Log;

public class ChecarBannerVistoPresenter implements ChecarBannerVisto.Presenter, ChecarBannerVisto.Interactor.Callback {
    private ChecarBannerVisto.View vista;
    private ChecarBannerVisto.Interactor interactor;
    private ChecarBannerVisto.TipoVisto visto;

    public ChecarBannerVistoPresenter(Context context, ChecarBannerVisto.View view) {
        vista = view;
        interactor = new ChecarBannerVistoInteractor(context);
    }

    @Override
    public void checar(String idBanner, String idSeccion, String idUsuario, ChecarBannerVisto.TipoVisto tipo) {
        // Stored before the interactor runs because enExito or enError reads it. enExito fires
        // synchronously, inside obtener, when an already-seen banner is checked on entry.
        visto = tipo;
        if (tipo.reportar) vista.mostrarProgresoDeCarga();
        Log.i(getClass().getSimpleName(), "Iniciando checado, tipo: " + tipo + ", seccion: " + idSeccion);
        interactor.obtener(idBanner, idSeccion, idUsuario
                , tipo.valorServidor, this);
    }

    @Override
    public void enError(String error) {
        if (visto.reportar) {
            vista.ocultarProgresoDeCarga();
            vista.checadoFallido(error);
        } else {
            Log.w(getClass().getSimpleName(), "Error al checar banner visto: " + error);
        }
    }

    @Override
    public void enExito() {
        if (visto.reportar) {
            vista.ocultarProgresoDeCarga();
            vista.checadoExitoso();
        } else {
            Log.i(getClass().getSimpleName(), "Exitoso");
        }
    }
}
