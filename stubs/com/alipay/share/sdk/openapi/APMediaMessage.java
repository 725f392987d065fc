/*
 * Stands in for APMediaMessage of the Alipay share SDK, which no package registry serves. A plain stand-in:
 * the Alipay app is never installed here, so nothing is ever shared.
 */
package com.alipay.share.sdk.openapi;

import android.graphics.Bitmap;

public class APMediaMessage {
    public String title;
    public String description;
    public String thumbUrl;
    /** An APWebPageObject, APImageObject or APTextObject. */
    public Object mediaObject;

    public void setThumbImage(Bitmap bitmap) {
    }
}
