package com.example.common.order.sign;

import java.io.Serializable;

/**
 * What the signing page sends with the signature: the quotation, the signature picture's id, the
 * signer's name, ID number and telephone, and for a company signer the ID card pictures' ids.
 */
public class SignCommitBean implements Serializable {
    private String quotationId;
    private String signId;
    private String signName;
    private String signIdno;
    private String telephone;
    private String idCardFrontId;
    private String idCardBackId;

    public void setQuotationId(String quotationId) {
        this.quotationId = quotationId;
    }

    public void setSignId(String signId) {
        this.signId = signId;
    }

    public String getSignName() {
        return signName;
    }

    public void setSignName(String signName) {
        this.signName = signName;
    }

    public String getSignIdno() {
        return signIdno;
    }

    public void setSignIdno(String signIdno) {
        this.signIdno = signIdno;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setIdCardFrontId(String idCardFrontId) {
        this.idCardFrontId = idCardFrontId;
    }

    public void setIdCardBackId(String idCardBackId) {
        this.idCardBackId = idCardBackId;
    }
}
