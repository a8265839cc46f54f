// Part of the stand-in for the hospital's application server (see his.server.HisServer).
package his.server.service.comm;

import his.server.Call;
import his.server.Service;

import java.util.Vector;

/**
 * Stands in for the server's phrases of the psychiatric record (phrases.tsv, kind PSY). In:
 * [Integer type, user, mrNo]; the chart number selects nothing here. Out: as comm.getPhrase.
 */
public class PSY_GET_Phrase extends Service {
	public Vector call(Call c) throws Exception {
		return getPhrase.phrases(c, kind(), c.in.get(0), c.in.get(1));
	}

	String kind() {
		return "PSY";
	}
}
