package com.renmeza.mylibrary.uploadimage;

import java.io.InputStream;

/**
 * One file of a multipart form: its bytes, its file name, the form field it goes under and its
 * content type.
 */
public class FormFile {
    private final InputStream inStream;
    private final String fileName;
    private final String parameterName;
    private final String contentType;

    public FormFile(InputStream inStream, String fileName, String parameterName, String contentType) {
        this.inStream = inStream;
        this.fileName = fileName;
        this.parameterName = parameterName;
        this.contentType = contentType;
    }

    public InputStream getInStream() {
        return inStream;
    }

    public String getFileName() {
        return fileName;
    }

    public String getParameterName() {
        return parameterName;
    }

    public String getContentType() {
        return contentType;
    }
}
