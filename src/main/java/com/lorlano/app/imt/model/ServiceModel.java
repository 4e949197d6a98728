package com.lorlano.app.imt.model;

/**
 * One row of a list answer, keeping the fields that the screens show.
 */
public class ServiceModel {
    private String catsrv_desc;

    public ServiceModel(String catsrv_tipo, String catsrv_desc, String catsrv_id) {
        this.catsrv_desc = catsrv_desc;
    }

    public String getCatsrv_desc() {
        return catsrv_desc;
    }
}
