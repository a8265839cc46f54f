/*
 * Extends Date with a Calendar that holds the same moment. Setters change the Calendar and then
 * copy its time into the Date through setTime, and getters read their fields from the Calendar.
 * Months are 1-based in this API, and string forms are yyyyMMdd, HHmmss and yyyyMMddHHmmss.
 * getYear, getMonth and getDay replace Date's methods with different meanings: the full year, a
 * 1-based month and the day of the month. Calling Date.setTime directly moves only the Date part,
 * so the two stay in step only through this class's own setters.
 */
package com.valriro.util;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class XDate extends Date {
	/**
	 * The source for every getter and formatter; only this class's setters update it.
	 */
	Calendar	calendar	= null;

	public XDate() {
		super();
		calendar = Calendar.getInstance();
	}

	public XDate(Date date) {
		super(date.getTime());
		calendar = Calendar.getInstance();
		// The Calendar is set from date, so both parts hold the same instant.
		calendar.setTime(date);
	}

	public XDate(int year, int month, int day) {
		this();
		setDate(year, month, day);
	}

	public XDate(int year, int month, int day, int hour, int minute, int second) {
		this();
		setDateTime(year, month, day, hour, minute, second);
	}

	public void setDate(int year, int month, int day) {
		// Turns the 1-based month into Calendar's 0-based one: setDate(2004, 3, 31) stores March
		// 31. The hour, minute, second and millisecond fields keep their earlier values.
		calendar.set(year, month - 1, day);
		setTime(calendar.getTime().getTime());
	}

	public void setDate(String dateString) {
		// Input of any other length is ignored silently. Non-numeric parts are printed as errors
		// and leave the value unchanged.
		if (dateString.length() != 8) return;
		try {
			int yy = Integer.parseInt(dateString.substring(0, 4));
			int mm = Integer.parseInt(dateString.substring(4, 6));
			int dd = Integer.parseInt(dateString.substring(6, 8));
			setDate(yy, mm, dd);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	public void setDateTime(int year, int month, int day, int hour, int minute, int second) {
		// Milliseconds are not reset; they keep the value captured when the Calendar was created.
		calendar.set(year, month - 1, day, hour, minute, second);
		setTime(calendar.getTime().getTime());
	}

	public void setDateTime(String dateTimeString) {
		// Expects exactly yyyyMMddHHmmss, for example "20040331010101". Any other length leaves
		// the value unchanged.
		if (dateTimeString.length() != 14) return;
		try {
			int yy = Integer.parseInt(dateTimeString.substring(0, 4));
			int mm = Integer.parseInt(dateTimeString.substring(4, 6));
			int dd = Integer.parseInt(dateTimeString.substring(6, 8));
			int hh = Integer.parseInt(dateTimeString.substring(8, 10));
			int mi = Integer.parseInt(dateTimeString.substring(10, 12));
			int ss = Integer.parseInt(dateTimeString.substring(12, 14));
			setDateTime(yy, mm, dd, hh, mi, ss);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	public String getDateString() {
		int yy = calendar.get(Calendar.YEAR);
		int mm = calendar.get(Calendar.MONTH) + 1;
		int dd = calendar.get(Calendar.DAY_OF_MONTH);
		String year = fixLeft(String.valueOf(yy), 4);
		String month = fixLeft(String.valueOf(mm), 2);
		String day = fixLeft(String.valueOf(dd), 2);
		// Joins the zero-padded parts into one string, for example "20040401".
		return String.valueOf(String.valueOf(new StringBuffer(String.valueOf(String.valueOf(year))).append(month).append(day)));
	}

	public String getTimeString() {
		int hh = calendar.get(Calendar.HOUR_OF_DAY);
		int mi = calendar.get(Calendar.MINUTE);
		int ss = calendar.get(Calendar.SECOND);
		String hour = fixLeft(String.valueOf(hh), 2);
		String min = fixLeft(String.valueOf(mi), 2);
		String sec = fixLeft(String.valueOf(ss), 2);
		// Gives six digits on a 24-hour clock, for example "010101".
		return String.valueOf(String.valueOf(new StringBuffer(String.valueOf(String.valueOf(hour))).append(min).append(sec)));
	}

	public String getDateTimeString() {
		int yy = calendar.get(Calendar.YEAR);
		int mm = calendar.get(Calendar.MONTH) + 1;
		int dd = calendar.get(Calendar.DAY_OF_MONTH);
		int hh = calendar.get(Calendar.HOUR_OF_DAY);
		int mi = calendar.get(Calendar.MINUTE);
		int ss = calendar.get(Calendar.SECOND);
		String year = fixLeft(String.valueOf(yy), 4);
		String month = fixLeft(String.valueOf(mm), 2);
		String day = fixLeft(String.valueOf(dd), 2);
		String hour = fixLeft(String.valueOf(hh), 2);
		String min = fixLeft(String.valueOf(mi), 2);
		String sec = fixLeft(String.valueOf(ss), 2);
		// Same padding as the two methods above, combined into 14 digits.
		return String.valueOf(String.valueOf(new StringBuffer(String.valueOf(String.valueOf(year))).append(month).append(day).append(hour).append(min).append(sec)));
	}

	public void addYear(int i) {
		// The codes passed to addDate are the Calendar field numbers: 1 YEAR, 2 MONTH, 5
		// DAY_OF_MONTH, 11 HOUR_OF_DAY, 12 MINUTE, 13 SECOND.
		addDate(1, i);
	}

	public void addMonth(int i) {
		addDate(2, i);
	}

	public void addDay(int i) {
		addDate(5, i);
	}

	public void addHour(int i) {
		addDate(11, i);
	}

	public void addMinute(int i) {
		addDate(12, i);
	}

	public void addSecond(int i) {
		addDate(13, i);
	}

	public int getYear() {
		return calendar.get(1);
	}

	public int getMonth() {
		return calendar.get(2) + 1;
	}

	public int getDay() {
		return calendar.get(5);
	}

	public int getHour() {
		return calendar.get(11);
	}

	public int getMinute() {
		return calendar.get(12);
	}

	public int getSecond() {
		return calendar.get(13);
	}

	public int getDayOfWeek() {
		// Calendar numbers Sunday as 1 through Saturday as 7, so this gives 0 for Sunday through 6
		// for Saturday.
		return calendar.get(7) - 1;
	}

	public int getDayOfMonth() {
		// Returns the number of days in the current month, not today's day. For February 2004 that
		// is 29.
		return calendar.getActualMaximum(5);
	}

	public boolean isLeapYear() {
		return new GregorianCalendar().isLeapYear(getYear());
	}

	public static boolean isLeapYear(int year) {
		return new GregorianCalendar().isLeapYear(year);
	}

	/**
	 * Adds to one field and rebuilds the date with setDateTime, whose lenient Calendar carries any
	 * overflow. Day 32 of March becomes April 1. addMonth(1) from January 31, 2004 becomes
	 * February 31, which rolls over to March 2. An unknown type leaves every field as it was.
	 */
	void addDate(int type, int i) {
		int yy = calendar.get(1);
		int mm = calendar.get(2) + 1;
		int dd = calendar.get(5);
		int hh = calendar.get(11);
		int mi = calendar.get(12);
		int ss = calendar.get(13);
		switch (type) {
			case 1:
				yy += i;
				break;

			case 2:
				mm += i;
				break;

			case 5:
				dd += i;
				break;

			case 11:
				hh += i;
				break;

			case 12:
				mi += i;
				break;

			case 13:
				ss += i;
				break;
		}
		setDateTime(yy, mm, dd, hh, mi, ss);
	}

	static String fixLeft(String src, int len) {
		if (len < src.length()) return src;
		// Character code 48 is '0', the padding digit.
		char c = 48;
		StringBuffer tmp = new StringBuffer(src.trim());
		// Prepends zeros until the text is len long, so fixLeft("7", 2) gives "07". Text already
		// longer than len is returned unchanged.
		for (int i = 0; i < len - src.length(); i++)
			tmp.insert(0, c);

		return tmp.toString();
	}

	public static void main(String args[]) {
		XDate xDate = new XDate();
		// Prints 20040331010101, and then 20040401010101 once the added day rolls over into April.
		xDate.setDateTime("20040331010101");
		System.out.println(xDate.getDateTimeString());
		xDate.addDay(1);
		System.out.println(xDate.getDateTimeString());
	}
}
