/*
 * Paints an ellipse filled with the background colour and bordered in boderColor, with a
 * horizontal chord a quarter of the way down. startPaintDraging draws only the ellipse outline.
 */
package psyg.graphic;

import com.valriro.graphic.GraphicObject;

import java.awt.Graphics2D;

public class SysObj extends GraphicObject{
    public SysObj() {
        super.setText("");
    }

    protected void paintDetail(Graphics2D g2d) {

        double w = this.getBounds().getWidth();
        double h = this.getBounds().getHeight();

	    g2d.setColor(this.background);
	    g2d.fillOval(super.alignmentX / 2, super.alignmentY / 2,
	                 (int) (this.getBounds().getWidth()),
	                 (int) (this.getBounds().getHeight()));

	    g2d.setColor(this.boderColor);
	    g2d.drawOval(super.alignmentX / 2, super.alignmentY / 2,
                     (int) (this.getBounds().getWidth()),
	                 (int) (this.getBounds().getHeight()));
        // The chord spans 8% to 92% of the width at 25% of the height. For 100×40 bounds that is x
        // 8 to x 92 at y 10 past the offset. At that height the ellipse spans about 6.7% to 93.3%,
        // so both ends stay just inside the edge.
        g2d.drawLine(super.alignmentX / 2 + (int)(w*0.08) ,
                     super.alignmentY / 2 + (int)(h*0.25) ,
                     super.alignmentX / 2 + (int)(w*0.92) ,
                     super.alignmentY / 2 + (int)(h*0.25) );
    }

    protected void startPaintDraging(Graphics2D g2d) {
        g2d.drawOval(super.startX + super.alignmentX / 2,
	                 super.startY + super.alignmentY / 2,
	                 super.endWidth - super.alignmentX,
                     super.endHeight - super.alignmentY);
    }
}
