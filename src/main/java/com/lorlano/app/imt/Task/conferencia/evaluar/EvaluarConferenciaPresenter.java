/*
 * Drives the conference evaluation: it shows progress, logs the inputs and hands them to the
 * interactor, then hides progress on either outcome. Errors split three ways: no connection, a
 * null or empty message replaced by a fixed text, or the server's own message.
 */
package com.lorlano.app.imt.Task.conferencia.evaluar;

import android.util.Log;

public class EvaluarConferenciaPresenter implements EvaluarConferencia.Presenter, EvaluarConferencia.Interactor.Callback {
    private EvaluarConferencia.View vista;
    private EvaluarConferencia.Interactor interactor;

    public EvaluarConferenciaPresenter(EvaluarConferencia.View view) {
        vista = view;
        interactor = new EvaluarConferenciaInteractor();
    }

    @Override
    public void evaluar(String idConferencia, String idUsuario, int contenido, int conferencista, int claridad, String comentario) {
        vista.mostrarProgresoDeCarga();
        Log.i(getClass().getSimpleName(), "Evaluando conferencia");
        Log.i(getClass().getSimpleName(), "idUsuario: " + idUsuario + ", idConferencia: " + idConferencia + ", contenido: " + contenido + ", conferencista: " + conferencista + ", claridad: " + claridad + ", comentarios: '" + comentario + "'");
        interactor.evaluar(idConferencia, idUsuario, contenido, conferencista, claridad, comentario, this);
    }

    @Override
    public void enError(boolean activo, String error) {
        vista.ocultarProgresoDeCarga();
        // Checks run in order, so activo false wins even when a message is present. For example,
        // enError(true, "") shows the fixed text and enError(true, "x") shows "x".
        if (!activo) vista.mostrarConexionNoDisponible();
        else if (error == null || error.isEmpty()) vista.cargaFallida("No se puede acceder a los servicios en este momento");
        else vista.cargaFallida(error);
    }

    @Override
    public void enExito() {
        vista.ocultarProgresoDeCarga();
        Log.i(getClass().getSimpleName(), "Exitoso");
        vista.evaluacionRealizada();
    }
}
