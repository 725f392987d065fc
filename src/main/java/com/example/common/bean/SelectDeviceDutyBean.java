/*
 * Extends the coverage selection bean with an equipment flag, false by default, and a list of
 * equipment items; both only have setters here.
 */
package com.example.common.bean;

import java.util.List;

public class SelectDeviceDutyBean extends SelectDutyBean {
    private boolean chooseEquipment = false;
    private List<DeviceBean> equipmentItemList;

    public void setChooseEquipment(boolean chooseEquipment) {
        this.chooseEquipment = chooseEquipment;
    }

    public void setEquipmentItemList(List<DeviceBean> equipmentItemList) {
        this.equipmentItemList = equipmentItemList;
    }
}
