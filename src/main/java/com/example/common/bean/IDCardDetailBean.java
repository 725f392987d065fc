/*
 * Extends IDCardDetailFront with card check, organization and validity-date fields, and merges a
 * second IDCardDetailFront into itself through setFront. The inherited fileNo and the separate
 * fileNoFront keep two file numbers side by side.
 */
package com.example.common.bean;

public class IDCardDetailBean extends IDCardDetailFront {
	private String idCardCheck;
	private String fileNoFront;
	private String cardOrg;
	private String  cardExStartDate;
	private String cardExEndDate;

	/**
	 * Null input is ignored. Otherwise the six inherited card fields are overwritten, nulls
	 * included, and front's fileNo goes into fileNoFront, so the inherited fileNo read by
	 * getFileNoBack keeps its value.
	 */
	public void setFront(IDCardDetailFront front) {
		if (front == null) {
			return;
		}
		setCardAddr(front.getCardAddr());
		setCardBirthDate(front.getCardBirthDate());
		setCardName(front.getCardName());
		setCardNation(front.getCardNation());
		setCardNo(front.getCardNo());
		setCardSex(front.getCardSex());
		setFileNoFront(front.getFileNo());
	}

	public String getIdCardCheck() {
		return idCardCheck;
	}

	public void setIdCardCheck(String idCardCheck) {
		this.idCardCheck = idCardCheck;
	}

	public String getFileNoFront() {
		return fileNoFront;
	}

	public void setFileNoFront(String fileNoFront) {
		this.fileNoFront = fileNoFront;
	}

	public String getFileNoBack() {
		return getFileNo();
	}

	public String getCardExEndDate() {
		return cardExEndDate;
	}

	public void setCardExEndDate(String cardExEndDate) {
		this.cardExEndDate = cardExEndDate;
	}

	public String getCardExStartDate() {
		return cardExStartDate;
	}

	public void setCardExStartDate(String cardExStartDate) {
		this.cardExStartDate = cardExStartDate;
	}

	public String getCardOrg() {
		return cardOrg;
	}

	public void setCardOrg(String cardOrg) {
		this.cardOrg = cardOrg;
	}
}
