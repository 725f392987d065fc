/*
 * Carries one vehicle's record together with three parties: owner, insured and applicant. Each
 * party is a parallel set of string fields for name, group type, ids, contact, address,
 * certificate dates, nationality, occupation and business scope. Three copy methods overwrite one
 * party's fields with another's (owner to insured, owner to applicant, insured to applicant), and
 * three checks report whether those pairs still agree. The copies assign references to immutable
 * Strings, so after a copy the parties hold equal values, but later edits to one side never reach
 * the other. The checks use TextUtils.equals, under which two nulls match but null and an empty
 * string do not.
 */
package com.alvalia.fzbx.beans;

import android.text.TextUtils;

import java.io.Serializable;

public class CarMessageBean implements Serializable {

    /**
     * Set by the one- and two-argument constructors; the no-argument constructor leaves it null,
     * like every other field here, since none has an initializer.
     */
    private String vehicleId;//车辆id
    private String licenseNo;//车牌号
    private String vehicleType;//号牌种类 例 "01" 大型汽车";
    private String vehicleCertificateType;//机动车所有人证件类型
    /**
     * Stored separately from the type code; neither setter updates the other, so both must be set
     * for them to agree.
     */
    private String vehicleCertificateTypeName;//机动车所有人证件类型名字
    private String certificateNo;//机动车所有人证件号码
    /**
     * Like every date in this bean, a plain String with no format check; the bean never parses it.
     */
    private String vehicleCertificateDate;//机动车所有人证件有效期
    private String runCardCertificateDate;//行驶证日期

    /**
     * Only the exact value "group" makes the owner checks also compare link, business register id
     * and unit type. "person", null or any other value skips those three fields.
     */
    private String ownerGroupType;//所有人 对个人车辆的所有人的车主类型: 字典表 PersonGroupType 个人 "person" 单位 "group"
    private String ownerName;//所有人
    private String ownerIdNo;//证件号码  法人营业执照号码
    /**
     * Compared with its insured and applicant counterparts only when ownerGroupType is "group",
     * yet always copied by both owner copy methods.
     */
    private String ownerBusinessRegisterId;//组织机构代码  个人传空字符串
    private String ownerUnitType;//单位性质 个人传空字符串
    /**
     * Together with ownerIdNo this gates both owner checks. When both are null or empty,
     * isInsuredSimilar2Owner and isApplicantSimilar2Owner return true without comparing anything.
     */
    private String ownerTelephone;//车主手机号  个人为手机号码  单位为电话号码
    private String ownerAddress;//所有人地址
    /**
     * Pairs with insuredLinkName and applicantLinkName even though the names differ; the copy and
     * check methods must keep these pairings in step.
     */
    private String ownerLink;//联系人
    private String ownerEffectedDate;//证件生效日期
    private String ownerExpiredDate;//证件失效日期
    private String ownerNationality;//  国籍
    private String ownerLongAddress;//  地址长描述
    private String ownerOccupation;//  职业
    private String ownerBusiScope;//  经营范围

    /**
     * The fourteen insured fields mirror the fourteen owner fields one to one, with insuredPhone
     * paired to ownerTelephone and insuredLinkName to ownerLink.
     */
    private String insuredPersonGroupType;//被保险人 对个人车辆的所有人的车主类型: 字典表 PersonGroupType 个人 "person" 单位 "group"
    private String insuredName;//被保险人
    private String insuredIdNo;//证件号码
    private String insuredBusinessRegisterId;//组织机构代码
    private String insuredAddress;//被保险人地址
    private String insuredPhone;//被保险人手机号
    private String insuredLinkName;//联系人
    private String insuredEffectedDate;//证件生效日期
    private String insuredExpiredDate;//证件失效日期
    private String insuredUnitType;//单位性质
    private String insuredNationality;//  国籍
    private String insuredLongAddress;//  地址长描述
    private String insuredOccupation;//  职业
    private String insuredBusiScope;//  经营范围

    /**
     * Same fourteen-field shape as the insured block. Every copy method writes into either this
     * block or the insured block, never into the owner fields.
     */
    private String applicantPersonGroupType;//投保人 对个人车辆的所有人的车主类型: 字典表 PersonGroupType 个人 "person" 单位 "group"
    private String applicantName;//投保人
    private String applicantIdNo;//证件号码
    private String applicantBusinessRegisterId;//组织机构代码
    private String applicantPhone;//投保人手机号
    private String applicantAddress;//投保人地址
    private String applicantLinkName;//联系人
    private String applicantEffectedDate;//证件生效日期
    private String applicantExpiredDate;//证件失效日期
    private String applicantUnitType;//单位性质
    private String applicantNationality;//  国籍
    private String applicantLongAddress;//  地址长描述
    private String applicantOccupation;//  职业
    private String applicantBusiScope;//  经营范围

