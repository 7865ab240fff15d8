/*
 * Holds one PROVINCES_MODEL row as ProvincesModelDao binds and reads it.
 */
package com.brivoro.sports.onepat.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A province row of the bundled city database (table PROVINCES_MODEL).
 */
@Entity
public class ProvincesModel {
    /**
     * Nullable so an unsaved province has no id; ProvincesModelDao fills it from the row id after
     * insert.
     */
    @Id
    private Long provinceId;
    /**
     * May be null, and is then stored as a NULL name column.
     */
    private String provinceName;

    public ProvincesModel() {
    }

    public ProvincesModel(Long provinceId, String provinceName) {
        this.provinceId = provinceId;
        this.provinceName = provinceName;
    }

    public Long getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(Long provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
}
