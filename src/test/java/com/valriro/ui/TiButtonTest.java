package com.valriro.ui;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class TiButtonTest {
	@Test
	void aClickRunsTheNavigationOfTheButtonType() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			JFrame f = new JFrame(), g = new JFrame();
			f.setVisible(true);
			g.setVisible(true);
			TiButton exit = new TiButton();
			exit.setFrameName(f);
			exit.doClick(); // no type: nothing happens
			assertTrue(f.isDisplayable());
			exit.setBtnType(3);
			exit.doClick();
			assertFalse(f.isDisplayable());
			TiImageButton exit2 = new TiImageButton();
			exit2.setFrameName(g);
			exit2.setBtnType(3);
			exit2.doClick();
			assertFalse(g.isDisplayable());
		});
	}
}
