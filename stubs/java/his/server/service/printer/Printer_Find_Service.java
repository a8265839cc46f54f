// Part of the stand-in for the hospital's application server (see his.server.HisServer).
package his.server.service.printer;

import his.server.Call;
import his.server.Records;
import his.server.Service;

import java.util.List;
import java.util.Map;
import java.util.Vector;

/** Stands in for the server's printer list (printers.tsv). In: [system]. Out: [count, col printer names]. */
public class Printer_Find_Service extends Service {
	public Vector call(Call c) throws Exception {
		List<Map<String, String>> rows = Records.rows(c, "printers.tsv", r -> r.get("system").equals(c.in.get(0)));
		return reply("", "0", String.valueOf(rows.size()), Records.cols(rows, "printer").get(0));
	}
}
