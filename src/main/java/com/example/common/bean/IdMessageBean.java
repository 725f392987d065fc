/*
 * Holds ID metadata as QuotationValueBean fields plus a support flag and a label, which are read
 * only through getters.
 */
package com.example.common.bean;

import java.io.Serializable;

public class IdMessageBean implements Serializable {

	private QuotationValueBean effectedDate;
	private QuotationValueBean expiredDate;
	private QuotationValueBean issuedAt;
	private QuotationValueBean nation;
	private String isSuppot;
	private String label;

	public QuotationValueBean getEffectedDate() {
		return effectedDate;
	}

	public QuotationValueBean getExpiredDate() {
		return expiredDate;
	}

	/**
	 * Returns true only when isSuppot equals "yes" exactly, case included; null or any other text
	 * gives false.
	 */
	public boolean getIsSuppot() {
		return "yes".equals(isSuppot);
	}

	public QuotationValueBean getIssuedAt() {
		return issuedAt;
	}

	public String getLabel() {
		return label;
	}

	public QuotationValueBean getNation() {
		return nation;
	}
}
