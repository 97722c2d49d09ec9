package com.brirozo.zjsmk.utils;

public class TextUtils {
	
	/**
	 * Uses the default locale, so the decimal separator may be a comma.
	 */
	public static String formatFloat(float v){
		String tmp=String.format("%.2f", v);
		return tmp;
	}
	
	public static String formatString(String v){
		// Throws NumberFormatException for non-numeric text and NullPointerException for null; "5"
		// gives "5.00".
		float tmp=Float.parseFloat(v);
		return String.format("%.2f", tmp);
	}
}
