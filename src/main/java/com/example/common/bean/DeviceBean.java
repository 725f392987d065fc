/*
 * Records one added piece of vehicle equipment: its name, count, price and date, all held as text.
 */
package com.example.common.bean;

import java.io.Serializable;

public class DeviceBean implements Serializable {
    private String remark;      //设备名称
    private String quantity;        //设备数量
    /**
     * The amount is text, and nothing here checks that it is a number.
     */
    private String equipmentPrice;      //金额
    private String equipmentDate;       //增设设备日期

    public DeviceBean() {
    }

    /**
     * Leaves quantity null; use the four-argument form when a count is known.
     */
    public DeviceBean(String remark, String equipmentPrice, String equipmentDate) {
        this.remark = remark;
        this.equipmentPrice = equipmentPrice;
        this.equipmentDate = equipmentDate;
    }

    /**
     * Quantity comes last in the argument list even though it is the second field, so arguments
     * must follow this order: name, price, date, quantity.
     */
    public DeviceBean(String remark, String equipmentPrice, String equipmentDate, String quantity) {
        this.remark = remark;
        this.equipmentPrice = equipmentPrice;
        this.equipmentDate = equipmentDate;
        this.quantity = quantity;
    }

    public String getRemark() {
        return remark;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getEquipmentPrice() {
        return equipmentPrice;
    }

    public void setEquipmentPrice(String equipmentPrice) {
        this.equipmentPrice = equipmentPrice;
    }

    public String getEquipmentDate() {
        return equipmentDate;
    }

    public void setEquipmentDate(String equipmentDate) {
        this.equipmentDate = equipmentDate;
    }
}
