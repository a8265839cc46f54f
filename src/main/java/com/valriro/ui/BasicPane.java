/*
 * Draws a multi-axis line chart in which each name in pointEdge gets its own vertical axis, colour
 * and value range, and each xLabel gets an evenly spaced column. paintComponent fills in default
 * labels and colours, builds the tick text for each axis into yLabel, then clears the area. It
 * then calls paintBasic, which draws the grid and returns the plot geometry. paintPoint uses that
 * geometry to plot each series in dataContent against its interval range.
 */
package com.valriro.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.geom.Arc2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

public class BasicPane extends JComponent {
  public final int CIRCLE = 0;
  public final int POINT = 1;
  public final int FABRIC = 2;

  protected Shape body;
  protected boolean nestPoint;
  /**
   * Vector of Vectors of tick strings, one inner list per axis; it is rebuilt on every paint from
   * interval and spareCount.
   */
  protected Vector yLabel;
  protected String[] xLabel;
  protected String[] pointEdge;
  /**
   * Number of major divisions on each axis; paintBasic splits each one into five minor grid steps.
   */
  protected int spareCount = 5;
  protected Color[] dataColor;
  /**
   * One "start,end" string per axis, split at the first comma; start is the value at the bottom
   * line and end the value at the top.
   */
  protected String[] interval;
  protected Vector dataContent;
  /**
   * When true, paintPoint also draws a segment from the bottom-left corner of the plot to the
   * first point of each series.
   */
  protected boolean fromZero = false;//边界 from zero

  public BasicPane() {
    setBorder(BorderFactory.createEtchedBorder());
  }

  public void paintComponent(Graphics g) {
    Graphics2D g2d = (Graphics2D) g;
    if (xLabel == null) {
      xLabel = new String[] {
          "1", "2", "3", "4", "5"};
    }
    if (pointEdge == null)
      pointEdge = new String[] {
          ""};
    int lineCnt = pointEdge.length;
    // Existing colours are kept by index, and only the missing slots get randomColor, so every
    // axis has a colour before paintBasic indexes dataColor[i].
    if (dataColor == null || dataColor.length < lineCnt) {
      Color[] oldColor = dataColor;
      dataColor = new Color[lineCnt];
      for (int i = 0; i < lineCnt; i++)
        dataColor[i] = (oldColor != null && i < oldColor.length) ? oldColor[i] : randomColor();
    }
    if (interval == null) {
      yLabel = new Vector();
      Vector temp = new Vector();
      for (int i = 0; i <= pointEdge.length; i++) {
        temp = new Vector();
        for (int j = 0; j < spareCount; j++) {
          temp.add(String.valueOf(j));

        }
        yLabel.add(temp);
      }
    }
    else {//根据interval的点的值进行区间划分
      yLabel = new Vector();
      Vector temp = new Vector();
      String tmp = new String();
      double start = 0.;
      double end = 0.;

      double dist = 0.;//区间距离
      // Example: "0,100" with spareCount 5 gives dist 20 and the labels 0.0, 20.0, 40.0, 60.0,
      // 80.0, 100.0, which is spareCount+1 entries, one for each major line including the top.
      for (int i = 0; i < pointEdge.length; i++) {
        temp = new Vector();
        tmp = interval[i];
        start = Double.parseDouble(tmp.substring(0, tmp.indexOf(",")));
        end = Double.parseDouble(tmp.substring(tmp.indexOf(",") + 1,
                                               tmp.length()));
        dist = (end - start) / spareCount;
        temp.add(String.valueOf(start));
        for (int j = 1; j < spareCount; j++) {

          temp.add(String.valueOf(start + dist * j));
        }
        temp.add(String.valueOf(end));
        yLabel.add(temp);
      }
    }
    int width = getWidth();
    int height = getHeight();
    g2d.setColor(getBackground());
    g2d.fillRect(0, 0, width, height);

    g2d.setColor(Color.black);
    // The order matters because paintPoint places points using the geometry array that paintBasic
    // returns.
    double[] position = paintBasic(g2d, width, height);
    if (dataContent != null)
      paintPoint(g2d, position);

  }

