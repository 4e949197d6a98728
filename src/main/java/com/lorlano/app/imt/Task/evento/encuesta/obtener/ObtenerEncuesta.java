/*
 * Declares the contract for loading a survey's questions. The presenter asks an interactor, which
 * answers once through its callback with either an error or the list of questions to show in the
 * view.
 */
package com.lorlano.app.imt.Task.evento.encuesta.obtener;

import com.lorlano.app.imt.Utility.ManejadorCargaSimple;
import com.lorlano.app.imt.Utility.ManejadorErrorServicioSimple;
import com.lorlano.app.imt.model.Preguntum;

import java.util.List;

public interface ObtenerEncuesta {
    interface Presenter {
        void obtener();
    }

    interface Interactor {
        void obtener(Callback callback);

        interface Callback {
            /**
             * servidorRespondio is false only when no reply arrived at all.
             */
            void enError(boolean servidorRespondio, String mensaje);

            void enExito(List<Preguntum> encuesta);
        }
    }

    interface View extends ManejadorErrorServicioSimple, ManejadorCargaSimple {
        void mostrarEncuesta(List<Preguntum> encuesta);
    }
}
