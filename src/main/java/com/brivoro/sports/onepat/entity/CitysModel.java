/*
 * Holds one CITYS_MODEL row as CitysModelDao binds and reads it.
 */
package com.brivoro.sports.onepat.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A city row of the bundled city database (table CITYS_MODEL).
 */
@Entity
public class CitysModel {
    /**
     * Nullable so an unsaved city has no id; CitysModelDao sets it from the row id after insert.
     */
    @Id
    private Long cityId;
    /**
     * A primitive, so it is never null and defaults to 0, matching the NOT NULL column.
     */
    private int provinceId;
    private String cityName;

    public CitysModel() {
    }

    public CitysModel(Long cityId, int provinceId, String cityName) {
        this.cityId = cityId;
        this.provinceId = provinceId;
        this.cityName = cityName;
    }

    public Long getCityId() {
        return cityId;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
