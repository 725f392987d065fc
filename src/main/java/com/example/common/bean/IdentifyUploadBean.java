/*
 * Collects identity details for one submission: ID number and validity period, personal details,
 * video identifiers, a photo, ID card front and back values, signatures and entrustment fields.
 * Every field is a string, and every setter stores its argument as given except setSex, which
 * turns Chinese gender text into male or female. The entrustment fields match those of
 * EntrustBean, but nothing here copies between the two.
 */
package com.example.common.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class IdentifyUploadBean implements Serializable {

	/**
	 * The validity period is kept as two strings, and nothing here checks that From comes before
	 * To.
	 */
	private String idCardPeriodFrom;

	private String idCardPeriodTo;

	private String politicalOutlook;

	private String education;

	private String idCardIssuedBy;

	private String agentCertRegion;

	private String entrustSign;

	/**
	 * The ID number is stored as given, with no format or checksum check.
	 */
	private String idNo;

	private String idCardCheck;

	private String address;

	private String name;

	/**
	 * Holds only "male", "female" or null when it is written through setSex.
	 */
	private String sex;

	private String nation;

	private String vedioCode;
	private String vedioId;

	private String bareheadedPhoto;

	private String entrustContent;// 委托事项
	private String entrustName;// 委托人姓名
	private String entrustDate;// 委托日期

	/**
	 * Front and back have separate setters, and setting one never clears the other.
	 */
	private String idCardFront;
	private String idCardBack;

	private String pledgeSign;// 无纸化质押

	public String getPledgeSign() {
		return pledgeSign;
	}

	public void setPledgeSign(String pledgeSign) {
		this.pledgeSign = pledgeSign;
	}

	public String getBareheadedPhoto() {
		return bareheadedPhoto;
	}

	public void setBareheadedPhoto(String bareheadedPhoto) {
		this.bareheadedPhoto = bareheadedPhoto;
	}

	public String getAgentCertRegion() {
		return agentCertRegion;
	}

	public void setAgentCertRegion(String agentCertRegion) {
		this.agentCertRegion = agentCertRegion;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getPoliticalOutlook() {
		return politicalOutlook;
	}

	public void setPoliticalOutlook(String politicalOutlook) {
		this.politicalOutlook = politicalOutlook;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getEntrustSign() {
		return entrustSign;
	}

	public void setEntrustSign(String entrustSign) {
		this.entrustSign = entrustSign;
	}

	public String getIdCardBack() {
		return idCardBack;
	}

	public void setIdCardBack(String idCardBack) {
		this.idCardBack = idCardBack;
	}

	public String getIdCardCheck() {
		return idCardCheck;
	}

	public void setIdCardCheck(String idCardCheck) {
		this.idCardCheck = idCardCheck;
	}

	public String getIdCardFront() {
		return idCardFront;
	}

	public void setIdCardFront(String idCardFront) {
		this.idCardFront = idCardFront;
	}

	public String getIdCardIssuedBy() {
		return idCardIssuedBy;
	}

	public void setIdCardIssuedBy(String idCardIssuedBy) {
		this.idCardIssuedBy = idCardIssuedBy;
	}

	public String getIdCardPeriodFrom() {
		return idCardPeriodFrom;
	}

	public void setIdCardPeriodFrom(String idCardPeriodFrom) {
		this.idCardPeriodFrom = idCardPeriodFrom;
	}

	public String getIdCardPeriodTo() {
		return idCardPeriodTo;
	}

	public void setIdCardPeriodTo(String idCardPeriodTo) {
		this.idCardPeriodTo = idCardPeriodTo;
	}

	public String getIdNo() {
		return idNo;
	}

	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNation() {
		return nation;
	}

	public void setNation(String nation) {
		this.nation = nation;
	}

	/**
	 * Returns the normalized value rather than the text passed to setSex, so after setSex("男")
	 * this returns male.
	 */
	public String getSex() {
		return sex;
	}

	/**
	 * Null or empty input leaves sex unchanged. Text containing 男 maps to male and is checked
	 * before 女, so input with both characters, such as 男女, becomes male. Text with neither
	 * character also keeps the previous value. For example, 男性 gives male and 女 gives female.
	 */
	public void setSex(String sex) {
		if (!TextUtils.isEmpty(sex)) {
			if (sex.contains("男")) {
				this.sex = "male";
			} else if (sex.contains("女")) {
				this.sex = "female";
			}
		}
	}

	public String getVedioId() {
		return vedioId;
	}

	public void setVedioId(String vedioId) {
		this.vedioId = vedioId;
	}

	public String getVedioCode() {
		return vedioCode;
	}

	public void setVedioCode(String vedioCode) {
		this.vedioCode = vedioCode;
	}

	public String getEntrustContent() {
		return entrustContent;
	}

	public void setEntrustContent(String entrustContent) {
		this.entrustContent = entrustContent;
	}

	public String getEntrustName() {
		return entrustName;
	}

	public void setEntrustName(String entrustName) {
		this.entrustName = entrustName;
	}

	public String getEntrustDate() {
		return entrustDate;
	}

	public void setEntrustDate(String entrustDate) {
		this.entrustDate = entrustDate;
	}
}
