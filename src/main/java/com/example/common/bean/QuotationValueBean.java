/*
 * Describes one configurable quotation field: its code and name, passed up to AttributeBean, plus
 * label, default value, input type, display and required flags, choice lists and related values.
 * Flags stored as Strings are read as booleans that are true only for the exact value "yes". A
 * missing or empty input type reads as "input".
 */
package com.example.common.bean;

import android.text.TextUtils;

import com.renmeza.mylibrary.bean.AttributeBean;

import java.util.List;

/**
 * 报价字段配置，valueCollection元素为attributeCode/attributeName键值对
 */
public class QuotationValueBean extends AttributeBean {

    /**
     * Returned as stored, and null when it was never filled.
     */
    private List<String> relationValue;

    private String chooseFlag;
    private String defaultValue;
    private String display;
    private String inputType;
    private String label;
    private String notEmpty;

    /**
     * Both choice lists are returned as the stored lists. Only firstValueCollection can be
     * replaced through a setter.
     */
    private List<AttributeBean> valueCollection;
    private List<LhdzValueBean> firstValueCollection;

    /**
     * Passes both values to AttributeBean's constructor. The other fields start null, so
     * getDisplay and getNotEmpty return false and getInputType returns "input" until those fields
     * are filled.
     */
    public QuotationValueBean(String attributeCode, String attributeName) {
        super(attributeCode, attributeName);
    }

    public boolean getDisplay() {
        return "yes".equals(display);
    }

    // 未指定类型时按输入框处理
    public String getInputType() {
        // TextUtils.isEmpty treats null and "" alike, but a value of " " is returned unchanged.
        return TextUtils.isEmpty(inputType) ? "input" : inputType;
    }

    public String getLabel() {
        return label;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public boolean getNotEmpty() {
        return "yes".equals(notEmpty);
    }

    public List<String> getRelationValue() {
        return relationValue;
    }

    public List<AttributeBean> getValueCollection() {
        return valueCollection;
    }

    public List<LhdzValueBean> getFirstValueCollection() {
        return firstValueCollection;
    }

    public void setFirstValueCollection(List<LhdzValueBean> firstValueCollection) {
        this.firstValueCollection = firstValueCollection;
    }

    /**
     * chooseFlag is stored and returned as a raw String, with no "yes" conversion, unlike display
     * and notEmpty.
     */
    public String getChooseFlag() {
        return chooseFlag;
    }

    public void setChooseFlag(String chooseFlag) {
        this.chooseFlag = chooseFlag;
    }
}
