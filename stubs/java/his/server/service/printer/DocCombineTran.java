// Part of the stand-in for the hospital's application server (see his.server.HisServer).
package his.server.service.printer;

import his.server.Call;
import his.server.Service;

import java.util.Vector;

/**
 * Stands in for the server's merge of a layout for the preview (Print_Btn.DocPreview). In:
 * [layout, data, printer, user, isCopy]. Out: [Vector of page texts].
 */
public class DocCombineTran extends Service {
	public Vector call(Call c) throws Exception {
		return reply("", "0", Merge.pages((Vector) c.in.get(0), (Vector) c.in.get(1), (String) c.in.get(3), (String) c.in.get(2), (String) c.in.get(4)));
	}
}
