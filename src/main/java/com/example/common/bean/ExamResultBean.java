/*
 * Knowledge test result that holds either an exam outcome (isPass and score) or an existing
 * certificate's name, ID number, number string and company. Only the certificate fields have
 * setters, so the client can build a certificate record itself, while the exam outcome can only be
 * read.
 */
package com.example.common.bean;

import java.io.Serializable;

/**
 * 知识测评结果: 考试后带 isPass 和 score; 已有证书时只带姓名、身份证号、编号和所属公司
 */
public class ExamResultBean implements Serializable {

    private String isPass;//"no" 未通过
    /**
     * Kept as a string, so no numeric comparison happens here.
     */
    private String score;
    private String name;
    private String idCard;
    private String numberStr;
    private String companyName;

    public String getIsPass() {
        return isPass;
    }

    public String getScore() {
        return score;
    }

    public String getName() {
        return name;
    }

    /**
     * The setters below cover just the certificate fields.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getNumberStr() {
        return numberStr;
    }

    public void setNumberStr(String numberStr) {
        this.numberStr = numberStr;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}
