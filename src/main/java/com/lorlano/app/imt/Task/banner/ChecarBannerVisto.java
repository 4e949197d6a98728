/*
 * Declares the contract for marking a banner as seen. The presenter takes the check request, and
 * the interactor runs it with a string access flag and answers through its callback. The view
 * shows progress and hears success or failure.
 */
package com.lorlano.app.imt.Task.banner;

import com.lorlano.app.imt.Utility.ManejadorCargaSimple;

public interface ChecarBannerVisto {
    interface View extends ManejadorCargaSimple {
        void checadoExitoso();
        void checadoFallido(String error);
    }

    interface Presenter {
        void checar(String idBanner, String idSeccion, String idUsuario, TipoVisto tipo);
    }

    interface Interactor {
        interface Callback {
            void enExito();
            void enError(String error);
        }
        void obtener(String idBanner, String idSeccion, String idUsuario, String flagTipoAcceso, Callback cb);
    }

    /**
     * valorServidor is the flag string handed to the interactor. reportar decides whether the
     * presenter shows progress and tells the view, so AL_ENTRAR checks run silently.
     */
    enum TipoVisto {
        AL_ENTRAR("1", false),
        CLICK("2", true);

        public String valorServidor;
        public boolean reportar;
        TipoVisto(String valorServidor, boolean reportar) {
            this.valorServidor = valorServidor;
            this.reportar = reportar;
        }
    }
}
