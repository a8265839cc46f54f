/*
 * Date and time helpers that work on digit strings: Gregorian dates as YYYYMMDD, Minguo (Republic
 * of China) years that the code counts as Gregorian year minus 1911, and times as HHMMSS. Most
 * methods cut the input at fixed positions, parse the pieces with Integer.parseInt, and then
 * either check month and day ranges by hand or pass them to Calendar or GregorianCalendar, padding
 * the results back into strings. Several methods create a new Date_Proc to call a sibling:
 * Check_Date uses IsNum_Check, the focus checkers and DayofWeek go through Check_Date, NextDate
 * ends in Date_Format, and ElapsedDateTime builds on DateTime. The class has no fields, so any
 * instance behaves like any other, and methods that read the clock use the default time zone.
 * Results are mostly strings carrying flag conventions such as "1"/"0", "True"/"False" or "7" for
 * an error.
 */
package com.valriro.util.Date;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

/*
 * 功能：日期对象所需用到的方法 对于传入的日期交易函数操作之后的形式为 YYYYMMDD ,
 * 传进的参数也请用  YYYYMMDD格式,否则部份日期无法运算(仅供参考,并非一定如此)
 */
public class Date_Proc {
    /**
	 * 特殊形式公历形式 输入格式为YYYYMMDD , 返回YYYYMMDD YMD : 合为一参数用来加减天數 公历  可以控制跨年
	 * 
	 * @param YMD
	 *            String
	 * @param D
	 *            int
	 * @return String
	 */
    public String AddDay(String YMD, int D) {
        // The input must have at least eight characters with a four-digit year first; a shorter
        // string throws StringIndexOutOfBoundsException and a non-digit piece throws
        // NumberFormatException.
        int int_year = Integer.parseInt(YMD.substring(0, 4)); //將YMD分成年月日
        int int_month = Integer.parseInt(YMD.substring(4, 6)) - 1; //Calendar 月份由0起算
        int int_day = Integer.parseInt(YMD.substring(6, 8));
        // The sum may fall outside the month, or below 1 when D is negative; the calendar from
        // getInstance is lenient, so set carries the overflow into month and year, e.g. 20011231
        // with D = 1 becomes day 32 of December, read back as 20020101.
        int_day = (int_day + D); //加上日期
        // getInstance starts at the current moment; set replaces only year, month and day, and the
        // time of day it keeps does not reach the output.
        Calendar cl = Calendar.getInstance(); //宣告cl
        cl.set(int_year, int_month, int_day); //設定日曆的日期 這邊可以控制跨年
        // The year is not padded, so a year below 1000 yields fewer than four digits and the
        // result is shorter than eight characters.
        String S_Year = cl.get(Calendar.YEAR) + ""; //從日曆資料中去出年份
        String S_Month = (cl.get(Calendar.MONTH) + 1) + ""; //從日曆資料中去出月份,由於從0起算所以要加1
        // Month and day get one leading zero so each keeps two digits and a normal date stays
        // eight characters.
        if (S_Month.length() < 2) {
            S_Month = "0" + S_Month;
        }
        String S_Date = cl.get(Calendar.DATE) + ""; //從日曆資料中去出日期
        if (S_Date.length() < 2) {
            S_Date = "0" + S_Date;
        }
        String S = S_Year + S_Month + S_Date;
        return S;
    }

    /**
	 * 回传当日民国日期 返回形式 :XXX/MM/DD
	 * 
	 * @return String
	 */
    public String C_Today() {
        GregorianCalendar cd = new GregorianCalendar(); //宣告cd
        // E.g. a current year of 2004 gives Minguo year 93.
        int Eng_Year = cd.get(Calendar.YEAR) - 1911; //一年-1911為民國
        int Month = cd.get(Calendar.MONTH) + 1; //月份需加1,Calendar的月份從0起算
        int Day = cd.get(Calendar.DAY_OF_MONTH); //日期
        String S_Year = Integer.toString(Eng_Year); //將數值轉成字串形態
        String S_Month = Integer.toString(Month);
        String S_Day = Integer.toString(Day);
        // Only one zero is added, so 93 becomes "093" but a one-digit year would become two
        // characters.
        if (S_Year.length() < 3) { //若字串長度小於3則前面補0 ex:93變為093
            S_Year = "0" + S_Year;
        }
        if (S_Month.length() < 2) {
            S_Month = "0" + S_Month;
        }
        if (S_Day.length() < 2) {
            S_Day = "0" + S_Day;
        }
        // E.g. 7 May 2004 gives "093/05/07".
        String C_Today = S_Year + "/" + S_Month + "/" + S_Day;
        return C_Today;
    }

    /**
	 * 检查日期格式 格式为宣告输入日期 : YYYYMMDD 返回真假值 0:FALSE 1:TRUE
	 * 
	 * @param S_Date
	 *            String
	 * @return String
	 */
    public String Check_Date(String S_Date) {
        // A separate instance is made only to reach IsNum_Check; the class keeps no state, so this
        // makes no difference to the result.
        Date_Proc date_Proc_Date = new Date_Proc(); //custom clas
        /********************************************/
        String S_year = ""; //西元年字串
        String S_month = ""; //散开后的月字串
        String S_day = ""; //散开后的日字串
        String S_NumChk = ""; //调用IsNum_Check(S_Date)后的返回值
        // Starts as valid; each failed test below only sets it to "0" and nothing sets it back, so
        // one failure is enough.
        String CheckDate_Flg = "1"; //检查后的返回值
        int in_year = 0; //转换成32位元定点数的西元年
        int in_month = 0; //转换成32位元定点数的月
        int in_day = 0; //转换成32位元定点数的日
        /********************************************/
        //判断是否为数字所组成
        S_NumChk = date_Proc_Date.IsNum_Check(S_Date); //判断是否为数字所组成 0||1
        // The digit test runs before the length check, so any non-digit gives "0"
        // straight away.
        if (S_NumChk.equals("1") && S_Date.indexOf('.') < 0) { //是由数字所组成
            // Only exactly eight characters pass, so the non-zero test adds nothing; an empty
            // string gets here because IsNum_Check returns "1" when there are no characters, and
            // then it fails the length test.
            if (S_Date.length() != 0 && S_Date.length() == 8) { //检查输入资料是否存在并且输入正确
                /**********************************************************/
                char ch[] = new char[S_Date.length()]; //宣告一个char(字符)的阵列ch
                S_Date.getChars(0, S_Date.length(), ch, 0); //将S_Date(String型态)里的内容依指定的格式输入ch阵列里
                // With the length fixed at eight, the year is always the first four characters,
                // the month the next two and the day the last two.
                S_year = new String(ch, 0, ch.length - 4);
                S_month = new String(ch, ch.length - 4, 2);
                S_day = new String(ch, ch.length - 2, 2);
                in_year = Integer.parseInt(S_year);
                in_month = Integer.parseInt(S_month);
                in_day = Integer.parseInt(S_day);
                // Only the all-zero year is rejected outright; every other four-digit year,
                // including 0001, goes on to the month and day checks.
                if (S_year.equals("0000")) {
                    CheckDate_Flg = "0";
                } else {
                    // The month must be 1 to 12 before any day check, so each of the twelve months
                    // reaches exactly one branch below.
                    if (in_month > 12 || in_month < 1) {
                        CheckDate_Flg = "0";
                    } else {
                        /**********************************************/
                        GregorianCalendar c = new GregorianCalendar();
                        // GregorianCalendar.isLeapYear uses the Julian rule before the 1582
                        // switchover, so 1500 counts as leap, while 1900 does not and 2000 does.
                        boolean leap_flg = c.isLeapYear(in_year);
                        if (leap_flg) {
                            // The leap and non-leap branches differ only in February's upper
                            // limit; for the other months the day must be 1 to 31 or 1 to 30.
                            if (in_month == 1 || in_month == 3 || in_month == 5 ||
                                in_month == 7 || in_month == 8 || in_month == 10 ||
                                in_month == 12) {
                                if (in_day < 1 || in_day > 31) {
                                    CheckDate_Flg = "0";
                                }
                            } else if (in_month == 2) {
                                if (in_day < 1 || in_day > 29) {
                                    CheckDate_Flg = "0";
                                }
                            } else if (in_month == 4 || in_month == 6 ||
                                       in_month == 9 || in_month == 11) {
                                if (in_day < 1 || in_day > 30) {
                                    CheckDate_Flg = "0";
                                }
                            }
                        } else {
                            if (in_month == 1 || in_month == 3 || in_month == 5 ||
                                in_month == 7 || in_month == 8 || in_month == 10 ||
                                in_month == 12) {
                                if (in_day < 1 || in_day > 31) {
                                    CheckDate_Flg = "0";
                                }
                            } else if (in_month == 2) {
                                // E.g. 20230229: 2023 is not leap, 29 is above 28, so the flag
                                // becomes "0"; 20240229 passes through the leap branch.
                                if (in_day < 1 || in_day > 28) {
                                    CheckDate_Flg = "0";
                                }
                            } else if (in_month == 4 || in_month == 6 ||
                                       in_month == 9 || in_month == 11) {
                                if (in_day < 1 || in_day > 30) {
                                    CheckDate_Flg = "0";
                                }
                            }
                        }
                        /************************************************/
                    }
                }
                /**********************************************************/
            } else {
                CheckDate_Flg = "0";
            }
            /**************************************************************/
        } else {
            CheckDate_Flg = "0";
        }
        /*******************************************************************/
        return CheckDate_Flg;
    }

