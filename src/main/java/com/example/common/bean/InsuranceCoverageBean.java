/*
 * Pairs a coverage label with a unit insured amount, both stored as serializable strings with
 * plain accessors, so any numeric parsing of the amount happens in the caller.
 */
package com.example.common.bean;

import java.io.Serializable;

public class InsuranceCoverageBean implements Serializable {

	private String insuranceCoverage;
	private String unitInsuredAmount;

	public String getInsuranceCoverage() {
		return insuranceCoverage;
	}

	public void setInsuranceCoverage(String insuranceCoverage) {
		this.insuranceCoverage = insuranceCoverage;
	}

	public String getUnitInsuredAmount() {
		return unitInsuredAmount;
	}

	public void setUnitInsuredAmount(String unitInsuredAmount) {
		this.unitInsuredAmount = unitInsuredAmount;
	}

}
