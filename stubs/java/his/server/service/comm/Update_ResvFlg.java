// Part of the stand-in for the hospital's application server (see his.server.HisServer).
package his.server.service.comm;

import his.server.Call;
import his.server.Service;

import java.util.Vector;

/**
 * Stands in for the server's reset of bed reservation flags, which the roster screen asks for when
 * it opens. The stand-in keeps no reservations, so there is nothing to reset. In: []. Out: [].
 */
public class Update_ResvFlg extends Service {
	public Vector call(Call c) {
		return reply("", "0");
	}
}
