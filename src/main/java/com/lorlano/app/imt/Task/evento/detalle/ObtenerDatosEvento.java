/*
 * Declares the contract for loading one event's details for a user. The interactor's callback
 * yields an EventoWS on success or an error flagged by connectivity, and the view shows progress,
 * errors or the event.
 */
package com.lorlano.app.imt.Task.evento.detalle;

import com.lorlano.app.imt.Utility.ManejadorCargaSimple;
import com.lorlano.app.imt.Utility.ManejadorErrorServicioSimple;
import com.lorlano.app.imt.model.EventoWS;

public interface ObtenerDatosEvento {
    interface View extends ManejadorErrorServicioSimple, ManejadorCargaSimple {
        void mostrarDatosEvento(EventoWS evento);
    }

    interface Presenter {
        void obtener(String idEvento, String idUsuario);
    }

    interface Interactor {
        void obtener(String idEvento, String idUsuario, Callback cb);

        interface Callback {
            void enExito(EventoWS evento);
            void enError(boolean conectado, String error);
        }
    }
}
