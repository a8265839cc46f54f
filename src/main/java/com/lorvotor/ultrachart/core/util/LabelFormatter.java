package com.lorvotor.ultrachart.core.util;

import com.lorvotor.ultrachart.core.ChartCore;
import com.lorvotor.ultrachart.resources.DefaultConstants;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Fills the keywords of a label text, such as {@code <DATA_VALUE:0.00>}, from ChartCore.Environment.
 */
public class LabelFormatter {
	/**
	 * Replaces every {@code <NAME>} or {@code <NAME:format>} whose NAME the environment holds, or
	 * that is TODAY_DATE or TODAY_DATETIME, by its value; a number takes a decimal format and a
	 * date a date format. Other tags stay as written.
	 */
	public static String replaceKeywords(String text) {
		if (text == null)
			return null;
		StringBuilder out = new StringBuilder();
		int i = 0, s, e;
		while ((s = text.indexOf(DefaultConstants.TAG_START, i)) >= 0
				&& (e = text.indexOf(DefaultConstants.TAG_END, s)) >= 0) {
			s = text.lastIndexOf(DefaultConstants.TAG_START, e);
			String tag = text.substring(s + 1, e);
			int c = tag.indexOf(DefaultConstants.FORMAT_SEPARATOR);
			String name = c < 0 ? tag : tag.substring(0, c), fmt = c < 0 ? null : tag.substring(c + 1);
			Object v = ChartCore.Environment.get(name);
			boolean today = name.equals(DefaultConstants.ENV_TODAY_DATE)
					|| name.equals(DefaultConstants.ENV_TODAY_DATETIME);
			out.append(text, i, s);
			if (v == null && today)
				out.append((fmt != null ? new SimpleDateFormat(fmt)
						: name.equals(DefaultConstants.ENV_TODAY_DATE) ? DateFormat.getDateInstance()
								: DateFormat.getDateTimeInstance()).format(new Date()));
			else if (v == null && !ChartCore.Environment.containsKey(name))
				out.append(text, s, e + 1);
			else if (fmt != null && v instanceof Number)
				out.append(new DecimalFormat(fmt).format(v));
			else if (fmt != null && v instanceof Date)
				out.append(new SimpleDateFormat(fmt).format(v));
			else
				out.append(v);
			i = e + 1;
		}
		return out.append(text.substring(i)).toString();
	}
}
