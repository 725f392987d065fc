/*
 * Holds one factor's ratios as serializable strings: a factor code, the duty code it applies to,
 * the factor value, four ratio strings and a display string. The ratios are strings, not numbers,
 * so callers parse them and decide how null or blank values are treated.
 */
package com.example.common.bean;

import java.io.Serializable;

public class FactorRatioBean implements Serializable {

	private String factorCode;

	private String dutyCode;

	private String factorValue;

	/**
	 * These are four separate ratios for the same factor value; each is set and read on its own,
	 * and no rule here ties them together.
	 */
	private String ratioOd;

	private String ratioTp;

	private String ratioTheft;

	private String ratioOther;

	private String display;

	public String getFactorCode() {
		return factorCode;
	}

	public void setFactorCode(String factorCode) {
		this.factorCode = factorCode;
	}

	public String getDutyCode() {
		return dutyCode;
	}

	public void setDutyCode(String dutyCode) {
		this.dutyCode = dutyCode;
	}

	public String getFactorValue() {
		return factorValue;
	}

	public void setFactorValue(String factorValue) {
		this.factorValue = factorValue;
	}

	public String getRatioOd() {
		return ratioOd;
	}

	public void setRatioOd(String ratioOd) {
		this.ratioOd = ratioOd;
	}

	public String getRatioTp() {
		return ratioTp;
	}

	public void setRatioTp(String ratioTp) {
		this.ratioTp = ratioTp;
	}

	public String getRatioTheft() {
		return ratioTheft;
	}

	public void setRatioTheft(String ratioTheft) {
		this.ratioTheft = ratioTheft;
	}

	public String getRatioOther() {
		return ratioOther;
	}

	public void setRatioOther(String ratioOther) {
		this.ratioOther = ratioOther;
	}

	public String getDisplay() {
		return display;
	}

	public void setDisplay(String display) {
		this.display = display;
	}
}
