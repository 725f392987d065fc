package com.example.common.net;

/**
 * Braced segments such as {vehicleId} and {addressId} are literal text here and must be replaced
 * before the path is requested.
 */
public class ApiAddress {

    /**
     * 外网接口
     */


    //外网 邮寄地址 列表 {vehicleId}
     public static final String LIST = "/delivery/list/{vehicleId}";
    //外网 邮寄地址 新建 post
    public static final String CREATE = "/delivery/create";
    //外网 邮寄地址 修改 订单地址 post
    public static final String EDIT_BY_ORDERE_ID = "/delivery/editOrderAddress";
    //外网 邮寄地址 修改 post
    public static final String EDIT_BY_ADDRESS_ID = "/delivery/edit/{addressId}";
    //外网 邮寄地址 删除
    public static final String DELETE = "/delivery/delete/{addressId}";



    /**
     * 以下是内部接口
     *
     */
    //获取自提点接口
    public static final String GET_SELFPICK_ADDR = "/order/selfPickupList";

}
