/*
 * Describes one input field: its label, input type, a display flag, a default value and a list of
 * attribute choices. getDefaultObject resolves the default value to one of those choices.
 */
package com.example.common.bean;

import android.text.TextUtils;

import com.renmeza.mylibrary.bean.AttributeBean;

import java.io.Serializable;
import java.util.List;

public class ValueBean implements Serializable {
    private String defaultValue;
    private String display;
    private String inputType;
    private String label;
    private List<AttributeBean> valueCollection;

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    /**
     * True only for the exact string "yes"; null or any other value gives false.
     */
    public boolean getDisplay() {
        return "yes".equals(display);
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getInputType() {
        return inputType;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public List<AttributeBean> getValueCollection() {
        return valueCollection;
    }

    public void setValueCollection(List<AttributeBean> valueCollection) {
        this.valueCollection = valueCollection;
    }

    /**
     * Returns the entry whose attribute code equals the default value, or the first entry
     * when no default value is set.
     */
    public AttributeBean getDefaultObject() {
        // A null or empty list gives null before defaultValue is even checked.
        if (valueCollection == null || valueCollection.size() == 0) return null;
        // With a default set, the first entry whose attribute code matches wins: for codes A and
        // B, default "B" returns B, while default "C" matches nothing and falls through to null
        // rather than to the first entry.
        if (!TextUtils.isEmpty(defaultValue)) {
            for (AttributeBean bean : valueCollection) {
                if (TextUtils.equals(bean.getAttributeCode(), defaultValue)) return bean;
            }
        } else return valueCollection.get(0);

        return null;
    }
}
