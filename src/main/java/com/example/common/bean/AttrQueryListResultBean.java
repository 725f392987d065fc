/*
 * Serializable result holding an attribute collection name and its AttributeBean list; with only
 * getters, values arrive through deserialization or reflection.
 */
package com.example.common.bean;

import com.renmeza.mylibrary.bean.AttributeBean;

import java.io.Serializable;
import java.util.List;

public class AttrQueryListResultBean implements Serializable {
    private String attributeCollection;

    private List<AttributeBean> list;

    public String getAttributeCollection() {
        return attributeCollection;
    }

    public List<AttributeBean> getList() {
        return list;
    }
}
