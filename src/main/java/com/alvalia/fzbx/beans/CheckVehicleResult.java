/*
 * Plain data holder for a JSON reply, with getters but no setters or constructor. Its fields keep
 * their defaults (null) unless a reader fills them by name from the reply. The vehicle details sit
 * in the nested result.
 */
package com.alvalia.fzbx.beans;

/**
 * Reply to a driving-licence scan: status code ("success" when read), message, and the vehicle
 * details read from the licence.
 */
public class CheckVehicleResult {
    private String code;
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
     * The vehicle details read from the licence. Both dates stay strings exactly as the reply
     * gives them; nothing here parses or checks them.
     */
    public static class ResultBean {
        private String ownerName;
        private String vin;
        private String engineNo;
        private String registerDate;
        private String runCardCertificateDate;
        private String model;
        private String fileNo;

        public String getOwnerName() {
            return ownerName;
        }

        public String getVin() {
            return vin;
        }

        public String getEngineNo() {
            return engineNo;
        }

        public String getRegisterDate() {
            return registerDate;
        }

        public String getRunCardCertificateDate() {
            return runCardCertificateDate;
        }

        public String getModel() {
            return model;
        }

        public String getFileNo() {
            return fileNo;
        }
    }
}
