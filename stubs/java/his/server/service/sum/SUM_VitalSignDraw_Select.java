// Part of the stand-in for the hospital's application server (see his.server.HisServer).
package his.server.service.sum;

import his.server.Call;
import his.server.Records;
import his.server.Service;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Stands in for the server's vital signs of a visit over a date range (vitals.tsv): six readings a
 * day (hours 4 to 24), empty where none was taken, for each day that has any. In:
 * [String[]{hosp_Area, admType, caseNo, start, end}]. Out: [count, col special conditions, col
 * temperature kinds, col temperature, col pulse, col respiration, col date, col hour, [], col
 * movement, col movement time].
 */
public class SUM_VitalSignDraw_Select extends Service {
	public Vector call(Call c) throws Exception {
		String[] q = (String[]) c.in.get(0);
		List<Map<String, String>> rows = SUM_VitalSignGD_Select.rows(c, q), slots = new ArrayList<>();
		for (String date : SUM_VitalSignGD_Select.dates(c, q, q[3], q[4]))
			for (int hour = 4; hour <= 24; hour += 4) {
				Map<String, String> slot = Map.of("date", date, "hour", String.valueOf(hour));
				for (Map<String, String> r : rows)
					if (r.get("date").equals(date) && r.get("hour").equals(slot.get("hour")))
						slot = r;
				slots.add(slot);
			}
		Vector v = Records.cols(slots, "spcCond", "kind", "temperature", "pulse", "respiration", "date", "hour", "", "move1", "move2");
		v.add(0, String.valueOf(slots.size()));
		return reply("", "0", v.toArray());
	}
}
