// Part of the stand-in for the hospital's application server (see his.server.HisServer).
package his.server.service.publics;

import his.server.Call;
import his.server.Records;
import his.server.Service;

import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Stands in for the server's identity table (identities.tsv). In: [hosp_Area]. Out: [count ("0"
 * = none), then fifteen columns: 0 hosp_Area, 1 code, 2 name, 3 kind, 7 copayment, 13 handicap,
 * 14 own expense; the others are empty].
 */
public class Sys_Ctz_Select1 extends Service {
	public Vector call(Call c) throws Exception {
		List<Map<String, String>> rows = Records.rows(c, "identities.tsv", r -> Records.inArea(r, c.in.get(0)));
		Vector v = Records.cols(rows, "hosp_Area", "ctz_Code", "ctz_Name", "kind", "", "", "", "copayment", "", "", "", "", "", "handicap", "own");
		v.add(0, String.valueOf(rows.size()));
		return reply("", "0", v.toArray());
	}
}
