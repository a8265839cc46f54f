// Part of the stand-in for the hospital's application server (see his.server.HisServer).
package his.server;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Helpers of the server stand-in's services for the patient-record screens: rows of a data file
 * as the client's column Vectors, chart numbers, the date and the patient's sex.
 */
public class Records {
	/** The rows of a data file that pass the test. */
	public static List<Map<String, String>> rows(Call c, String file, Predicate<Map<String, String>> test) throws Exception {
		return c.data.table(file).stream().filter(test).collect(Collectors.toList());
	}

	/** The rows' values of the columns, a Vector per column (grids and combos are column-major). */
	public static Vector cols(List<Map<String, String>> rows, String... names) {
		Vector v = new Vector();
		for (String n : names) {
			Vector col = new Vector();
			for (Map<String, String> r : rows)
				col.add(r.getOrDefault(n, ""));
			v.add(col);
		}
		return v;
	}

	/** Whether two chart numbers are the same, leading zeros aside; an empty one matches none. */
	public static boolean sameMr(String a, String b) {
		String x = a.trim().replaceFirst("^0+", ""), y = b.trim().replaceFirst("^0+", "");
		return !x.isEmpty() && x.equals(y);
	}

	/** Whether the row is of the hospital, or of every hospital ("*"). */
	public static boolean inArea(Map<String, String> row, Object area) {
		return row.get("hosp_Area").equals("*") || row.get("hosp_Area").equals(area);
	}

	/** Today as YYYYMMDD. */
	public static String today() {
		return LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
	}

	/** The sex code (M, F, U) as its text. */
	public static String sex(String code) {
		return code.equals("M") ? "男" : code.equals("F") ? "女" : "不详";
	}
}
