/*
 * Declares the home-screen contract: the presenter's obtener starts a load, the interactor fetches
 * the main event and news and answers through Callback, and View shows the results plus the
 * loading and error states it inherits.
 */
package com.lorlano.app.imt.Task.home;

import com.lorlano.app.imt.Utility.ManejadorCargaSimple;
import com.lorlano.app.imt.Utility.ManejadorErrorServicioSimple;
import com.lorlano.app.imt.model.Evento;
import com.lorlano.app.imt.model.Noticia;

import java.util.List;

public interface ObtenerDatosHome {

    interface View extends ManejadorErrorServicioSimple, ManejadorCargaSimple {
        void mostrarEventoPrincipal(Evento evento);
        void mostrarListaNoticias(List<Noticia> noticias);
    }

    interface Presenter {
        void obtener();
    }

    interface Interactor {
        interface Callback {
            void enExito(Evento evento, List<Noticia> noticias);
            void enError(boolean conexion, String mensaje);
        }

        void obtener(Callback callback);
    }
}
