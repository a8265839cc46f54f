package pv.jfcx;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.RoundRectangle2D;

/**
 * An image button of rounded shape, filled with a shading from light at the top to dark at the
 * bottom (reversed while pressed). Shape 0-5: corner radius from none to half the height; 6: an
 * ellipse. Center area 0-7: how much of the middle keeps the plain background. Colors depth 0-5:
 * how far the shading goes, 0 being flat.
 */
public class JPVRoundButton extends JPVImageButton {
	int m_shape = 3, m_center = 3, m_depth = 3;

	public JPVRoundButton() {
		setContentAreaFilled(false);
		setBorderPainted(false);
	}

	public int getShape() {
		return m_shape;
	}

	public void setShape(int shape) {
		m_shape = shape;
		repaint();
	}

	public int getCenterArea() {
		return m_center;
	}

	public void setCenterArea(int area) {
		m_center = area;
		repaint();
	}

	public int getColorsDepth() {
		return m_depth;
	}

	public void setColorsDepth(int depth) {
		m_depth = depth;
		repaint();
	}

	Shape shape() {
		int w = getWidth() - 1, h = getHeight() - 1, r = Math.min(w, h) * m_shape / 5;
		return m_shape >= 6 ? new Ellipse2D.Float(0, 0, w, h) : new RoundRectangle2D.Float(0, 0, w, h, r, r);
	}

	public boolean contains(int x, int y) {
		return shape().contains(x, y);
	}

	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		Color c = getBackground(), light = c, dark = c;
		for (int i = 0; i < m_depth; i++) {
			light = pv.util.PVImage.shift(light, 1);
			dark = pv.util.PVImage.shift(dark, 0);
		}
		float f = m_center / 8f, a = (1 - f) / 2;
		g2.setPaint(new LinearGradientPaint(0, 0, 0, Math.max(1, getHeight()), new float[] { 0, a, Math.min(1, a + f + 0.001f), 1 },
				isDown() ? new Color[] { dark, c, c, light } : new Color[] { light, c, c, dark }));
		Shape s = shape();
		g2.fill(s);
		if (m_borderStyle != 0) {
			g2.setColor(c.darker().darker());
			g2.draw(s);
		}
		g2.dispose();
		super.paintComponent(g);
	}
}
