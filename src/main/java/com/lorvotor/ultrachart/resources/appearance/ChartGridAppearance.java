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

	/** The form AxesEditor writes into initialization code; null parts are the defaults. */
	public ChartGridAppearance(AxisAppearance x, AxisAppearance y, AxisAppearance z, Color backColor) {
		AxisAppearance[] a = { x, y, z }, mine = { this.x, this.y, this.z };
		for (int i = 0; i < 3; i++)
			if (a[i] != null) {
				mine[i].copy(a[i]);
				mine[i].axisNumber = mine[i].labels.axisNumber = i;
			}
		if (backColor != null)
			this.backColor = backColor;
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
