package com.lorlano.app.imt.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the web service answer; each field holds one JSON key.
 */
public class Preguntum {

    @SerializedName("prg_id")
    public String prgId;

    @SerializedName("prg_desc")
    public String prgDesc;

    @SerializedName("prg_resp_tipo")
    public String prgRespTipo;

    @SerializedName("prg_status")
    public String prgStatus;
}
