/*
 * Carries a chosen vehicle's id and its list of memo lines; both can only be read here.
 */
package com.example.common.bean;

import java.io.Serializable;
import java.util.List;

public class ChooseVehicleModelResultBean implements Serializable {
    private String vehicleId;
    private List<String> memoList;

    public String getVehicleId() {
        return vehicleId;
    }

    public List<String> getMemoList() {
        return memoList;
    }
}
