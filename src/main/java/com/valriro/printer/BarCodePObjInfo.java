package com.valriro.printer;

import com.google.zxing.oned.Code39Writer;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;

/**
 * Code 39 bar code. printObj draws one unit a module at the set height; printFlexible stretches
 * the bars over the given width and height.
 */
public class BarCodePObjInfo extends PObjInfo implements PrintObject, Serializable {
  String code = "";

  public BarCodePObjInfo() {
  }

  public void setCode(String code) {
    this.code = code;
  }

  public PrintObject getPrintObject() {
    return this;
  }

  public PObjInfo getPObjInfo() {
    return this;
  }

  public void printObj(Graphics2D g2d) {
    boolean[] bars = new Code39Writer().encode(code);
    printFlexible(g2d, bars.length, size.getHeight());
  }

  public void printFlexible(Graphics2D g2d, double width, double height) {
    boolean[] bars = new Code39Writer().encode(code);
    double module = width / bars.length;
    g2d.setColor(getForeground());
    for (int i = 0; i < bars.length; i++) {
      if (bars[i]) {
        g2d.fill(new Rectangle2D.Double(location.x + i * module, location.y, module, height));
      }
    }
  }
}
