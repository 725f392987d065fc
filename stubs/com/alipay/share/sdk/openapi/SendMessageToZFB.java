/*
 * Stands in for SendMessageToZFB of the Alipay share SDK, which no package registry serves. A plain stand-in:
 * the Alipay app is never installed here, so nothing is ever shared.
 */
package com.alipay.share.sdk.openapi;

public class SendMessageToZFB {
    public static class Req {
        public String transaction;
        public APMediaMessage message;
    }
}
