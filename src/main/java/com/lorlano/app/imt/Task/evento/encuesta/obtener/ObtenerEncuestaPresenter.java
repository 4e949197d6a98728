/*
 * Drives the survey-loading screen. It shows the loading indicator, asks its own interactor for
 * the questions, then hides the indicator and either shows the survey or reports a failure through
 * the view.
 */
package com.lorlano.app.imt.Task.evento.encuesta.obtener;

import android.util.Log;

import com.lorlano.app.imt.model.Preguntum;

import java.util.List;

public class ObtenerEncuestaPresenter implements ObtenerEncuesta.Presenter, ObtenerEncuesta.Interactor.Callback {
    private ObtenerEncuesta.View vista;
    private ObtenerEncuesta.Interactor interactor;

    public ObtenerEncuestaPresenter(ObtenerEncuesta.View vista) {
        this.vista = vista;
        interactor = new ObtenerEncuestaInteractor();
    }

    @Override
    public void obtener() {
        vista.mostrarProgresoDeCarga();
        Log.i(getClass().getSimpleName(), "Obteniendo encuesta");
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
    public void enExito(List<Preguntum> encuesta) {
        vista.ocultarProgresoDeCarga();
        // An empty list, for example when every question was inactive, is reported as a failure
        // instead of showing an empty survey. The indicator was already hidden on both paths.
        if (encuesta == null || encuesta.isEmpty()) {
            Log.w(getClass().getSimpleName(), "Sin encuesta");
            vista.cargaFallida("No hay encuestas para este evento");
            return;
        }
        Log.i(getClass().getSimpleName(), "Exitoso");
        vista.mostrarEncuesta(encuesta);
    }
}
