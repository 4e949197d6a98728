/*
 * Keeps a study's title, URL, image and description from the constructor and returns each
 * unchanged through its getter; est_id is taken but not stored.
 */
package com.lorlano.app.imt.model;

/**
 * One row of a list answer, keeping the fields that the screens show.
 */
public class StudyModel {
    private String est_titulo;
    private String est_url;
    private String est_img;
    private String est_descripcion;

    /**
     * Every argument is a string, so the order est_id, title, URL, image, description must match
     * the caller's or fields are silently swapped.
     */
    public StudyModel(String est_id, String est_titulo, String est_url, String est_img, String est_descripcion) {
        this.est_titulo = est_titulo;
        this.est_url = est_url;
        this.est_img = est_img;
        this.est_descripcion = est_descripcion;
    }

    public String getEst_titulo() {
        return est_titulo;
    }

    public String getEst_url() {
        return est_url;
    }

    public String getEst_img() {
        return est_img;
    }

    public String getEst_descripcion() {
        return est_descripcion;
    }
}
