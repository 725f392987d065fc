/*
 * Serializable holder of two strings, today and all, and a list of XubaoDialogBean entries. Each
 * is exposed by a getter, and there are no setters.
 */
package com.renmeza.definelibrary.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 续保提醒：今日新增、全部新增及按日期分组的续保列表。
 */
public class RenewalBean implements Serializable {
    private String today;
    private String all;
    private List<XubaoDialogBean> renewalList;

    public String getToday() {
        return today;
    }

    public String getAll() {
        return all;
    }

    public List<XubaoDialogBean> getRenewalList() {
        return renewalList;
    }
}
