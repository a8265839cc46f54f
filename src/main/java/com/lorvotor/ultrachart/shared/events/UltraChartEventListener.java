package com.lorvotor.ultrachart.shared.events;

import java.util.EventListener;

/**
 * Receives the data events of a JFCChart.
 */
public interface UltraChartEventListener extends EventListener {
	void chartDataClicked(UltraChartEvent e);

	void chartDataMouseOver(UltraChartEvent e);

	void chartDataMouseOut(UltraChartEvent e);
}
