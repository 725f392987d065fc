/*
 * Uploaded help or feedback file: the file number and its address, both read-only.
 */
package com.example.common.onekeyhelp.bean;

import java.io.Serializable;

/**
 * 求助/反馈中上传的文件
 */
public class FileBean implements Serializable {
    private String fileNo;
    private String fileUrl;

    public String getFileNo() {
        return fileNo;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
