/*
 * Describes one configurable form field: its input type, label, choice values and linked fields.
 * The display and notEmpty flags become booleans that are true only for the exact text "yes", so
 * null or any other text reads as false.
 */
package com.example.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 车险或者商业险里的最上面两项（业务员归属信息和业务来源）
 */
public class BusinessClassificationBean implements Serializable {
    private String display;             //是否显示
    private String inputType;           //输入类型
    private String label;               //标签名称
    private List<String> relationValue; //关联的字段
    private List<QuotationValueBean> firstValueCollection;  //值集合
    private String notEmpty;            //是否不可为空
    private String defaultValue;    //默认值

    public boolean getDisplay() {
        return "yes".equals(display);
    }

    public String getInputType() {
        return inputType;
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

    /**
     * Returns firstValueCollection even though the getter's name is shorter than the field's.
     */
    public List<QuotationValueBean> getValueCollection() {
        return firstValueCollection;
    }
}
