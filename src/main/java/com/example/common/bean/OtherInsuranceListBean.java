/*
 * Home page group of other commercial insurance: a group name, a "more" entry and the group's
 * products. The nested MoreBean is Serializable too, so a whole group can travel in an Intent.
 */
package com.example.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页其他商业险分组: 名称、"更多"入口和产品列表
 */
public class OtherInsuranceListBean implements Serializable {

    private String name;
    private MoreBean more;
    private List<OtherInsuranceProductBean> items;

    public String getName() {
        return name;
    }

    public MoreBean getMore() {
        return more;
    }

    public List<OtherInsuranceProductBean> getItems() {
        return items;
    }

    /**
     * The "more" entry: display decides whether it shows, and title and url are its text and
     * target.
     */
    public static class MoreBean implements Serializable {
        private String display;//"yes" 显示更多
        private String title;
        private String url;

        public String getDisplay() {
            return display;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
