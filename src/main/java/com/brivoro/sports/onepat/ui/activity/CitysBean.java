/*
 * Holds a city for the pickers, which show cityName. Only cityId, cityName and provinceId can be
 * read back; the other fields are set only by the long constructor.
 */
package com.brivoro.sports.onepat.ui.activity;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * A city of the bundled city database, as the pickers show it. The long constructor takes the
 * fields in the order of entity.City2.
 */
public class CitysBean implements IPickerViewData {
    private Long cityId;
    private String cityName;
    private String createTime;
    private int id;
    private int provinceId;
    private String status;
    private String updateTime;

    public CitysBean() {
    }

    /**
     * Arguments are positional, and cityName, createTime, status and updateTime are all Strings,
     * so swapped arguments compile and are stored under the wrong fields.
     */
    public CitysBean(Long cityId, String cityName, String createTime, int id, int provinceId, String status, String updateTime) {
        this.cityId = cityId;
        this.cityName = cityName;
        this.createTime = createTime;
        this.id = id;
        this.provinceId = provinceId;
        this.status = status;
        this.updateTime = updateTime;
    }

    public Long getCityId() {
        return cityId;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    @Override
    public String getPickerViewText() {
        // A bean from the no-argument constructor has no cityName, so the picker gets null.
        return cityName;
    }
}
