/*
 * Connects the preferences view to its interactor: obtener logs and starts the load with itself as
 * callback, and each outcome is logged and forwarded to the matching view method.
 */
package com.lorlano.app.imt.Task.inicio.preferencias;

import android.content.Context;
import android.util.Log;

public class ObtenerPreferenciasPresenter implements ObtenerPreferencias.Presenter, ObtenerPreferencias.Interactor.Callback {

    private ObtenerPreferencias.View vista;
    private ObtenerPreferencias.Interactor interactor;

    public ObtenerPreferenciasPresenter(Context context, ObtenerPreferencias.View vista) {
        this.vista = vista;
        this.interactor = new ObtenerPreferenciasInteractor(context);
    }

    @Override
    public void obtener() {
        Log.i(this.getClass().getSimpleName(), "Obteniendo preferencias");
        interactor.obtener(this);
    }

    @Override
    public void enError(String mensajeError) {
        // Unlike success, an error logs its message at warning level before the view receives the
        // same text.
        Log.w(this.getClass().getSimpleName(), "Error: "+mensajeError);
        vista.preferenciasNoObtenidas(mensajeError);
    }

    @Override
    public void enExito() {
        Log.i(this.getClass().getSimpleName(), "Exitoso");
        vista.preferenciasObtenidas();
    }

}
