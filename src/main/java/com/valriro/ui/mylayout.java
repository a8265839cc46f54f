package com.valriro.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Keeps each child at the bounds it was given (as a null layout does), but asks for the size of
 * the union of the visible children, so a scroll pane around the container scrolls over them.
 */
public class mylayout implements LayoutManager {
	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
	}

	public Dimension preferredLayoutSize(Container parent) {
		int w = 0, h = 0;
		for (Component c : parent.getComponents())
			if (c.isVisible()) {
				w = Math.max(w, c.getX() + c.getWidth());
				h = Math.max(h, c.getY() + c.getHeight());
			}
		Insets in = parent.getInsets();
		return new Dimension(w + in.right, h + in.bottom);
	}

	public Dimension minimumLayoutSize(Container parent) {
		return preferredLayoutSize(parent);
	}

	public void layoutContainer(Container parent) {
	}
}
