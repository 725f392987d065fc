/*
 * Holds the compulsory-insurance elements of a quotation: start date, immediate effect, discount
 * or exemption details, payment voucher, and the vehicle and vessel tax fields for the taxpayer,
 * tax office and paid voucher. Every element is a QuotationValueBean except isInsure, a text flag
 * read through getIsInsure. Only four fields have setters. The rest have neither a setter nor a
 * constructor here, so they keep whatever value the object was built with, or null if none.
 */
package com.example.common.bean;

import java.io.Serializable;

/**
 * 交强险要素
 */
public class CompulsoryBean implements Serializable {

    /**
     * Only the exact text "yes" counts as insured.
     */
    private String isInsure;   //是否投保
    private QuotationValueBean beginDate;  //起保日期
    private QuotationValueBean immediateEffectFlag;  //是否即时生效标识
    /**
     * Type, proportion and case code describe the same discount or exemption, and each is read
     * separately.
     */
    private QuotationValueBean deductionDueType;   //优惠减免类型
    private QuotationValueBean deductionDueProportion;  //优惠减免比例
    private QuotationValueBean deductionDueCode;   //	优惠减免情形标记
    private QuotationValueBean payNo;          //缴费凭证号
    private QuotationValueBean deduction;      //是否享受扣减
    private QuotationValueBean reCallProveDate;          //召回证明签发日期
    private QuotationValueBean taxpayerName;          //纳税方名称
    private QuotationValueBean taxPayerIdentificationCode;          //纳税方识别号
    private QuotationValueBean traveltaxFreeNo;     //	完税凭证号码（车船税联系单号码）
    private QuotationValueBean steerCardVehicleType;  //行驶证车辆类型
    private QuotationValueBean taxComCode;     //完税机构代码
    private QuotationValueBean taxType;     //纳税方证件类型
    private QuotationValueBean taxDepartmentCode;  //纳税方机构编码
    private QuotationValueBean taxPaidAreaCode;  //完税地区代码
    private QuotationValueBean taxDocumentDate;  //完税凭证日期
    private QuotationValueBean cllhdz;  //车辆来货地址

    public QuotationValueBean getReCallProveDate() {
        return reCallProveDate;
    }

    public QuotationValueBean getTaxpayerName() {
        return taxpayerName;
    }

    public QuotationValueBean getTaxPayerIdentificationCode() {
        return taxPayerIdentificationCode;
    }

    public QuotationValueBean getBeginDate() {
        return beginDate;
    }

    public QuotationValueBean getDeduction() {
        return deduction;
    }

    public QuotationValueBean getDeductionDueCode() {
        return deductionDueCode;
    }

    public QuotationValueBean getDeductionDueProportion() {
        return deductionDueProportion;
    }

    public QuotationValueBean getDeductionDueType() {
        return deductionDueType;
    }

    public QuotationValueBean getImmediateEffectFlag() {
        return immediateEffectFlag;
    }

    /**
     * Returns false for null, "YES" or any text other than "yes".
     */
    public boolean getIsInsure() {
        return "yes".equals(isInsure);
    }

    public QuotationValueBean getPayNo() {
        return payNo;
    }

    public QuotationValueBean getSteerCardVehicleType() {
        return steerCardVehicleType;
    }

    public QuotationValueBean getTaxComCode() {
        return taxComCode;
    }

    public QuotationValueBean getTaxType() {
        return taxType;
    }

    public QuotationValueBean getTraveltaxFreeNo() {
        return traveltaxFreeNo;
    }

    public QuotationValueBean getTaxDepartmentCode() {
        return taxDepartmentCode;
    }

    /**
     * Setters exist only for the tax department code, the goods-source address, the tax area code
     * and the voucher date, so these four are the only fields callers can replace.
     */
    public void setTaxDepartmentCode(QuotationValueBean taxDepartmentCode) {
        this.taxDepartmentCode = taxDepartmentCode;
    }

    public QuotationValueBean getCllhdz() {
        return cllhdz;
    }

    public void setCllhdz(QuotationValueBean cllhdz) {
        this.cllhdz = cllhdz;
    }

    public QuotationValueBean getTaxPaidAreaCode() {
        return taxPaidAreaCode;
    }

    public void setTaxPaidAreaCode(QuotationValueBean taxPaidAreaCode) {
        this.taxPaidAreaCode = taxPaidAreaCode;
    }

    public QuotationValueBean getTaxDocumentDate() {
        return taxDocumentDate;
    }

    public void setTaxDocumentDate(QuotationValueBean taxDocumentDate) {
        this.taxDocumentDate = taxDocumentDate;
    }
}
