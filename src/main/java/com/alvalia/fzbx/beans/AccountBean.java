/*
 * Holds the data for an account picker as a three-level tree: a display flag and a dto list of
 * DtoBean. Each DtoBean groups an insurer id, insurer name and last-used account with a list of
 * AccountsBean entries. Each entry carries a region, account id, agreement number, protocol number
 * and a selection flag. Every level is a mutable holder with only getters and setters. Each level
 * implements Serializable, so the nested lists can be serialized along with their parent.
 */
package com.alvalia.fzbx.beans;

import java.io.Serializable;
import java.util.List;

public class AccountBean implements Serializable {

    private String display;//是否显示账号选择器 "yes":显示  "no" : 不显示

    /**
     * Stays null until setDto is called; getDto returns this same list object, so edits made
     * through it change the bean.
     */
    private List<DtoBean> dto;

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public List<DtoBean> getDto() {
        return dto;
    }

    public void setDto(List<DtoBean> dto) {
        this.dto = dto;
    }

    /**
     * Static, so instances need no enclosing AccountBean. Serializable because serializing the
     * parent also serializes each element of its dto list.
     */
    public static class DtoBean implements Serializable {
        private String lastUseAccount;//最后使用的账号
        private String insuerId;//保险公司id
        private String insuerName;//保险公司名称
        /**
         * regionCode : 11
         * regionName : 北京
         * accountId : 123
         * agreementNo : abc
         */

        private List<AccountsBean> accounts;

        public String getInsuerId() {
            return insuerId;
        }

        public void setInsuerId(String insuerId) {
            this.insuerId = insuerId;
        }

        public String getInsuerName() {
            return insuerName;
        }

        public void setInsuerName(String insuerName) {
            this.insuerName = insuerName;
        }

        public String getLastUseAccount() {
            return lastUseAccount;
        }

        public void setLastUseAccount(String lastUseAccount) {
            this.lastUseAccount = lastUseAccount;
        }

        public List<AccountsBean> getAccounts() {
            return accounts;
        }

        public void setAccounts(List<AccountsBean> accounts) {
            this.accounts = accounts;
        }

        /**
         * Serializable for the same reason as DtoBean; its region, account and number fields stay
         * null until their setters run.
         */
        public static class AccountsBean implements Serializable {
            private String regionCode;
            private String regionName;
            private String accountId;
            private String agreementNo;
            /**
             * Starts as "no", so a newly constructed entry reads as unselected until setChooseFlag
             * stores something else.
             */
            private String chooseFlag = "no";//是否被选中
            private String protocolNo; //协议号

            public String getAccountId() {
                return accountId;
            }

            public void setAccountId(String accountId) {
                this.accountId = accountId;
            }

            public String getAgreementNo() {
                return agreementNo;
            }

            public void setAgreementNo(String agreementNo) {
                this.agreementNo = agreementNo;
            }

            public String getProtocolNo() {
                return protocolNo;
            }

            public void setProtocolNo(String protocolNo) {
                this.protocolNo = protocolNo;
            }

            public String getRegionCode() {
                return regionCode;
            }

            public void setRegionCode(String regionCode) {
                this.regionCode = regionCode;
            }

            public String getRegionName() {
                return regionName;
            }

            public void setRegionName(String regionName) {
                this.regionName = regionName;
            }

            public String getChooseFlag() {
                return chooseFlag;
            }

            public void setChooseFlag(String chooseFlag) {
                this.chooseFlag = chooseFlag;
            }
        }
    }
}
