package com.renmeza.definelibrary.sweetcamera.album;

import java.util.List;

/**
 * 相册集
 *
 */
public class ImageBucket
{
	/**
	 * 相册中照片数量
	 */
	public int count = 0;
	/**
	 * 相册名
	 */
	public String bucketName;
	/**
	 * 相册中的照片
	 */
	public List<ImageItem> imageList;
}
