package com.lorlano.app.imt.model;

/**
 * One row of a list answer, keeping the fields that the screens show.
 */
public class NotificationModel {
    private String ntc_img;
    private String ntc_fecha;
    private String ntc_desc;

    public NotificationModel(String ntc_titulo, String ntc_id, String ntc_img, String ntc_fecha, String ntc_desc) {
        this.ntc_img = ntc_img;
        this.ntc_fecha = ntc_fecha;
        this.ntc_desc = ntc_desc;
    }

    public String getNtc_img() {
        return ntc_img;
    }

    public String getNtc_fecha() {
        return ntc_fecha;
    }

    public String getNtc_desc() {
        return ntc_desc;
    }
}
