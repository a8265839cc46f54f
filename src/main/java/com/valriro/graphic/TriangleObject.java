/*
 * Draws a triangle with its base on the bottom edge of the object's area and its apex at the top
 * centre, both when painted and as a drag preview.
 */
package com.valriro.graphic;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Stroke;

public class TriangleObject extends GraphicObject {


	protected void paintDetail(Graphics2D g2d){
		Stroke strokeBasic = new BasicStroke(this.getBoderSize(), BasicStroke.CAP_ROUND
				, BasicStroke.JOIN_ROUND);
		g2d.setStroke(strokeBasic);
		// E.g. alignment 10x10 and bounds 100x60 give corners (105,65) and (5,65) and apex (55,5).
		int top = this.alignmentY / 2;
		int left = this.alignmentX / 2;
		int bottom = this.alignmentY / 2
				+ (int) this.getBounds().getHeight();
		int right = this.alignmentX / 2
				+ (int) this.getBounds().getWidth();
		int[] x = {right,left,left+(right-left)/2};
		int[] y = {bottom,bottom,top};

		g2d.setColor(boderColor);
		g2d.drawPolygon(x, y, 3);
		// The stroke is set back to 1 so later painting is not drawn at the border width.
		g2d.setStroke(new BasicStroke((float) 1.));

	}
	
	protected void startPaintDraging(Graphics2D g2d){
		int top = this.startY + this.alignmentY / 2;
		int left = this.startX + this.alignmentX / 2;
		int bottom = this.startY + this.alignmentY / 2
				+ (this.endHeight-this.alignmentY);
		int right = this.startX + this.alignmentX / 2
				+ (this.endWidth-this.alignmentX);
		int[] x = { right, left,left+(right-left)/2 };
		int[] y = { bottom, bottom,top };
		g2d.drawPolygon(x, y, 3);
		
		
	}


}