  /**
   * The strip reserved under the plot for x labels scales with the number of whitespace tokens in
   * the first x label, at 0.65 of a line height each. If the component is too small, nothing is
   * drawn and most of the returned geometry stays zero.
   */
  protected double[] paintBasic(Graphics2D g2d, int width, int height) {
    int lineCnt = pointEdge.length;
    String tkn = String.valueOf(String.valueOf(xLabel[0])).concat("\n");
    StringTokenizer st1 = new StringTokenizer(tkn);
    int tkns = st1.countTokens();

    FontRenderContext frc = g2d.getFontRenderContext();
    Rectangle2D b = g2d.getFont().getStringBounds(tkn, frc);
    double baseHeight = b.getHeight() * 0.65 * tkns;
    Shape line = null;
    double spare = 0.;
    double xSpare = 0., xLimit = 0.;
    if (height > baseHeight + 5 && width > 30 * lineCnt + 10) {
      // Minor step height: the plot height, minus a 30 px top margin for the axis titles, divided
      // into spareCount*5 steps.
      spare = (height - baseHeight - 30) / spareCount / 5;
      double dist = 0.;
      // Each axis takes a 30 px column on the left; the rest of the width is shared by the x
      // labels. For example, width 400 with 2 axes gives (400-70)/5 = 66 per column.
      xSpare = (width - ((double) 30 * lineCnt + 10)) / xLabel.length;
      xLimit = 30 * lineCnt + xSpare * xLabel.length;
      double yLimit = 0.;

      //底线
      line = new Line2D.Double(lineCnt * 30, height - baseHeight,
                               xLimit, height - baseHeight);
      g2d.draw(line);
      // For each division, four light gray minor lines are drawn, then one dark gray major line.
      for (int i = 0; i < spareCount; i++) {
        for (int j = 0; j < 4; j++) {
          dist += spare;
          g2d.setColor(Color.lightGray);
          line = new Line2D.Double(lineCnt * 30,
                                   height - baseHeight - dist, xLimit,
                                   height - baseHeight - dist);
          g2d.draw(line);
        }
        dist += spare;
        g2d.setColor(Color.darkGray);
        line = new Line2D.Double(lineCnt * 30,
                                 height - baseHeight - dist, xLimit,
                                 height - baseHeight - dist);
        g2d.draw(line);
      }
      //垂直线
      String xltmp = new String();
      StringTokenizer st = null;
      for (int i = 1; i <= xLabel.length; i++) {
        g2d.setColor(Color.darkGray);
        line = new Line2D.Double(lineCnt * 30 + i * xSpare,
                                 height - baseHeight - spare * 5 * spareCount,
                                 lineCnt * 30 + i * xSpare,
                                 height - baseHeight);
        g2d.draw(line);
        g2d.setFont(new Font("Dialog", Font.PLAIN, 9));
        int length = xLabel[i - 1].length();
        length *= 9;
        xltmp = String.valueOf(String.valueOf(xLabel[i - 1])).concat("\n");
        st = new StringTokenizer(xltmp);
        int hi = 0;
        while (st.hasMoreTokens()) {
          paintHorizText(g2d, String.valueOf(st.nextElement()),
                         (float) (lineCnt * 30 + i * xSpare),
                         (float) (height - baseHeight + 10 + hi * 10));
          hi++;
        }
      }

      //标签
      Vector temp = new Vector();
      // Axis i sits at x = (i+1)*30 in its series colour, with its title at y = 20. Its tick
      // labels are right-aligned against it, one every five minor steps.
      for (int i = 0; i < lineCnt; i++) {
        g2d.setColor(dataColor[i]);
        line = new Line2D.Double( (i + 1) * 30,
                                 height - baseHeight - spare * 5 * spareCount, (i + 1) * 30,
                                 height - baseHeight);
        g2d.draw(line);
        int yLength = pointEdge[i].length();
        g2d.setFont(new Font("Dialog", Font.PLAIN, 12));
        paintHorizText(g2d, pointEdge[i], (i + 1) * 30, 20);
        //边界
        temp = (Vector) yLabel.get(i);
        String label = new String();
        dist = 0.;
        for (int j = 0; j <= spareCount; j++) {
          label = (j < temp.size()) ? String.valueOf(temp.get(j)) : "";
          yLength = label.trim().length() * 6;
          g2d.setFont(new Font("Dialog", Font.PLAIN, 9));
          paintLimitText(g2d, label, (i + 1) * 30,
                         (float) (height - baseHeight - dist));
          dist += spare * 5;
        }
      }
    }

    double top = height - baseHeight - spare * 5 * spareCount;
    double btn = height - baseHeight;
    double right = xLimit;
    double left = 30 * lineCnt;
    double xsp = xSpare;
    double ysp = spare;
    // paintPoint reads this array by index, so the order top, btn, left, right, xsp, ysp must stay
    // fixed.
    double[] position = {
        top, btn, left, right, xsp, ysp};
    return position;
  }

