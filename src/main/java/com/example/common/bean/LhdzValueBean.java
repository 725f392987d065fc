/*
 * Address option: an AttributeBean whose code and name are the address and whose valueCollection
 * lists its streets and towns. The constructor sets only the code and name, and nothing in this
 * class sets valueCollection.
 */
package com.example.common.bean;

import com.renmeza.mylibrary.bean.AttributeBean;

import java.util.List;

/**
 * 车辆停放地址选项：attributeCode/attributeName为地址，valueCollection为其下的街道乡镇
 */
public class LhdzValueBean extends AttributeBean {

    private List<AttributeBean> valueCollection;

    public LhdzValueBean(String attributeCode, String attributeName) {
        super(attributeCode, attributeName);
    }

    public List<AttributeBean> getValueCollection() {
        return valueCollection;
    }
}
