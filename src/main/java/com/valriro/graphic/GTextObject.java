/*
 * Draws text in a font whose point size is boderSize*2+8 (boderSize 2 gives 12), swapping the font
 * in before the superclass draws, and paints no detail.
 */
package com.valriro.graphic;

import java.awt.Font;
import java.awt.Graphics2D;

public class GTextObject extends TextObject {
	public void drawString(Graphics2D g2d,String[] result){
		Font f=this.getFont();
		Font nf=new Font(f.getName(),f.getStyle(),(this.boderSize*2+8));
		this.setFont(nf);
		super.drawString(g2d,result);
	}
	protected void paintDetail(Graphics2D g2d) {}
}
