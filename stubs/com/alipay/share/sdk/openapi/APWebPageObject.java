/*
 * Stands in for APWebPageObject of the Alipay share SDK, which no package registry serves. A plain stand-in:
 * the Alipay app is never installed here, so nothing is ever shared.
 */
package com.alipay.share.sdk.openapi;

public class APWebPageObject {
    public String webpageUrl;
}
