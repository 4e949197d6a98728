/*
 * Connects the device-id view to its interactor: obtener logs and forwards the code and force flag
 * with itself as callback, and each outcome is logged and passed unchanged to the matching view
 * method.
 */
package com.lorlano.app.imt.Task.inicio.iddispositivo;

import android.content.Context;
import android.util.Log;

public class ObtenerIdDispositivoPresenter implements ObtenerIdDispositivo.Presenter, ObtenerIdDispositivo.Interactor.Callback {

    private ObtenerIdDispositivo.View vista;
    private ObtenerIdDispositivo.Interactor interactor;

    public ObtenerIdDispositivoPresenter(Context context, ObtenerIdDispositivo.View vista) {
        this.vista = vista;
        this.interactor = new ObtenerIdDispositivoInteractor(context);
    }

    @Override
    public void obtener(String codigo, boolean forzado) {
        Log.i(this.getClass().getSimpleName(), "Obteniendo id de dispositivo");
        interactor.obtener(codigo, forzado, this);
    }

    @Override
    public void enError(String mensajeError) {
        // The error text itself is not logged here; only the view receives it.
        Log.e(this.getClass().getSimpleName(), "Error. Revisar UI para mas detalles");
        vista.idNoObtenido(mensajeError);
    }

    @Override
    public void enExito() {
        Log.i(this.getClass().getSimpleName(), "Exitoso");
        vista.idDispositivoObtenido();
    }

}
