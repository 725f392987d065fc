/*
 * Provides fire-and-forget statistics calls: addStastics hands a path and optional parameter map
 * to VolleyUtils.requestString with empty success and error listeners, so both responses and
 * failures are dropped.
 */
package com.example.common.net;

import com.renmeza.mylibrary.VolleyUtils;

import java.util.Map;

public class ApiStastics {
    //记录续保点击
    public static final String CLICK_XUBAO_RECORD = "/statistics/renewal/click";
    //记录拨打电话
    public static final String CALL_RECORD = "/statistics/renewal/call";

    //商业险记录续保点击
    public static final String CLICK_XUBAO_RECORD_OTHER = "/statistics/nonAuto/goRenewal";


    /**
     * Same call with no parameters: the map argument is passed as null.
     */
    public static void addStastics(String type) {
        addStastics(type, null);
    }

    public static void addStastics(String type, Map<String, String> map) {
        VolleyUtils.requestString(type, new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String s) {
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String s) {
            }
        }, map);
    }
}
