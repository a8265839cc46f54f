package com.valriro.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * A vertical flow: the visible children stand one below the other at their preferred heights,
 * each as wide as the container (less hgap on both sides), vgap apart. With verticalFill the last
 * child takes the height that is left.
 */
public class TiVLayout implements LayoutManager {
	int vgap = 5, hgap = 5;
	boolean verticalFill = false;

	public void setVgap(int vgap) {
		this.vgap = vgap;
	}

	public void setHgap(int hgap) {
		this.hgap = hgap;
	}

	public void setVerticalFill(boolean verticalFill) {
		this.verticalFill = verticalFill;
	}

	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
	}

	public Dimension preferredLayoutSize(Container parent) {
		return size(parent, true);
	}

	public Dimension minimumLayoutSize(Container parent) {
		return size(parent, false);
	}

	Dimension size(Container parent, boolean preferred) {
		int w = 0, h = 0;
		for (Component c : parent.getComponents())
			if (c.isVisible()) {
				Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
				w = Math.max(w, d.width);
				h += d.height + vgap;
			}
		Insets in = parent.getInsets();
		return new Dimension(w + 2 * hgap + in.left + in.right, h + vgap + in.top + in.bottom);
	}

	public void layoutContainer(Container parent) {
		Insets in = parent.getInsets();
		int w = parent.getWidth() - in.left - in.right - 2 * hgap;
		int y = in.top + vgap, bottom = parent.getHeight() - in.bottom - vgap;
		Component last = null;
		for (Component c : parent.getComponents())
			if (c.isVisible()) {
				c.setBounds(in.left + hgap, y, w, c.getPreferredSize().height);
				y += c.getHeight() + vgap;
				last = c;
			}
		if (verticalFill && last != null && last.getY() + last.getHeight() < bottom)
			last.setSize(w, bottom - last.getY());
	}
}
