package com.renmeza.definelibrary.sweetcamera;

/**
 * Implementations of this interface is used to operate camera
 */
public interface ICameraOperation {
    /**
     * 拍照
     *
     * @return true if invoke take picture successful, otherwise return false
     */
    boolean takePicture();

    /**
     * 释放Camera
     */
    void releaseCamera();

    /**
     * 点亮闪光灯
     */
    int turnLight();

    /**
     * 设置缩放倍率
     */
    void setZoom(int zoom);

    /**
     * 获取缩放倍率
     */
    int getZoom();

    /**
     * 获取最大的缩放倍率
     */
    int getMaxZoom();
}
