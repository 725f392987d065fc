/*
 * Stands in for APImageObject of the Alipay share SDK, which no package registry serves. A plain stand-in:
 * the Alipay app is never installed here, so nothing is ever shared.
 */
package com.alipay.share.sdk.openapi;

import android.graphics.Bitmap;

public class APImageObject {
    public String imageUrl;
    public String imagePath;

    public APImageObject() {
    }

    public APImageObject(Bitmap bitmap) {
    }
}
