/*
 * Declares the contract for loading upcoming events. The presenter asks an interactor, which
 * answers once through its callback with an error or the events for the view to display.
 */
package com.lorlano.app.imt.Task.evento.proximos;

import com.lorlano.app.imt.Utility.ManejadorCargaSimple;
import com.lorlano.app.imt.Utility.ManejadorErrorServicioSimple;
import com.lorlano.app.imt.model.Evento;

import java.util.List;

public interface ObtenerProximosEventos {

    interface Presenter {
        void obtener();
    }

    interface Interactor {
        void obtener(Callback callback);

        interface Callback {
            /**
             * servidorRespondio is false only when the request got no reply.
             */
            void enError(boolean servidorRespondio, String mensaje);

            void enExito(List<Evento> proximosEventos);
        }
    }

    interface View extends ManejadorErrorServicioSimple, ManejadorCargaSimple {
        void mostrarProximosEventos(List<Evento> proximosEventos);
    }
}
