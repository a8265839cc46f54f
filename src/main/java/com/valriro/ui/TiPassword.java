package com.valriro.ui;

import pv.jfcx.JPVPassword;

/**
 * The password field of the Ti screens.
 */
public class TiPassword extends JPVPassword {
	int textCase;

	public TiPassword() {
	}

	/** 0 keeps the typed case, 1 gives the password in upper case, 2 in lower case. */
	public void setCase(int c) {
		textCase = c;
	}

	public String getText() {
		String s = super.getText();
		return textCase == 1 ? s.toUpperCase() : textCase == 2 ? s.toLowerCase() : s;
	}
}
