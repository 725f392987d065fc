/*
 * Collects attribute-query parameters into a serializable list, each naming an attribute
 * collection and optionally one attribute name, added one at a time or set as a whole.
 */
package com.example.common.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AttrQueryListCommitBean implements Serializable {

    /**
     * Null until addParam or setParam runs, so getParam on a fresh instance returns null.
     */
    private List<ParamBean> params;

    public List<ParamBean> getParam() {
        return params;
    }

    /**
     * Creates the list on the first call. After setParam, new entries go into the caller's list,
     * and a null entry is added as is.
     */
    public void addParam(ParamBean paramBean) {
        if (params == null) {
            params = new ArrayList<>();
        }
        params.add(paramBean);
    }

    public void setParam(List<ParamBean> param) {
        this.params = param;
    }

    public static class ParamBean implements Serializable {

        private String attributeCollection;

        private String attributeName;


        /**
         * A null or empty attributeName leaves the field null, so this constructor never stores
         * "".
         */
        public ParamBean(String attributeCollection, String attributeName) {
            this.attributeCollection = attributeCollection;
            if (!TextUtils.isEmpty(attributeName)) {
                this.attributeName = attributeName;
            }
        }

        public ParamBean(String attributeCollection) {
            this.attributeCollection = attributeCollection;
        }

        public String getAttributeCollection() {
            return attributeCollection;
        }

        public void setAttributeCollection(String attributeCollection) {
            this.attributeCollection = attributeCollection;
        }

        public String getAttributeName() {
            return attributeName;
        }

        public void setAttributeName(String attributeName) {
            this.attributeName = attributeName;
        }
    }
}
