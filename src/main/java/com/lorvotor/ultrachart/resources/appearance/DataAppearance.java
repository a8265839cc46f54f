package com.lorvotor.ultrachart.resources.appearance;

import com.lorvotor.ultrachart.resources.IChartComponent;
import static com.lorvotor.ultrachart.resources.DefaultConstants.*;

/**
 * The chart data: the data source (a javax.swing.table.TableModel), the column holding the row
 * labels, and whether rows and columns are swapped and the data aligned at zero.
 */
public class DataAppearance extends ChartAppearance {
	Object dataSource;
	boolean useLabels, swap, zeroAligned;
	int labelsColumn;

	public DataAppearance(IChartComponent c) {
		this(true, 0, false, false);
		component = c;
	}

	public DataAppearance(boolean useLabels, int labelsColumn, boolean swap, boolean zeroAligned) {
		this.useLabels = useLabels;
		this.labelsColumn = labelsColumn;
		this.swap = swap;
		this.zeroAligned = zeroAligned;
	}

	public Object getDataSource() {
		return dataSource;
	}

	public void setDataSource(Object dataSource) {
		this.dataSource = dataSource;
		changed();
	}

	public int getRowLabelsColumn() {
		return labelsColumn;
	}

	public void setRowLabelsColumn(int v) {
		labelsColumn = v;
		changed();
	}

	public boolean getUseRowLabelsColumn() {
		return useLabels;
	}

	public void setUseRowLabelsColumn(boolean v) {
		useLabels = v;
		changed();
	}

	public boolean getSwapRowsAndColumns() {
		return swap;
	}

	public void setSwapRowsAndColumns(boolean v) {
		swap = v;
		changed();
	}

	public boolean getZeroAligned() {
		return zeroAligned;
	}

	public void setZeroAligned(boolean v) {
		zeroAligned = v;
		changed();
	}

	/** The data source is the caller's data, not a setting: it stays when the other holds none. */
	public void copy(Object other) {
		Object mine = dataSource;
		super.copy(other);
		if (dataSource == null)
			dataSource = mine;
	}

	/** Marks the data changed, so the owning chart reloads it. */
	public void setDirty(boolean dirty) {
		if (dirty)
			changed();
	}
}
