package com.lorlano.app.imt.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the web service answer; each field holds one JSON key.
 */
public class Evento {

    @SerializedName("eve_id")
    public String eveId;

    @SerializedName("eve_nom")
    public String eveNom;

    @SerializedName("eve_fec_ini")
    public String eveFecIni;

    @SerializedName("eve_fec_fin")
    public String eveFecFin;

    @SerializedName("eve_desc")
    public String eveDesc;

    @SerializedName("eve_img")
    public String eveImg;

    @SerializedName("eve_status")
    public String eveStatus;
}
