/*
 * Carries the data for an electronic policy invoice: an amount, two policy numbers, applicant and
 * insured names with their person types, two flags, and a nested VbrkBean of billing and contact
 * strings. The nested class also implements Serializable because Java serialization of the outer
 * bean writes vbrk too when it is set, and would fail otherwise. All values are plain strings or
 * booleans that pass through unchanged.
 */
package com.example.common.bean;

import java.io.Serializable;

public class EpolicyInvoiceBean implements Serializable {
    /**
     * The amount is held as a string, so any number formatting or parsing happens outside this
     * class.
     */
    private String invoiceAmount;
    private String jqPolicyNo;
    private String syPolicyNo;
    private String appntName;
    private String appntPersonType;
    private String insuredName;
    private String insuredPersonType;
    /**
     * Null until setVbrk is called; the getter returns the stored instance itself, so changes made
     * through it change this bean's details.
     */
    private VbrkBean vbrk;
    /**
     * Both flags start as false, the Java default for boolean fields.
     */
    private boolean same;
    private boolean sent;

    public boolean isSent() {
        return sent;
    }

    public boolean isSame() {
        return same;
    }

    public void setSame(boolean same) {
        this.same = same;
    }

    public String getInvoiceAmount() {
        return invoiceAmount;
    }

    public void setInvoiceAmount(String invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    public String getJqPolicyNo() {
        return jqPolicyNo;
    }

    public void setJqPolicyNo(String jqPolicyNo) {
        this.jqPolicyNo = jqPolicyNo;
    }

    public String getSyPolicyNo() {
        return syPolicyNo;
    }

    public void setSyPolicyNo(String syPolicyNo) {
        this.syPolicyNo = syPolicyNo;
    }

    public String getAppntName() {
        return appntName;
    }

    public void setAppntName(String appntName) {
        this.appntName = appntName;
    }

    public String getAppntPersonType() {
        return appntPersonType;
    }

    public void setAppntPersonType(String appntPersonType) {
        this.appntPersonType = appntPersonType;
    }

    public String getInsuredName() {
        return insuredName;
    }

    public void setInsuredName(String insuredName) {
        this.insuredName = insuredName;
    }

    public String getInsuredPersonType() {
        return insuredPersonType;
    }

    public void setInsuredPersonType(String insuredPersonType) {
        this.insuredPersonType = insuredPersonType;
    }

    public VbrkBean getVbrk() {
        return vbrk;
    }

    public void setVbrk(VbrkBean vbrk) {
        this.vbrk = vbrk;
    }

    /**
     * Static nested class, so a VbrkBean can be created and serialized on its own and holds no
     * hidden reference to an outer EpolicyInvoiceBean.
     */
    public static class VbrkBean implements Serializable{

        private String email;
        private String taxNo;
        private String address;
        private String telephone;
        private String filingBank;
        private String filingBankAccount;
        /**
         * The invoice type is a free string; no values are checked here.
         */
        private String invoiceType;

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getTaxNo() {
            return taxNo;
        }

        public void setTaxNo(String taxNo) {
            this.taxNo = taxNo;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getFilingBank() {
            return filingBank;
        }

        public void setFilingBank(String filingBank) {
            this.filingBank = filingBank;
        }

        public String getFilingBankAccount() {
            return filingBankAccount;
        }

        public void setFilingBankAccount(String filingBankAccount) {
            this.filingBankAccount = filingBankAccount;
        }

        public String getInvoiceType() {
            return invoiceType;
        }

        public void setInvoiceType(String invoiceType) {
            this.invoiceType = invoiceType;
        }
    }
}
