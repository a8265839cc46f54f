// Part of the stand-in for the hospital's application server (see his.server.HisServer).
package his.server.service.comm;

import his.server.Call;
import his.server.Service;

import java.util.Vector;

/**
 * Stands in for the server's chart locks: frees every chart that this terminal holds in the
 * hospital. In: [hosp_Area, user_IP].
 */
public class SYS_UnLockAll extends Service {
	public Vector call(Call c) {
		String area = (String) c.in.get(0), ip = (String) c.in.get(1);
		int n = 0;
		for (String key : c.data.locks.keySet()) {
			java.util.Map<String, String> lock = c.data.locks.get(key);
			if (lock != null && area.equals(lock.get("hosp_Area")) && ip.equals(lock.get("user_IP")) && c.data.locks.remove(key) != null)
				n++;
		}
		return reply("已解除锁定：" + n, "0");
	}
}
