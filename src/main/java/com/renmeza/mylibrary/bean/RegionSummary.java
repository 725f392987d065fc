package com.renmeza.mylibrary.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A region as the server gives it: province, city and district, each a numeric code with its
 * name, and the licence plate prefix of the region.
 */
public class RegionSummary implements Serializable {
    private String province;
    private String provinceName;
    private String city;
    private String cityName;
    private String district;
    private String districtName;
    private String licenseNoPrefix;

    public String getProvinceCode() {
        return province;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityCode() {
        return city;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDistrictCode() {
        return district;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getLicenseNoPrefix() {
        return licenseNoPrefix;
    }

    /** The province as a pick-list entry, null when there is none. */
    public ListDialogModel getProvince() {
        return model(province, provinceName);
    }

    /** The city as a pick-list entry, null when there is none. */
    public ListDialogModel getCity() {
        return model(city, cityName);
    }

    /** The district as a pick-list entry, null when there is none. */
    public ListDialogModel getDistrict() {
        return model(district, districtName);
    }

    private static ListDialogModel model(String code, String name) {
        if (TextUtils.isEmpty(code)) {
            return null;
        }
        return new ListDialogModel(Integer.parseInt(code), name);
    }
}
