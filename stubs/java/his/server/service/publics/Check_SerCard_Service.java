// Part of the stand-in for the hospital's application server (see his.server.HisServer).
package his.server.service.publics;

import his.server.Call;
import his.server.Records;
import his.server.Service;

import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Stands in for the server's serious-illness card check (illcards.tsv): the patient needs a card
 * valid on the admission date (today if none is given). In: [ID number, admission date
 * YYYYMMDD]. Out: the message, type "0" when a card is valid.
 */
public class Check_SerCard_Service extends Service {
	public Vector call(Call c) throws Exception {
		String date = c.in.get(1).equals("") ? Records.today() : (String) c.in.get(1);
		List<Map<String, String>> cards = Records.rows(c, "illcards.tsv", r -> r.get("IDno").equalsIgnoreCase((String) c.in.get(0))
				&& r.get("from").compareTo(date) <= 0 && r.get("to").compareTo(date) >= 0);
		return cards.isEmpty() ? reply("查无有效之重大伤病卡", "2") : reply("重大伤病：" + cards.get(0).get("illness"), "0");
	}
}
