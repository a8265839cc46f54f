// Part of the stand-in for the hospital's application server (see his.server.HisServer).
package his.server.service.adm;

import his.server.Call;
import his.server.Records;
import his.server.Service;

import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Stands in for the server's nurse stations (stations.tsv) of the caller's hospital. In:
 * [regionCode]. Out: [count, col station codes, col names].
 */
public class f_inp_init extends Service {
	public Vector call(Call c) throws Exception {
		List<Map<String, String>> rows = Records.rows(c, "stations.tsv", s -> s.get("hosp_Area").equals(c.hospArea) && s.get("regionCode").equals(c.in.get(0)));
		Vector v = Records.cols(rows, "station", "name");
		v.add(0, String.valueOf(rows.size()));
		return reply("", "0", v.toArray());
	}
}
