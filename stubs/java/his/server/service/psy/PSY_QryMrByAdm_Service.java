// Part of the stand-in for the hospital's application server (see his.server.HisServer).
package his.server.service.psy;

import his.server.Call;
import his.server.Records;
import his.server.Service;

import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Stands in for the server's visit lookup (visits.tsv). In: [O/E/I, hosp_Area, mrNo, caseNo,
 * date, room, bed]; an empty criterion matches every visit. Out: [row count, a column per field,
 * ("InPat" after inpatient stays)], or the message alone when nothing is found.
 */
public class PSY_QryMrByAdm_Service extends Service {
	static final String[] O = { "mrNo", "date", "dept", "doctor", "ctz", "caseNo", "visitSeq" },
			E = { "mrNo", "date", "dept", "discharge", "caseNo" },
			I = { "mrNo", "date", "room", "bed", "discharge", "caseNo", "admId", "transfer", "date" };

	public Vector call(Call c) throws Exception {
		Vector in = c.in;
		String type = (String) in.get(0);
		List<Map<String, String>> rows = Records.rows(c, "visits.tsv", r -> r.get("admType").equals(type)
				&& r.get("hosp_Area").equals(in.get(1)) && (in.get(2).equals("") || Records.sameMr(r.get("mrNo"), (String) in.get(2)))
				&& is(r.get("caseNo"), in.get(3)) && is(r.get("date"), in.get(4)) && is(r.get("room"), in.get(5)) && is(r.get("bed"), in.get(6)));
		if (rows.isEmpty())
			return reply("查无就医资料", "0");
		Vector v = Records.cols(rows, type.equals("O") ? O : type.equals("E") ? E : I);
		v.add(0, String.valueOf(rows.size()));
		if (type.equals("I"))
			v.add("InPat");
		return reply("", "0", v.toArray());
	}

	static boolean is(String value, Object wanted) {
		return wanted.equals("") || value.equalsIgnoreCase(((String) wanted).trim());
	}
}
