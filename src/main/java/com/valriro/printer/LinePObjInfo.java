/*
 * A straight line between two absolute points that acts as its own print object, drawn with the
 * inherited line color, line width and dash flag.
 */
package com.valriro.printer;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;
import java.io.Serializable;

public class LinePObjInfo extends PObjInfo
		implements PrintObject, Serializable {
	protected Point start = new Point(0,0),
			end = new Point(0,0);

	

	public LinePObjInfo(Point start,Point end){
		this.start = start;
		this.end = end;
	}
	/**
	 * Always (0,0), because start and end already hold page coordinates.
	 */
	public Point getLocation() {
		return new Point(0,0);
	}
	public PObjInfo getPObjInfo(){
		return this;
	}
	

	public PrintObject getPrintObject() {
		return this;
	}

	/**
	 * For example, start (10,5) and end (4,20) give a size of 6 × 15.
	 */
	public Dimension getSize() {
		return new Dimension(Math.abs(start.x-end.x)
			,Math.abs(start.y-end.y));
	}

	public void printFlexible(Graphics2D g2d, double width, double height) {
		printObj(g2d);
	}

	public void printObj(Graphics2D g2d) {
		g2d.setColor(getLineColor());
		Stroke stroke ;
		// The dash pattern is 5 units drawn, 4 skipped, with round caps and joins.
		if(isDash())
			stroke = new BasicStroke(lineWidth,
				BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND,10,new float[]{5f,4f},0);
		else
			stroke = new BasicStroke(lineWidth);
		
		g2d.setStroke(stroke);
		g2d.drawLine(start.x,start.y,end.x,end.y);

	}

}
