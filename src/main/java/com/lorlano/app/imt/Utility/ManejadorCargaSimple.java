package com.lorlano.app.imt.Utility;

/**
 * A view that shows a progress indicator while a request runs.
 */
public interface ManejadorCargaSimple {
    void mostrarProgresoDeCarga();
    void ocultarProgresoDeCarga();
}
