/*
 * Holds one date-time in a Calendar plus zero-padded string fields, and converts between Date
 * objects and 14-character yyyyMMddHHmmss strings. Each setter reads the six fields from the
 * calendar, turns them into strings and pads them through formatDateTime, so getDate, getTime and
 * getDateTime return fixed-width text. The add methods change one field on the calendar, let
 * Calendar roll overflowing values into the next unit, and refresh the strings through setDate.
 * Month and year additions clamp the day to the target month's length. Static helpers parse
 * strings, check slash-separated dates with an offset year, and apply one addition to a string in
 * a single call.
 */
package com.valriro.tiservice;

import java.util.Calendar;
import java.util.Date;

public class TiDateFormat {
    /**
     * Year, month, day, hour, minute and second as text, padded by formatDateTime to 4 and 2
     * digits.
     */
    String year;
    String month;
    String day;
    String hour;
    String min;
    String sec;
    /**
     * The add methods read from this calendar; the string fields are copies refreshed after each
     * change.
     */
    Calendar calendar = Calendar.getInstance();

    public TiDateFormat() {
        this(new Date());
    }

    public TiDateFormat(Date date) {
        setDate(date);
    }

    public TiDateFormat(String date) {
        setDate(date);
    }

    public void setDate(Date date) {
        calendar.setTime(date);
        int yy = calendar.get(Calendar.YEAR);
        // Calendar months start at 0, so 1 is added for display.
        int mm = calendar.get(Calendar.MONTH) + 1;
        int dd = calendar.get(Calendar.DAY_OF_MONTH);
        int hh = calendar.get(Calendar.HOUR_OF_DAY);
        int mi = calendar.get(Calendar.MINUTE);
        int ss = calendar.get(Calendar.SECOND);
        year = String.valueOf(yy);
        month = String.valueOf(mm);
        day = String.valueOf(dd);
        hour = String.valueOf(hh);
        min = String.valueOf(mi);
        sec = String.valueOf(ss);
        formatDateTime();
    }

    public void setDate(String date) {
        // Expects a 14-character yyyyMMddHHmmss string. parseByTime returns null for any other
        // length or for non-numeric text.
        calendar.setTime(parseByTime(date));
        int yy = calendar.get(Calendar.YEAR);
        int mm = calendar.get(Calendar.MONTH) + 1;
        int dd = calendar.get(Calendar.DAY_OF_MONTH);
        int hh = calendar.get(Calendar.HOUR_OF_DAY);
        int mi = calendar.get(Calendar.MINUTE);
        int ss = calendar.get(Calendar.SECOND);
        year = String.valueOf(yy);
        month = String.valueOf(mm);
        day = String.valueOf(dd);
        hour = String.valueOf(hh);
        min = String.valueOf(mi);
        sec = String.valueOf(ss);
        formatDateTime();
    }

    /**
     * Pads each field to a fixed width by adding leading zeros. Year "33" becomes "0033" and month
     * "4" becomes "04". Values already at full width are left alone.
     */
    void formatDateTime() {
        if (4 - year.length() == 3)
            year = "000" + year;
        if (4 - year.length() == 2)
            year = "00" + year;
        if (4 - year.length() == 1)
            year = "0" + year;
        if (2 - month.length() == 1)
            month = "0" + month;
        if (2 - day.length() == 1)
            day = "0" + day;
        if (2 - hour.length() == 1)
            hour = "0" + hour;
        if (2 - min.length() == 1)
            min = "0" + min;
        if (2 - sec.length() == 1)
            sec = "0" + sec;
    }

    /**
     * Accepts an 8-character yyyyMMdd string and returns midnight of that day, or null for any
     * other length.
     */
    public static Date parseByDate(String dateString) {
        if (dateString.length() != 8)
            return null;
        return parseByTime(dateString + "000000");
    }