    /**
	 * 回传要转成民国日期的字串 传入为YYYYMMDD;返回字串格式为 XXX/MM/DD
	 * 
	 * @param get
	 *            String
	 * @return String
	 */
    public String ConverToTW(String get) {
        /*************************************************************************/
        String errString = ""; //错误讯息
        // "1" marks an error; in that case the method returns errString, which copies this flag,
        // so callers get "1" instead of a date.
        String errFlag = "0"; //错误检查 0:no 1:yes
        String syear = ""; //处理后西元年字串
        String smonth = ""; //处理后月字串
        String sday = ""; //处理后日字串
        String rString = ""; //返回的字串
        int iyear = 0; //syear转成int的数值
        int imin = 0; //smon ...
        int iday = 0; //sday ...
        int result = 0;
        /*************************************************************************/
        if (get.length() == 0) {
            errFlag = "1";
            errString = errFlag;
        } else {
            // The empty case was handled above, so in practice any length other than eight is an
            // error.
            if (get.length() != 0 && get.length() != 8) {
                errFlag = "1";
                errString = errFlag;
            } else {
                char ch[] = new char[get.length()]; //储存get的值做初步的处理
                get.getChars(0, get.length(), ch, 0);
                // The day is the last two characters and the month the two before them.
                sday = new String(ch, ch.length - 2, 2);
                smonth = new String(ch, ch.length - (2 + 2), 2);
                // The start offset ch.length - (ch.length - 2) - 2 works out to 0 for any length,
                // so the year is always the first four characters.
                syear = new String(ch, ch.length - (ch.length - 2) - 2, 4);
                iyear = Integer.parseInt(syear);
                // E.g. 2004 gives 93; years up to 1911 give zero or a negative number.
                result = iyear - 1911;
                syear = Integer.toString(result);
                // The loop bound is recomputed as syear grows: "93" gets one zero and becomes
                // "093", while "5" becomes "05" and the loop stops because 3 - 2 is no longer
                // above 1; a negative result such as "-11" is already three long and is left
                // alone.
                if (syear.length() != 3) {
                    for (int i = 0; i < 3 - syear.length(); i++) { //假如syear字串长度小于3则前面补0
                        syear = "0" + syear;
                    }
                }
                // Month and day are copied as given, without range checks, e.g. 20040507 gives
                // "093/05/07".
                rString = syear + "/" +smonth + "/" + sday;
            }
        }
        /*************************************************************************/
        if (errFlag == "0") {
            return rString;
        } else {
            return errString;
        }
    }

    /**
	 * 回傳現市 Age 傳進二個日期 YYYYMMDD; 返回形式 XXX歳 XX個月 XX天
	 * 
	 * @param get
	 *            String
	 * @param endDate
	 *            String
	 * @return String
	 */
    public String CountAge(String get, String endDate) {
        // With an empty birthday CountAgeYMD returns three empty strings, so only the unit words
        // remain; otherwise, for example, "1岁 0个月 1天".
        String[] sa = CountAgeYMD(get, endDate);
        return sa[0] + "岁 " + sa[1] + "个月 " + sa[2] + "天";
    }

    /**
	 * 回傳現市 Age 傳進一個日期 YYYYMMDD; 返回形式 XXX歳 XX個月 XX天
	 * 
	 * @param get
	 *            String
	 * @return String
	 */
    public String CountAge(String get) {
        // The end date is today, built by the one-argument CountAgeYMD.
        String[] sa = CountAgeYMD(get);
        return sa[0] + "岁 " + sa[1] + "个月 " + sa[2] + "天";
    }

    /**
	 * 回傳現市 Age 傳進二個日期 YYYYMMDD; 返回三的字串阵列"岁","月","天"
	 * 
	 * @param birthday
	 *            String
	 * @param sysDate
	 *            String
	 * @return String[]
	 */
    public String[] CountAgeYMD(String birthday, String sysDate) {
        /******************************************************************************/
        String ayear = "";
        // rString holds these empty strings from the start, so the early return gives three
        // blanks; only birthday is tested for emptiness, not sysDate.
        String amonth = "";
        String aday = "";
        String[] rString = {
                ayear, amonth, aday};
        /******************************************************************************/
        if (birthday.length() == 0) {
            return rString;
        }
        /*******************************************************************************/
        char ch2[] = new char[sysDate.length()];
        sysDate.getChars(0, sysDate.length(), ch2, 0);
        // The year is everything before the last four characters, so both a four-digit Gregorian
        // year and a shorter Minguo year can be read.
        String syear2 = new String(ch2, 0, ch2.length - 4);
        String smonth2 = new String(ch2, ch2.length - 4, 2);
        String sday2 = new String(ch2, ch2.length - 2, 2);
        int iyear2 = Integer.parseInt(syear2);
        // Any year field that is not four characters long is taken as Minguo: "093" becomes 93 +
        // 1911 = 2004.
        if (syear2.length() != 4) {
            iyear2 += 1911;
        }
        int imonth2 = Integer.parseInt(smonth2);
        int iday2 = Integer.parseInt(sday2);
        /*******************************************************************************/
        char ch[] = new char[birthday.length()];
        birthday.getChars(0, birthday.length(), ch, 0);
        String syear1 = new String(ch, 0, ch.length - 4);
        String smonth1 = new String(ch, ch.length - 4, 2);
        String sday1 = new String(ch, ch.length - 2, 2);
        int iyear1 = Integer.parseInt(syear1);
        if (syear1.length() != 4) {
            iyear1 += 1911;
        }
        int imonth1 = Integer.parseInt(smonth1);
        int iday1 = Integer.parseInt(sday1);
        /*******************************************************************************/
        int year = 0;
        int month = 0;
        int day = 0;
        /*******************************************************************************/
        if (iday2 < iday1) {
            if (imonth2 == 2 || imonth2 == 4 || imonth2 == 6 || imonth2 == 8 ||
                imonth2 == 9 || imonth2 == 11) {
                // E.g. birth 20000115 and end 20000210: day = 10 + 31 - 15 + 1 = 27 and the end
                // month drops to 1, giving 0 years, 0 months and 27 days.
                day = iday2 + 31 - iday1 + 1; //加上大月// 天数
                imonth2--;
            } else if (imonth2 == 3) { //如果是3月就有可能是閏年
                Date_Proc test = new Date_Proc();
                // The end year is passed already shifted to Gregorian; IsLeapYear answers "True"
                // or "False", and the final else gives 28 as well.
                String a = test.IsLeapYear("" + iyear2);
                if (a == "True") {
                    day = iday2 + 29 - iday1 + 1; //加上閏年的2月天数并加上本月天数
                } else if (a == "false") {
                    day = iday2 + 28 - iday1 + 1; //加上2月天数加上并本月天数
                } else {
                    day = iday2 + 28 - iday1 + 1; //加上2月天数
                }
                imonth2--;
            } else if (imonth2 == 1) {
                day = iday2 + 31 - iday1 + 1; //加上大月
                imonth2 = 12;
                iyear2--;
            } else {
                day = iday2 + 30 - iday1 + 1; //加上小月
                imonth2--;
            }
            /*******************************************************************************/
        } else {
            // Both end days are counted: the same day of the month gives 1, so 20060101 to
            // 20070101 gives day 1.
            day = iday2 - iday1 + 1;
        }
        // If the end month is still before the birth month, twelve months are borrowed from the
        // year.
        if (imonth2 < imonth1) {
            month = imonth2 + 12 - imonth1;
            iyear2--;
        } else {
            month = imonth2 - imonth1;
        }
        // E.g. main's 20060101 to 20070101 gives year 1, month 0, day 1.
        year = iyear2 - iyear1;
        /*******************************************************************************/
        ayear = Integer.toString(year);
        amonth = Integer.toString(month);
        aday = Integer.toString(day);
        rString[0] = ayear;
        rString[1] = amonth;
        rString[2] = aday;
        return rString;
    }

    /**
	 * 传進一个日期 YYYYMMDD; 返回三的字串阵列"岁","月","天"
	 * 
	 * @param get
	 *            String
	 * @return String[]
	 */
    public String[] CountAgeYMD(String get) {
        /******************************************************************************/
        GregorianCalendar today = new GregorianCalendar();
        // Today is built as YYYYMMDD; padding the year to four digits matters because the
        // two-argument overload treats any other year width as Minguo and would add 1911.
        String year = String.valueOf(today.get(Calendar.YEAR));
        String month = String.valueOf(today.get(Calendar.MONTH) + 1);
        String day = String.valueOf(today.get(Calendar.DATE));
        // The three tests run one after another on the current length, so at most one of them adds
        // zeros, e.g. "999" becomes "0999".
        if (4 - year.length() == 3) {
            year = "000" + year;
        }
        if (4 - year.length() == 2) {
            year = "00" + year;
        }
        if (4 - year.length() == 1) {
            year = "0" + year;
        }
        // Month and day get one zero each so the last four characters stay MMDD, which the other
        // overload relies on.
        if (2 - month.length() == 1) {
            month = "0" + month;
        }
        if (2 - day.length() == 1) {
            day = "0" + day;
        }
        // The birthday comes first and today second, matching the other overload's parameter
        // order.
        return CountAgeYMD(get, year + month + day);
    }

