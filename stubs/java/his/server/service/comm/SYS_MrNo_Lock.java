// Part of the stand-in for the hospital's application server (see his.server.HisServer).
package his.server.service.comm;

import his.server.Call;
import his.server.Service;

import java.util.Map;
import java.util.Vector;

/**
 * Stands in for the server's chart locks, held in memory: a chart that is locked already is
 * refused. In: [hosp_Area, mrNo, program, user_IP, user]. Out: ["0" locked, or "1"].
 */
public class SYS_MrNo_Lock extends Service {
	public Vector call(Call c) {
		Vector in = c.in;
		Map<String, String> lock = Map.of("hosp_Area", (String) in.get(0), "mrNo", (String) in.get(1), "program", (String) in.get(2),
				"user_IP", (String) in.get(3), "user", (String) in.get(4));
		Map<String, String> held = c.data.locks.putIfAbsent(key(in), lock);
		if (held != null)
			return reply("病历使用中：" + held.get("user") + "（" + held.get("user_IP") + "）" + held.get("program"), "2", "1");
		return reply("病历已锁定", "0", "0");
	}

	/** The lock's key: hosp_Area and the chart number without leading zeros. */
	static String key(Vector in) {
		return in.get(0) + " " + ((String) in.get(1)).trim().replaceFirst("^0+", "");
	}
}
