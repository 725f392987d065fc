/*
 * Restricts an EditText's amount input to digits and one dot, with at most two decimal places and
 * a value no higher than the given maximum. For each edit, filter returns "" to drop the typed
 * text, returns the replaced span of dest to cancel the edit, or returns the typed text to accept
 * it.
 */
package com.renmeza.mylibrary;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 金额输入过滤器
 */
public class CashierInputFilter implements InputFilter {
    private static final String ZERO = "0";
    private static final String POINTER = ".";
    private static final int POINTER_LENGTH = 2;//小数位数
    /**
     * Matches strings made only of digits and dots, including the empty string.
     */
    Pattern p;
    private double MAX_VALUE = Double.MAX_VALUE;//最大值

    public CashierInputFilter(double maxValue) {
        // Replaces the Double.MAX_VALUE default.
        this.MAX_VALUE = maxValue;
        p = Pattern.compile("([0-9]|\\.)*");
    }


    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String dateText = dest.toString();
        CharSequence inputText;
        //验证删除等按键
        if (TextUtils.isEmpty(sourceText)) {
            // An empty source means a deletion; returning "" lets it go through.
            inputText = "";
        } else {
            //验证输入
            Matcher m = p.matcher(source);
            //已经输入小数点的情况
            if (dateText.contains(POINTER)) {
                // Any character other than a digit or dot is rejected.
                if (!m.matches()) {
                    return "";
                } else {
                    // A second dot is refused while dest already holds one.
                    if (POINTER.equals(source)) {
                        return "";
                    } else {
                        //验证小数位精度是否正确
                        int index = dateText.indexOf(POINTER);
                        // Distance from the dot to the edit's end: with dest "12.3" and the cursor
                        // at the end, 4 - 2 = 2, so "4" is accepted; with "12.34" it is 3, so a
                        // third decimal is dropped. Edits before the dot give a negative value and
                        // pass.
                        int length = dend - index;
                        if (length > POINTER_LENGTH) {
                            return dest.subSequence(dstart, dend);
                        }
                    }
                }
            } else {
                if (!m.matches()) {
                    return "";
                } else {
                    // A dot typed into an empty field is refused.
                    if (POINTER.equals(source) && TextUtils.isEmpty(dateText)) {
                        return "";
                    }
                }
            }
            // The limit is checked on the text the edit would produce. Going over MAX_VALUE, or
            // producing text that is not a number, keeps only the replaced text.
            double sum;
            try {
                sum = Double.parseDouble(dateText.substring(0, dstart) + sourceText + dateText.substring(dend));
            } catch (NumberFormatException e) {
                return dest.subSequence(dstart, dend);
            }
            // Example with maximum 100: dest "99" and "1" typed at the end give 991 > 100; the
            // replaced span is empty, so nothing is inserted.
            if (sum > MAX_VALUE) {
                inputText = dest.subSequence(dstart, dend);
            } else {
                inputText = sourceText;
            }
        }
        return inputText;
    }
}
