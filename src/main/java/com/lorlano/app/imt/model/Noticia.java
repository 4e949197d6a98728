package com.lorlano.app.imt.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the web service answer; each field holds one JSON key.
 */
public class Noticia {

    @SerializedName("ntc_titulo")
    public String ntcTitulo;

    @SerializedName("ntc_desc")
    public String ntcDesc;

    @SerializedName("catn_desc")
    public String catnDesc;

    @SerializedName("ntc_fecha")
    public String ntcFecha;

    @SerializedName("ntc_img")
    public String ntcImg;

    @SerializedName("ntc_url_externo")
    public String ntcUrlExterno;

    @SerializedName("ntc_status")
    public String ntcStatus;
}
