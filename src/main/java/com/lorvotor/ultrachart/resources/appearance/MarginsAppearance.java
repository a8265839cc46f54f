/*
 * Keeps four pixel margins; each is read by its getter and changed by a setter that assigns the
 * value and then calls changed().
 */
package com.lorvotor.ultrachart.resources.appearance;

import com.lorvotor.ultrachart.resources.IChartComponent;
import static com.lorvotor.ultrachart.resources.DefaultConstants.*;

/** Margins in pixels around a title or the legend. */
public class MarginsAppearance extends ChartAppearance {
	int top, left, bottom, right;

	/**
	 * Starts from the title defaults, whether the margins go around a title or the legend.
	 */
	public MarginsAppearance() {
		this(D_TITLE_MARGINS.top, D_TITLE_MARGINS.left, D_TITLE_MARGINS.bottom, D_TITLE_MARGINS.right);
	}

	/**
	 * Package-private; TitleAppearance calls it to give each title its own margins object.
	 */
	MarginsAppearance(int top, int left, int bottom, int right) {
		this.top = top;
		this.left = left;
		this.bottom = bottom;
		this.right = right;
	}

	public int getTop() {
		return top;
	}

	public void setTop(int v) {
		top = v;
		changed();
	}

	public int getLeft() {
		return left;
	}

	public void setLeft(int v) {
		left = v;
		changed();
	}

	public int getBottom() {
		return bottom;
	}

	public void setBottom(int v) {
		bottom = v;
		changed();
	}

	public int getRight() {
		return right;
	}

	public void setRight(int v) {
		right = v;
		changed();
	}
}
