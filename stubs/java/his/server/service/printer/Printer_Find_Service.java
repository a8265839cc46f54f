// Part of the stand-in for the hospital's application server (see his.server.HisServer).
package his.server.service.printer;

import his.server.Call;
import his.server.Service;

import java.util.Map;
import java.util.Vector;

/** Stands in for the server's printer list (printers.tsv). In: [system]. Out: [count, col printer names]. */
public class Printer_Find_Service extends Service {
	public Vector call(Call c) throws Exception {
		Vector names = new Vector();
		for (Map<String, String> row : c.data.table("printers.tsv"))
			if (row.get("system").equals(c.in.get(0)))
				names.add(row.get("printer"));
		return reply("", "0", String.valueOf(names.size()), names);
	}
}
