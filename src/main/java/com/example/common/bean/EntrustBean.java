/*
 * Holds an entrustment record as four serializable strings, set and read through plain accessors
 * with no validation. The date is kept as a string, so its format is whatever the caller supplies,
 * and name is stored separately from entrustName.
 */
package com.example.common.bean;

import java.io.Serializable;

public class EntrustBean implements Serializable{

	// 委托事项
	private String entrustContent;
	//委托人姓名
	private String entrustName;
	//委托日期
	private String entrustDate;
	private String name;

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
