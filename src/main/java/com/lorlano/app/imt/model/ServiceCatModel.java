package com.lorlano.app.imt.model;

/**
 * One row of a list answer, keeping the fields that the screens show.
 */
public class ServiceCatModel {
    private String srv_titulo;
    private String srv_desc;

    public ServiceCatModel(String srv_titulo, String srv_url, String srv_id, String srv_desc, String srv_img, String srv_correo, String catsrv_id) {
        this.srv_titulo = srv_titulo;
        this.srv_desc = srv_desc;
    }

    public String getSrv_titulo() {
        return srv_titulo;
    }

    public String getSrv_desc() {
        return srv_desc;
    }
}
