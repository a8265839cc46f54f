// Part of the stand-in for the hospital's application server (see his.server.HisServer).
package his.server.service.comm;

import his.server.Call;
import his.server.Records;
import his.server.Service;

import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Stands in for the server's identity lists (identities.tsv). In: [hosp_Area]. Out: the combos
 * [codes, names] of the first identity (kind 1), the second and the third (both kind 2).
 */
public class Publics_CboCtz_Service extends Service {
	public Vector call(Call c) throws Exception {
		List<Map<String, String>> first = Records.rows(c, "identities.tsv", r -> Records.inArea(r, c.in.get(0)) && r.get("kind").equals("1")),
				other = Records.rows(c, "identities.tsv", r -> Records.inArea(r, c.in.get(0)) && r.get("kind").equals("2"));
		return reply("", "0", Records.cols(first, "ctz_Code", "ctz_Name"), Records.cols(other, "ctz_Code", "ctz_Name"),
				Records.cols(other, "ctz_Code", "ctz_Name"));
	}
}
