package com.renmeza.definelibrary.sweetcamera.album;

import java.io.Serializable;

/**
 * 照片实体类
 *
 */
public class ImageItem implements Serializable
{
	/**
	 * 照片ID
	 */
	public String imageId;
	/**
	 * 照片缩略图地址
	 */
	public String thumbnailPath;
	/**
	 * 照片地址
	 */
	public String imagePath;
	/**
	 * 照片是否选中
	 */
	public boolean isSelected = false;
}