    /**
	 * 回傳目前时间 返回形式为 XX:XX:XX;
	 * 
	 * @return String
	 */
    public String CurrentTime() {
        GregorianCalendar currtime = new GregorianCalendar();
        // None of the parts is padded, so 9:05:07 comes out as "9:5:7".
        String H = Integer.toString(currtime.get(Calendar.HOUR_OF_DAY));
        String M = Integer.toString(currtime.get(Calendar.MINUTE));
        String S = Integer.toString(currtime.get(Calendar.SECOND));
        return H + ":" + M + ":" + S;
    }

    /**
	 * 回传该日期时间到当年年底所剩的秒数 DateTime格式 YYYYMMDDHHMMSS
	 * (年份不足4位视为民国年)
	 * 
	 * @param DateTime
	 *            String
	 * @return long
	 */
    long DateTime(String DateTime) {
        // Counts the seconds from the given moment to the end of its year. The year is everything
        // before the last ten characters, so a four-digit or a shorter Minguo year both work.
        String year = DateTime.substring(0, DateTime.length() - 10);
        String month = DateTime.substring(DateTime.length() - 10, DateTime.length() -
                                          8);
        String day = DateTime.substring(DateTime.length() - 8, DateTime.length() - 6);
        String hour = DateTime.substring(DateTime.length() - 6, DateTime.length() - 4);
        String minute = DateTime.substring(DateTime.length() - 4, DateTime.length() - 2);
        String second = DateTime.substring(DateTime.length() - 2, DateTime.length());
        int iy = Integer.parseInt(year);
        // A year field shorter than four characters is taken as Minguo, e.g. "093" becomes 2004.
        if (year.length() < 4) {
            iy += 1911;
        }
        int im = Integer.parseInt(month);
        int id = Integer.parseInt(day);
        int ih = Integer.parseInt(hour);
        int in = Integer.parseInt(minute);
        int is = Integer.parseInt(second);
        int s = 0;
        int n = 0;
        int h = 0;
        int tday = 0;
        long tmonth = 0;
        if (ih == 0 && in == 0 && is == 0) {
            s = 0;
            n = 0;
            h = 24;
        } else {
            // At 23:59:59, s = 1, n = 0 and h = 0, so exactly one second is left in the day.
            // Midnight counts the whole day as left.
            s = 59 - is + 1;
            // E.g. 10:30:15 gives s = 45, n = 29 and h = 13, so 45 + 1740 + 46800 = 48585 seconds,
            // which is 86400 minus the 37815 seconds already past.
            n = 59 - in;
            h = 23 - ih;
        }
        // tday counts only the whole days after the given day, because the rest of the given day
        // is already in s, n and h.
        if (im == 1 || im == 3 || im == 5 || im == 7 || im == 8 || im == 10 ||
            im == 12) {
            tday = 31 - id;
        } else if (im == 4 || im == 6 || im == 9 || im == 11) {
            tday = 30 - id;
        } else if (im == 2 && (iy % 4 == 0 && iy % 100 != 0 || iy % 400 == 0)) {
            tday = 29 - id;
        } else {
            tday = 28 - id;
        }
        // Adds the lengths of all months after the given one; February only enters when the given
        // month is January, and December leaves the loop empty.
        for (int o = im + 1; o <= 12; o++) {
            if (o == 1 || o == 3 || o == 5 || o == 7 || o == 8 || o == 10 || o == 12) {
                tmonth += 31;
            } else if (o == 4 || o == 6 || o == 9 || o == 11) {
                tmonth += 30;
            } else {
                if (o == 2 && (iy % 4 == 0 && iy % 100 != 0 || iy % 400 == 0)) {
                    tmonth += 29;
                } else if (o == 2) {
                    tmonth += 28;
                }
            }
        }
        // E.g. 20231231235959: s = 1 and every other term is 0, so one second is left. tmonth is
        // long, so its product is computed in long.
        long ts = s + n * 60 + h * 60 * 60 + tday * 24 * 60 * 60 +
                  tmonth * 24 * 60 * 60;
        return ts;
    }

    /**
	 * 检查输入日期清况 格式 年月日 XXXX,XX,XX  返回字串 YYYYMMDD
	 * 
	 * @param y
	 *            String
	 * @param m
	 *            String
	 * @param d
	 *            String
	 * @return String
	 */
    public String Date_Format(String y, String m, String d) {
        String S_Year = y;
        String S_Month = m;
        String S_Day = d;
        Date_Proc date_Proc_Date = new Date_Proc();
        // The leap flag comes from the year as passed; a non-numeric year makes IsLeapYear throw
        // NumberFormatException.
        String LeapYear_Flg = date_Proc_Date.IsLeapYear(S_Year);
        // Padding happens before parsing, and parseInt accepts both "5" and "05".
        if (S_Month.length() < 2) {
            S_Month = "0" + S_Month;
        }
        if (S_Day.length() < 2) {
            S_Day = "0" + S_Day;
        }
        // An out-of-range month is not rejected but replaced with the current month, e.g. "13"
        // entered in May becomes "05".
        if (Integer.parseInt(S_Month) > 12 || Integer.parseInt(S_Month) < 1) {
            S_Month = date_Proc_Date.Today_Month();
            if (S_Month.length() < 2) {
                S_Month = "0" + S_Month;
            }
        }
        // A day outside its month's range is likewise replaced by today's day of the month, padded
        // to two digits.
        if (Integer.parseInt(S_Month) == 1 || Integer.parseInt(S_Month) == 3 ||
            Integer.parseInt(S_Month) == 5 || Integer.parseInt(S_Month) == 7 ||
            Integer.parseInt(S_Month) == 8 || Integer.parseInt(S_Month) == 10 ||
            Integer.parseInt(S_Month) == 12) {
            if (Integer.parseInt(S_Day) > 31 || Integer.parseInt(S_Day) < 1) {
                S_Day = date_Proc_Date.Today_Day();
                if (S_Day.length() < 2) {
                    S_Day = "0" + S_Day;
                }
            }
        } else {
            if (Integer.parseInt(S_Month) == 4 || Integer.parseInt(S_Month) == 6 ||
                Integer.parseInt(S_Month) == 9 || Integer.parseInt(S_Month) == 11) {
                if (Integer.parseInt(S_Day) > 30 || Integer.parseInt(S_Day) < 1) {
                    S_Day = date_Proc_Date.Today_Day();
                    if (S_Day.length() < 2) {
                        S_Day = "0" + S_Day;
                    }
                }
            } else {
                // IsLeapYear only returns "True" or "False", so the two February branches between
                // them cover every February.
                if (Integer.parseInt(S_Month) == 2 && LeapYear_Flg.equals("True")) {
                    if (Integer.parseInt(S_Day) > 29 || Integer.parseInt(S_Day) < 1) {
                        S_Day = date_Proc_Date.Today_Day();
                        if (S_Day.length() < 2) {
                            S_Day = "0" + S_Day;
                        }
                    }
                } else {
                    if (Integer.parseInt(S_Month) == 2 && LeapYear_Flg.equals("False")) {
                        if (Integer.parseInt(S_Day) > 28 || Integer.parseInt(S_Day) < 1) {
                            S_Day = date_Proc_Date.Today_Day();
                            if (S_Day.length() < 2) {
                                S_Day = "0" + S_Day;
                            }
                        }
                    }
                }
            }
        }
        // The year is copied as passed, with no padding or range check.
        String Date_Format = S_Year + S_Month + S_Day;
        return Date_Format;
    }

