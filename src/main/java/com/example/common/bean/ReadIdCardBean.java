/*
 * Carries the reply of an ID-card reading call: a status code, a message, a success flag and a
 * nested result holding the values read from the card. Callers check the outer status values first
 * and then read the card fields through the nested result, which stays null until setResult is
 * called.
 */
package com.example.common.bean;

import java.io.Serializable;

public class ReadIdCardBean implements Serializable {

    private String code;
    private String message;
    /**
     * The card values sit in this nested object rather than on the outer bean, so every card field
     * is reached through getResult().
     */
    private ResultBean result;
    private boolean success;

    /**
     * message has a getter but no setter in this class.
     */
    public String getMessage() {
        return message;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * success is a primitive boolean, so it reads false until set, and nothing here ties it to the
     * value of code.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Plain holder of the card values, each kept as the exact string stored, with no date or sex
     * parsing here; fileNo and cardName have getters only, the rest have getter and setter pairs.
     */
    public static class ResultBean {
        private String fileNo;
        private String cardNo;
        private String cardName;
        private String cardSex;
        private String cardBirthDate;
        private String cardNation;
        private String cardAddr;

        public String getFileNo() {
            return fileNo;
        }

        public String getCardName() {
            return cardName;
        }

        public String getCardAddr() {
            return cardAddr;
        }

        public void setCardAddr(String cardAddr) {
            this.cardAddr = cardAddr;
        }

        public String getCardBirthDate() {
            return cardBirthDate;
        }

        public void setCardBirthDate(String cardBirthDate) {
            this.cardBirthDate = cardBirthDate;
        }

        public String getCardNation() {
            return cardNation;
        }

        public void setCardNation(String cardNation) {
            this.cardNation = cardNation;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public String getCardSex() {
            return cardSex;
        }

        public void setCardSex(String cardSex) {
            this.cardSex = cardSex;
        }
    }
}
