/*
 * Turns amounts into strings with exactly two decimals in the default locale, routing string and
 * int input through float.
 */
package com.brirozo.zjsmk.utils.filter;

public class AmountTransUtil {
    /**
     * 格式化为两位小数
     */
    public static String formatString(String input) {
        // For example, "3.5" gives "3.50"; null or non-numeric text throws from Float.parseFloat.
        return String.format("%.2f", Float.parseFloat(input));
    }

    public static String formatFloat(float input) {
        return String.format("%.2f", input);
    }

    /**
     * An int 7 becomes "7.00"; no division by 100 takes place.
     */
    public static String formatInt(int input) {
        return String.format("%.2f", Float.parseFloat(String.valueOf(input)));
    }
}