    /**
	 * 获得焦点时检查民国日期 传入 YYY/MM/DD、YY/MM/DD 或前加负号的民前日期
	 * 返回形式 CYYYMMDD 或 C-YYYMMDD(年份前补0) 第一位C为状态 1:正确 0:错误
	 * 
	 * @param S_Date
	 *            String
	 * @return String
	 */
    public String Date_GainFocus(String S_Date) {
        /**************************************/
        Date_Proc DateChk = new Date_Proc(); //用来检查输入日期的IO物件
        /**************************************/
        String R_Date = "0"; //返回字串
        // Builds the stored form of the date here; it becomes the returned string after the status
        // digit.
        String pvtDate_Str = ""; //用来暂存日期
        // Gregorian YYYYMMDD as a number, which is what Check_Date is given; it stays 0 when no
        // input shape matches.
        int pvtIDate = 0; //暂存
        // "1" for three-digit year input, "0" for two-digit year input; it stays empty when
        // nothing matched.
        String pvtDate_Type = ""; //日期形式 1:XXX 0:XX
        String pvtDate_Chk = ""; //检查
        /*********************************/
        //去除头尾空格
        S_Date = S_Date.trim();
        //长度为8、9或10才处理
        if (S_Date.length() == 10 && S_Date.substring(0, 1).equals("-")) {
            // "-YYY/MM/DD": the digits are read from fixed positions and the separators are
            // skipped without being checked.
            pvtDate_Str = S_Date.substring(1, 4) + S_Date.substring(5, 7) +
                          S_Date.substring(8, 10);
            // A year before Minguo year 1 is 1911 minus the number: "-001/05/07" gives 19110000 -
            // 10000 + 507 = 19100507, which Check_Date reads as 1910-05-07.
            pvtIDate = (1911 * 10000) -
                       Integer.parseInt(pvtDate_Str.substring(0, 3) + "0000");
            pvtIDate += Integer.parseInt(S_Date.substring(5, 7) + S_Date.substring(8, 10));
            // The minus sign is kept in the returned form, e.g. "1-0010507".
            pvtDate_Str = "-" + pvtDate_Str;
            pvtDate_Type = "1";
        } else if (S_Date.length() == 9) {
            //-XX/XX/XX
            if (S_Date.substring(0, 1).equals("-")) {
                pvtDate_Str = S_Date.substring(1, 3) + S_Date.substring(4, 6) +
                              S_Date.substring(7, 9);
                pvtIDate = (1911 * 10000) -
                           Integer.parseInt(pvtDate_Str.substring(0, 2) + "0000");
                pvtIDate += Integer.parseInt(S_Date.substring(4, 6) + S_Date.substring(7, 9));
                // "-0" keeps the sign and pads the two-digit year to three digits.
                pvtDate_Str = "-0" + pvtDate_Str;
                pvtDate_Type = "1";
                //XXX/XX/XX
            } else {
                pvtDate_Str = S_Date.substring(0, 3) + S_Date.substring(4, 6) +
                              S_Date.substring(7, 9);
                // E.g. "093/05/07" gives 930507 + 19110000 = 20040507 for the check.
                pvtIDate = Integer.parseInt(pvtDate_Str) + (1911 * 10000);
                pvtDate_Type = "1";
            }
        } else if (S_Date.length() == 8) {
            //-X/XX/XX
            if (S_Date.substring(0, 1).equals("-")) {
                pvtDate_Str = S_Date.substring(1, 2) + S_Date.substring(3, 5) +
                              S_Date.substring(6, 8);
                pvtIDate = (1911 * 10000) -
                           Integer.parseInt(pvtDate_Str.substring(0, 1) + "0000");
                pvtIDate += Integer.parseInt(S_Date.substring(3, 5) + S_Date.substring(6, 8));
                pvtDate_Str = "-0" + pvtDate_Str;
                pvtDate_Type = "1";
            } else {
                pvtDate_Str = S_Date.substring(0, 2) + S_Date.substring(3, 5) +
                              S_Date.substring(6, 8);
                // E.g. "93/05/07" gives 930507 + 19110000 = 20040507; the stored form is padded to
                // "0930507".
                pvtIDate = Integer.parseInt(pvtDate_Str) + (1911 * 10000);
                pvtDate_Str = "0" + pvtDate_Str;
                pvtDate_Type = "0";
            }
        }
        /*****************************************/
        pvtDate_Chk = DateChk.Check_Date(String.valueOf(pvtIDate));
        // Both success branches build the same string; the type only decides that one of them
        // applies, e.g. "10930507".
        if (pvtDate_Chk.equals("1") && pvtDate_Type.equals("1")) {
            R_Date = "1" + pvtDate_Str;
        } else if (pvtDate_Chk.equals("1") && pvtDate_Type.equals("0")) {
            R_Date = "1" + pvtDate_Str;
        } else {
            R_Date = "0";
        }
        return R_Date;
    }

    /**
	 * 失去焦点时检查民国日期 传入 YYYMMDD、YYMMDD、-YYYMMDD 或 -YYMMDD
	 * 返回形式 CYYY/MM/DD 或 C-YYY/MM/DD(年份前补0) 第一位C为状态 1:正确 0:错误
	 * 
	 * @param S_Date
	 *            String
	 * @return String
	 */
    public String Date_LostFocus(String S_Date) {
        /**************************************/
        Date_Proc DateChk = new Date_Proc(); //用来检查输入日期的IO物件
        /**************************************/
        String R_Date = "0"; //返回字串
        String pvtDate_Str = ""; //用来暂存日期
        int pvtIDate = 0; //暂存
        String pvtDate_Type = ""; //日期形式 1:XXX 0:XX
        String pvtDate_Chk = ""; //检查
        /*********************************/
        //去除头尾空格
        S_Date = S_Date.trim();
        //长度为6、7或8才处理
        if (S_Date.length() == 8 && S_Date.substring(0, 1).equals("-")) {
            // Input here has no separators, e.g. "-0010507" for a year before Minguo year 1.
            pvtDate_Str = S_Date;
            // The Gregorian year is 1911 minus the three digits, and it is rejoined with MMDD:
            // "-0010507" gives 1910 and then 19100507.
            pvtIDate = 1911 - Integer.parseInt(pvtDate_Str.substring(1, 4));
            pvtIDate = Integer.parseInt(String.valueOf(pvtIDate) +
                                        pvtDate_Str.substring(4, 6) +
                                        pvtDate_Str.substring(6, 8));
            pvtDate_Type = "2";
        } else if (S_Date.length() == 7 && S_Date.substring(0, 1).equals("-")) {
            pvtDate_Str = S_Date;
            // Same as above for a two-digit year: "-010507" gives 19100507.
            pvtIDate = 1911 - Integer.parseInt(pvtDate_Str.substring(1, 3));
            pvtIDate = Integer.parseInt(String.valueOf(pvtIDate) +
                                        pvtDate_Str.substring(3, 5) +
                                        pvtDate_Str.substring(5, 7));
            pvtDate_Type = "3";
        } else if (S_Date.length() == 7 && !S_Date.substring(0, 1).equals("-")) {
            pvtDate_Str = S_Date;
            // E.g. "0930507" gives 930507 + 19110000 = 20040507.
            pvtIDate = Integer.parseInt(pvtDate_Str) + (1911 * 10000);
            pvtDate_Type = "1";
        } else if (S_Date.length() == 6) {
            pvtDate_Str = S_Date;
            // Two-digit year: "930507" gives 19110000 + 930507 = 20040507.
            pvtIDate = Integer.parseInt(pvtDate_Str) + (1911 * 10000);
            pvtDate_Type = "0";
        }
        /*****************************************/
        pvtDate_Chk = DateChk.Check_Date(String.valueOf(pvtIDate));
        if (pvtDate_Chk.equals("1") && pvtDate_Type.equals("1")) {
            // E.g. "0930507" becomes "1093/05/07", status digit first.
            R_Date = "1" + S_Date.substring(0, 3) + "/" + S_Date.substring(3, 5) + "/" +
                     S_Date.substring(5, 7);
        } else if (pvtDate_Chk.equals("1") && pvtDate_Type.equals("0")) {
            // "10" is the status digit plus a zero that pads the two-digit year: "930507" becomes
            // "1093/05/07".
            R_Date = "10" + S_Date.substring(0, 2) + "/" + S_Date.substring(2, 4) +
                     "/" + S_Date.substring(4, 6);
        } else if (pvtDate_Chk.equals("1") && pvtDate_Type.equals("2")) {
            // Negative three-digit year: "-0010507" becomes "1-001/05/07".
            R_Date = "1-" + S_Date.substring(1, 4) + "/" + S_Date.substring(4, 6) + "/" +
                     S_Date.substring(6, 8);
        } else if (pvtDate_Chk.equals("1") && pvtDate_Type.equals("3")) {
            // "1-0" is status, sign and a padding zero, so "-010507" becomes "1-001/05/07".
            R_Date = "1-0" + S_Date.substring(1, 3) + "/" + S_Date.substring(3, 5) +
                     "/" + S_Date.substring(5, 7);
        } else {
            R_Date = "0";
        }
        return R_Date;
    }

