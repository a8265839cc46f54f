package com.valriro.ui;

import java.awt.Container;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;

import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;

/**
 * The look of TiComboBox and TiJComboBox: the list may be shut (show only), be wider than the
 * box, and the arrow button may be hidden, the text then taking its place.
 */
public class TiComboBoxUI extends BasicComboBoxUI {
	boolean popEnable = true;
	boolean showButton = true;
	int listWidth;

	public void setPopEnable(boolean b) {
		popEnable = b;
		if (!b && comboBox != null)
			comboBox.hidePopup();
	}

	/** The list's width; 0 or less = the box's width. */
	public int getListWidth() {
		return listWidth;
	}

	public void setListWidth(int w) {
		listWidth = w;
	}

	public void setShowButton(boolean b) {
		showButton = b;
		if (comboBox != null)
			comboBox.revalidate();
	}

	protected ComboPopup createPopup() {
		return new BasicComboPopup(comboBox) {
			public void show() {
				if (popEnable)
					super.show();
			}

			protected Rectangle computePopupBounds(int x, int y, int w, int h) {
				return super.computePopupBounds(x, y, Math.max(w, listWidth), h);
			}
		};
	}

	protected LayoutManager createLayoutManager() {
		return new ComboBoxLayoutManager() {
			public void layoutContainer(Container parent) {
				super.layoutContainer(parent);
				if (showButton)
					return;
				Insets i = getInsets();
				if (arrowButton != null)
					arrowButton.setBounds(0, 0, 0, 0);
				if (editor != null)
					editor.setBounds(i.left, i.top, comboBox.getWidth() - i.left - i.right, comboBox.getHeight() - i.top - i.bottom);
			}
		};
	}
}
