package com.valriro.graphic;

import java.awt.Graphics2D;

/**
 * The text tool's object on the drawing board: its text keeps the font size the board gives it.
 */
public class TextObject extends GraphicObject {
	protected void startPaintDraging(Graphics2D g2d){
		int w=this.endWidth-alignmentX;
		int h=this.endHeight-alignmentY;
		int x=this.startX+alignmentX/2;
		int y=this.startY+alignmentY/2;
		g2d.drawRect(x,y,w,h);
	}
}
