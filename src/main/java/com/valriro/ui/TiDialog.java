package com.valriro.ui;

import java.util.Vector;

import javax.swing.JDialog;

/**
 * The dialog of the Ti screens: modal unless setModal(false) is called, with TiFrame's toolbar
 * (shown once a button is added), status bar and doService.
 */
public class TiDialog extends JDialog {
	TiWindowBars bars = new TiWindowBars(this, getContentPane());

	public TiDialog() {
		setModal(true);
	}

	public void addButton(TiImageButton btn) {
		bars.addButton(btn);
	}

	public void setToolBarVisiable(boolean b) {
		bars.setToolBarVisiable(b);
	}

	/** Shows or hides hospital / region - user in the status bar. */
	public void setLabelVisible(boolean b) {
		bars.jLabel3.setVisible(b);
	}

	public void setStatus(String status) {
		bars.setStatus(status);
	}

	public void setUserName(String userName) {
		bars.setUserName(userName);
	}

	/** Calls the service; the reply's message and type are taken off and acted on as in TiFrame. */
	public Vector doService(String serviceName, Vector parameter) {
		return bars.doService(serviceName, parameter);
	}
}
