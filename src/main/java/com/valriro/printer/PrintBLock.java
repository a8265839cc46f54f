/*
 * Draws a block outline in the object's font and colour, using its border width and a dashed
 * stroke when isDash is set. A static block uses its stored height, while a dynamic block grows to
 * rows × rowHeight when that is larger. The block serves as its own PrintObject and PObjInfo.
 */
package com.valriro.printer;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.io.Serializable;

public class PrintBLock extends PObjInfo implements PrintObject, Serializable {

	/**
	 * 静止块
	 */
	public final static int STATIC_BLOCK = 0;

	/**
	 * 动态块
	 */
	public final static int DYNAMIC_BLOCK = 1;

	/**
	 * 块类型
	 */
	int blockType = STATIC_BLOCK;

	public PrintObject getPrintObject() {
		return this;
	}

	public PObjInfo getPObjInfo() {
		return this;
	}

	public void printFlexible(Graphics2D g2d, double width, double height) {
	}

	/**
	 * 每行的高度
	 */
	protected int rowHeight = 12;

	/**
	 * 图块行数
	 */
	protected int rows = 0;

	/**
	 * 边框线宽度
	 */
	protected int bordersize = 1;

	public void printObj(Graphics2D g2d) {
		g2d.setFont(font);
		g2d.setColor(getForeground());
		Stroke stroke;
		if (isDash()) {
			stroke = new BasicStroke(bordersize, BasicStroke.CAP_ROUND,
					BasicStroke.JOIN_ROUND, 10.0f, new float[] { 5, 3 }, 0f);
		} else {
			stroke = new BasicStroke(bordersize);
		}
		g2d.setStroke(stroke);
		switch (blockType) {
		case STATIC_BLOCK:
			g2d.drawRect(location.x, location.y, size.width, size.height);
			break;

		case DYNAMIC_BLOCK:
			// With 5 rows of 12, a height of 60 replaces a stored height of 40.
			g2d.drawRect(location.x, location.y, size.width, ((rows * rowHeight
					> size.height) ? rows * rowHeight
					: size.height));
			break;
		default:
			break;
		}
	}
}
