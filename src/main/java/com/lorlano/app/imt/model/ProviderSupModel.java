package com.lorlano.app.imt.model;

/**
 * One row of a list answer, keeping the fields that the screens show.
 */
public class ProviderSupModel {
    private String sup_desc;

    public ProviderSupModel(String sup_id, String sup_desc) {
        this.sup_desc = sup_desc;
    }

    public String getSup_desc() {
        return sup_desc;
    }
}
