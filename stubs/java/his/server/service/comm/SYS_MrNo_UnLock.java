// Part of the stand-in for the hospital's application server (see his.server.HisServer).
package his.server.service.comm;

import his.server.Call;
import his.server.Service;

import java.util.Map;
import java.util.Vector;

/**
 * Stands in for the server's chart unlock: frees the chart unless another program holds it. In:
 * [hosp_Area, mrNo, program]. Out: ["0" free, or "1"].
 */
public class SYS_MrNo_UnLock extends Service {
	public Vector call(Call c) {
		Map<String, String> held = c.data.locks.get(SYS_MrNo_Lock.key(c.in));
		if (held != null && !held.get("program").equals(c.in.get(2)))
			return reply("病历由 " + held.get("program") + " 锁定", "2", "1");
		c.data.locks.remove(SYS_MrNo_Lock.key(c.in));
		return reply("病历已解除锁定", "0", "0");
	}
}
