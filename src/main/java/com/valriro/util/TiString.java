package com.valriro.util;

import com.valriro.ui.TiMonth;

/**
 * String helpers of the util classes.
 */
public class TiString {
	/**
	 * Splits at each literal separator and keeps empty pieces.
	 */
	public static String[] split(String string, String separator) {
		return TiMonth.split(string, separator);
	}

	/**
	 * Pads on the left with c up to len; a longer string is returned unchanged.
	 */
	public static String fillRight(String src, int len, char c) {
		StringBuffer tmp = new StringBuffer(src);
		while (tmp.length() < len)
			tmp.insert(0, c);
		return tmp.toString();
	}
}
