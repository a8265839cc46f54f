// Part of the stand-in for the hospital's application server (see his.server.HisServer).
package his.server.service.comm;

import his.server.Call;
import his.server.Records;
import his.server.Service;

import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Stands in for the server's phrases of the text areas (phrases.tsv, kind TI): the user's own and
 * everyone's of a type. In: [hosp_Area, user, type]. Out: [count, col codes, col phrases].
 */
public class getPhrase extends Service {
	public Vector call(Call c) throws Exception {
		return phrases(c, "TI", c.in.get(2), c.in.get(1));
	}

	static Vector phrases(Call c, String kind, Object type, Object user) throws Exception {
		List<Map<String, String>> rows = Records.rows(c, "phrases.tsv", r -> r.get("kind").equals(kind) && r.get("type").equals(String.valueOf(type))
				&& (r.get("user").equals("*") || r.get("user").equals(user)));
		Vector v = Records.cols(rows, "code", "phrase");
		v.add(0, String.valueOf(rows.size()));
		return reply("", "0", v.toArray());
	}
}
