// Part of the stand-in for the hospital's application server (see his.server.HisServer).
package his.server.service.printer;

import his.server.Call;
import his.server.Service;

import java.util.Vector;

/**
 * Stands in for the server's merge and print of a layout (Print_Btn.DocCombinePT): the pages go to
 * the printer's spool. In: [printer, layout, data, user, isCopy].
 */
public class DocCombine extends Service {
	public Vector call(Call c) throws Exception {
		Vector pages = Merge.pages((Vector) c.in.get(1), (Vector) c.in.get(2), (String) c.in.get(3), (String) c.in.get(0), (String) c.in.get(4));
		return Spool.write(c, c.in.get(0), Spool.pages(pages));
	}
}
