package com.lorvotor.ultrachart.data;

import javax.swing.table.DefaultTableModel;

/**
 * Sample data for previews and design time. The argument has the form of JFCChart's demo data
 * size: the low byte is the number of value columns (2 to 25), 0x100 asks for one row, 0x200 for
 * half as many rows as columns, 0x400 for some nulls, 0x800 for mixed signs, and a negative size
 * for negative data. 0 gives stock data: date, open, high, low, close and volume columns.
 */
public class DemoTable {
	public static Object table(int size) {
		if (size == 0) {
			DefaultTableModel m = new DefaultTableModel(new Object[] { "Date", "Open", "High",
					"Low", "Close", "Volume" }, 0);
			double close = 40;
			for (int r = 0; r < 12; r++) {
				double open = close, move = ((r * 7) % 5 - 2) * 1.5;
				close = open + move;
				m.addRow(new Object[] { "01-" + (10 + r) + "-04", open,
						Math.max(open, close) + 2, Math.min(open, close) - 2, close,
						1000 + (r * 379) % 900 });
			}
			return m;
		}
		boolean negative = size < 0;
		int v = Math.abs(size), cols = Math.max(2, Math.min(25, v & 0xFF));
		int rows = (v & 0x100) != 0 ? 1 : (v & 0x200) != 0 ? Math.max(1, cols / 2) : cols;
		DefaultTableModel m = new DefaultTableModel(columnNames(cols), rows);
		for (int r = 0; r < rows; r++) {
			m.setValueAt("Item " + (r + 1), r, 0);
			for (int c = 1; c <= cols; c++) {
				int d = 10 + ((r * 37 + c * 23) % 89);
				if (negative || ((v & 0x800) != 0 && (r + c) % 3 == 0))
					d = -d;
				boolean hole = (v & 0x400) != 0 && (r + c) % 5 == 0;
				m.setValueAt(hole ? null : Integer.valueOf(d), r, c);
			}
		}
		return m;
	}

	static Object[] columnNames(int cols) {
		Object[] n = new Object[cols + 1];
		n[0] = "Label";
		for (int c = 1; c <= cols; c++)
			n[c] = "Series " + c;
		return n;
	}
}
