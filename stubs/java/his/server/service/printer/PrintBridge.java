// Part of the stand-in for the hospital's application server (see his.server.HisServer).
package his.server.service.printer;

import his.server.Call;
import his.server.Service;

import java.util.Vector;

/**
 * Stands in for the server's print of a merged document (Btn_Print.combine / combineDoc, sent by
 * Btn_Print and PrinterScreen): the data goes to the printer's spool. In: [[user, document, "1",
 * width, height], data, printer, method]. The data's texts are written as they are, a row of
 * values as one line.
 */
public class PrintBridge extends Service {
	public Vector call(Call c) throws Exception {
		StringBuilder s = new StringBuilder();
		for (Object o : (Vector) c.in.get(1))
			text(o, s);
		return Spool.write(c, c.in.get(2), s.toString());
	}

	static void text(Object o, StringBuilder s) {
		if (!(o instanceof Vector)) {
			s.append(o).append(String.valueOf(o).endsWith("\n") ? "" : "\n");
		} else if (((Vector) o).stream().anyMatch(Vector.class::isInstance)) {
			for (Object e : (Vector) o)
				text(e, s);
		} else {
			for (Object e : (Vector) o)
				s.append(e).append(' ');
			s.append('\n');
		}
	}
}
