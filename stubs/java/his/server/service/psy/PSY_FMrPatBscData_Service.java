// Part of the stand-in for the hospital's application server (see his.server.HisServer).
package his.server.service.psy;

import his.server.Call;
import his.server.Records;
import his.server.Service;

import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Stands in for the server's patient basics (patients.tsv). In: [hosp_Area, mrNo]. Out: [[col
 * name, sex as text, col birth, col ID number, col address, col tel], the patient's row]; both
 * empty for an unknown chart.
 */
public class PSY_FMrPatBscData_Service extends Service {
	public Vector call(Call c) throws Exception {
		List<Map<String, String>> found = Records.rows(c, "patients.tsv", p -> Records.sameMr(p.get("mrNo"), (String) c.in.get(1)));
		if (found.isEmpty())
			return reply("查无病患", "0", new Vector(), new Vector());
		Map<String, String> p = found.get(0);
		return reply("", "0", col(col(p.get("name")), Records.sex(p.get("sex")), col(p.get("birth")), col(p.get("IDno")),
				col(p.get("address")), col(p.get("tel"))), new Vector(p.values()));
	}
}
