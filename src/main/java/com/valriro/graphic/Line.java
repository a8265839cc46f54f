package com.valriro.graphic;

import java.awt.Color;
import java.awt.Point;
import java.io.Serializable;

/**
 * A line drawn on a DrawingPanel. type is one of the GraphicGroup line styles (0-6). The temp
 * points hold the preview position while the selection is dragged; a release copies them back.
 */
public class Line implements Serializable {
	Point startPoint = new Point();
	Point endPoint = new Point();
	Point startPointTemp = new Point();
	Point endPointTemp = new Point();
	boolean selected = false;
	boolean lastSelectStatus = false;
	Color color = Color.black;
	int type = GraphicGroup.STRAIGHT_LINE;
	int size = 1;

	public int getSize() {
		return size;
	}

	public void setLine(Point start, Point end) {
		startPoint.setLocation(start);
		endPoint.setLocation(end);
		startPointTemp.setLocation(start);
		endPointTemp.setLocation(end);
	}

	/**
	 * A copy with its own points, so a stored drawing or part is not changed by the shown one.
	 */
	Line copy(double rate) {
		Line l = new Line();
		l.setLine(new Point((int) Math.round(startPoint.x * rate), (int) Math.round(startPoint.y * rate)),
				new Point((int) Math.round(endPoint.x * rate), (int) Math.round(endPoint.y * rate)));
		l.color = color;
		l.type = type;
		l.size = size;
		return l;
	}
}
