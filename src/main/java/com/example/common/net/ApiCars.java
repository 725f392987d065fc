/*
 * Collects relative endpoint paths for vehicle work as public static final String constants:
 * listing vehicles by status, renewal lookups, certificate and licence uploads, model lookup and
 * selection, and saving owner or applicant details. Several paths carry brace placeholders such as
 * {vehicleId}, {dayType} or {fileNo}; nothing here fills them, so the caller must substitute a
 * value before the path is usable.
 */
package com.example.common.net;

/**
 * Holds no state and no methods; every member is a compile-time constant, so its literal is
 * inlined into code compiled against it, and such code keeps an old value until it is rebuilt.
 */
public class ApiCars {

    /**
     * 外网接口
     */
    //外网车列表
    public static final String LIST_WAIT_INSURE = "/vehicle/list";
    //外网保险信息
    public static final String VEHICLEINFO = "/vehicle/step/vehicleInfo/{vehicleId}";
    //外网上传车型证件
    public static final String UPLOAD_CERT_NO = "/vehicle/cert/add/{vehicleId}";
    //外网车列表-可报价车辆
    public static final String LIST_WAIT_MAKE_INSURE = "/vehicle/queryReserve";
    //外网车列表-待支付车辆
    public static final String LIST_WAIT_PAY = "/vehicle/queryPayment";
    //外网车列表-待锁单车辆
    public static final String LIST_WAIT_2_INSURE = "/vehicle/queryApplyInsure";
    //外网车列表-已出单车辆
    public static final String LIST_HAS_INSURED = "/vehicle/queryInsured";
    //外网车 获取 可续保信息 外网
    public static final String WAIT_XUBAO = "/renewal/renewalRemind/{dayType}";
    //外网车 获取 可续保信息 查询
    public static final String WAIT_XUBAO_SEARCH = "/renewal/searchRenewalList";
    //外网车 获取 可续保信息 内网
    public static final String WAIT_XUBAO_DIALOG_INFO = "/renewal/renewalReminds";
    /**
     * 以下是内部接口
     */
    //车列表 -上传行驶证
    public static final String UPLOAD_DRIVE_LICENSE = "/vehicle/uploadDrivingLicense";
    //车列表 -获取车型信息
    public static final String GET_VEHICLE_MODULE = "/vehicle/step/vehicleModule";
    //车列表 -车列表-重置外网的车辆订单id
    public static final String KEY_RESET_ORDER_ID = "/vehicle/resetVehicleOrderId";
    //保单申请 - 3.	是否拍照 ORC
    public static final String OCR = "/vehicle/ocr";
    //仟信订单 车信息tip
    public static final String VEHICLEINFO_TIP = "/vehicle/step/newVehicleInfo";
    // 保单申请 - 保存车型
    public static final String SAVE_MESSAGE = "/vehicle/save";

    //    通过车型或者车牌或车架号获取车型信息
    public static final String GET_CAR_LIST = "/vehicle/model/query/{vehicleId}";
    //    通过车型名称获取车型信息
    public static final String GET_CAR_LIST_BY_NAME = "/vehicle/model/name";
    //    保存车辆id
    public static final String SELECT_CAR_MODEL = "/vehicle/model/choose/module/{vehicleId}";
    //    保存车辆信息
    public static final String SAVE_MODULE = "/vehicle/module/save";
    //    获取投保人信息
    public static final String GET_PERSON_MSG = "/vehicle/step/vehiclePerson";


    /**
     * Write counterpart to GET_PERSON_MSG: both live under /vehicle, and neither has a
     * placeholder, so the path is used exactly as written.
     */
    public static final String SAVE_PERSON_MESSAGE = "/vehicle/person/save";


    //    上传身份证正面
    public static final String KEY_IDCARD_FRONT = "/vehicle/idcarddetail/{fileNo}";
    //    上传身份证反面
    public static final String KEY_IDCARD_BACK = "/vehicle/idcardbackdetail/{fileNo}";
    //  车证件列表
    public static final String  GET_CERT_LIST =  "/vehicle/cert/list/{vehicleId}";
    //  车证件删除
    public static final String  DEL_CERT = "/vehicle/cert/del/{vehicleId}";
    //  获取车主类型
    public static final String GET_PAYER_TYPE = "/vehicle/taxpayertype";
    //  删除车辆
    public static final String  DEL_CAR = "/vehicle/remove";
    //  创建新车
    public static final String  CREATE_NEW= "/vehicle/new";

}
