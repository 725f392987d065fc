/*
 * Serializable, read-only holder of a vehicle's registration, model, price, tax and deduction
 * details as 40 strings, plus three PersonInfoBean objects for owner, insured and applicant. Every
 * field has a getter and none has a setter. Each getter returns its field as stored, so null means
 * the value was never filled. Fields whose names suggest dates, prices, counts or rates are all
 * kept as text, and any parsing is left to callers.
 */
package com.renmeza.definelibrary.bean;

import java.io.Serializable;

/**
 * 车辆信息、车船税信息，以及车主、被保人、投保人的个人信息。
 */
public class VehiclePersonInfoBean implements Serializable {
    /**
     * Identity fields are kept exactly as received, with no trimming or format check in this
     * class.
     */
    private String licenseNo;
    private String registerDate;
    private String frameNo;
    private String engineNo;
    private String modelCode;
    private String modelName;
    private String usageProperty;
    private String transferDate;
    private String beneficiary;
    /**
     * benefitRate is text, so it has no range check; a caller must parse it before doing
     * arithmetic.
     */
    private String benefitRate;
    private String runCardCertificateDate;
    private String vehicleCertificateType;
    private String certificateNo;
    private String vehicleCertificateDate;
    /**
     * purchasePrice, seats, vehicleTon, displacement, weight and power are also strings. An empty
     * or non-numeric value passes through to whatever code parses it.
     */
    private String purchasePrice;
    private String seats;
    private String vehicleTon;
    private String displacement;
    private String weight;
    private String power;
    private String fuelType;
    private String vehicleType;
    private String vehicleStyle;
    private String modelPrintName;
    private String licenceTypeCode;
    private String plateColor;
    private String taxConditionName;
    private String vehicleTaxPayNo;
    private String certDepartmentName;
    private String steerCardVehicleType;
    private String taxpayerName;
    private String taxPayerIdentificationCode;
    private String taxDepartmentName;
    private String taxPaidAreaName;
    private String taxDocumentDate;
    private String deductionDueCode;
    /**
     * The deduction fields are independent strings. Nothing here ties deductionDueProportion to
     * deductionDueType or checks the proportion's range.
     */
    private String deductionDueType;
    private String deductionDueProportion;
    private String deduction;
    private String vehicleTaxFreeNo;
    /**
     * The three roles share one type. Each reference may be null, and nothing here stops two of
     * them from being the same object.
     */
    private PersonInfoBean owner;
    private PersonInfoBean insured;
    private PersonInfoBean applicant;

    public String getLicenseNo() {
        return licenseNo;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public String getFrameNo() {
        return frameNo;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public String getModelCode() {
        return modelCode;
    }

    public String getModelName() {
        return modelName;
    }

    public String getUsageProperty() {
        return usageProperty;
    }

    public String getTransferDate() {
        return transferDate;
    }

    public String getBeneficiary() {
        return beneficiary;
    }

    public String getBenefitRate() {
        return benefitRate;
    }

    public String getRunCardCertificateDate() {
        return runCardCertificateDate;
    }

    public String getVehicleCertificateType() {
        return vehicleCertificateType;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public String getVehicleCertificateDate() {
        return vehicleCertificateDate;
    }

    public String getPurchasePrice() {
        return purchasePrice;
    }

    public String getSeats() {
        return seats;
    }

    public String getVehicleTon() {
        return vehicleTon;
    }

    public String getDisplacement() {
        return displacement;
    }

    public String getWeight() {
        return weight;
    }

    public String getPower() {
        return power;
    }

    public String getFuelType() {
        return fuelType;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public String getVehicleStyle() {
        return vehicleStyle;
    }

    public String getModelPrintName() {
        return modelPrintName;
    }

    public String getLicenceTypeCode() {
        return licenceTypeCode;
    }

    public String getPlateColor() {
        return plateColor;
    }

    public String getTaxConditionName() {
        return taxConditionName;
    }

    public String getVehicleTaxPayNo() {
        return vehicleTaxPayNo;
    }

    public String getCertDepartmentName() {
        return certDepartmentName;
    }

    public String getSteerCardVehicleType() {
        return steerCardVehicleType;
    }

    public String getTaxpayerName() {
        return taxpayerName;
    }

    public String getTaxPayerIdentificationCode() {
        return taxPayerIdentificationCode;
    }

    public String getTaxDepartmentName() {
        return taxDepartmentName;
    }

    public String getTaxPaidAreaName() {
        return taxPaidAreaName;
    }

    public String getTaxDocumentDate() {
        return taxDocumentDate;
    }

    public String getDeductionDueCode() {
        return deductionDueCode;
    }

    public String getDeductionDueType() {
        return deductionDueType;
    }

    public String getDeductionDueProportion() {
        return deductionDueProportion;
    }

    public String getDeduction() {
        return deduction;
    }

    public String getVehicleTaxFreeNo() {
        return vehicleTaxFreeNo;
    }

    /**
     * Returns the nested object itself, so changes made through it are seen by every holder of
     * this bean.
     */
    public PersonInfoBean getOwner() {
        return owner;
    }

    public PersonInfoBean getInsured() {
        return insured;
    }

    public PersonInfoBean getApplicant() {
        return applicant;
    }

    /**
     * Static nested class, so it holds no reference to the outer object. It is Serializable itself
     * so an outer instance that refers to it can be serialized.
     */
    public static class PersonInfoBean implements Serializable {
        /**
         * Eleven string fields with getters only; each is null when never filled.
         */
        private String personName;
        private String personGroupType;
        /**
         * idNo is stored apart from idTypeName, and nothing here checks one against the other.
         */
        private String idNo;
        private String idTypeName;
        private String linkName;
        private String expiredDate;
        private String telephone;
        private String address;
        /**
         * birthday and expiredDate are plain text, so comparing them requires parsing by the
         * caller.
         */
        private String birthday;
        private String genderName;
        private String taxRegisterNo;

        public String getPersonName() {
            return personName;
        }

        public String getPersonGroupType() {
            return personGroupType;
        }

        public String getIdNo() {
            return idNo;
        }

        public String getIdTypeName() {
            return idTypeName;
        }

        public String getLinkName() {
            return linkName;
        }

        public String getExpiredDate() {
            return expiredDate;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getAddress() {
            return address;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getGenderName() {
            return genderName;
        }

        public String getTaxRegisterNo() {
            return taxRegisterNo;
        }
    }
}
