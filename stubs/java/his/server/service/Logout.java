// Part of the stand-in for the hospital's application server (see his.server.HisServer).
package his.server.service;

import his.server.Call;
import his.server.Service;

import java.util.Vector;

/**
 * Stands in for the server's sign-out: ends the session of the calling user and terminal.
 */
public class Logout extends Service {
	public Vector call(Call c) {
		if (c.data.sessions.remove(c.userIP + " " + c.userId) == null)
			return reply("未登入", "0");
		return reply("已登出", "0");
	}
}
