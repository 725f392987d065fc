/*
 * A list-dialog item made of an attribute code and a name. Equality and hashing use the code
 * alone, so duplicates collapse in sets.
 */
package com.renmeza.mylibrary.bean;

public class AttributeBean extends ListDialogBean {
    //attributeName : String, //属性名称
    //attributeCode : String, //属性编码
    private String attributeCode;
    private String attributeName;
    //isDefault : int, //是否默认选项,1是,0不是
    private int isDefault;

    public AttributeBean(String attributeCode, String attributeName) {
        this.attributeCode = attributeCode;
        this.attributeName = attributeName;
    }

    public boolean isDefault() {
        // Only the value 1 counts as default. The constructor never sets isDefault, so a bean it
        // creates reports false.
        return isDefault == 1;
    }

    public String getAttributeCode() {
        return attributeCode;
    }

    public void setAttributeCode(String attributeCode) {
        this.attributeCode = attributeCode;
    }

    public String getAttributeName() {
        // A null name becomes "", while getName returns the raw field, which may be null.
        return attributeName == null ? "":attributeName;
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AttributeBean)) return false;

        AttributeBean that = (AttributeBean) o;

        // Names are ignored: codes "A" with names "x" and "y" are equal, as are two null codes.
        if (getAttributeCode() != null) {
            return getAttributeCode().equals(that.getAttributeCode());
        } else
            return that.getAttributeCode() == null;
    }

    @Override
    public int hashCode() {
        if (getAttributeCode() != null)
            return getAttributeCode().hashCode();
        // A null code hashes to 0, which is consistent with equals.
        return 0;
    }

    @Override
    public String getCode() {
        return attributeCode;
    }

    @Override
    public String getName() {
        return attributeName;
    }
}
