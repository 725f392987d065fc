/*
 * Holds an image's id and file path, read from the gallery or assigned to a new camera shot.
 */
package com.renmeza.definelibrary.photopicker.entity;

/**
 * 相册中的一张照片
 */
public class Photo {
    private int id;
    private String path;

    public Photo(int id, String path) {
        this.id = id;
        this.path = path;
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }
}
