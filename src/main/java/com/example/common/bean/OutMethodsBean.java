/*
 * Describes one withdrawal option as a Serializable bean, holding a mode string, an open flag, a
 * sort value and a description, with getters for every field except sort.
 */
package com.example.common.bean;

import java.io.Serializable;

public class OutMethodsBean implements Serializable {
    private String withdrawMode;
    private boolean open;
    private int sort;
    private String desc;

    public String getWithdrawMode() {
        return withdrawMode;
    }

    public boolean isOpen() {
        return open;
    }

    public String getDesc() {
        return desc;
    }
}
