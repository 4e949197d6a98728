package com.lorlano.app.imt.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the web service answer; each field holds one JSON key.
 */
public class EventoWS {

    @SerializedName("recinto")
    public Recinto recinto;

    @SerializedName("ponente")
    public List<Ponente> ponente;

    @SerializedName("conferencia")
    public List<Conferencium> conferencia;
}
