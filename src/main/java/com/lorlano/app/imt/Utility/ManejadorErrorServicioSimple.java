package com.lorlano.app.imt.Utility;

/**
 * A view that reports a failed request: with the server's or a fixed message, or as no connection.
 */
public interface ManejadorErrorServicioSimple {
    void cargaFallida(String mensaje);
    void mostrarConexionNoDisponible();
}
