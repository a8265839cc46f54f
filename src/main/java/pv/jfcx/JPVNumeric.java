package pv.jfcx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * A number field. Enter on a number sends its action listeners an ActionEvent with modifiers 1
 * (take the value), Escape one with modifiers 4 (drop it).
 */
public class JPVNumeric extends JPVEdit {
	public JPVNumeric() {
		setHorizontalAlignment(RIGHT);
		addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
					fire(4);
			}
		});
	}

	protected void fireActionPerformed() {
		try {
			parse();
			fire(1);
		} catch (NumberFormatException e) {
		}
	}

	void fire(int modifiers) {
		ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getText(), modifiers);
		ActionListener[] ls = getActionListeners();
		for (int i = 0; i < ls.length; i++)
			ls[i].actionPerformed(e);
	}

	public String getDecimalSeparator() {
		return String.valueOf(DecimalFormatSymbols.getInstance().getDecimalSeparator());
	}

	public void setDouble(double d) {
		setText(toString(d, getDecimalSeparator().charAt(0), (char) 0));
	}

	/** The number typed, or 0 when the text is not a number. */
	public double getDouble() {
		try {
			return parse();
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	double parse() {
		return Double.parseDouble(getText().trim().replace(getDecimalSeparator().charAt(0), '.'));
	}

	public Double getDoubleObj() {
		return Double.valueOf(getDouble());
	}

	/** d with up to 10 decimals and decSep; with exp other than 0, in exponent form marked by exp. */
	public static String toString(double d, char decSep, char exp) {
		DecimalFormat f = new DecimalFormat(exp != 0 ? "0.###E0" : "0.##########", DecimalFormatSymbols.getInstance(Locale.ROOT));
		return f.format(d).replace('E', exp != 0 ? exp : 'E').replace('.', decSep);
	}
}
