/*
 * Formats money as strings with a "¥ " prefix, formats doubles to two decimals through one shared
 * DecimalFormat, parses typed amounts and strips non-digits from text. The methods are
 * independent; the only state is the lazily created shared formatter.
 */
package com.renmeza.mylibrary;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormatUtils {

    /**
     * Public and created on first use by getDecimalFormat, so reading it directly before then
     * gives null.
     */
    public static DecimalFormat decimalFormat;

    /**
     * get DecimalFormat
     *
     * @return
     */
    public static DecimalFormat getDecimalFormat() {
        if (decimalFormat == null) {
            // Pattern "0.00" always prints a leading digit and two decimals: 3.14159 gives "3.14",
            // 0.5 gives "0.50".
            decimalFormat = new DecimalFormat("0.00");
        }
        return decimalFormat;
    }

    /**
     * format decimal
     *
     * @param value
     * @return
     */
    public static String formatDecimal2Dot(double value) {
        return getDecimalFormat().format(value);
    }

    //格式化为人民币金额，负数显示为0.0
    public static String formatRMB(double cost) {
        StringBuilder builder = new StringBuilder();
        builder.append("¥ ");
        // Pattern "#.00" drops a zero integer part: 0.5 gives "¥ .50", 12 gives "¥ 12.00".
        DecimalFormat df = new DecimalFormat("#.00");
        if (cost < 0) {
            // Negative costs print as "¥ 0.0", one decimal rather than two.
            builder.append(Double.valueOf(0.0));
        } else {
            builder.append(df.format(cost));
        }
        return builder.toString();
    }

    //格式化为人民币金额，空值显示为0.0
    public static String formatRMB(String cost) {
        StringBuilder builder = new StringBuilder();
        builder.append("¥ ");
        if (TextUtils.isEmpty(cost)) {
            // Null or empty becomes "0.0"; other text is appended unchanged.
            cost = Double.valueOf(0.0) + "";
        }
        builder.append(cost);
        return builder.toString();
    }

    public static String formatRMBWithoutNull(String cost) {
        if (TextUtils.isEmpty(cost)) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("¥ ");
        builder.append(cost);
        return builder.toString();
    }

    /**
     * A typed amount, or -1 when it is not a number (such as "."), so a range check refuses it.
     */
    public static float parseMoney(String money) {
        try {
            return Float.parseFloat(money);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static String getNumbers(String content) {
        String regEx = "[^0-9]";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(content);
        // Example: "a1b-2 3" gives "123".
        return matcher.replaceAll("").trim();
    }
}
