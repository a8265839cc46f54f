package com.valriro.ui;

import java.awt.Color;

import pv.jfcx.JPVColor;

public class TiColor extends JPVColor {
  public TiColor() {
    this.setColor(new Color(255,255,255));
  }
  /**
   * Color.getRGB puts alpha in the top byte; for an opaque colour the hex string has eight digits,
   * so dropping two leaves RRGGBB, and white gives FFFFFF.
   */
  public String getRGB() {
    String rgb = Integer.toHexString(this.getColor().getRGB());
    rgb = rgb.substring(2,rgb.length());
    return rgb.toUpperCase();
  }

  /**
   * Parses RRGGBB hex into an opaque colour; text that is not hex gives white.
   */
  public void setRGB(String rgb) {
    rgb = rgb.trim();
    try {
      int color = Integer.parseInt(rgb,16);
      System.out.println(color);
      this.setColor(new Color(color));
    }
    catch (NumberFormatException ex) {
      System.out.println(ex);
      this.setColor(new Color(255,255,255));
    }
  }
}
