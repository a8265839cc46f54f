package psy;

import com.valriro.util.Date.Date_Proc;

/**
 * Date conversions of the patient-record screens. A date comes in western form (YYYYMMDD, also
 * with '-' or '/' and a time after a space) or in ROC form (YYYMMDD).
 */
public class PSY_PublicClient_Method {

	/** The date as "YYY/MM/DD" (ROC year), or "" if it is no date. */
	public String getRocDate(String date) {
		String west = getWestDate(date);
		return west.equals("") ? "" : new Date_Proc().ConverToTW(west);
	}

	/** The date as "YYYYMMDD", or "" if it is no date. */
	public String getWestDate(String date) {
		if (date == null)
			return "";
		String d = date.trim().split(" ")[0].replace("-", "").replace("/", "");
		if (!d.matches("\\d{7,8}"))
			return "";
		if (d.length() == 7)
			d = (Integer.parseInt(d.substring(0, 3)) + 1911) + d.substring(3);
		return new Date_Proc().WestDateFormatChk(d).equals("True") ? d : "";
	}
}
