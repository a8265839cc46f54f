// Part of the stand-in for the hospital's application server (see his.server.HisServer).
package his.server.service.sum;

import his.server.Call;
import his.server.Records;
import his.server.Service;

import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.Vector;

/**
 * Stands in for the server's days with vital signs of a visit (vitals.tsv). In:
 * [String[]{hosp_Area, admType, caseNo}]. Out: [count, col dates YYYYMMDD in order].
 */
public class SUM_VitalSignGD_Select extends Service {
	public Vector call(Call c) throws Exception {
		Vector dates = new Vector(dates(c, (String[]) c.in.get(0), "0", "99999999"));
		return reply("", "0", String.valueOf(dates.size()), dates);
	}

	/** The days of the visit q (area, admType, caseNo) from start to end that have vital signs. */
	static TreeSet<String> dates(Call c, String[] q, String start, String end) throws Exception {
		TreeSet<String> dates = new TreeSet<>();
		for (Map<String, String> r : rows(c, q))
			if (r.get("date").compareTo(start) >= 0 && r.get("date").compareTo(end) <= 0)
				dates.add(r.get("date"));
		return dates;
	}

	static List<Map<String, String>> rows(Call c, String[] q) throws Exception {
		return Records.rows(c, "vitals.tsv", r -> r.get("hosp_Area").equals(q[0]) && r.get("admType").equals(q[1]) && r.get("caseNo").equals(q[2]));
	}
}
