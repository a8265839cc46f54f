// Part of the stand-in for the hospital's application server (see his.server.HisServer).
package his.server.service.psy;

import his.server.Call;
import his.server.Records;
import his.server.Service;

import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Stands in for the server's profession codes (professions.tsv). In: [hosp_Area, category]. Out:
 * [count, col user code + profession code, col names].
 */
public class PSY_ProfessCode_S extends Service {
	public Vector call(Call c) throws Exception {
		List<Map<String, String>> rows = Records.rows(c, "professions.tsv", r -> Records.inArea(r, c.in.get(0)) && r.get("category").equals(c.in.get(1)));
		Vector values = new Vector();
		for (Map<String, String> r : rows)
			values.add(r.get("userCode") + r.get("professCode"));
		return reply("", "0", String.valueOf(rows.size()), values, Records.cols(rows, "name").get(0));
	}
}
