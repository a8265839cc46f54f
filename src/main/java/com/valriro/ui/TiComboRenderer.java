package com.valriro.ui;

import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * Shows the texts of the list of TiComboBox and TiJComboBox.
 */
public class TiComboRenderer extends BasicComboBoxRenderer {
	public TiComboRenderer() {
	}
}
