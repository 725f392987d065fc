/*
 * Carries one coverage option as serializable data: a code, an index, a name, a flag, and three
 * AmountBean lists of selectable amounts, glass types and deduction rates. Every accessor reads or
 * writes its field directly, with no checks or defaults.
 */
package com.example.common.bean;

import java.io.Serializable;
import java.util.List;

public class DutyBean implements Serializable {

	private String coverageCode;
	private int coverageIndex;
	private String coverageName;
	/**
	 * The getter is named isHasIrrespective, so JavaBeans introspection names this property
	 * hasIrrespective.
	 */
	private boolean hasIrrespective;
	/**
	 * The list setters keep the caller's list object rather than a copy, so later edits to that
	 * list show through the getters; each list is null until set.
	 */
	private List<AmountBean> amountList;// 保险金额列表
	private List<AmountBean> glassTypeList;// 玻璃类型列表
	private List<AmountBean> deductionRateList;// 免赔率列表

	public List<AmountBean> getDeductionRateList() {
		return deductionRateList;
	}

	public void setDeductionRateList(List<AmountBean> deductionRateList) {
		this.deductionRateList = deductionRateList;
	}

	public String getCoverageCode() {
		return coverageCode;
	}

	public void setCoverageCode(String coverageCode) {
		this.coverageCode = coverageCode;
	}

	public int getCoverageIndex() {
		return coverageIndex;
	}

	public void setCoverageIndex(int coverageIndex) {
		this.coverageIndex = coverageIndex;
	}

	public String getCoverageName() {
		return coverageName;
	}

	public void setCoverageName(String coverageName) {
		this.coverageName = coverageName;
	}

	public boolean isHasIrrespective() {
		return hasIrrespective;
	}

	public void setHasIrrespective(boolean hasIrrespective) {
		this.hasIrrespective = hasIrrespective;
	}

	public List<AmountBean> getAmountList() {
		return amountList;
	}

	public void setAmountList(List<AmountBean> amountList) {
		this.amountList = amountList;
	}

	public List<AmountBean> getGlassTypeList() {
		return glassTypeList;
	}

	public void setGlassTypeList(List<AmountBean> glassTypeList) {
		this.glassTypeList = glassTypeList;
	}
}
