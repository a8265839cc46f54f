// Part of the stand-in for the hospital's application server (see his.server.HisServer).
package his.server.service.printer;

import com.valriro.ui.Btn_Print;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * The server stand-in's merge of a layout (as Preview_Frame reads it: [settings, head, repeated
 * body, body, tail]) with its data into text pages, laid out by the client's own
 * Btn_Print.combineDoc. A "doc" layout counts in characters (column, row, width, from 1); any
 * other in points, a character taken as 6 x 12. The repeated body takes one data row a block,
 * blocks stacked down to the bottom line (settings 8), then a new page.
 */
final class Merge {
	static Vector pages(Vector layout, Vector data, String user, String printer, String isCopy) throws IOException {
		Vector set = (Vector) layout.get(0);
		boolean doc = "doc".equals(set.get(2));
		int cols = num(set.get(3)), rows = num(set.get(4)), bottom = num(set.get(8));
		if (!doc) {
			cols = cols * 72 / 254 / 6;
			rows = rows * 72 / 254 / 12;
			bottom = bottom / 12 + 1;
		}
		List<Object[]> fixed = new ArrayList<>(), block = new ArrayList<>();
		for (int s : new int[] { 1, 3, 4 })
			place((Vector) layout.get(s), data, 0, doc, fixed);
		Vector body = (Vector) layout.get(2);
		int n = 1;
		for (Object g : body.isEmpty() ? new Vector() : (Vector) body.get(0))
			for (int k = 1; k < ((Vector) g).size(); k++)
				n = Math.max(n, column(((Vector) g).get(0), (Vector) ((Vector) g).get(k), data).size());
		place(body, data, 0, doc, block);
		int top = Integer.MAX_VALUE, height = 1;
		for (Object[] f : block)
			top = Math.min(top, (int) f[1]);
		for (Object[] f : block)
			height = Math.max(height, (int) f[1] - top + 1);
		int per = block.isEmpty() || bottom < top + height ? n : (bottom - top + 1) / height;
		Vector pages = new Vector();
		for (int p = 0; p * per < n; p++) {
			List<Object[]> fields = new ArrayList<>(fixed);
			for (int i = p * per; i < Math.min(n, (p + 1) * per); i++) {
				block.clear();
				place(body, data, i, doc, block);
				for (Object[] f : block)
					f[1] = (int) f[1] + (i - p * per) * height;
				fields.addAll(block);
			}
			String page = text(fields, cols, rows, user, printer);
			pages.add(page);
			if ("Y".equals(isCopy))
				pages.add("副本\r\n" + page);
		}
		return pages;
	}

	/** Adds the section's texts (data row `row`), labels and lines as [text, row, column, width]. */
	static void place(Vector section, Vector data, int row, boolean doc, List<Object[]> out) {
		if (section.isEmpty())
			return;
		for (Object g : (Vector) section.get(0))
			for (int k = 1; k < ((Vector) g).size(); k++) {
				Vector f = (Vector) ((Vector) g).get(k), col = column(((Vector) g).get(0), f, data);
				out.add(cell(row < col.size() ? String.valueOf(col.get(row)) : "", f.get(4), f.get(5), f.get(6), doc));
			}
		for (Object l : (Vector) section.get(1))
			out.add(cell(String.valueOf(((Vector) l).get(9)), ((Vector) l).get(4), ((Vector) l).get(5), ((Vector) l).get(6), doc));
		if (section.size() > 2)
			for (Object l : (Vector) section.get(2)) {
				Object[] line = cell("", ((Vector) l).get(1), ((Vector) l).get(2), ((Vector) l).get(3), doc);
				line[0] = "-".repeat((int) line[3]);
				out.add(line);
			}
	}

	/**
	 * The values of a field: of group "-", the data entry [name, value] or [name, [value]] named as
	 * the field; else column Dseq (field 3) of the group's entry [group, column 1, column 2, …].
	 */
	static Vector column(Object group, Vector field, Vector data) {
		for (Object o : data) {
			Vector e = (Vector) o;
			if ("-".equals(group) && e.get(0).equals(field.get(0)))
				return e.get(1) instanceof Vector ? (Vector) e.get(1) : new Vector(List.of(e.get(1)));
			if (e.get(0).equals(group)) {
				int seq = num(field.get(3));
				return seq < e.size() ? (Vector) e.get(seq) : new Vector();
			}
		}
		return new Vector();
	}

	static Object[] cell(String text, Object x, Object y, Object w, boolean doc) {
		if (doc)
			return new Object[] { text, num(y), num(x), Math.max(1, num(w)) };
		return new Object[] { text, num(y) / 12 + 1, num(x) / 6 + 1, Math.max(1, num(w) / 6) };
	}

	/** One page through Btn_Print.combineDoc, from a format file of the fields. */
	static String text(List<Object[]> fields, int cols, int rows, String user, String printer) throws IOException {
		File format = File.createTempFile("layout", ".txt");
		try {
			StringBuilder s = new StringBuilder(cols + " " + rows + " doc \n");
			Vector names = new Vector(), values = new Vector();
			for (int i = 0; i < fields.size(); i++) {
				Object[] f = fields.get(i);
				s.append("f" + i + " " + f[1] + " " + f[2] + " " + f[3] + " \n");
				names.add("f" + i);
				values.add(f[0]);
			}
			Files.write(format.toPath(), s.toString().getBytes());
			Vector all = new Btn_Print().combineDoc(format.getPath(), user, "", printer, values, names, false);
			return (String) ((Vector) all.get(1)).get(0);
		} finally {
			format.delete();
		}
	}

	static int num(Object o) {
		return Integer.parseInt(String.valueOf(o).trim());
	}
}
