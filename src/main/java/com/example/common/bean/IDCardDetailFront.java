/*
 * Holds the text fields read from an ID card as seven serializable strings with plain accessors
 * and no validation. IDCardDetailBean extends this class and copies these fields from another
 * instance in its setFront, so a field added here needs a matching line there before it is copied.
 */
package com.example.common.bean;

import java.io.Serializable;

public class IDCardDetailFront implements Serializable {
	private String cardAddr;// 地址
	private String cardBirthDate;// 出生日期
	private String cardName;// 姓名
	private String cardNation;// 民族
	private String cardNo;// 证件号码
	/**
	 * Kept as the original text; IdentifyUploadBean.setSex shows how such text is mapped to male
	 * or female.
	 */
	private String cardSex;// 男\女：
	private String fileNo;// 档案号

	public String getCardAddr() {
		return cardAddr;
	}

	public void setCardAddr(String cardAddr) {
		this.cardAddr = cardAddr;
	}

	public String getCardBirthDate() {
		return cardBirthDate;
	}

	public void setCardBirthDate(String cardBirthDate) {
		this.cardBirthDate = cardBirthDate;
	}

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public String getCardNation() {
		return cardNation;
	}

	public void setCardNation(String cardNation) {
		this.cardNation = cardNation;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getCardSex() {
		return cardSex;
	}

	public void setCardSex(String cardSex) {
		this.cardSex = cardSex;
	}

	public String getFileNo() {
		return fileNo;
	}

	public void setFileNo(String fileNo) {
		this.fileNo = fileNo;
	}
}
