package com.brivoro.sports.onepat.ui.activity;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * A province of the bundled city database, as the pickers show it.
 */
public class ProvinceBean implements IPickerViewData {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
