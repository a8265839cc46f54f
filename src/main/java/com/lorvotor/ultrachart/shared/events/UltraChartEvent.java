package com.lorvotor.ultrachart.shared.events;

import java.util.EventObject;

/**
 * A click (0), mouse-over (1) or mouse-out (2) on chart data.
 */
public class UltraChartEvent extends EventObject {
	int type;
	ChartDataEventArgs[] data;

	public UltraChartEvent(Object source, int type, ChartDataEventArgs[] data) {
		super(source);
		this.type = type;
		this.data = data;
	}

	/** The data points under the mouse. */
	public ChartDataEventArgs[] getChartData() {
		return data;
	}
}
