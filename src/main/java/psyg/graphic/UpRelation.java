/*
 * Draws an outline that rises from the bottom-left corner, runs level one third of the height
 * below the top and drops to the bottom-right corner, inset by half the alignment margin. The same
 * shape is drawn at the drag position while the object is being moved.
 */
package psyg.graphic;

import com.valriro.graphic.GraphicObject;

import java.awt.Graphics2D;

public class UpRelation
    extends GraphicObject {

  /** y1 */
  protected int top;

  /** x1 */
  protected int left;

  /** y2 */
  protected int bottom;

  /** x2 */
  protected int right;

  /**
   * 构造函数
   */
  public UpRelation() {
    super.setText("");
  }

  /**
   * 对象显示时的画法
   * @param g2d Graphics2D
   */
  protected void paintDetail(Graphics2D g2d) {
    // Corners are recomputed on every paint from the current bounds, so the stored fields always
    // match the last drawn size.
    top = alignmentY / 2;
    left = alignmentX / 2;
    bottom = alignmentY / 2 + (int) getBounds().getHeight();
    right = alignmentX / 2 + (int) getBounds().getWidth();
    int[] x1Points = new int[] {
        left, left, right, right};
    // x2Points holds the y coordinates; with a height of 30 the level segment sits at top + 10.
    int[] x2Points = new int[] {
        bottom, top + Math.round( (float) getBounds().getHeight() / (float) 3),
        top + Math.round( (float) getBounds().getHeight() / (float) 3), bottom};
    //重新设置颜色
    g2d.setColor(getForeground());
    //画U型线
    g2d.drawPolyline(x1Points, x2Points, 4);
  }

  /**
   * 对象进行移动式，在帧显示和实体显示两个不同状态下的画法
   * @param g2d Graphics2D
   */
  protected void startPaintDraging(Graphics2D g2d) {
    // While dragging, the size comes from endWidth and endHeight minus the alignment margins
    // instead of the bounds, and no colour is set.
    top = startY + alignmentY / 2;
    left = startX + alignmentX / 2;
    bottom = startY + alignmentY / 2 + (endHeight - alignmentY);
    right = startX + alignmentX / 2 + (endWidth - alignmentX);
    int[] x1Points = new int[] {
        left, left, right, right};
    int[] x2Points = new int[] {
        bottom, top + Math.round( (endHeight - alignmentY) / (float) 3),
        top + Math.round( (endHeight - alignmentY) / (float) 3), bottom};
    //画U型线
    g2d.drawPolyline(x1Points, x2Points, 4);

  }

}
