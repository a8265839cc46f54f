// Part of the stand-in for the hospital's application server (see his.server.HisServer).
package his.server.service.sum;

import his.server.Call;
import his.server.Records;
import his.server.Service;

import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Stands in for the server's vital-sign chart setup: the ways a temperature is taken
 * (vitalkinds.tsv). In: [String[]{hosp_Area}]. Out: [count, [], [], [col codes, col names, col
 * symbols]]; the chart reads only the last.
 */
public class SUM_VitalSign_Init extends Service {
	public Vector call(Call c) throws Exception {
		List<Map<String, String>> kinds = c.data.table("vitalkinds.tsv");
		return reply("", "0", String.valueOf(kinds.size()), new Vector(), new Vector(), Records.cols(kinds, "code", "name", "symbol"));
	}
}