    /**
     * None of the vehicle details from here down is read or written by the party copy and
     * comparison methods.
     */
    private String modelName;//品牌型号
    private String registerDate;//初次登记日期
    private String usageProperty;//使用性质
    private String transferDate;//过户日期
    private String mortgage;// 抵押情况 典表 (VehicleMortgageSituation) 有无抵押 "yes" "no"
    private String beneficiary;// 受益人
    /**
     * Kept as text; the bean neither parses it as a number nor checks its range.
     */
    private String benefitRate;// 受益权益 %

    /**
     * A plain string; the bean itself does not restrict it to Y or N.
     */
    private String status;//是否被选中 status=Y//本地车辆不可点击 为不可用  N为可用
    
    //行驶证照片
    private String frameNo;  //车架号
    private String engineNo;  //发动机号

    /**
     * Overwrites all fourteen insured fields with the owner's current values, nulls included, so
     * an insured value whose owner counterpart is null is cleared. Right after this call,
     * isInsuredSimilar2Owner returns true in either of its branches.
     */
    public void setInsuredSimilar2Owner() {
        this.insuredName = this.ownerName;
        this.insuredPersonGroupType = this.ownerGroupType;
        this.insuredIdNo = this.ownerIdNo;
        this.insuredLinkName = this.ownerLink;
        this.insuredBusinessRegisterId = this.ownerBusinessRegisterId;
        this.insuredUnitType = this.ownerUnitType;
        this.insuredAddress = this.ownerAddress;
        this.insuredPhone = this.ownerTelephone;
        this.insuredEffectedDate = this.ownerEffectedDate;
        this.insuredExpiredDate = this.ownerExpiredDate;
        this.insuredNationality = this.ownerNationality;
        this.insuredLongAddress = this.ownerLongAddress;
        this.insuredOccupation = this.ownerOccupation;
        this.insuredBusiScope = this.ownerBusiScope;
    }

    /**
     * Decides in two stages. If neither ownerTelephone nor ownerIdNo has text, it returns true
     * whatever the insured holds. Otherwise a "group" owner must first match on link, business
     * register id and unit type, and then every owner kind must match the remaining eleven fields.
     * Example: a "person" owner whose insuredLinkName differs from ownerLink but whose other
     * fields all match yields true. Setting ownerName to null and insuredName to "" yields false.
     */
    public boolean isInsuredSimilar2Owner() {
        // TextUtils.isEmpty counts both null and "" as empty, so this branch runs only when at
        // least one of the two fields holds at least one character.
        if (!TextUtils.isEmpty(ownerTelephone) || !TextUtils.isEmpty(ownerIdNo)) {
            // 单位车主先比较单位信息，再比较其余信息
            if ("group".equals(ownerGroupType)
                    && !(TextUtils.equals(insuredLinkName, ownerLink)
                    && TextUtils.equals(insuredBusinessRegisterId, ownerBusinessRegisterId)
                    && TextUtils.equals(insuredUnitType, ownerUnitType))) {
                // A group owner that differs in any of the three unit fields fails here, before
                // the common fields are compared.
                return false;
            }
            // Reached for any owner group type. For a non-group owner, link, register id and unit
            // type are never looked at, so they may differ and still give true.
            return TextUtils.equals(insuredName, ownerName)
                    && TextUtils.equals(insuredPersonGroupType, ownerGroupType)
                    && TextUtils.equals(insuredIdNo, ownerIdNo)
                    && TextUtils.equals(insuredAddress, ownerAddress)
                    && TextUtils.equals(insuredPhone, ownerTelephone)
                    && TextUtils.equals(insuredEffectedDate, ownerEffectedDate)
                    && TextUtils.equals(insuredExpiredDate, ownerExpiredDate)
                    && TextUtils.equals(insuredNationality, ownerNationality)
                    && TextUtils.equals(insuredLongAddress, ownerLongAddress)
                    && TextUtils.equals(insuredOccupation, ownerOccupation)
                    && TextUtils.equals(insuredBusiScope, ownerBusiScope);
        }else {
            // Both gate fields are empty, so the result is true even if, for example, insuredName
            // is "A" and ownerName is null.
            return true;
        }
    }