    /**
     * Returns null when the length is not 14 or when a slice is not a number. Calendar.getInstance
     * is lenient by default, so out-of-range parts roll over: month 13 of 2003 becomes January
     * 2004.
     */
    public static Date parseByTime(String dateString) {
        if (dateString.length() != 14)
            return null;
        Calendar calendar = Calendar.getInstance();
        try {
            int yy = Integer.parseInt(dateString.substring(0, 4));
            int mm = Integer.parseInt(dateString.substring(4, 6)) - 1;
            int dd = Integer.parseInt(dateString.substring(6, 8));
            int hh = Integer.parseInt(dateString.substring(8, 10));
            int mi = Integer.parseInt(dateString.substring(10, 12));
            int ss = Integer.parseInt(dateString.substring(12, 14));
            calendar.set(yy, mm, dd, hh, mi, ss);
            return calendar.getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Adds 1911 to the year before checking. Strings under 9 characters, strings with more than
     * two slashes, and unparsable parts all give false.
     */
    public static boolean isRightROCDate(String rocDate) {
        try {
            Calendar calendar = Calendar.getInstance();
            if (rocDate != null && rocDate.length() >= 9) {
                int firstSeparator = -1;
                int secondSeparator = -1;
                int separatorCount = 0;
                // The last character is not scanned, so a trailing slash is not counted.
                for (int i = 0; i < rocDate.length() - 1; i++) {
                    if ('/' == rocDate.charAt(i)) {
                        if (firstSeparator == -1)       //用来标记分隔符/的位子
                            firstSeparator = i;
                        else
                            secondSeparator = i;
                        separatorCount++;
                    }
                }
                if (separatorCount > 2)
                    return false;
                // With fewer than two slashes, a separator index stays -1 and substring throws,
                // which the catch turns into false.
                int yy = Integer.parseInt(rocDate.substring(0, firstSeparator)) +
                         1911;
                int mm = Integer.parseInt(rocDate.substring(firstSeparator + 1,
                        secondSeparator)) - 1;
                int dd = Integer.parseInt(rocDate.substring(secondSeparator + 1,
                        rocDate.length()));
                // The calendar is lenient, so an impossible day rolls into another month, and
                // comparing the month catches that. "112/02/30" gives February 30, 2023, which
                // becomes March 2, so the month differs and the result is false.
                calendar.set(yy, mm, dd, 0, 0, 0);
                if (calendar.get(Calendar.MONTH) != mm)
                    return false;
                return true;
            } else
                return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Joins the padded fields, giving for example "20030417".
     */
    public String getDate() {
        return (year + month + day);
    }

    public String getTime() {
        return (hour + min + sec);
    }

    public String getDateTime() {
        return (year + month + day + hour + min + sec);
    }

    /**
     * Each static helper parses a 14-character string, applies one change and returns the new
     * yyyyMMddHHmmss text.
     */
    public static String addYear(String dateString, int amount) {
        TiDateFormat df = new TiDateFormat(dateString);
        df.addYear(amount);
        return df.getDateTime();
    }

    public static String addMonth(String dateString, int amount) {
        TiDateFormat df = new TiDateFormat(dateString);
        df.addMonth(amount);
        return df.getDateTime();
    }

    public static String addDay(String dateString, int amount) {
        TiDateFormat df = new TiDateFormat(dateString);
        df.addDay(amount);
        return df.getDateTime();
    }

    public static String addHour(String dateString, int amount) {
        TiDateFormat df = new TiDateFormat(dateString);
        df.addHour(amount);
        return df.getDateTime();
    }

    public static String addMinute(String dateString, int amount) {
        TiDateFormat df = new TiDateFormat(dateString);
        df.addMinute(amount);
        return df.getDateTime();
    }

    public static String addSecond(String dateString, int amount) {
        TiDateFormat df = new TiDateFormat(dateString);
        df.addSecond(amount);
        return df.getDateTime();
    }

    /**
     * The day is set to 1 first so the year change cannot roll into the next month. Then the
     * original day is clamped to the new month's length, so 2024-02-29 plus one year gives
     * 2025-02-28.
     */
    public void addYear(int amount) {
        int yy = calendar.get(Calendar.YEAR) + amount;
        int mm = calendar.get(Calendar.MONTH);
        int dd = calendar.get(Calendar.DAY_OF_MONTH);
        int hh = calendar.get(Calendar.HOUR_OF_DAY);
        int mi = calendar.get(Calendar.MINUTE);
        int ss = calendar.get(Calendar.SECOND);
        calendar.set(yy, mm, 1, hh, mi, ss);
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(dd, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        // take the fields from the normalized calendar
        setDate(calendar.getTime());
    }

    /**
     * Uses the same clamp as addYear. A month past 11 or below 0 rolls into another year:
     * 2023-01-31 plus 1 month gives 2023-02-28, and December plus 2 months gives February of the
     * next year.
     */
    public void addMonth(int amount) {
        int yy = calendar.get(Calendar.YEAR);
        int mm = calendar.get(Calendar.MONTH) + amount;
        int dd = calendar.get(Calendar.DAY_OF_MONTH);
        int hh = calendar.get(Calendar.HOUR_OF_DAY);
        int mi = calendar.get(Calendar.MINUTE);
        int ss = calendar.get(Calendar.SECOND);
        calendar.set(yy, mm, 1, hh, mi, ss);
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(dd, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        setDate(calendar.getTime());
    }

    /**
     * There is no clamp here, so overflowing days roll forward. 2003-04-30 plus 1 day is
     * 2003-05-01, and negative amounts roll back.
     */
    public void addDay(int amount) {
        int yy = calendar.get(Calendar.YEAR);
        int mm = calendar.get(Calendar.MONTH);
        int dd = calendar.get(Calendar.DAY_OF_MONTH) + amount;
        int hh = calendar.get(Calendar.HOUR_OF_DAY);
        int mi = calendar.get(Calendar.MINUTE);
        int ss = calendar.get(Calendar.SECOND);
        calendar.set(yy, mm, dd, hh, mi, ss);
        setDate(calendar.getTime());
    }

    /**
     * Hours roll into days the same way, so 23:00 plus 2 hours becomes 01:00 the next day.
     */
    public void addHour(int amount) {
        int yy = calendar.get(Calendar.YEAR);
        int mm = calendar.get(Calendar.MONTH);
        int dd = calendar.get(Calendar.DAY_OF_MONTH);
        int hh = calendar.get(Calendar.HOUR_OF_DAY) + amount;
        int mi = calendar.get(Calendar.MINUTE);
        int ss = calendar.get(Calendar.SECOND);
        calendar.set(yy, mm, dd, hh, mi, ss);
        setDate(calendar.getTime());
    }

    /**
     * Minutes past 59 roll into hours.
     */
    public void addMinute(int amount) {
        int yy = calendar.get(Calendar.YEAR);
        int mm = calendar.get(Calendar.MONTH);
        int dd = calendar.get(Calendar.DAY_OF_MONTH);
        int hh = calendar.get(Calendar.HOUR_OF_DAY);
        int mi = calendar.get(Calendar.MINUTE) + amount;
        int ss = calendar.get(Calendar.SECOND);
        calendar.set(yy, mm, dd, hh, mi, ss);
        setDate(calendar.getTime());
    }

    /**
     * Seconds past 59 roll into minutes, so 14:54:59 plus 1 becomes 14:55:00.
     */
    public void addSecond(int amount) {
        int yy = calendar.get(Calendar.YEAR);
        int mm = calendar.get(Calendar.MONTH);
        int dd = calendar.get(Calendar.DAY_OF_MONTH);
        int hh = calendar.get(Calendar.HOUR_OF_DAY);
        int mi = calendar.get(Calendar.MINUTE);
        int ss = calendar.get(Calendar.SECOND) + amount;
        calendar.set(yy, mm, dd, hh, mi, ss);
        setDate(calendar.getTime());
    }

    /**
     * These parse the padded strings back, so leading zeros vanish: month "04" gives 4.
     */
    public int getYear() {
        return Integer.parseInt(year);
    }

    public int getMonth() {
        return Integer.parseInt(month);
    }

    public int getDay() {
        return Integer.parseInt(day);
    }

    public int getHour() {
        return Integer.parseInt(hour);
    }

    public int getMinute() {
        return Integer.parseInt(min);
    }

    public int getSecond() {
        return Integer.parseInt(sec);
    }

    /**
     * Reflects the last add or setDate call, since every change goes through the calendar.
     */
    public Date getJavaDate() {
        return calendar.getTime();
    }

    /**
     * Prints "20030417145412" for a zero addition, then "20030417145413", "20030417" and "145413"
     * after adding one second.
     */
    public static void main(String args[]) {
        System.out.println(TiDateFormat.addSecond("20030417145412", 0));
        TiDateFormat tdf = new TiDateFormat("20030417145412");
        tdf.addSecond(1);
        System.out.println(tdf.getDateTime());
        System.out.println(tdf.getDate());
        System.out.println(tdf.getTime());
    }
}
