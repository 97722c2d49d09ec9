package com.brirozo.zjsmk.utils;

import java.util.regex.Pattern;

public class TextValidateUtil {

    private static final Pattern DECIMAL = Pattern.compile("[+-]?(\\d+\\.?\\d*|\\.\\d+)");

    /**
     * True for a plain decimal number such as "12", "12.5", "12." or ".5", which
     * Double.parseDouble then reads. Empty text, exponents, "NaN" and spaces give false.
     */
    public static boolean isDouble(String str) {
        return str != null && DECIMAL.matcher(str).matches();
    }
}
