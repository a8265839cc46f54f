package pv.jfcx;

import javax.swing.JPasswordField;

/**
 * A password field; getText gives the typed password.
 */
public class JPVPassword extends JPasswordField {
	public JPVPassword() {
	}

	public String getText() {
		return new String(getPassword());
	}
}
