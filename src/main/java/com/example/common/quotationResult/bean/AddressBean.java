/*
 * A delivery address that can be passed between screens as a Serializable. getShowAddress joins
 * its parts into two display lines.
 */
package com.example.common.quotationResult.bean;

import com.renmeza.mylibrary.bean.RegionSummary;

import java.io.Serializable;

/**
 * A delivery address of the agent: addressee, phone, region and street address, with the invoice
 * title and remark kept beside it. It travels between screens under the "address" extra.
 */
public class AddressBean implements Serializable {
    private String addressId;
    private String addressee;
    private String addresseePhone;
    private String deliveryRegionCode;
    /**
     * Gives the province, city and district names used in the second display line.
     */
    private RegionSummary regionSummary;
    private String deliveryAddress;
    private String invoiceTitle;
    private String remark;

    public String getAddressId() {
        return addressId;
    }

    public String getAddressee() {
        return addressee;
    }

    public void setAddressee(String addressee) {
        this.addressee = addressee;
    }

    public String getAddresseePhone() {
        return addresseePhone;
    }

    public void setAddresseePhone(String addresseePhone) {
        this.addresseePhone = addresseePhone;
    }

    public String getDeliveryRegionCode() {
        return deliveryRegionCode;
    }

    public void setDeliveryRegionCode(String deliveryRegionCode) {
        this.deliveryRegionCode = deliveryRegionCode;
    }

    public RegionSummary getRegionSummary() {
        return regionSummary;
    }

    public void setRegionSummary(RegionSummary regionSummary) {
        this.regionSummary = regionSummary;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * "addressee phone" on the first line, then the province, city, district and street address.
     */
    public String getShowAddress() {
        StringBuilder sb = new StringBuilder();
        // StringBuilder writes a null String as "null". For example, addressee "A" and phone "123"
        // give "A 123" and then a line break.
        sb.append(addressee).append(" ").append(addresseePhone).append("\n");
        if (regionSummary != null) {
            // The three names are joined with no separator between them. A null summary leaves the
            // region out.
            sb.append(regionSummary.getProvinceName()).append(regionSummary.getCityName())
                    .append(regionSummary.getDistrictName());
        }
        // The street address follows the district directly, again with no separator.
        if (deliveryAddress != null) {
            sb.append(deliveryAddress);
        }
        return sb.toString();
    }
}
