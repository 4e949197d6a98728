/*
 * Drives the survey-sending screen. It shows the loading indicator, starts the send through an
 * interactor it creates itself, and on either callback hides the indicator before telling the view
 * the outcome.
 */
package com.lorlano.app.imt.Task.evento.encuesta.enviar;

import android.util.Log;

import java.util.ArrayList;

public class EnviarEncuestaPresenter implements EnviarEncuesta.Presenter, EnviarEncuesta.Interactor.Callback {
    private EnviarEncuesta.View vista;
    private EnviarEncuesta.Interactor interactor;

    public EnviarEncuestaPresenter(EnviarEncuesta.View vista) {
        this.vista = vista;
        interactor = new EnviarEncuestaInteractor();
    }

    @Override
    public void enviar(String idEvento, String idUsuario, ArrayList<String[]> respuestas) {
        vista.mostrarProgresoDeCarga();
        Log.i(getClass().getSimpleName(), "Enviando respuestas");
        Log.i(getClass().getSimpleName(), "idEvento: " + idEvento + ", idUsuario: " + idUsuario);
        interactor.enviar(idEvento, idUsuario, respuestas, this);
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
    public void enExito() {
        // The indicator is hidden before encuestaEnviada so the view never reacts while still
        // showing it.
        vista.ocultarProgresoDeCarga();
        Log.i(getClass().getSimpleName(), "Exitoso");
        vista.encuestaEnviada();
    }
}
