// Part of the stand-in for the hospital's application server (see his.server.HisServer).
package his.server.service.comm;

import his.server.Call;
import his.server.Service;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Vector;

/**
 * Stands in for the server's date. In: []. Out: [String[]{ROC date YYYMMDD, date YYYYMMDD, time
 * HHMMSS}].
 */
public class Publics_GetAppDate_Service extends Service {
	public Vector call(Call c) {
		LocalDateTime now = LocalDateTime.now();
		String roc = String.format("%03d", now.getYear() - 1911) + now.format(DateTimeFormatter.ofPattern("MMdd"));
		return reply("", "0", (Object) new String[] { roc, now.format(DateTimeFormatter.BASIC_ISO_DATE), now.format(DateTimeFormatter.ofPattern("HHmmss")) });
	}
}