    /**
	 * 传进日期 YYYYMMDD 返回星期 0:星期日 1~6:星期一~星期六 7:日期错误
	 * 
	 * @param S_Date
	 *            String
	 * @return String
	 */
    public String DayofWeek(String S_Date) {
        /**************************************/
        Date_Proc date_Proc_Date = new Date_Proc();
        /**************************************/
        String S_year = ""; //西元年字串
        String S_month = ""; //散开后的月字串
        String S_day = ""; //散开后的日字串
        String S_NumChk = ""; //调用IsNum_Check(S_Date)后的返回值
        // "7" is returned unless both the digit test and the date check below succeed.
        String CheckWeek_Flg = "7"; //检查后的返回值
        int in_year = 0; //转换成32位元定点数的西元年
        int in_month = 0; //转换成32位元定点数的月
        int in_day = 0; //转换成32位元定点数的日
        int in_Week = 1; //星期
        /******************************/
        //判断是否为数字所组成
        S_NumChk = date_Proc_Date.IsNum_Check(S_Date); //1:全部为数值
        //确认输入日期正确
        String S_CheckDate = date_Proc_Date.Check_Date(S_Date); //1:正确
        // Both flags must be "1"; Check_Date also requires exactly eight characters, so the fixed
        // slicing below is within bounds.
        if (S_NumChk.equals("1") && S_CheckDate.equals("1")) {
            char ch[] = new char[S_Date.length()]; //宣告一个char(字符)的阵列ch
            S_Date.getChars(0, S_Date.length(), ch, 0); //将S_Date(String型态)里的内容依指定的格式输入ch阵列里
            S_year = new String(ch, 0, ch.length - 4);
            S_month = new String(ch, ch.length - 4, 2);
            S_day = new String(ch, ch.length - 2, 2);
            in_year = Integer.parseInt(S_year);
            // Calendar months start at 0, so May is 4.
            in_month = Integer.parseInt(S_month) - 1; //Calendar 月份从0起算
            in_day = Integer.parseInt(S_day);
            // getInstance keeps the current time of day after set, which does not change the
            // weekday.
            Calendar c1 = Calendar.getInstance(); //宣告c1
            c1.set(in_year, in_month, in_day); //设定c1的日期
            in_Week = c1.get(Calendar.DAY_OF_WEEK); //取得星期
            // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so each value is
            // lowered by one and Sunday falls to the default "0"; e.g. 20240101 is a Monday, read
            // as 2 and returned as "1".
            switch (in_Week) {
            case 2:
                CheckWeek_Flg = "1"; //星期一
                break;
            case 3:
                CheckWeek_Flg = "2"; //星期二
                break;
            case 4:
                CheckWeek_Flg = "3"; //星期三
                break;
            case 5:
                CheckWeek_Flg = "4"; //星期四
                break;
            case 6:
                CheckWeek_Flg = "5"; //星期五
                break;
            case 7:
                CheckWeek_Flg = "6"; //星期六
                break;
            default:
                CheckWeek_Flg = "0"; //星期天
                break;
            }
        }
        /********************************/
        return CheckWeek_Flg;
    }

    /**
	 * 回传当月日数 传进一参数 YYYYMMDD; 返回为int的字串
	 * 
	 * @param get
	 *            String
	 * @return String
	 */
    public String DaysOfMonth(String get) {
        /******************************************************************************/
        Date_Proc date_Proc_Date = new Date_Proc();
        String errString = "";
        String rString = "";
        /******************************************************************************/
        int mdays = 0;
        // An empty input returns "0" instead of a day count.
        if (get.length() == 0) {
            errString = "0";
        } else {
            /*******************************************************************************/
            char ch[] = new char[get.length()];
            get.getChars(0, get.length(), ch, 0);
            // The year is everything before the last four characters and the month the next two;
            // the day is not read.
            String syear = new String(ch, 0, get.length() - 4);
            String smonth = new String(ch, get.length() - 4, 2);
            /*******************************************************************************/
            int iyear = Integer.parseInt(syear);
            // The test is on the parsed number, not the field width, so "093" and also a padded
            // "0093" both count as Minguo and become 2004.
            if (Integer.toString(iyear).length() < 4) { //民国年
                iyear += 1911;
            }
            int imonth = Integer.parseInt(smonth);
            /*******************************************************************************/
            if (imonth == 4 || imonth == 6 || imonth == 9 || imonth == 11) { //小月
                mdays = 30;
            } else if (imonth == 2) {
                String getyear = "" + iyear;
                // IsLeapYear only returns "True" or "False", so February gets 29 or 28.
                String a = date_Proc_Date.IsLeapYear(getyear);
                if (a == "True") {
                    mdays = 29;
                } else if (a == "False") {
                    mdays = 28;
                } else {
                    mdays = 28;
                }
            } else {
                // Every month not matched above gets 31, including values outside 1 to 12.
                mdays = 31;
            }
        }
        /*******************************************************************************/
        if (errString == "") {
            rString = Integer.toString(mdays);
        }
        if (errString == "") {
            return rString;
        } else {
            return errString;
        }
    }

    /**
	 * 回传当日西元日期 返回形式 :XXXX/MM/DD
	 * 
	 * @return String
	 */
    public String E_Today() {
        GregorianCalendar cd = new GregorianCalendar(); //宣告cd
        // The Gregorian year is not padded, e.g. "2004/05/07".
        int Eng_Year = cd.get(Calendar.YEAR); //西元年
        int Month = cd.get(Calendar.MONTH) + 1; //月份需加1,Calendar的月份从0起算
        int Day = cd.get(Calendar.DAY_OF_MONTH); //日期
        String S_Year = Integer.toString(Eng_Year); //将数值转成字串形态
        String S_Month = Integer.toString(Month);
        String S_Day = Integer.toString(Day);
        if (S_Month.length() < 2) {
            S_Month = "0" + S_Month;
        }
        if (S_Day.length() < 2) {
            S_Day = "0" + S_Day;
        }
        String E_Today = S_Year + "/" + S_Month + "/" + S_Day;
        return E_Today;
    }

