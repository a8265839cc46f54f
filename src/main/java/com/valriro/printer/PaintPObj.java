/*
 * Wraps a DrawingInfo as a print descriptor that is always flexible. Its own print methods draw
 * nothing; getPrintObject hands back the DrawingPanel instead.
 */
package com.valriro.printer;

import com.valriro.graphic.DrawingInfo;
import com.valriro.graphic.DrawingPanel;

import java.awt.Graphics2D;
import java.io.Serializable;

public class PaintPObj extends PObjInfo implements Serializable,
		PrintObject {
	public PaintPObj(DrawingInfo dInfo) {
		this.dInfo = dInfo;
		flexible = true;
	}

	public void printFlexible(Graphics2D g2d, double w, double h) {
	}

	public void printObj(Graphics2D g2d) {
	}

	public PObjInfo getPObjInfo() {
		return this;
	}

	// Builds the drawing panel on first use and reuses it afterwards.
	public PrintObject getPrintObject() {
		if (this.dp == null) {
			dp = dInfo.getDrawingPanel();
			dp.setBackgroundImage(this.imgURL);
			dp.setLocation(this.getLocation());
		}
		return dp;
	}

	DrawingInfo dInfo;
	/**
	 * Transient, so a deserialized copy has null here and getPrintObject rebuilds it from dInfo.
	 */
	transient DrawingPanel dp;
	String imgURL;
}
