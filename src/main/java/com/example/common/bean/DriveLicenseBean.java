/*
 * Response of the driving licence upload: a status code, a message, and a result carrying the
 * vehicle id, licence number and file number. Unlike most beans here it is not Serializable, so it
 * cannot be put into an Intent as a Serializable extra.
 */
package com.example.common.bean;

/**
 * 行驶证识别上传(/vehicle/uploadDrivingLicense)的返回
 */
public class DriveLicenseBean {

    private String code;//"success" 识别成功
    private String message;
    private ResultBean result;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * Read-only fields; nothing in this class creates or fills a result itself.
     */
    public static class ResultBean {
        private String vehicleId;
        private String licenseNo;
        private String fileNo;

        public String getVehicleId() {
            return vehicleId;
        }

        public String getLicenseNo() {
            return licenseNo;
        }

        public String getFileNo() {
            return fileNo;
        }
    }
}
