// Part of the stand-in for the hospital's application server (see his.server.HisServer).
package his.server.service.comm;

import his.server.Call;
import his.server.Service;

import java.util.Map;
import java.util.Vector;

/**
 * Stands in for the server's address table (addresses.tsv). In: []. Out: a row per line: [city,
 * state, d_city_flg, city_pycode, state_pycode, serial_no, post_no3].
 */
public class GetAddressM extends Service {
	public Vector call(Call c) throws Exception {
		Vector rows = new Vector();
		for (Map<String, String> r : c.data.table("addresses.tsv"))
			rows.add(new Vector(r.values()));
		return reply("", "0", rows.toArray());
	}
}
