/*
 * Base for the descriptions of printable items: holds colors, font, location, size, dash flag,
 * line width, a flexible flag and a type code. getPrintObject returns null here, and subclasses
 * override it to supply the object that is actually drawn.
 */
package com.valriro.printer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Label;
import java.awt.Point;
import java.io.Serializable;

import publics.Comm_System;

public class PObjInfo implements Serializable{
	protected Color LineColor,background,foreground;
	protected Font font;
	protected Point location = new Point(0, 0);
	protected Dimension size = new Dimension(0, 0);
	protected boolean dash;
	protected float lineWidth;
	/**
	 * Set to true by the image and drawing subclasses.
	 */
	protected boolean flexible = false;
	public PObjInfo() {
		// The font starts as a new Label's default and is then replaced by a 12-point plain font
		// named by Comm_System.Font_Style; any Throwable in that step is swallowed and the Label
		// font remains.
		font = (new Label()).getFont();
		background = new Color(255,255,255);
		foreground = new Color(0,0,0);
		LineColor = new Color(0,0,0);
		dash = false;
		lineWidth = 1.0f;

		try{
			font = new Font(Comm_System.Font_Style.getFontName(),Font.PLAIN,12);
		}catch(Throwable e){}
	}

	public Color getBackground() {
		return background;
	}

	public Font getFont() {
		return font;
	}

	public Color getForeground() {
		return foreground;
	}
	
	public Color getLineColor() {
		return LineColor;
	}
	
	public float getLineWidth() {
		return lineWidth;
	}

	public Point getLocation() {
		return location;
	}

	public int getPObjType() {
		return pObjType;
	}
	
	public PrintObject getPrintObject(){
		return null;		
	}

	public Dimension getSize() {
		return size;
	}

	public boolean isDash() {
		return dash;
	}
	public boolean isFlexible() {
		return flexible;
	}

	public void setBackground(Color background) {
		this.background = background;
	}
	
	/**
	 * Sets background exactly as setBackground does.
	 */
	public void setBlackground(Color Blue) {
		this.background = Blue;
	}
	
	public void setDash(boolean dash) {
		this.dash = dash;
	}
	public void setFlexible(boolean flexible) {
		this.flexible = flexible;
	}

	public void setFont(Font font) {
		this.font = font;
	}

	public void setForeground(Color foreground) {
		this.foreground = foreground;
	}
	public void setLineColor(Color LineColor) {
		this.LineColor = LineColor;
	}
	
	public void setLineWidth(float lineWidth) {
		this.lineWidth = lineWidth;
	}

	public void setLocation(Point location) {
		this.location = location;
	}

	public void setPObjType(int pObjType) {
		this.pObjType = pObjType;
	}

	public void setSize(Dimension size) {
		this.size = size;
	}
	protected int pObjType;//根据这个参数得知绘图集合
	
	public static final int LINE = 0,
		RECTANGLE = 1,
		TEXT = 2;
}
