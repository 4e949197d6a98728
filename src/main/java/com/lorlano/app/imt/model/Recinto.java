package com.lorlano.app.imt.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the web service answer; each field holds one JSON key.
 */
public class Recinto {

    @SerializedName("rec_nom")
    public String recNom;

    @SerializedName("rec_dir")
    public String recDir;

    @SerializedName("rec_img")
    public String recImg;
}
