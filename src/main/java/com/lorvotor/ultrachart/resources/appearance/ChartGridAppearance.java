package com.lorvotor.ultrachart.resources.appearance;

import java.awt.Color;

import com.lorvotor.ultrachart.resources.IChartComponent;
import static com.lorvotor.ultrachart.resources.DefaultConstants.*;

/** The axes X, Y and Z, and the back color of the 3D axis planes. */
public class ChartGridAppearance extends ChartAppearance {
	AxisAppearance x = new AxisAppearance(0), y = new AxisAppearance(1), z = new AxisAppearance(2);
	Color backColor = D_3D_AXIS_BACK_COLOR;

	public ChartGridAppearance() {
	}

	public ChartGridAppearance(IChartComponent c) {
		component = c;
	}

	public AxisAppearance getX() {
		return axis(x);
	}

	public AxisAppearance getY() {
		return axis(y);
	}

	public AxisAppearance getZ() {
		return axis(z);
	}

	AxisAppearance axis(AxisAppearance a) {
		a.setComponent(component);
		return a;
	}

	public Color getBackColor() {
		return backColor;
	}

	public void setBackColor(Color v) {
		backColor = v;
		changed();
	}
}
