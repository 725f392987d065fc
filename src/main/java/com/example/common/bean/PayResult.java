/*
 * The constructor walks the semicolon-separated parts once, and each part fills the field whose
 * key it starts with. For an empty or null string the loop is skipped, and all three fields stay
 * null.
 */
package com.example.common.bean;

import android.text.TextUtils;

/**
 * Alipay's answer to PayTask.pay, a string such as "resultStatus={9000};memo={...};result={...}",
 * split into its three fields. "9000" is the paid status.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // Example: "resultStatus={9000};memo={ok};result={x}" splits into three parts, one per
        // field.
        for (String resultParam : rawResult.split(";")) {
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            }
            // "result=" needs the equals sign, since "resultStatus" also starts with "result".
            if (resultParam.startsWith("result=")) {
                result = getValue(resultParam, "result");
            }
            if (resultParam.startsWith("memo")) {
                memo = getValue(resultParam, "memo");
            }
        }
    }

    /**
     * Takes the text between "key={" and the last "}". Example: "memo={ok}": prefix "memo={" ends
     * at index 6, the last "}" is at 8, so the value is "ok".
     */
    private String getValue(String content, String key) {
        String prefix = key + "={";
        return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
