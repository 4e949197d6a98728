package com.lorlano.app.imt.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the web service answer; each field holds one JSON key.
 */
public class EvaluacionWS {

    @SerializedName("respuesta_simple")
    public RespuestaSimple respuestaSimple;
}
