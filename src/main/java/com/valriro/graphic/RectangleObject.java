package com.valriro.graphic;

import java.awt.BasicStroke;
import java.awt.Graphics2D;

/**
 * The rectangle tool's object: an outline in the border colour and size, with no fill, so the
 * body map under it stays visible.
 */
public class RectangleObject extends GraphicObject {

	protected void paintDetail(Graphics2D g2d) {
		g2d.setStroke(new BasicStroke(this.getBoderSize(), BasicStroke.CAP_ROUND,
				BasicStroke.JOIN_ROUND));
		g2d.setColor(boderColor);
		drawShape(g2d, alignmentX / 2, alignmentY / 2, (int) getBounds().getWidth(),
				(int) getBounds().getHeight());
		g2d.setStroke(new BasicStroke(1f));
	}

	protected void startPaintDraging(Graphics2D g2d) {
		drawShape(g2d, startX + alignmentX / 2, startY + alignmentY / 2, endWidth - alignmentX,
				endHeight - alignmentY);
	}

	protected void drawShape(Graphics2D g2d, int x, int y, int width, int height) {
		g2d.drawRect(x, y, width, height);
	}
}
