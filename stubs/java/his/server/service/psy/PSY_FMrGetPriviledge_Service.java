// Part of the stand-in for the hospital's application server (see his.server.HisServer).
package his.server.service.psy;

import his.server.Call;
import his.server.Records;
import his.server.Service;

import java.util.Vector;

/**
 * Stands in for the server's chart access check: a restricted chart (patients.tsv) is open only to
 * a user with a grant for today (grants.tsv). In: [hosp_Area, program, user_Id, user name, date,
 * mrNo, ID number]. Out: ["1" denied, or "0"].
 */
public class PSY_FMrGetPriviledge_Service extends Service {
	public Vector call(Call c) throws Exception {
		String mrNo = (String) c.in.get(5), today = Records.today();
		boolean restricted = !Records.rows(c, "patients.tsv", p -> Records.sameMr(p.get("mrNo"), mrNo) && p.get("restricted").equals("Y")).isEmpty();
		boolean granted = !Records.rows(c, "grants.tsv", g -> g.get("user_Id").equals(c.in.get(2)) && Records.sameMr(g.get("mrNo"), mrNo)
				&& g.get("from").compareTo(today) <= 0 && g.get("to").compareTo(today) >= 0).isEmpty();
		return restricted && !granted ? reply("未经授权", "0", "1") : reply("", "0", "0");
	}
}
