/*
 * Declares the contract for sending survey answers. The view asks the presenter to send, the
 * presenter passes the work to an interactor, and the interactor reports the result once through
 * its callback.
 */
package com.lorlano.app.imt.Task.evento.encuesta.enviar;

import com.lorlano.app.imt.Utility.ManejadorCargaSimple;
import com.lorlano.app.imt.Utility.ManejadorErrorServicioSimple;

import java.util.ArrayList;

public interface EnviarEncuesta {
    interface Presenter {
        void enviar(String idEvento, String idUsuario, ArrayList<String[]> respuestas);
    }

    interface Interactor {
        void enviar(String idEvento, String idUsuario, ArrayList<String[]> respuestas, Callback callback);

        interface Callback {
            /**
             * servidorRespondio is false only when no reply arrived, and then mensaje may be null.
             */
            void enError(boolean servidorRespondio, String mensaje);

            void enExito();
        }
    }

    interface View extends ManejadorErrorServicioSimple, ManejadorCargaSimple {
        void encuestaEnviada();
    }
}
