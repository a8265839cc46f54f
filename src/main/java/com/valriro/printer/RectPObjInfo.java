/*
 * Prints a rectangle outline at its location and size, using the inherited font, foreground color,
 * line width and dash flag. It serves as its own print object and info object. printFlexible
 * ignores the given width and height and draws the same rectangle as printObj.
 */
package com.valriro.printer;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;
import java.io.Serializable;

public class RectPObjInfo extends PObjInfo implements PrintObject,Serializable {
  public RectPObjInfo(Point l,Dimension s) {
    size=s;
    location=l;
  }
  public PrintObject getPrintObject(){
    return this;
  }
  public PObjInfo getPObjInfo(){
    return this;
  }
  public void printFlexible(Graphics2D g2d,double width,double height){
    printObj(g2d);
  }
  public void printObj(Graphics2D g2d) {
    g2d.setFont(font);
    g2d.setColor(getForeground());
    Stroke stroke;
    // The dashed stroke draws 5 units and skips 3, with rounded caps and joins.
    if (this.isDash()) {
      stroke = new BasicStroke(this.lineWidth,
         BasicStroke.CAP_ROUND,
         BasicStroke.JOIN_ROUND,
         10.0f,// miter limit
         new float[] {
         5.0f, 3.0f}, 0.0f);
    }
    else {
      stroke = new BasicStroke(this.lineWidth);
    }
    g2d.setStroke(stroke);
    g2d.drawRect(location.x,location.y,size.width,size.height);
  }


}
