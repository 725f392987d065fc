package com.renmeza.mylibrary;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * The form parameters of every request: the account's "uuid" ("" before login), the request
 * data as JSON in "jsonData" ("{}" for none), "authsign" when one is given, and then any
 * additional parameters, which may replace these.
 */
public class OkHelper {

    public static Map<String, String> getParams(Object o) {
        return getParams(o, null, null);
    }

    public static Map<String, String> getParams(Object o, String authsign) {
        return getParams(o, authsign, null);
    }

    public static Map<String, String> getParams(Object o, Map<String, String> additionMap) {
        return getParams(o, null, additionMap);
    }

    public static Map<String, String> getParams(Object o, String authsign, Map<String, String> additionMap) {
        Map<String, String> params = new HashMap<>();
        String uuid = AccountManager.getUuid();
        params.put("uuid", uuid == null ? "" : uuid);
        params.put("jsonData", o == null ? "{}" : new Gson().toJson(o));
        if (!TextUtils.isEmpty(authsign)) {
            params.put("authsign", authsign);
        }
        if (additionMap != null) {
            params.putAll(additionMap);
        }
        return params;
    }
}