  /*在水平方向中央绘图*/
  protected void paintHorizText(Graphics2D g2d, String s, float x, float y) {
    FontRenderContext frc = g2d.getFontRenderContext();
    Rectangle2D b = g2d.getFont().getStringBounds(s, frc);
    float w = (float) b.getWidth();
    g2d.drawString(s, x - w / 2, y);
  }

  /*在水平方向绘图， x 右边边缘*/
  protected void paintLimitText(Graphics2D g2d, String s, float x, float y) {
    FontRenderContext frc = g2d.getFontRenderContext();
    Rectangle2D b = g2d.getFont().getStringBounds(s, frc);
    float w = (float) b.getWidth();
    float h = (float) b.getHeight();
    g2d.drawString(s, x - w, y + h / 2);
  }

  /**
   * Maps each value linearly: (value - start) / (end - start) * (btn - top) above btn. For
   * example, with "0,100", btn 300 and top 100, the value 50 lands at y 200. Point i sits on grid
   * line i+1.
   */
  protected void paintPoint(Graphics2D g2d, double[] pointData) {
    double top = pointData[0];
    double btn = pointData[1];
    double left = pointData[2];
    double right = pointData[3];
    double xsp = pointData[4];
    double ysp = pointData[5];
    Vector tmp = new Vector();
    for (int j = 0; j < dataContent.size(); j++) {
      tmp = (Vector) dataContent.get(j);
      double dataTop = Double.parseDouble(interval[j].substring(0,
          interval[j].indexOf(",")));
      double dataBtn = Double.parseDouble(interval[j].substring(interval[j].
          indexOf(",") + 1, interval[j].length()));
      double total = dataBtn - dataTop;
      double value = 0.;
      g2d.setColor(dataColor[j]);
      Shape cir = null;
      double ox = left, oy = btn;
      for (int i = 0; i < tmp.size(); i++) {
        try {
          value = Double.parseDouble(String.valueOf(tmp.get(i))) - dataTop;
          value = value / total;
          value *= btn - top;
          // The 7 px full arc makes a filled dot centred near the point.
          cir = new Arc2D.Double(left + (i + 1) * xsp - 3, btn - value - 3, 7, 7,
                                 0, 360, Arc2D.CHORD);
          g2d.fill(cir);
          cir = new Line2D.Double(ox, oy, left + (i + 1) * xsp, btn - value);
          // The first segment starts at (left, btn), so it is drawn only when fromZero is set.
          if (i != 0) {
            g2d.draw(cir);
          }
          else if (fromZero)
            g2d.draw(cir);

          // Advanced only after a value parses, so an unparsable value is skipped and the next
          // line joins the last good point.
          ox = left + (i + 1) * xsp;
          oy = btn - value;
        }
        catch (NumberFormatException e) {}
      }
    }
  }

  /**
   * Math.random()*10 % 5 gives a value from 0 up to 5, and the cast picks one of five fixed
   * colours; several series can get the same one.
   */
  protected Color randomColor() {
    int choice = (int) (Math.random() * 10 % 5);
    Color r = null;
    switch (choice) {
      case 0:
        r = Color.black;
        break;
      case 1:
        r = Color.red;
        break;
      case 2:
        r = Color.green;
        break;
      case 3:
        r = Color.blue;
        break;
      case 4:
        r = Color.orange;
        break;
    }
    return r;
  }

  public void setNestPoint(boolean nestPoint) {
    this.nestPoint = nestPoint;
  }

  public boolean isNestPoint() {
    return nestPoint;
  }

  public void setPointEdge(String[] pointEdge) {
    this.pointEdge = pointEdge;
  }

  public String[] getPointEdge() {
    return pointEdge;
  }

  public void setSpareCount(int spareCount) {
    this.spareCount = spareCount;
  }

  public int getSpareCount() {
    return spareCount;
  }

  public void setDataColor(Color[] dataColor) {
    this.dataColor = dataColor;
  }

  public Color[] getDataColor() {
    return dataColor;
  }

  public void setXLabel(String[] xLabel) {
    this.xLabel = xLabel;
  }

  public String[] getXLabel() {
    return xLabel;
  }

  public void setInterval(String[] interval) {
    this.interval = interval;
  }

  public String[] getInterval() {
    return interval;
  }

  public void setDataContent(Vector dataContent) {
    this.dataContent = dataContent;
  }

  public Vector getDataContent() {
    return dataContent;
  }

  public void setFromZero(boolean fromZero) {
    this.fromZero = fromZero;
  }

  public boolean isFromZero() {
    return fromZero;
  }
}
