/*
 * Drives the home view: obtener shows the loading indicator and starts the interactor, and each
 * callback hides the indicator before showing content or an error. The presenter builds and owns
 * its interactor from the given context.
 */
package com.lorlano.app.imt.Task.home;

import android.content.Context;

import com.lorlano.app.imt.model.Evento;
import com.lorlano.app.imt.model.Noticia;

import java.util.List;

public class ObtenerDatosHomePresenter implements ObtenerDatosHome.Presenter, ObtenerDatosHome.Interactor.Callback {

    private ObtenerDatosHome.View vista;
    private ObtenerDatosHome.Interactor interactor;

    public ObtenerDatosHomePresenter(Context context, ObtenerDatosHome.View vista) {
        this.vista = vista;
        this.interactor = new ObtenerDatosHomeInteractor(context);
    }

    @Override
    public void obtener() {
        vista.mostrarProgresoDeCarga();
        interactor.obtener(this);
    }

    @Override
    public void enExito(Evento evento, List<Noticia> noticias) {
        vista.ocultarProgresoDeCarga();
        if (evento != null) {
            vista.mostrarEventoPrincipal(evento);
        }

        // An empty news list shows nothing rather than an empty list, and a null event likewise
        // skips its view call.
        if (noticias != null && !noticias.isEmpty()) {
            vista.mostrarListaNoticias(noticias);
        }
    }

    @Override
    public void enError(boolean conexion, String mensaje) {
        vista.ocultarProgresoDeCarga();
        if (!conexion) {
            vista.mostrarConexionNoDisponible();
        } else {
            // A null or empty message falls back to a default text, so cargaFallida always gets a
            // non-empty string.
            if (mensaje != null && !mensaje.isEmpty()) {
                vista.cargaFallida(mensaje);
            } else {
                vista.cargaFallida("No se puede acceder a los servicios en este momento");
            }
        }
    }

}
