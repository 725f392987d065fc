/*
 * Describes one insurance risk item: its name, code, category and front code, yes/no flags, mutex
 * and slave string lists, QuotationValueBean values such as amount and seats, and equipment
 * entries. The flags are stored as strings but read as booleans, and each flag getter returns true
 * only for exactly "yes".
 */
package com.example.common.bean;

import java.io.Serializable;
import java.util.List;

public class MainRiskBean implements Serializable {

	private String riskName;
	private String riskCode;
	private String riskCategory;
	private String frontRiskCode;
	/**
	 * setChooseFlag, setIrrespectiveChooseFlag and setDisplay store the raw text, while their
	 * getters compare it with "yes", so "YES", "true" or null all read back as false.
	 */
	private String chooseFlag;
	private String irrespectiveChooseFlag;
	/**
	 * The getters return the stored lists themselves, or null when none was assigned.
	 */
	private List<String> mutex;
	private List<String> slave;

	// 保额
	private QuotationValueBean amount;
	// 玻璃类型
	private QuotationValueBean glassType;
	// 免赔率
	private QuotationValueBean deductionRate;
	// 座位数
	private QuotationValueBean seats;
	// 保险台数
	private QuotationValueBean quantity;
	// 是否显示
	private String display;

	/**
	 * setEquipment keeps the list by reference without copying it. getChooseEquipment is read
	 * separately, and nothing here ties that flag to whether this list is empty.
	 */
	private List<DeviceBean> equipment;

	private String chooseEquipment;

	public QuotationValueBean getQuantity() {
		return quantity;
	}

	public List<String> getMutex() {
		return mutex;
	}

	public List<String> getSlave() {
		return slave;
	}

	public QuotationValueBean getGlassType() {
		return glassType;
	}

	public QuotationValueBean getSeats() {
		return seats;
	}

	public QuotationValueBean getAmount() {
		return amount;
	}

	public void setAmount(QuotationValueBean amount) {
		this.amount = amount;
	}

	public List<DeviceBean> getEquipment() {
		return equipment;
	}

	public void setEquipment(List<DeviceBean> equipment) {
		this.equipment = equipment;
	}

	/**
	 * For example, after setChooseFlag("yes") this returns true, and after setChooseFlag("Yes") it
	 * returns false.
	 */
	public boolean getChooseFlag() {
		return "yes".equals(chooseFlag);
	}

	public boolean getChooseEquipment() {
		return "yes".equals(chooseEquipment);
	}

	public void setChooseFlag(String chooseFlag) {
		this.chooseFlag = chooseFlag;
	}

	public QuotationValueBean getDeductionRate() {
		return deductionRate;
	}

	public void setDeductionRate(QuotationValueBean deductionRate) {
		this.deductionRate = deductionRate;
	}

	public boolean getDisplay() {
		return "yes".equals(display);
	}

	public void setDisplay(String display) {
		this.display = display;
	}

	public String getFrontRiskCode() {
		return frontRiskCode;
	}

	public void setFrontRiskCode(String frontRiskCode) {
		this.frontRiskCode = frontRiskCode;
	}

	public boolean getIrrespectiveChooseFlag() {
		return "yes".equals(irrespectiveChooseFlag);
	}

	public void setIrrespectiveChooseFlag(String irrespectiveChooseFlag) {
		this.irrespectiveChooseFlag = irrespectiveChooseFlag;
	}

	public String getRiskCategory() {
		return riskCategory;
	}

	public void setRiskCategory(String riskCategory) {
		this.riskCategory = riskCategory;
	}

	public String getRiskCode() {
		return riskCode;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = riskCode;
	}

	public String getRiskName() {
		return riskName;
	}

	public void setRiskName(String riskName) {
		this.riskName = riskName;
	}

}
