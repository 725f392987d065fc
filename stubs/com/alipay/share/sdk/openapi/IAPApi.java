/*
 * Stands in for IAPApi of the Alipay share SDK, which no package registry serves. A plain stand-in:
 * the Alipay app is never installed here, so nothing is ever shared.
 */
package com.alipay.share.sdk.openapi;

public class IAPApi {
    public boolean isZFBAppInstalled() {
        return false;
    }

    public boolean isZFBSupportAPI() {
        return false;
    }

    /**
     * Nothing is sent: there is no Alipay app to receive it.
     */
    public boolean sendReq(SendMessageToZFB.Req req) {
        return false;
    }
}