    /**
     * Does the same fourteen-field overwrite as setInsuredSimilar2Owner, but into the applicant
     * fields. The insured fields are untouched, so afterwards isApplicantSimilar2Insured holds
     * only if the insured already matched the owner in all fourteen fields.
     */
    public void setApplicantPersonSimilar2Owner() {
        this.applicantName = this.ownerName;
        this.applicantPersonGroupType = this.ownerGroupType;
        this.applicantIdNo = this.ownerIdNo;
        this.applicantLinkName = this.ownerLink;
        this.applicantBusinessRegisterId = this.ownerBusinessRegisterId;
        this.applicantUnitType = this.ownerUnitType;
        this.applicantAddress = this.ownerAddress;
        this.applicantPhone = this.ownerTelephone;
        this.applicantEffectedDate = this.ownerEffectedDate;
        this.applicantExpiredDate = this.ownerExpiredDate;
        this.applicantNationality = this.ownerNationality;
        this.applicantLongAddress = this.ownerLongAddress;
        this.applicantOccupation = this.ownerOccupation;
        this.applicantBusiScope = this.ownerBusiScope;
    }

    /**
     * Mirrors isInsuredSimilar2Owner with the applicant fields: the same shortcut to true on empty
     * phone and id, the same extra unit checks for a "group" owner and the same eleven common
     * fields. A field added to one of these two methods but not the other makes them judge equal
     * data differently.
     */
    public boolean isApplicantSimilar2Owner() {
        if (!TextUtils.isEmpty(ownerTelephone) || !TextUtils.isEmpty(ownerIdNo)) {
            // 单位车主先比较单位信息，再比较其余信息
            if ("group".equals(ownerGroupType)
                    && !(TextUtils.equals(applicantLinkName, ownerLink)
                    && TextUtils.equals(applicantBusinessRegisterId, ownerBusinessRegisterId)
                    && TextUtils.equals(applicantUnitType, ownerUnitType))) {
                // Returns false without comparing the common fields. For example, ownerGroupType
                // "group" with applicantUnitType null and ownerUnitType "" ends here.
                return false;
            }
            return TextUtils.equals(applicantName, ownerName)
                    && TextUtils.equals(applicantPersonGroupType, ownerGroupType)
                    && TextUtils.equals(applicantIdNo, ownerIdNo)
                    && TextUtils.equals(applicantAddress, ownerAddress)
                    && TextUtils.equals(applicantPhone, ownerTelephone)
                    && TextUtils.equals(applicantEffectedDate, ownerEffectedDate)
                    && TextUtils.equals(applicantExpiredDate, ownerExpiredDate)
                    && TextUtils.equals(applicantNationality, ownerNationality)
                    && TextUtils.equals(applicantLongAddress, ownerLongAddress)
                    && TextUtils.equals(applicantOccupation, ownerOccupation)
                    && TextUtils.equals(applicantBusiScope, ownerBusiScope);
        }else {
            // Same shortcut as the insured check: with no owner phone and no owner id, the result
            // is true.
            return true;
        }
    }

    /**
     * Copies the insured values as they stand at call time, so the result depends on call order.
     * Calling setInsuredSimilar2Owner first leaves the applicant with the owner's data; calling it
     * afterwards leaves the applicant with the earlier insured data. Afterwards
     * isApplicantSimilar2Insured returns true until one side is edited.
     */
    public void setApplicantPersonSimilar2Insured() {
        this.applicantName = this.insuredName;
        this.applicantPersonGroupType = this.insuredPersonGroupType;
        this.applicantIdNo = this.insuredIdNo;
        this.applicantBusinessRegisterId = this.insuredBusinessRegisterId;
        this.applicantPhone = this.insuredPhone;
        this.applicantAddress = this.insuredAddress;
        this.applicantLinkName = this.insuredLinkName;
        this.applicantEffectedDate = this.insuredEffectedDate;
        this.applicantExpiredDate = this.insuredExpiredDate;
        this.applicantUnitType = this.insuredUnitType;
        this.applicantNationality = this.insuredNationality;
        this.applicantLongAddress = this.insuredLongAddress;
        this.applicantOccupation = this.insuredOccupation;
        this.applicantBusiScope = this.insuredBusiScope;
    }

