/*
 * Serializable record of four strings. agreementCode, name and planCode can only be set here,
 * while clause can be both read and set.
 */
package com.renmeza.definelibrary.bean;

import java.io.Serializable;

/**
 * 修改后的特别约定，以 JSON 提交。
 */
public class UpdatepecialAgreementBean implements Serializable {
    private String agreementCode;
    private String name;
    private String planCode;
    private String clause;

    public void setAgreementCode(String agreementCode) {
        this.agreementCode = agreementCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlanCode(String planCode) {
        this.planCode = planCode;
    }

    public String getClause() {
        return clause;
    }

    public void setClause(String clause) {
        this.clause = clause;
    }
}
