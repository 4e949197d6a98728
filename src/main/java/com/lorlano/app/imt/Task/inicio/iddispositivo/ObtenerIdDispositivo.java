/*
 * Contract for getting a device id: the presenter forwards a code and force flag to the
 * interactor, whose Callback outcome maps to View's two methods.
 */
package com.lorlano.app.imt.Task.inicio.iddispositivo;

public interface ObtenerIdDispositivo {

    interface View {
        void idDispositivoObtenido();
        void idNoObtenido(String mensajeError);
    }

    interface Presenter {
        void obtener(String codigo, boolean forzado);
    }

    interface Interactor {
        interface Callback {
            void enExito();
            void enError(String mensajeError);
        }

        void obtener(String cod, boolean forzado, Callback callback);
    }
}
