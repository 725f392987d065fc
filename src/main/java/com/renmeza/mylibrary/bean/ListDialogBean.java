/*
 * Serializable contract for list-dialog items: a code and a display name.
 */
package com.renmeza.mylibrary.bean;

import java.io.Serializable;

public abstract class ListDialogBean implements Serializable {
    public abstract String getCode();
    public abstract String getName();
}