    /**
     * Compares all fourteen fields with no empty-field shortcut and no group-type branch, so unit
     * type, link name and register id count here even for a person. If every applicant and insured
     * field is null, the result is true; an applicant "" against an insured null gives false.
     */
    public boolean isApplicantSimilar2Insured() {
        return TextUtils.equals(applicantName, insuredName)
                && TextUtils.equals(applicantPersonGroupType, insuredPersonGroupType)
                && TextUtils.equals(applicantIdNo, insuredIdNo)
                && TextUtils.equals(applicantAddress, insuredAddress)
                && TextUtils.equals(applicantPhone, insuredPhone)
                && TextUtils.equals(applicantBusinessRegisterId, insuredBusinessRegisterId)
                && TextUtils.equals(applicantLinkName, insuredLinkName)
                && TextUtils.equals(applicantEffectedDate, insuredEffectedDate)
                && TextUtils.equals(applicantExpiredDate, insuredExpiredDate)
                && TextUtils.equals(applicantUnitType, insuredUnitType)
                && TextUtils.equals(applicantNationality, insuredNationality)
                && TextUtils.equals(applicantLongAddress, insuredLongAddress)
                && TextUtils.equals(applicantOccupation, insuredOccupation)
                && TextUtils.equals(applicantBusiScope, insuredBusiScope)
                ;
    }

    /**
     * Leaves every field null, so all three checks return true: the owner gate fields are empty,
     * and the applicant and insured fields are null on both sides.
     */
    public CarMessageBean() {
    }
    /**
     * Sets only vehicleId; the owner checks keep returning true until ownerTelephone or ownerIdNo
     * gets text.
     */
    public CarMessageBean(String vehicleId) {
        this.vehicleId = vehicleId;
    }
    /**
     * Sets vehicleId and licenseNo and leaves every party field null.
     */
    public CarMessageBean(String vehicleId, String licenseNo) {
        this.vehicleId = vehicleId;
        this.licenseNo = licenseNo;
    }

