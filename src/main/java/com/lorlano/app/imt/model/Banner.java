package com.lorlano.app.imt.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the web service answer; each field holds one JSON key.
 */
public class Banner {

    @SerializedName("sec_id")
    public String secId;

    @SerializedName("bnn_id")
    public String bnnId;

    @SerializedName("bnn_img")
    public String bnnImg;

    @SerializedName("bnn_url")
    public String bnnUrl;
}
