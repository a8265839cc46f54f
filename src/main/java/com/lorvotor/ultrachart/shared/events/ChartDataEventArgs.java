package com.lorvotor.ultrachart.shared.events;

/**
 * One data point of a chart: its value, row label, row and column.
 */
public class ChartDataEventArgs {
	Object value;
	String rowLabel;
	int row, column;

	public ChartDataEventArgs(Object value, String rowLabel, int row, int column) {
		this.value = value;
		this.rowLabel = rowLabel;
		this.row = row;
		this.column = column;
	}

	public Object getDataValue() {
		return value;
	}

	public String getRowLabel() {
		return rowLabel;
	}

	public int getDataRow() {
		return row;
	}

	public int getDataColumn() {
		return column;
	}
}