    /**
     * Returns the stored code as is; no mapping to a display name happens here.
     */
    public String getUsageProperty() {
        return usageProperty;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public String getOwnerUnitType() {
        return ownerUnitType;
    }

    public String getOwnerNationality() {
        return ownerNationality;
    }

    public void setOwnerNationality(String ownerNationality) {
        this.ownerNationality = ownerNationality;
    }

    public String getOwnerLongAddress() {
        return ownerLongAddress;
    }

    public void setOwnerLongAddress(String ownerLongAddress) {
        this.ownerLongAddress = ownerLongAddress;
    }

    public String getOwnerOccupation() {
        return ownerOccupation;
    }

    public void setOwnerOccupation(String ownerOccupation) {
        this.ownerOccupation = ownerOccupation;
    }

    public String getOwnerBusiScope() {
        return ownerBusiScope;
    }

    public void setOwnerBusiScope(String ownerBusiScope) {
        this.ownerBusiScope = ownerBusiScope;
    }

    /**
     * Returns whatever the last setter or copy method stored, which may be the owner's value after
     * setInsuredSimilar2Owner.
     */
    public String getInsuredName() {
        return insuredName;
    }

    public String getInsuredIdNo() {
        return insuredIdNo;
    }

    public String getInsuredBusinessRegisterId() {
        return insuredBusinessRegisterId;
    }

    public String getInsuredLinkName() {
        return insuredLinkName;
    }

    public String getInsuredAddress() {
        return insuredAddress;
    }

    public String getInsuredPhone() {
        return insuredPhone;
    }

    public String getInsuredUnitType() {
        return insuredUnitType;
    }

    public String getInsuredNationality() {
        return insuredNationality;
    }

    public void setInsuredNationality(String insuredNationality) {
        this.insuredNationality = insuredNationality;
    }

    public String getInsuredLongAddress() {
        return insuredLongAddress;
    }

    public void setInsuredLongAddress(String insuredLongAddress) {
        this.insuredLongAddress = insuredLongAddress;
    }

    public String getInsuredOccupation() {
        return insuredOccupation;
    }

    public void setInsuredOccupation(String insuredOccupation) {
        this.insuredOccupation = insuredOccupation;
    }

    public String getInsuredBusiScope() {
        return insuredBusiScope;
    }

    public void setInsuredBusiScope(String insuredBusiScope) {
        this.insuredBusiScope = insuredBusiScope;
    }

    /**
     * Applicant getters return whichever ran last among the direct setters and the two applicant
     * copy methods.
     */
    public String getApplicantPersonGroupType() {
        return applicantPersonGroupType;
    }

    public String getApplicantName() {
        return applicantName;
    }

    public String getApplicantIdNo() {
        return applicantIdNo;
    }

    public String getApplicantBusinessRegisterId() {
        return applicantBusinessRegisterId;
    }

    public String getApplicantPhone() {
        return applicantPhone;
    }

    public String getApplicantAddress() {
        return applicantAddress;
    }

    public String getApplicantLinkName() {
        return applicantLinkName;
    }

    public String getApplicantUnitType() {
        return applicantUnitType;
    }

    public String getApplicantNationality() {
        return applicantNationality;
    }

    public void setApplicantNationality(String applicantNationality) {
        this.applicantNationality = applicantNationality;
    }

    public String getApplicantLongAddress() {
        return applicantLongAddress;
    }

    public void setApplicantLongAddress(String applicantLongAddress) {
        this.applicantLongAddress = applicantLongAddress;
    }

    public String getApplicantOccupation() {
        return applicantOccupation;
    }

    public void setApplicantOccupation(String applicantOccupation) {
        this.applicantOccupation = applicantOccupation;
    }

    public String getApplicantBusiScope() {
        return applicantBusiScope;
    }

    public void setApplicantBusiScope(String applicantBusiScope) {
        this.applicantBusiScope = applicantBusiScope;
    }

    /**
     * Changing this affects the owner checks only while ownerGroupType is "group"; the insured and
     * applicant unit types keep their old values.
     */
    public void setOwnerUnitType(String ownerUnitType) {
        this.ownerUnitType = ownerUnitType;
    }

    public void setInsuredUnitType(String insuredUnitType) {
        this.insuredUnitType = insuredUnitType;
    }

    public void setApplicantUnitType(String applicantUnitType) {
        this.applicantUnitType = applicantUnitType;
    }

    public String getOwnerEffectedDate() {
        return ownerEffectedDate;
    }

    public String getOwnerExpiredDate() {
        return ownerExpiredDate;
    }

    public String getInsuredEffectedDate() {
        return insuredEffectedDate;
    }

    public String getInsuredExpiredDate() {
        return insuredExpiredDate;
    }

    public String getApplicantEffectedDate() {
        return applicantEffectedDate;
    }

    public String getApplicantExpiredDate() {
        return applicantExpiredDate;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    /**
     * Dates are compared as exact strings, so the same date written in two formats counts as a
     * mismatch in every check.
     */
    public void setOwnerEffectedDate(String ownerEffectedDate) {
        this.ownerEffectedDate = ownerEffectedDate;
    }

    public void setOwnerExpiredDate(String ownerExpiredDate) {
        this.ownerExpiredDate = ownerExpiredDate;
    }

    public void setInsuredEffectedDate(String insuredEffectedDate) {
        this.insuredEffectedDate = insuredEffectedDate;
    }

    public void setInsuredExpiredDate(String insuredExpiredDate) {
        this.insuredExpiredDate = insuredExpiredDate;
    }

    public void setApplicantEffectedDate(String applicantEffectedDate) {
        this.applicantEffectedDate = applicantEffectedDate;
    }

    public void setApplicantExpiredDate(String applicantExpiredDate) {
        this.applicantExpiredDate = applicantExpiredDate;
    }

    public String getOwnerBusinessRegisterId() {
        return ownerBusinessRegisterId;
    }

    public String getOwnerGroupType() {
        return ownerGroupType;
    }

    /**
     * Switching to or from "group" changes which fields the owner checks compare, so an earlier
     * true result may not hold afterwards.
     */
    public void setOwnerGroupType(String ownerGroupType) {
        this.ownerGroupType = ownerGroupType;
    }

    public void setOwnerBusinessRegisterId(String ownerBusinessRegisterId) {
        this.ownerBusinessRegisterId = ownerBusinessRegisterId;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getInsuredPersonGroupType() {
        return insuredPersonGroupType;
    }

    public void setInsuredPersonGroupType(String insuredPersonGroupType) {
        this.insuredPersonGroupType = insuredPersonGroupType;
    }

    public void setInsuredName(String insuredName) {
        this.insuredName = insuredName;
    }

    public void setInsuredIdNo(String insuredIdNo) {
        this.insuredIdNo = insuredIdNo;
    }

    public void setInsuredBusinessRegisterId(String insuredBusinessRegisterId) {
        this.insuredBusinessRegisterId = insuredBusinessRegisterId;
    }

    public void setInsuredAddress(String insuredAddress) {
        this.insuredAddress = insuredAddress;
    }

    public void setInsuredPhone(String insuredPhone) {
        this.insuredPhone = insuredPhone;
    }

    public void setApplicantPersonGroupType(String applicantPersonGroupType) {
        this.applicantPersonGroupType = applicantPersonGroupType;
    }

    public void setApplicantName(String applicantName) {
        this.applicantName = applicantName;
    }

    public void setApplicantIdNo(String applicantIdNo) {
        this.applicantIdNo = applicantIdNo;
    }

    public void setApplicantBusinessRegisterId(String applicantBusinessRegisterId) {
        this.applicantBusinessRegisterId = applicantBusinessRegisterId;
    }

    public void setApplicantPhone(String applicantPhone) {
        this.applicantPhone = applicantPhone;
    }

    public void setApplicantAddress(String applicantAddress) {
        this.applicantAddress = applicantAddress;
    }

    public String getOwnerIdNo() {
        return ownerIdNo;
    }

    /**
     * Giving this (or ownerTelephone) text moves the owner checks from the automatic true to real
     * field comparison.
     */
    public void setOwnerIdNo(String ownerIdNo) {
        this.ownerIdNo = ownerIdNo;
    }

    public String getOwnerTelephone() {
        return ownerTelephone;
    }

    /**
     * Compared against insuredPhone and applicantPhone. If this is empty, the gate still opens
     * when ownerIdNo has text.
     */
    public void setOwnerTelephone(String ownerTelephone) {
        this.ownerTelephone = ownerTelephone;
    }

    public String getOwnerAddress() {
        return ownerAddress;
    }

    public void setOwnerAddress(String ownerAddress) {
        this.ownerAddress = ownerAddress;
    }

    public String getFrameNo() {
        return frameNo;
    }

    public void setFrameNo(String frameNo) {
        this.frameNo = frameNo;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setUsageProperty(String usageProperty) {
        this.usageProperty = usageProperty;
    }

    public String getTransferDate() {
        return transferDate;
    }

    public void setTransferDate(String transferDate) {
        this.transferDate = transferDate;
    }

    public String getMortgage() {
        return mortgage;
    }

    public void setMortgage(String mortgage) {
        this.mortgage = mortgage;
    }

    public String getBeneficiary() {
        return beneficiary;
    }

    public void setBeneficiary(String beneficiary) {
        this.beneficiary = beneficiary;
    }

    public String getBenefitRate() {
        return benefitRate;
    }

    public void setBenefitRate(String benefitRate) {
        this.benefitRate = benefitRate;
    }

    public String getOwnerLink() {
        return ownerLink;
    }

    /**
     * Read by the owner checks only when ownerGroupType is "group", though always copied by both
     * owner copy methods.
     */
    public void setOwnerLink(String ownerLink) {
        this.ownerLink = ownerLink;
    }

    public void setInsuredLinkName(String insuredLinkName) {
        this.insuredLinkName = insuredLinkName;
    }

    public void setApplicantLinkName(String applicantLinkName) {
        this.applicantLinkName = applicantLinkName;
    }

    public String getRunCardCertificateDate() {
        return runCardCertificateDate;
    }

    public void setRunCardCertificateDate(String runCardCertificateDate) {
        this.runCardCertificateDate = runCardCertificateDate;
    }

    public String getVehicleCertificateType() {
        return vehicleCertificateType;
    }

    /**
     * Does not touch vehicleCertificateTypeName; that name keeps its old value until its own
     * setter runs.
     */
    public void setVehicleCertificateType(String vehicleCertificateType) {
        this.vehicleCertificateType = vehicleCertificateType;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    public String getVehicleCertificateDate() {
        return vehicleCertificateDate;
    }

    public void setVehicleCertificateDate(String vehicleCertificateDate) {
        this.vehicleCertificateDate = vehicleCertificateDate;
    }

    public String getVehicleCertificateTypeName() {
        return vehicleCertificateTypeName;
    }

    public void setVehicleCertificateTypeName(String vehicleCertificateTypeName) {
        this.vehicleCertificateTypeName = vehicleCertificateTypeName;
    }
}
