// Part of the stand-in for the hospital's application server (see his.server.HisServer).
package his.server.service.printer;

import his.server.Call;
import his.server.Service;

import java.util.Vector;

/**
 * Stands in for the server's print of a previewed job (Print_Btn, Preview_Frame, previewDoc): the
 * pages go to the printer's spool. In: [printer, layout, data] (merged first), [printer, pages],
 * or [printer, pages, "Y"] (pages to print as graphics: this printer takes them as text too).
 */
public class PreviewSend extends Service {
	public Vector call(Call c) throws Exception {
		Vector pages = (Vector) c.in.get(1);
		if (c.in.size() > 2 && c.in.get(2) instanceof Vector)
			pages = Merge.pages(pages, (Vector) c.in.get(2), c.userId, (String) c.in.get(0), "N");
		return Spool.write(c, c.in.get(0), Spool.pages(pages));
	}
}
