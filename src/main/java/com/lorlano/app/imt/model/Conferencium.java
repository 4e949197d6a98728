/*
 * Holds one talk as Gson fills it from the JSON keys named in each annotation, every value as a
 * string. ConferenceActivity decodes it from a JSON intent extra, shows the title, hour and place,
 * and sends confId along with the rating.
 */
package com.lorlano.app.imt.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the web service answer; each field holds one JSON key.
 */
public class Conferencium {

    @SerializedName("conf_id")
    public String confId;

    @SerializedName("conf_titulo")
    public String confTitulo;

    @SerializedName("conf_hora")
    public String confHora;

    @SerializedName("conf_lugar")
    public String confLugar;

    @SerializedName("conf_img")
    public String confImg;

    @SerializedName("conf_fecha")
    public String confFecha;

    @SerializedName("conf_tipo")
    public String confTipo;

    @SerializedName("pon_id")
    public String ponId;

    @SerializedName("usu_calif")
    public String usuCalif;
}
