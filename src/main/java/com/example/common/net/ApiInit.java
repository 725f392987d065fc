package com.example.common.net;

/**
 * 地址初始化
 */

public class ApiInit {

    //内网获取地址
    public static final String GET_ADDRESS_BY_CERT = "/region/idcard";
    //内网获取城市
    public static final String GET_CITY_BY_PROVINCE = "/region/cities/{provinceCode}";
    //内网获取区县
    public static final String GET_AREA_BY_CITY = "/region/cities/{cityCode}";
    //内网获取省份
    public static final String GET_PROVINCE = "/region/province";
}
