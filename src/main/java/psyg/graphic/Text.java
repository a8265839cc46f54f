/*
 * A shape whose default text is "文字" and whose paintDetail draws nothing. Only startPaintDraging
 * draws, and it draws a rectangle outline.
 */
package psyg.graphic;

import com.valriro.graphic.GraphicObject;

import java.awt.Graphics2D;

public class Text extends GraphicObject {
    public Text() {
        super.setText("文字");
    }

    protected void paintDetail(Graphics2D g2d) {
    }
    protected void startPaintDraging(Graphics2D g2d)
    {
        g2d.drawRect(super.startX+super.alignmentX/2,
        super.startY+super.alignmentY/2,
        super.endWidth-super.alignmentX,
        super.endHeight-super.alignmentY);
     }
}
