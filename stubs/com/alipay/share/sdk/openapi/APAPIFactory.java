/*
 * Stands in for APAPIFactory of the Alipay share SDK, which no package registry serves. A plain stand-in:
 * the Alipay app is never installed here, so nothing is ever shared.
 */
package com.alipay.share.sdk.openapi;

import android.content.Context;

public class APAPIFactory {
    public static IAPApi createZFBApi(Context context, String appId, boolean checkSignature) {
        return new IAPApi();
    }
}
