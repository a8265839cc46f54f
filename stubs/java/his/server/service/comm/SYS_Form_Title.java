// Part of the stand-in for the hospital's application server (see his.server.HisServer).
package his.server.service.comm;

import his.server.Call;
import his.server.Data;
import his.server.Service;

import java.util.Map;
import java.util.Vector;

/**
 * Stands in for the server's window titles (titles.tsv). In: [package, program(, menu)]; a menu
 * with no title of its own takes the program's. Out: [[title]], or [[]] for an unknown window.
 */
public class SYS_Form_Title extends Service {
	public Vector call(Call c) {
		String form = c.in.get(0) + "." + c.in.get(1);
		Map<String, String> row = null;
		if (c.in.size() > 2)
			row = Data.find(c.data.titles, "form", form + "." + c.in.get(2));
		if (row == null)
			row = Data.find(c.data.titles, "form", form);
		return reply("", "0", row == null ? col() : col(row.get("title")));
	}
}
