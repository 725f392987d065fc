/*
 * Holds a code and display name pair and hands them to ListDialogBean through the overridden
 * getCode and getName. Equality and hashing use the code alone.
 */
package com.calbedex.otherinsurancelibrary.beans;

import com.renmeza.mylibrary.bean.ListDialogBean;

public class TravelAddressBean extends ListDialogBean {

    private String attributeCode;
    private String attributeName;

    public TravelAddressBean(String attributeCode,String attributeName){
        this.attributeCode = attributeCode;
        this.attributeName = attributeName;
    }

    public String getAttributeCode() {
        return attributeCode;
    }

    public void setAttributeCode(String attributeCode) {
        this.attributeCode = attributeCode;
    }

    public String getAttributeName() {
        return attributeName;
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof TravelAddressBean)) {
            return false;
        } else {
            TravelAddressBean that = (TravelAddressBean) o;
            // Beans with the same code are equal even when their names differ, and two null codes
            // also count as equal.
            return this.getAttributeCode() != null ? this.getAttributeCode().equals(that.getAttributeCode()) : that.getAttributeCode() == null;
        }
    }

    @Override
    public int hashCode() {
        // Hashes the code only, using 0 for null, so equal beans always get equal hashes.
        return this.getAttributeCode() != null ? this.getAttributeCode().hashCode() : 0;
    }

    @Override
    public String getCode() {
        return attributeCode;
    }

    @Override
    public String getName() {
        return attributeName;
    }
}
