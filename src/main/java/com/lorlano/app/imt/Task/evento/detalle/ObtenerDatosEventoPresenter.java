/*
 * Loads an event's details for display: it shows progress, asks the interactor, and on either
 * outcome hides progress first. A success hands the EventoWS to the view. Errors become the
 * no-connection view, a fixed text for a null or empty message, or the server's message.
 */
package com.lorlano.app.imt.Task.evento.detalle;

import android.util.Log;

import com.lorlano.app.imt.model.EventoWS;

public class ObtenerDatosEventoPresenter implements ObtenerDatosEvento.Presenter, ObtenerDatosEvento.Interactor.Callback {
    private ObtenerDatosEvento.View vista;
    private ObtenerDatosEvento.Interactor interactor;

    public ObtenerDatosEventoPresenter(ObtenerDatosEvento.View view) {
        vista = view;
        interactor = new ObtenerDatosEventoInteractor();
    }

    @Override
    public void obtener(String idEvento, String idUsuario) {
        vista.mostrarProgresoDeCarga();
        Log.i(getClass().getSimpleName(), "Obteniendo información del evento");
        interactor.obtener(idEvento, idUsuario, this);
    }

    @Override
    public void enError(boolean activo, String error) {
        vista.ocultarProgresoDeCarga();
        // A false flag shows the no-connection view even if a message came with it.
        if (!activo) vista.mostrarConexionNoDisponible();
        else if (error == null || error.isEmpty()) vista.cargaFallida("No se puede acceder a los servicios en este momento");
        else vista.cargaFallida(error);
    }

    @Override
    public void enExito(EventoWS evento) {
        vista.ocultarProgresoDeCarga();
        Log.i(getClass().getSimpleName(), "Exitoso");
        vista.mostrarDatosEvento(evento);
    }
}
