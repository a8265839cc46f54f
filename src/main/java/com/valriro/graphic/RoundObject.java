package com.valriro.graphic;

import java.awt.Graphics2D;

/**
 * The circle tool's object: an oval outline in the bounds, with no fill.
 */
public class RoundObject extends RectangleObject {

	protected void drawShape(Graphics2D g2d, int x, int y, int width, int height) {
		g2d.drawOval(x, y, width, height);
	}
}
