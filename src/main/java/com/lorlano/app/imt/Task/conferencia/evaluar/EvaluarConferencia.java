/*
 * Declares the contract for sending a conference rating. Three integer scores and a comment go
 * from presenter to interactor, whose callback reports success or an error flagged by whether a
 * connection was available. The view shows progress, errors or completion.
 */
package com.lorlano.app.imt.Task.conferencia.evaluar;

import com.lorlano.app.imt.Utility.ManejadorCargaSimple;
import com.lorlano.app.imt.Utility.ManejadorErrorServicioSimple;

public interface EvaluarConferencia {
    interface Presenter {
        void evaluar(String idConferencia, String idUsuario, int contenido, int conferencista, int claridad, String comentario);
    }

    interface Interactor {
        void evaluar(String idConferencia, String idUsuario, int contenido, int conferencista, int claridad, String comentario, Callback cb);

        interface Callback {
            void enExito();
            void enError(boolean conectado, String error);
        }
    }

    interface View extends ManejadorErrorServicioSimple, ManejadorCargaSimple {
        void evaluacionRealizada();
    }
}
