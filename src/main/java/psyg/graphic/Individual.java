/*
 * Paints a mid-gray filled rectangle with a boderColor border. startPaintDraging draws only a
 * rectangle outline.
 */
package psyg.graphic;

import com.valriro.graphic.GraphicObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.io.Serializable;

public class Individual extends GraphicObject implements Serializable
{
    public Individual()
    {
        // The foreground is set to white at construction. paintDetail does not read it.
        super.setForeground(new Color(255,255,255));
    }

    protected void paintDetail(Graphics2D g2d)
    {

            // The fill is always RGB 100,100,100 whatever the background is, unlike Man, which
            // fills with the background colour.
            g2d.setColor(new Color(100,100,100)); //平淡灰色
            g2d.fillRect(super.alignmentX/2,super.alignmentY/2,(int)(this.getBounds().getWidth()),(int)(this.getBounds().getHeight()));

            g2d.setColor(this.boderColor);
            g2d.drawRect(super.alignmentX/2,super.alignmentY/2,(int)(this.getBounds().getWidth()),(int)(this.getBounds().getHeight()));

    }
    protected void startPaintDraging(Graphics2D g2d)
    {
        g2d.drawRect(super.startX+super.alignmentX/2,super.startY+super.alignmentY/2,super.endWidth-super.alignmentX,super.endHeight-super.alignmentY);

    }

}
