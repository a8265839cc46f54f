package com.valriro.ui;

/**
 * A TiDialog used without toolbar buttons (the print previews).
 */
public class TiDialogSimple extends TiDialog {
	public TiDialogSimple() {
	}
}
