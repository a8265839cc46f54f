// Part of the stand-in for the hospital's application server (see his.server.HisServer).
package his.server.service.adm;

import his.server.Call;
import his.server.Records;
import his.server.Service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Stands in for the server's inpatient roster: the beds (beds.tsv) of a nurse station, a bed or a
 * chart, each with the patient who lies there (an inpatient stay of visits.tsv not yet discharged,
 * and patients.tsv). In: [String[]{hosp_Area, bed, mrNo, station}]. Out: [col bed, col name, col
 * sex, col mrNo].
 */
public class f_inp_Select extends Service {
	public Vector call(Call c) throws Exception {
		String[] q = (String[]) c.in.get(0);
		List<Map<String, String>> stays = Records.rows(c, "visits.tsv", v -> v.get("admType").equals("I") && v.get("hosp_Area").equals(q[0]) && v.get("discharge").isEmpty());
		List<Map<String, String>> patients = c.data.table("patients.tsv"), roster = new ArrayList<>();
		for (Map<String, String> b : Records.rows(c, "beds.tsv", b -> b.get("hosp_Area").equals(q[0])
				&& (q[3].isEmpty() || b.get("station").equals(q[3])) && (q[1].isEmpty() || b.get("bed").equalsIgnoreCase(q[1])))) {
			Map<String, String> row = new HashMap<>();
			row.put("bed", b.get("bed"));
			for (Map<String, String> s : stays)
				if (s.get("bed").equals(b.get("bed")))
					for (Map<String, String> p : patients)
						if (Records.sameMr(p.get("mrNo"), s.get("mrNo"))) {
							row.put("name", p.get("name"));
							row.put("sex", Records.sex(p.get("sex")));
							row.put("mrNo", p.get("mrNo"));
						}
			if (q[2].isEmpty() || Records.sameMr(row.getOrDefault("mrNo", ""), q[2]))
				roster.add(row);
		}
		return reply(roster.isEmpty() ? "查无资料" : "", "0", Records.cols(roster, "bed", "name", "sex", "mrNo").toArray());
	}
}
