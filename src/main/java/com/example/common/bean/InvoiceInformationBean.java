/*
 * Groups the invoice and taxpayer entries, each wrapped in a QuotationValueBean, into one
 * serializable object. Every field is a reference that is set and returned as is, so a caller
 * holding a returned QuotationValueBean shares it with this bean; fields stay null until set.
 */
package com.example.common.bean;

import java.io.Serializable;

public class InvoiceInformationBean implements Serializable {

	/**
	 * Java serialization of this bean works only if each non-null QuotationValueBean held here is
	 * itself Serializable.
	 */
	private QuotationValueBean invoiceType;
	/**
	 * The certificate type is kept apart from the certificate number and credit code, and no code
	 * here keeps them consistent with one another.
	 */
	private QuotationValueBean taxpayerCertificateType ;
	private QuotationValueBean taxpayerAddress;
	private QuotationValueBean taxpayerPhone;
	private QuotationValueBean taxpayerBankAccount;
	private QuotationValueBean taxpayerCertificateNo;
	private QuotationValueBean taxpayerCreditCode;
	/**
	 * The bank name and bank account are separate fields, each replaced only through its own
	 * setter.
	 */
	private QuotationValueBean taxpayerBankName;

	public QuotationValueBean getInvoiceType() {
		return invoiceType;
	}

	public void setInvoiceType(QuotationValueBean invoiceType) {
		this.invoiceType = invoiceType;
	}

	public QuotationValueBean getTaxpayerCertificateType() {
		return taxpayerCertificateType;
	}

	public void setTaxpayerCertificateType(QuotationValueBean taxpayerCertificateType) {
		this.taxpayerCertificateType = taxpayerCertificateType;
	}

	public QuotationValueBean getTaxpayerAddress() {
		return taxpayerAddress;
	}

	public void setTaxpayerAddress(QuotationValueBean taxpayerAddress) {
		this.taxpayerAddress = taxpayerAddress;
	}

	public QuotationValueBean getTaxpayerPhone() {
		return taxpayerPhone;
	}

	public void setTaxpayerPhone(QuotationValueBean taxpayerPhone) {
		this.taxpayerPhone = taxpayerPhone;
	}

	public QuotationValueBean getTaxpayerBankAccount() {
		return taxpayerBankAccount;
	}

	public void setTaxpayerBankAccount(QuotationValueBean taxpayerBankAccount) {
		this.taxpayerBankAccount = taxpayerBankAccount;
	}

	public QuotationValueBean getTaxpayerCertificateNo() {
		return taxpayerCertificateNo;
	}

	public void setTaxpayerCertificateNo(QuotationValueBean taxpayerCertificateNo) {
		this.taxpayerCertificateNo = taxpayerCertificateNo;
	}

	public QuotationValueBean getTaxpayerCreditCode() {
		return taxpayerCreditCode;
	}

	public void setTaxpayerCreditCode(QuotationValueBean taxpayerCreditCode) {
		this.taxpayerCreditCode = taxpayerCreditCode;
	}

	public QuotationValueBean getTaxpayerBankName() {
		return taxpayerBankName;
	}

	public void setTaxpayerBankName(QuotationValueBean taxpayerBankName) {
		this.taxpayerBankName = taxpayerBankName;
	}
}