    /**
	 * 传入2参数 JDateTime , RDateTime:格式为 YYYYMMDDHHMMSS 或 YYYMMDDHHMMSS
	 * (年份非4位视为民国年) 回传两者之间的秒数
	 * 
	 * @param JDateTime
	 *            String
	 * @param RDateTime
	 *            String
	 * @return String
	 */
    public String ElapsedDateTime(String JDateTime, String RDateTime) {
        // Stays empty unless an input is blank; otherwise this message is returned instead of a
        // number.
        String errString = "";
        /***************************************/
        int yd = 0;
        int a = 0;
        int b = 0;
        long totalsecond = 0;
        long jts = 0;
        long rts1 = 0;
        long rts = 0;
        /***************************************/
        if (JDateTime.length() == 0 || RDateTime.length() == 0) {
            errString = "此栏位不可为空白！";
        } else {
            /************************************/
            String syear1 = JDateTime.substring(0, JDateTime.length() - 10);
            String smonth1 = JDateTime.substring(JDateTime.length() - 10,
                                                 JDateTime.length() - 8);
            String sday1 = JDateTime.substring(JDateTime.length() - 8,
                                               JDateTime.length() - 6);
            String shour1 = JDateTime.substring(JDateTime.length() - 6,
                                                JDateTime.length() - 4);
            String smin1 = JDateTime.substring(JDateTime.length() - 4,
                                               JDateTime.length() - 2);
            String sdou1 = JDateTime.substring(JDateTime.length() - 2,
                                               JDateTime.length());
            /************************************/
            String syear2 = RDateTime.substring(0, RDateTime.length() - 10);
            String smonth2 = RDateTime.substring(RDateTime.length() - 10,
                                                 RDateTime.length() - 8);
            String sday2 = RDateTime.substring(RDateTime.length() - 8,
                                               RDateTime.length() - 6);
            String shour2 = RDateTime.substring(RDateTime.length() - 6,
                                                RDateTime.length() - 4);
            String smin2 = RDateTime.substring(RDateTime.length() - 4,
                                               RDateTime.length() - 2);
            String sdou2 = RDateTime.substring(RDateTime.length() - 2,
                                               RDateTime.length());
            /************************************/
            int iyear1 = Integer.parseInt(syear1);
            int iyear2 = Integer.parseInt(syear2);
            // A year field that is not four characters long is taken as Minguo; the years only
            // choose the branch below and bound the count of years in between.
            if (syear1.length() != 4) {
                iyear1 += 1911;
            }
            if (syear2.length() != 4) {
                iyear2 += 1911;
            }
            int imonth1 = Integer.parseInt(smonth1);
            int imonth2 = Integer.parseInt(smonth2);
            int iday1 = Integer.parseInt(sday1);
            int iday2 = Integer.parseInt(sday2);
            /***************************/
            //转变成秒数
            jts = DateTime(JDateTime);
            rts1 = DateTime(RDateTime);
            /****************************/
            if (iyear1 == iyear2) {
                // Within one year, the gap is the difference of the seconds left, in either order;
                // e.g. 20230101000000 and 20230102000000 differ by 86400. The value is also
                // printed to standard output.
                totalsecond = Math.abs(jts - rts1);
                System.out.println(totalsecond);
            } else {
                if (iyear1 < iyear2) {
                    a = iyear1;
                    b = iyear2;
                    // Adds 365 or 366 for each whole year strictly between the two years, using
                    // the Gregorian leap rule.
                    for (int i = a + 1; i <= b-1; i++) {
                        if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) {
                            yd = yd + 366;
                        } else {
                            yd = yd + 365;
                        }
                    }
                    if (iyear2 % 4 == 0 && iyear2 % 100 != 0 || iyear2 % 400 == 0) {
                        // 31622400 and 31536000 are 366 and 365 days in seconds; subtracting the
                        // seconds left gives the seconds already past in the later year.
                        rts = 31622400 - rts1;
                    } else {
                        rts = 31536000 - rts1;
                    }
                    if (yd == 0) {
                        // E.g. 20231231235959 to 20240101000001: jts = 1, rts1 = 31622399, so rts
                        // = 1, yd = 0 and the total is 2 seconds.
                        totalsecond = jts + rts;
                    } else {
                        totalsecond = jts + rts + (yd * 24 * 60 * 60);
                    }
                } else if (iyear1 > iyear2) {
                    // Mirror of the case above with the two stamps swapped, so the result never
                    // depends on argument order.
                    a = iyear2;
                    b = iyear1;
                    for (int i = a + 1; i <= b-1; i++) {
                        if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) {
                            yd = yd + 366;
                        } else {
                            yd = yd + 365;
                        }

                    }
                    if (iyear1 % 4 == 0 && iyear1 % 100 != 0 || iyear1 % 400 == 0) {
                        rts = 31622400 - jts;
                    } else {
                        rts = 31536000 - jts;
                    }
                    if (yd == 0) {
                        totalsecond = rts1 + rts;
                    } else {
                        totalsecond = rts1 + rts + (yd * 24 * 60 * 60);
                    }
                }
            }
        }
        /*******************************/
        if (errString == "") {
            return String.valueOf(totalsecond);
        } else {
            return errString;
        }

    }

    /**
	 * 传进两时间值 返回时间相去秒数 传入HHMMSS
	 * 
	 * @param fromtime
	 *            String
	 * @param totime
	 *            String
	 * @return String
	 */
    public String ElapsedTime(String fromtime, String totime) {
        String errstring = "";
        /*********************************/
        int a = fromtime.length();
        int b = totime.length();
        char af[] = new char[2];
        char bf[] = new char[2];
        /*********************************/
        if (a == 0 || b == 0) {
            // Either time empty returns this message instead of a number.
            errstring = "时间不可为空白!!";
        } else if (a == 6 && b == 6) {
            /******************************/
            char f[] = new char[fromtime.length()];
            char t[] = new char[totime.length()];
            fromtime.getChars(0, fromtime.length(), f, 0);
            totime.getChars(0, totime.length(), t, 0);
            /****************************/
            String fh = new String(f, 0, 2);
            String fm = new String(f, 2, 2);
            String fs = new String(f, 4, 2);
            String th = new String(t, 0, 2);
            String tm = new String(t, 2, 2);
            String ts = new String(t, 4, 2);
            /****************************/
            int ft = (Integer.parseInt(fh) * 3600) + (Integer.parseInt(fm) * 60) +
                     Integer.parseInt(fs);
            int tt = (Integer.parseInt(th) * 3600) + (Integer.parseInt(tm) * 60) +
                     Integer.parseInt(ts);
            /****************************/
            int value = ft - tt;
            /*****************************/
            return Integer.toString(Math.abs(value));
        } else {
            // Any length other than six, when neither is empty, returns this message.
            errstring = "时间输入错误!!";
        }

        /*******************************/
        return errstring;
    }

    /**
	 * 传进一参数(YYYYMMDD) 和 参数控制(d,m,y) 返回日直 1.控制d,m,y => 20010101
	 * 
	 * @param get_Date
	 *            String
	 * @param flag
	 *            String
	 * @return String
	 */
    public String Get_YMD(String get_Date, String flag) {
        int leng_date = get_Date.length();
        String rt = "";
        // Only exactly eight characters are split; otherwise this message is returned.
        if (leng_date != 8) {
            rt = "日期输入错误,Ex:20010101";
        } else {
            //将data_string分成年月日
            char ch[] = new char[get_Date.length()];
            get_Date.getChars(0, get_Date.length(), ch, 0);
            // The start offset works out to 0 for any length, so the year is the first four
            // characters.
            String syear = new String(ch, ch.length - (ch.length - 2) - 2, 4);
            String smonth = new String(ch, ch.length - 2 - 2, 2);
            String sday = new String(ch, ch.length - 2, 2);
            /*****************************/
            if (flag.equals("d")) {
                rt = sday;
            }
            if (flag.equals("m")) {
                rt = smonth;
            }
            if (flag.equals("y")) {
                rt = syear;
            }
        }
        return rt;
    }

    /**
	 * 是否为闰年
	 * 
	 * @param a
	 *            String
	 * @return String
	 */
    public String IsLeapYear(String a) {
        String temp = "False";
        int yearleap = 0;
        // A non-numeric year throws NumberFormatException.
        yearleap = Integer.parseInt(a);
        //用Class GregorianCalendar 的方法isLeapYear判断该日期是否为闰年,先宣告
        GregorianCalendar gcalendar = new GregorianCalendar();
        // GregorianCalendar applies the Julian rule before its 1582 switchover, so "1500" gives
        // "True", "1900" gives "False" and "2000" gives "True".
        if (gcalendar.isLeapYear(yearleap)) {
            temp = "True";
        } else {
            temp = "False";
        }
        return temp;
    }

    /**
	 * 判断是否为数字所组成
	 * 
	 * @param Get_Str
	 *            String
	 * @return String0||1
	 */
    String IsNum_Check(String Get_Str) {
        String errFlag = "1"; //检查后的返回值 0:非数字 1:全部为数字
        char ch[] = new char[Get_Str.length()]; //宣告一个char(字符)的阵列ch
        Get_Str.getChars(0, Get_Str.length(), ch, 0); //将Get_Str(String型态)里的内容依指定的格式输入ch阵列里
        // A '.' is let through as if it were a digit, and an empty string returns "1";
        // Character.isDigit accepts any Unicode decimal digit, not only ASCII ones.
        for (int i = 0; i < ch.length; i++) {
            if (!Character.isDigit(ch[i])) {
                if (ch[i] != '.') {
                    errFlag = "0";
                }
            }
        }
        return errFlag;
    }

    /**
	 * 计算相差天数 传入形式 YYYYMMDD 传出单位天
	 * 
	 * @param a
	 *            String
	 * @param b
	 *            String
	 * @return int
	 */
    public int MinusDay(String a, String b) {
        //将字伏串分成年月日
        int int_year1 = Integer.parseInt(a.substring(0, 4));
        // Only the first eight characters are read; the deprecated Date constructor takes the year
        // minus 1900 and a month from 0, and builds local midnight.
        int int_month1 = Integer.parseInt(a.substring(4, 6)) - 1; //从0始起
        int int_day1 = Integer.parseInt(a.substring(6, 8));
        // The constructor uses the default time zone, so both dates are midnight in the same zone.
        Date aa = new Date( (int_year1 - 1900), int_month1, int_day1); //年份从1900起
        long al = aa.getTime();
        //将字伏串分成年月日
        int int_year2 = Integer.parseInt(b.substring(0, 4));
        int int_month2 = Integer.parseInt(b.substring(4, 6)) - 1; //从0始起
        int int_day2 = Integer.parseInt(b.substring(6, 8));
        Date bb = new Date( (int_year2 - 1900), int_month2, int_day2); //年份从1900起
        long bl = bb.getTime();
        // The span is divided by 86400000 ms and rounded, so a daylight-saving hour does not
        // change the count. The result is b minus a: a = 20010101 and b = 20010111 give 10.
        long r = Math.round( (bl - al) / (1000.0 * 60 * 60 * 24));
        return (int) r;
    }

    /**
	 * 换算下一个日期 GET_Date :20010101传进一日期 y:年 m:月 d:日 回传形式为 YYYYMMDD
	 * 
	 * @param Get_Date
	 *            String
	 * @param y
	 *            String
	 * @param m
	 *            String
	 * @param d
	 *            String
	 * @return String
	 */
    public String NextDate(String Get_Date, String y, String m, String d) {
        /**************************************/
        Date_Proc date_Proc_Date = new Date_Proc(); //用来除错检查日期合理性
        /**************************************/
        //将Get_Date切割成年月日
        char ch[] = new char[Get_Date.length()]; //宣告一个char(字符)的阵列ch
        Get_Date.getChars(0, Get_Date.length(), ch, 0); //将Get_Date(String型态)里的内容依指定的格式输入ch阵列里
        //宣告年月日STRING DATA
        String S_Year = new String(ch, 0, 4);
        String S_Month = new String(ch, 4, 2);
        String S_Day = new String(ch, 6, 2);
        //将STRING DATA 转成int
        int I_Year = Integer.parseInt(S_Year);
        int I_Month = Integer.parseInt(S_Month);
        int I_Day = Integer.parseInt(S_Day);
        //加入日历物件
        Calendar cd = new GregorianCalendar(); //宣告cd
        //设定日期GregorianCalendar(I_Year,I_Month-1,I_Day) 月份从0起算所以减1
        cd = new GregorianCalendar(I_Year, I_Month - 1, I_Day);
        //加日期
        if (d.length() != 0) {
            // An empty amount skips that unit; a negative amount moves back.
            cd.add(Calendar.DAY_OF_MONTH, Integer.parseInt(d));
        }
        //加月份
        if (m.length() != 0) {
            cd.add(Calendar.MONTH, Integer.parseInt(m));
        }
        //加年份
        if (y.length() != 0) {
            cd.add(Calendar.YEAR, Integer.parseInt(y));
        }
        //下一个日期STRING DATA
        S_Year = Integer.toString(cd.get(Calendar.YEAR));
        S_Month = Integer.toString(cd.get(Calendar.MONTH) + 1); //月份从0起算所以加1
        if (S_Month.equals("0")) {
            S_Month = "1";
        }
        S_Day = Integer.toString(cd.get(Calendar.DAY_OF_MONTH));
        //检查所有合理性
        String NextDate = date_Proc_Date.Date_Format(S_Year, S_Month, S_Day);
        return NextDate;
    }

    /**
	 * 回传目前时间格式 XXXX
	 * 
	 * @return String
	 */
    public static String NowTime() {
        // Static, so it can be used without an instance; it returns 24-hour HHMM without a
        // separator.
        GregorianCalendar currtime = new GregorianCalendar();
        String H = Integer.toString(currtime.get(Calendar.HOUR_OF_DAY));
        if (H.length() < 2) {
            // The loop body runs exactly once, adding a single zero: 9 hours and 5 minutes give
            // "0905".
            for (int i = 0; i <= 0; i++) {
                H = "0" + H;
            }
        }
        String M = Integer.toString(currtime.get(Calendar.MINUTE));
        if (M.length() < 2) {
            for (int i = 0; i <= 0; i++) {
                M = "0" + M;
            }
        }
        return H + M;

    }

    /**
	 * 民国日期检查 传入为YYYMMDD  false true
	 * 
	 * @param get
	 *            String
	 * @return String
	 */
    public String TWDateFormatChk(String get) {
        Date_Proc date_Proc_Date = new Date_Proc();
        String errString = "";
        String sDATE = "";
        String sTIME = "";
        String errFlag = "0";
        String rString = "";
        String syear = "";
        String smonth = "";
        String sday = "";
        int iyear = 0;
        int imonth = 0;
        int iday = 0;
        /************************************************************************/
        if (get.length() == 0 || (get.length() != 6 && get.length() != 7)) {
            errFlag = "1";
        } else {
            char ch[] = new char[get.length()];
            get.getChars(0, get.length(), ch, 0);
            syear = new String(ch, 0, ch.length - 4);
            smonth = new String(ch, ch.length - 4, 2);
            // The year is everything before the last four characters, so two or three digits.
            sday = new String(ch, ch.length - 2, 2);
            //请特别注意若不足则补零否则会out bounds sql调用Char也一样
            if (syear.length() == 2) {
                // A two-digit year is padded to three, e.g. "93" becomes "093".
                syear = "0" + syear;
            }
            // A non-digit piece throws NumberFormatException rather than returning "False".
            iyear = Integer.parseInt(syear);
            imonth = Integer.parseInt(smonth);
            iday = Integer.parseInt(sday);
            if (syear.length() != 2 && syear.length() != 3) { //先判断字串长度
                errFlag = "1";
            }
            if (smonth.length() == 2) { //if isn't correct then go next
                if (imonth < 1 || imonth > 12) {
                    errFlag = "1";
                }
            } else {
                errFlag = "1";
            }
            if (sday.length() == 2) {
                // The day is first held to 1 to 31 and only then to the month's own limit.
                if (iday < 1 || iday > 31) { //1.check iday1~31
                    errFlag = "1";
                    errString = "1";
                } else {
                    if (imonth == 1 || imonth == 3 || imonth == 5 || imonth == 7 ||
                        imonth == 8 || imonth == 10 || imonth == 12) {
                        if (iday > 31) {
                            errFlag = "1";
                            errString = "1";
                        }
                    } else {
                        if (imonth == 2) {
                            // The Minguo year is moved to Gregorian for the leap test: "093" gives
                            // 93 + 1911 = 2004, which is leap, so 0930229 passes.
                            String getyear = "" + (iyear + 1911);
                            String a = date_Proc_Date.IsLeapYear(getyear);
                            if (a == "False" && iday > 28) {
                                errFlag = "1";
                                errString = "1";
                            } else if (a == "True" && iday > 29) {
                                errFlag = "1";
                                errString = "1";
                            }

                        } else if (imonth == 4 || imonth == 6 || imonth == 9 ||
                                   imonth == 11) {
                            if (iday > 30) {
                                errFlag = "1";
                                errString = "1";
                            }
                        }
                    }
                }
            } else {
                errFlag = "1";
                errString = "1";
            }
        }
        // errFlag only holds the literals "0" or "1", which are interned, so the identity test
        // matches.
        if (errFlag == "1") {
            rString = "False";
        } else {
            rString = "True";
        }
        /************************************************************************/
        return rString;
    }

    /**
	 * 传进时间值 HHMMSS 与增加量 时^分^秒 相加后返回时间 HH:MM:SS
	 * 
	 * @param timing
	 *            String
	 * @param adtime
	 *            String
	 * @return String
	 */
    public String TimeAdd(String timing, String adtime) {
        /******************************************************************************/
        String rString = "";
        String errFlag = "0";
        String errString = "";
        /******************************************************************************/
        String shour = "0";
        String smin = "0";
        String ssec = "0";
        String dhour = "";
        String dmin = "";
        String dsec = "";
        /******************************************************************************/
        int addhours = 0;
        int addmins = 0;
        int addsecs = 0;
        int ihour = 0;
        int imin = 0;
        int isec = 0;
        // A non-empty time needs at least six characters; a shorter one throws
        // StringIndexOutOfBoundsException.
        if (timing.length() != 0) { //空字串留给下面回传错误
            char ch[] = new char[timing.length()];
            timing.getChars(0, timing.length(), ch, 0);
            shour = new String(ch, 0, 2);
            smin = new String(ch, 2, 2);
            ssec = new String(ch, 4, 2);
            ihour = Integer.parseInt(shour);
            imin = Integer.parseInt(smin);
            isec = Integer.parseInt(ssec);
        }
        if (timing.length() == 0) {
            errFlag = "1";
            errString = errFlag;
        } else if (ihour > 23) {
            errFlag = "1";
            errString = errFlag;
        } else if (imin > 59 || isec > 59) {
            errFlag = "1";
            errString = errFlag;
        } else {
            if (ihour != 24) {
                String sHOURS = "";
                String sMINS = "";
                String sSECS = "";
                // adtime is "H^M^S", e.g. "1^30^0". Each pass reads three tokens, so the last full
                // triple is used, and a token count that is not a multiple of three makes
                // nextToken throw NoSuchElementException.
                StringTokenizer st = new StringTokenizer(adtime, "^");
                while (st.hasMoreTokens()) {
                    sHOURS = st.nextToken();
                    sMINS = st.nextToken();
                    sSECS = st.nextToken();
                }
                addhours = Integer.parseInt(sHOURS);
                addmins = Integer.parseInt(sMINS);
                addsecs = Integer.parseInt(sSECS);
                //宣告cd
                Calendar cd = new GregorianCalendar();
                // The time is placed on today's date, so adding past midnight rolls into the next
                // day while only the time of day is returned: 233000 plus "1^0^0" gives
                // "00:30:00".
                int iyear = cd.get(Calendar.YEAR);
                int imon = cd.get(Calendar.MONTH);
                int iday = cd.get(Calendar.DAY_OF_MONTH);
                cd = new GregorianCalendar(iyear, imon, iday, ihour, imin, isec);
                //加秒
                cd.add(Calendar.SECOND, addsecs);
                //加分钟
                cd.add(Calendar.MINUTE, addmins);
                //加小时
                cd.add(Calendar.HOUR_OF_DAY, addhours);
                //取时间赋值
                int hour = 0;
                int min = 0;
                int sec = 0;
                sec = cd.get(Calendar.SECOND);
                min = cd.get(Calendar.MINUTE);
                hour = cd.get(Calendar.HOUR_OF_DAY);
                // For a one-digit value the loop runs once and adds one zero, e.g. 5 becomes "05".
                if (Integer.toString(hour).length() < 2) { //若取出小时字串长度小于2者补0
                    for (int i = 0; i < Integer.toString(hour).length(); i++) {
                        dhour = "0" + Integer.toString(hour);
                    }
                } else {
                    dhour = Integer.toString(hour);
                }
                if (Integer.toString(min).length() < 2) {
                    for (int i = 0; i < Integer.toString(min).length(); i++) {
                        dmin = "0" + Integer.toString(min);
                    }
                } else {
                    dmin = Integer.toString(min);
                }
                if (Integer.toString(sec).length() < 2) {
                    for (int i = 0; i < Integer.toString(sec).length(); i++) {
                        dsec = "0" + Integer.toString(sec);
                    }
                } else {
                    dsec = Integer.toString(sec);
                }
            } else {
                ihour = 0;
            }
        }
        /*******************************************************************************/
        if (errString == "") {
            rString = dhour + ":" + dmin + ":" + dsec;
        }
        if (errString == "") {
            return rString;
        } else {
            return errString;
        }
    }

    /**
	 * 传进两时间值 返回时间相去 传入HHMMSS 返回XX时XX分XX秒
	 * 
	 * @param fromtime
	 *            String
	 * @param totime
	 *            String
	 * @return String
	 */
    public String TimeDiff(String fromtime, String totime) {
        String errstring = "";
        /*********************************/
        int a = fromtime.length();
        int b = totime.length();
        char af[] = new char[2];
        char bf[] = new char[2];
        /*********************************/
        if (a == 0 || b == 0) {
            // Either time empty returns this message at once.
            errstring = "时间不可为空白!!";
            return errstring;
        } else if (a == 6 && b == 6) {
            /******************************/
            char f[] = new char[fromtime.length()];
            char t[] = new char[totime.length()];
            fromtime.getChars(0, fromtime.length(), f, 0);
            totime.getChars(0, totime.length(), t, 0);
            /****************************/
            String fh = new String(f, 0, 2);
            String fm = new String(f, 2, 2);
            String fs = new String(f, 4, 2);
            String th = new String(t, 0, 2);
            String tm = new String(t, 2, 2);
            String ts = new String(t, 4, 2);
            /****************************/
            int ft = (Integer.parseInt(fh) * 3600) + (Integer.parseInt(fm) * 60) +
                     Integer.parseInt(fs);
            // Both times become seconds since midnight; the difference keeps its sign until the
            // parts are split.
            int tt = (Integer.parseInt(th) * 3600) + (Integer.parseInt(tm) * 60) +
                     Integer.parseInt(ts);
            /****************************/
            int value = ft - tt;
            int vm = 0;
            int vs = 0;
            int vm1 = 0;
            // Java division and remainder truncate toward zero, so hours, minutes and seconds all
            // share the sign of value and the absolute values below are correct: from 090000 to
            // 103000, value = -5400, vh = -1, vm = -30 and vs = 0, giving "1时30分0秒".
            int vh = value / 3600;
            int vh1 = value % 3600;
            if (vh1 == 0) {
                vm = 0;
                vs = 0;
            } else {
                vm = vh1 / 60;
                vs = vh1 % 60;
            }
            /*****************************/
            //转为String
            String sh = Integer.toString(Math.abs(vh));
            String sm = Integer.toString(Math.abs(vm));
            String ss = Integer.toString(Math.abs(vs));
            /****************************/
            String diffvalue = sh + "时" + sm + "分" + ss + "秒";
            return diffvalue;
        } else {
            // Any length other than six, when neither is empty, returns this message.
            errstring = "时间输入错误!!";
            return errstring;
        }
    }

    /**
	 * 将时间值 HHMMSS (fromtime) 依 type 换算 10:时,分,秒 12:分,秒 其他:总秒数
	 * 
	 * @param fromtime
	 *            String
	 * @param totime
	 *            String
	 * @param type
	 *            int
	 * @return int[]
	 */
    public static int[] TimeDiff(String fromtime, String totime, int type) {
        // Static; a wrong length returns null instead of throwing.
        if (fromtime.length() != 6) {
            return null;
        }
        if (totime.length() != 6) {
            return null;
        }
        try {
            int hh = Integer.parseInt(fromtime.substring(0, 2));
            int mm = Integer.parseInt(fromtime.substring(2, 4));
            int ss = Integer.parseInt(fromtime.substring(4, 6));
            int result[];
            // The numbers come from fromtime: for "013005", type 10 gives {1, 30, 5}, type 12
            // gives {90, 5} and any other type gives {5405}.
            switch (type) {
            case 10:
                result = new int[3];
                result[0] = hh;
                result[1] = mm;
                result[2] = ss;
                break;
            case 12:
                result = new int[2];
                result[0] = (hh * 60 + mm);
                result[1] = ss;
                break;
            default:
                result = new int[1];
                result[0] = (hh * 3600 + mm * 60 + ss);
                break;
            }
            return result;
        } catch (Exception ex) {
            // A parse failure, e.g. from a non-digit, also returns null.
            return null;
        }
    }

    /**
	 * 回传今天是这个月的几号 返回为int的字串
	 * 
	 * @return String
	 */
    public String Today_Day() {
        GregorianCalendar cd = new GregorianCalendar(); //宣告cd
        // Padded to two digits, e.g. "07"; Date_Format uses this as its fallback day.
        String Today_Day = Integer.toString(cd.get(Calendar.DAY_OF_MONTH));
        if (Today_Day.length() < 2) {
            Today_Day = "0" + Today_Day;
        }
        return Today_Day;
    }

    /**
	 * ==========内部用方法=============== 回传今天的月份
	 * 
	 * @return String
	 */
    public String Today_Month() {
        GregorianCalendar cd = new GregorianCalendar(); //宣告cd
        // Calendar months start at 0, hence the +1; padded to two digits for Date_Format's
        // fallback month.
        String Today_Month = Integer.toString(cd.get(Calendar.MONTH) + 1); //月份从0起算+1
        if (Today_Month.length() < 2) {
            Today_Month = "0" + Today_Month;
        }
        return Today_Month;
    }

    /**
	 * 回传今天的西元年份 返回为int的字串
	 * 
	 * @return String
	 */
    public String Today_Year() {
        GregorianCalendar cd = new GregorianCalendar(); //宣告cd
        // Not padded; this is the plain Gregorian year.
        String Today_Year = Integer.toString(cd.get(Calendar.YEAR));
        return Today_Year;
    }

    /**
	 * 传进2参数 都是YYYYMMDD 返回为int
	 * 
	 * @param get1
	 *            String
	 * @param get2
	 *            String
	 * @return int
	 */
    public int TwoDateDiff(String get1, String get2) {
        //将字伏串分成年月日
        int int_year1 = Integer.parseInt(get1.substring(0, 4));
        // Same computation as MinusDay: local-midnight Date objects for both inputs, and the
        // millisecond gap divided by a day and rounded.
        int int_month1 = Integer.parseInt(get1.substring(4, 6)) - 1; //从0始起
        int int_day1 = Integer.parseInt(get1.substring(6, 8));
        Date aa = new Date( (int_year1 - 1900), int_month1, int_day1); //年份从1900起
        long al = aa.getTime();
        //将字伏串分成年月日
        int int_year2 = Integer.parseInt(get2.substring(0, 4));
        int int_month2 = Integer.parseInt(get2.substring(4, 6)) - 1; //从0始起
        int int_day2 = Integer.parseInt(get2.substring(6, 8));
        Date bb = new Date( (int_year2 - 1900), int_month2, int_day2); //年份从1900起
        long bl = bb.getTime();
        // Positive when get2 is later: 20240228 and 20240301 give 2, since 2024 has a 29 February.
        long r = Math.round( (bl - al) / (1000.0 * 60 * 60 * 24));
        return (int) r;
    }

    /**
	 * 西元日期检查 传入为YYYYMMDD Boolean
	 * 
	 * @param get
	 *            String
	 * @return String
	 */
    public String WestDateFormatChk(String get) {
        Date_Proc date_Proc_Date = new Date_Proc();
        String errString = "";
        String sDATE = "";
        String sTIME = "";
        String errFlag = "0";
        String rString = "";
        String syear = "";
        String smonth = "";
        String sday = "";
        int iyear = 0;
        int imonth = 0;
        int iday = 0;
        /************************************************************************/
        if (get.length() == 0 || get.length() != 8) {
            errFlag = "1";
        } else {
            char ch[] = new char[get.length()];
            get.getChars(0, get.length(), ch, 0);
            syear = new String(ch, 0, ch.length - 4);
            smonth = new String(ch, ch.length - 4, 2);
            sday = new String(ch, ch.length - 2, 2);
            //请特别注意若不足则补零否则会out bounds sql跳Char 也一样
            iyear = Integer.parseInt(syear);
            imonth = Integer.parseInt(smonth);
            iday = Integer.parseInt(sday);
            if (syear.length() != 4) {
                errFlag = "1";
            }
            if (smonth.length() == 2) { //if isn't correct then go next
                if (imonth < 1 || imonth > 12) {
                    errFlag = "1";
                }
            } else {
                errFlag = "1";
            }
            if (sday.length() == 2) {
                if (iday < 1 || iday > 31) { //1.check iday1~31
                    errFlag = "1";
                    // Besides setting the flag, this prints a message to standard output.
                    System.out.println("输入日期不正确，请输入 01~31");
                } else {
                    if (imonth == 1 || imonth == 3 || imonth == 5 || imonth == 7 ||
                        imonth == 8 || imonth == 10 || imonth == 12) {
                        if (iday > 31) {
                            errFlag = "1";
                        }
                    } else if (imonth == 2) {
                        String getyear = "" + (iyear);
                        // The Gregorian year is used directly for the leap test: 20240229 passes,
                        // 20230229 does not.
                        String a = date_Proc_Date.IsLeapYear(getyear);
                        if (a == "False" && iday > 28) {
                            errFlag = "1";
                        } else if (a == "True" && iday > 29) {
                            errFlag = "1";
                        }

                    } else if (imonth == 4 || imonth == 6 || imonth == 9 ||
                               imonth == 11) {
                        if (iday > 30) {
                            errFlag = "1";
                        }
                    }
                }
            } else {
                errFlag = "1";
            }
        }
        // errFlag only holds the literals "0" or "1", which are interned, so the identity test
        // matches.
        if (errFlag == "1") {
            rString = "False";
        } else {
            rString = "True";
        }
        /************************************************************************/
        return rString;
    }

    /**
	 * find the day of month(the first day is 1) 寻找该月的天数（第一个日就是1）
	 * 
	 * @param year
	 *            int
	 * @param month
	 *            int
	 * @return int
	 */
    public static int daysOfMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        // Day 1 is set so the calendar stays in the asked month whatever today's day is; month is
        // taken as 1 to 12, e.g. (2024, 2) gives 29.
        cal.set(year, month - 1, 1);
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static void main(String avgs[]) {
        // Demonstrates CountAge; with these dates it prints "1岁 0个月 1天".
        Date_Proc dp = new Date_Proc();
        System.out.println(dp.CountAge("20060101", "20070101"));
    }

}
