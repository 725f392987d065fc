/*
 * Holds a user's sign-in state: current credit, days signed so far, the rule text, whether today
 * is done, and a per-day credit configuration. getSignInItems turns it into display items by
 * pairing the first six configuration entries with a flag that marks which of those days are
 * already signed.
 */
package com.example.common.signIn.bean;

import java.util.ArrayList;
import java.util.List;

public class SignInInfoBean {
    private String currentCredit;
    private int signInDay;
    private String signInRule;
    private boolean signInToday;
    private List<SignInConfListBean> signInConfList;

    /**
     * Builds one SignInItem per day for the first six days, taking each credit from the matching
     * configuration entry. A day counts as signed when its zero-based index is below signInDay, so
     * signInDay 2 marks days 0 and 1 and leaves days 2 to 5 unsigned.
     */
    public List<SignInItem> getSignInItems(){
        List<SignInItem> list = new ArrayList<>();
        // The bound is fixed at six, so signInConfList must be non-null and hold at least six
        // entries for get(i) to succeed; entries past the sixth are not read.
        for(int i=0;i<6;i++){
            list.add(new SignInItem(signInConfList.get(i).getSignInCredit(),i<signInDay));
        }
        return list;
    }

    public String getCurrentCredit() {
        return currentCredit;
    }

    public void setCurrentCredit(String currentCredit) {
        this.currentCredit = currentCredit;
    }

    public int getSignInDay() {
        return signInDay;
    }

    public void setSignInDay(int signInDay) {
        this.signInDay = signInDay;
    }

    public String getSignInRule() {
        return signInRule;
    }

    public void setSignInRule(String signInRule) {
        this.signInRule = signInRule;
    }

    public boolean isSignInToday() {
        return signInToday;
    }

    public void setSignInToday(boolean signInToday) {
        this.signInToday = signInToday;
    }

    public List<SignInConfListBean> getSignInConfList() {
        return signInConfList;
    }

    public void setSignInConfList(List<SignInConfListBean> signInConfList) {
        this.signInConfList = signInConfList;
    }

    /**
     * One day's configuration entry; getSignInItems reads only signInCredit from it.
     */
    public static class SignInConfListBean {
        private String signInCredit;
        private String signInDay;

        public String getSignInCredit() {
            return signInCredit;
        }

        public void setSignInCredit(String signInCredit) {
            this.signInCredit = signInCredit;
        }

        public String getSignInDay() {
            return signInDay;
        }

        public void setSignInDay(String signInDay) {
            this.signInDay = signInDay;
        }
    }
}
