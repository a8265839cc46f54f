/*
 * Holds three rotation angles and a scale for 3D charts. Each setter assigns its value and then
 * calls changed(). The full constructor does not assign component, while the one-argument
 * constructor fills in the defaults and sets it.
 */
package com.lorvotor.ultrachart.resources.appearance;

import com.lorvotor.ultrachart.resources.IChartComponent;
import static com.lorvotor.ultrachart.resources.DefaultConstants.*;

/** The rotation angles (degrees) and the scale (percent) of 3D charts. */
public class View3DAppearance extends ChartAppearance {
	int x, y, z;
	/**
	 * Float, unlike the int angles, so the scale can hold fractions.
	 */
	float scale;

	public View3DAppearance(IChartComponent c) {
		this(D_VIEW_3D_X, D_VIEW_3D_Y, D_VIEW_3D_Z, D_VIEW_3D_SCALE);
		component = c;
	}

	public View3DAppearance(int x, int y, int z, float scale) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.scale = scale;
	}

	public int getXRotation() {
		return x;
	}

	public void setXRotation(int v) {
		x = v;
		changed();
	}

	public int getYRotation() {
		return y;
	}

	public void setYRotation(int v) {
		y = v;
		changed();
	}

	public int getZRotation() {
		return z;
	}

	public void setZRotation(int v) {
		z = v;
		changed();
	}

	public float getScale() {
		return scale;
	}

	public void setScale(float v) {
		scale = v;
		changed();
	}
}
