/*
 * Base report element on GraphicObject that maps between screen bounds and unzoomed report units
 * through zoomRate. x, y, width and height divide the bounds by zoomRate and truncate, while
 * setPos multiplies and rounds, so a value may not read back exactly. At zoomRate 0.5, setPos with
 * x 3 stores round(1.5) = 2, and x() then returns 4. Painting fills and outlines the bounds,
 * offset by half the alignment margins.
 */
package com.valriro.report;

import com.valriro.graphic.GraphicObject;

import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JMenuItem;

public class ReportEditObject extends GraphicObject {
  protected transient JMenuItem menuItemSetInfo = new JMenuItem();
  /**
   * Element kind code, -1 here; ReportTextArea sets 2.
   */
  protected int type = -1;
  protected String title = "";
  /**
   * ReportTable clears this while its property editor runs, so further double clicks are ignored.
   */
  protected boolean unLock = true;

  public ReportEditObject() {
  }


  public Rectangle getBounds() {
    return(super.getBounds());
  }


  public int x() {
    return (int)(super.getBounds().getX() / zoomRate);
  }

  public int y() {
    return (int) (super.getBounds().getY() / zoomRate);
  }

  public int width() {
    return (int) (super.getBounds().getWidth() / zoomRate);
  }

  public int height() {
    return (int) (super.getBounds().getHeight() / zoomRate);
  }

  public void setPos(int x, int y, int w, int h) {
    super.setBounds( (int) Math.round(x * zoomRate),
                    (int) Math.round(y * zoomRate),
                    (int) Math.round(w * zoomRate),
                    (int) Math.round(h * zoomRate));
  }

  protected void paintDetail(Graphics2D g2d) {
    g2d.setColor(background);
    g2d.fillRect(alignmentX/2, alignmentY/2, (int) getBounds().getWidth(),
                 (int) getBounds().getHeight());
    g2d.setColor(boderColor);
    g2d.drawRect(alignmentX/2, alignmentY/2, (int) getBounds().getWidth(),
                 (int) getBounds().getHeight());
  }

  protected void startPaintDraging(Graphics2D g2d) {
    g2d.drawRect(startX + alignmentX/2, startY + alignmentY/2, endWidth - alignmentX,
                 endHeight - alignmentY);
  }

  public void initPopup() {

  }

  public void setPopup() {

  }

  protected void onDoubleClick() {
    super.onDoubleClick();
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }
}
