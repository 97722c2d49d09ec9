package com.brirozo.zjsmk.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TextFormatUtils {
	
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

	/**
	 * A yuan amount from the server for display, with two decimals ("5" gives "5.00", "3.456"
	 * gives "3.46"). Text that is not a number is shown as received.
	 */
	public static String formatMoney(String v){
		try {
			return new BigDecimal(v.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
		} catch (RuntimeException e) {
			return v;
		}
	}

	/**
	 * A yuan amount as typed or routed, converted to whole cents for sending ("12.5" gives
	 * "1250"). Text that is not a number is sent as it is.
	 */
	public static String formatMoneyCent(String v){
		try {
			return new BigDecimal(v.trim()).movePointRight(2).setScale(0, RoundingMode.HALF_UP).toPlainString();
		} catch (RuntimeException e) {
			return v;
		}
	}

	/**
	 * A parking duration in whole minutes, shown as days, hours and minutes ("135" gives
	 * "2小时15分钟"). Text that is not a number is shown as received.
	 */
	public static String formatTime(String v){
		long minutes;
		try {
			minutes = Long.parseLong(v.trim());
		} catch (RuntimeException e) {
			return v;
		}
		long days = minutes / 1440, hours = minutes % 1440 / 60, mins = minutes % 60;
		return (days > 0 ? days + "天" : "") + (days > 0 || hours > 0 ? hours + "小时" : "") + mins + "分钟";
	}

	/**
	 * A Unix time from the server (milliseconds; ten digits or fewer are read as seconds), shown
	 * as "yyyy-MM-dd HH:mm:ss" in the device's time zone. Other text is shown as received.
	 */
	public static String formatDate(String v){
		long time;
		try {
			time = Long.parseLong(v.trim());
		} catch (RuntimeException e) {
			return v;
		}
		if (v.trim().length() <= 10) time *= 1000;
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
	}
}
