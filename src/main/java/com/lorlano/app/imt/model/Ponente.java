package com.lorlano.app.imt.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the web service answer; each field holds one JSON key.
 */
public class Ponente {

    @SerializedName("pon_id")
    public String ponId;

    @SerializedName("pon_nom")
    public String ponNom;

    @SerializedName("pon_puesto")
    public String ponPuesto;

    @SerializedName("pon_empresa")
    public String ponEmpresa;

    @SerializedName("pon_img")
    public String ponImg;
}
