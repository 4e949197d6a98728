/*
 * Drives the upcoming-events screen. It shows the loading indicator, asks its own interactor for
 * events, then hides the indicator and either lists the events or reports a failure through the
 * view.
 */
package com.lorlano.app.imt.Task.evento.proximos;

import android.util.Log;

import com.lorlano.app.imt.model.Evento;

import java.util.List;

public class ObtenerProximosEventosPresenter implements ObtenerProximosEventos.Presenter, ObtenerProximosEventos.Interactor.Callback {
    private ObtenerProximosEventos.View vista;
    private ObtenerProximosEventos.Interactor interactor;

    public ObtenerProximosEventosPresenter(ObtenerProximosEventos.View vista) {
        this.vista = vista;
        interactor = new ObtenerProximosEventosInteractor();
    }

    @Override
    public void obtener() {
        // The indicator is shown before the request because the result arrives later through
        // enError or enExito, and both hide it.
        vista.mostrarProgresoDeCarga();
        Log.i(getClass().getSimpleName(), "Obteniendo próximos eventos");
        interactor.obtener(this);
    }

    @Override
    public void enError(boolean servidorRespondio, String mensaje) {
        vista.ocultarProgresoDeCarga();
        if (!servidorRespondio) {
            vista.mostrarConexionNoDisponible();
        } else if (mensaje != null && !mensaje.isEmpty()) {
            vista.cargaFallida(mensaje);
        } else {
            vista.cargaFallida("No se puede acceder a los servicios en este momento");
        }
    }

    @Override
    public void enExito(List<Evento> proximosEventos) {
        vista.ocultarProgresoDeCarga();
        // A null or empty list is reported as a failure with a no-events message, so
        // mostrarProximosEventos only ever receives at least one event.
        if (proximosEventos == null || proximosEventos.isEmpty()) {
            Log.w(getClass().getSimpleName(), "Sin eventos actualmente");
            vista.cargaFallida("No hay próximos eventos disponibles");
            return;
        }
        Log.i(getClass().getSimpleName(), "Exitoso");
        vista.mostrarProximosEventos(proximosEventos);
    }
}
