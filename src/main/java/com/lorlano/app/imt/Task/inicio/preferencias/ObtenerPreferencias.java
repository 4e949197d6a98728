/*
 * Contract for loading preferences: Presenter.obtener starts the interactor, whose Callback
 * success or error message maps to View's two methods.
 */
package com.lorlano.app.imt.Task.inicio.preferencias;

public interface ObtenerPreferencias {

    interface View {
        void preferenciasObtenidas();
        void preferenciasNoObtenidas(String mensajeError);
    }

    interface Presenter {
        void obtener();
    }

    interface Interactor {
        interface Callback {
            void enExito();
            void enError(String mensajeError);
        }

        void obtener(Callback callback);
    }
}
