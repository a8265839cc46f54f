// Part of the stand-in for the hospital's application server (see his.server.HisServer).
package his.server.service.psy;

import his.server.Call;
import his.server.Records;
import his.server.Service;

import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Stands in for the server's patient search (patients.tsv): the condition is a chart number, an
 * ID number or the start of a name. Out: [count, col ID number, col name, col sex (M/F/U), col
 * birth (YYYYMMDD), col ID number].
 */
public class PSY_EMRViewerFindPat_S extends Service {
	public Vector call(Call c) throws Exception {
		String cond = String.valueOf(c.in.get(0)).trim();
		List<Map<String, String>> rows = Records.rows(c, "patients.tsv", p -> !cond.isEmpty()
				&& (Records.sameMr(p.get("mrNo"), cond) || p.get("IDno").equalsIgnoreCase(cond) || p.get("name").startsWith(cond)));
		Vector v = Records.cols(rows, "IDno", "name", "sex", "birth", "IDno");
		((Vector<Object>) v.get(3)).replaceAll(b -> birth((String) b));
		v.add(0, String.valueOf(rows.size()));
		return reply(rows.isEmpty() ? "查无资料" : "", "0", v.toArray());
	}

	/** The birth date as this service sends it. */
	protected String birth(String yyyymmdd) {
		return yyyymmdd;
	}
}
