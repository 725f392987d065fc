/*
 * Reads a string-array resource through the application stored by UtilsLibraryInit.init.
 */
package com.renmeza.mylibrary;

public class UIUtils {
    public static String[] getStringArray(int resId) {
        return UtilsLibraryInit.getApplication().getResources().getStringArray(resId);
    }
}
