/*
 * Holds a second quotation as plain strings: a quotation id plus advised and hoped-for premium and
 * discount values, each kept separately for the two insurance kinds the class comment lists. The
 * class only stores and returns these values.
 */
package com.example.common.bean;

import java.io.Serializable;

/**
 * syAdvicePremium     商业险建议保费
 * syAdviceRate        商业险建议折扣
 * jqAdvicePremium     交强险建议保费
 * jqAdviceRate        交强险建议折扣
 * syHopePremium       商业险期望保费
 * syExpDisRate        商业险期望折扣
 * jqHopePremium       交强险期望保费
 * jqExpDisRate        交强险期望折扣
 */
public class SecondQuotationBean implements Serializable {
    /**
     * Every premium and rate stays an unparsed string; nothing here checks that it is numeric, so
     * callers must parse it and handle null or blank values themselves.
     */
    private String syAdvicePremium;
    private String syAdviceRate;
    private String jqAdvicePremium;
    private String jqAdviceRate;
    /**
     * The hope fields mirror the advice fields above, sy with sy and jq with jq, and the class
     * never derives one from the other or recomputes either.
     */
    private String syHopePremium;
    private String syExpDisRate;
    private String jqHopePremium;
    private String jqExpDisRate;

    /**
     * quotationId is independent of the eight value fields and is null until setQuotationId is
     * called.
     */
    private String quotationId;
    public String getQuotationId() {
        return quotationId;
    }

    public void setQuotationId(String quotationId) {
        this.quotationId = quotationId;
    }


    /**
     * Getters return the stored string untouched, so an unset field reads null rather than "0".
     */
    public String getSyAdvicePremium() {
        return syAdvicePremium;
    }

    public void setSyAdvicePremium(String syAdvicePremium) {
        this.syAdvicePremium = syAdvicePremium;
    }

    public String getSyAdviceRate() {
        return syAdviceRate;
    }

    public void setSyAdviceRate(String syAdviceRate) {
        this.syAdviceRate = syAdviceRate;
    }

    public String getJqAdvicePremium() {
        return jqAdvicePremium;
    }

    public void setJqAdvicePremium(String jqAdvicePremium) {
        this.jqAdvicePremium = jqAdvicePremium;
    }

    public String getJqAdviceRate() {
        return jqAdviceRate;
    }

    public void setJqAdviceRate(String jqAdviceRate) {
        this.jqAdviceRate = jqAdviceRate;
    }

    public String getSyHopePremium() {
        return syHopePremium;
    }

    public void setSyHopePremium(String syHopePremium) {
        this.syHopePremium = syHopePremium;
    }

    public String getSyExpDisRate() {
        return syExpDisRate;
    }

    public void setSyExpDisRate(String syExpDisRate) {
        this.syExpDisRate = syExpDisRate;
    }

    public String getJqHopePremium() {
        return jqHopePremium;
    }

    public void setJqHopePremium(String jqHopePremium) {
        this.jqHopePremium = jqHopePremium;
    }

    public String getJqExpDisRate() {
        return jqExpDisRate;
    }

    public void setJqExpDisRate(String jqExpDisRate) {
        this.jqExpDisRate = jqExpDisRate;
    }
}
