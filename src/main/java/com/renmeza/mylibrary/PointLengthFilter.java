/*
 * Rejects any edit that would leave more than two characters after the first point.
 */
package com.renmeza.mylibrary;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets at most two digits stand after the decimal point.
 */
public class PointLengthFilter implements InputFilter {
    private static final int DECIMAL_DIGITS = 2;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Builds the text as it would be after the edit. For example, "1.23" plus a typed "4"
        // gives "1.234", so "" drops the edit; null keeps it.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        int point = result.indexOf('.');
        if (point >= 0 && result.length() - point - 1 > DECIMAL_DIGITS) {
            return "";
        }
        return null;
    }
}
