/*
 * Keeps five of the sixteen provider values passed to the constructor (name, URL, image, logo and
 * description) and returns each through a getter. The other eleven arguments are not stored.
 */
package com.lorlano.app.imt.model;

/**
 * One row of a list answer, keeping the fields that the screens show.
 */
public class ProviderModel {
    private String pro_nom;
    private String pro_url;
    private String pro_img;
    private String pro_logo;
    private String pro_desc;

    /**
     * All sixteen parameters are strings, so values passed in the wrong order still compile but
     * land in the wrong field.
     */
    public ProviderModel(String pro_fax, String edo_id, String pro_cp, String pro_correo, String pro_numext, String pro_nom, String pro_calle, String pro_colonia, String pro_telefono, String pro_url, String pro_delegacion, String pro_img, String pro_contacto, String pro_logo, String pro_numint, String pro_desc) {
        this.pro_nom = pro_nom;
        this.pro_url = pro_url;
        this.pro_img = pro_img;
        this.pro_logo = pro_logo;
        this.pro_desc = pro_desc;
    }

    public String getPro_nom() {
        return pro_nom;
    }

    public String getPro_desc() {
        return pro_desc;
    }

    public String getPro_img() {
        return pro_img;
    }

    public String getPro_url() {
        return pro_url;
    }

    public String getPro_logo() {
        return pro_logo;
    }
}
