// Part of the stand-in for the hospital's application server (see his.server.HisServer).
package his.server.service.publics;

import his.server.Call;
import his.server.Records;
import his.server.Service;

import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Stands in for the server's card-number check: "06" or four digits or capitals, not used by
 * another visit of the chart in the same year (cards.tsv). In: [mrNo, caseNo, ROC year, card].
 * Out: [code ("0" = good, "1"), message].
 */
public class f_vldcard extends Service {
	public Vector call(Call c) throws Exception {
		String card = (String) c.in.get(3);
		if (!card.equals("06") && !card.matches("[0-9A-Z]{4}"))
			return reply("", "0", "1", "卡号格式错误：" + card);
		List<Map<String, String>> used = Records.rows(c, "cards.tsv", r -> Records.sameMr(r.get("mrNo"), (String) c.in.get(0))
				&& r.get("year").equals(c.in.get(2)) && r.get("cardNo").equals(card) && !r.get("caseNo").equals(c.in.get(1)));
		if (!used.isEmpty())
			return reply("", "0", "1", "卡号已于就医 " + used.get(0).get("caseNo") + " 使用");
		return reply("", "0", "0", "");
	}
}
