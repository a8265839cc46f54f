package pv.jfcx;

/**
 * A time field "HH:mm:ss".
 */
public class JPVTime extends JPVMask {
	public JPVTime() {
		super("##:##:##");
	}

	/** 0 hours, 1 minutes, 2 seconds; -1 while that part is not filled in. */
	public int getField(int i) {
		String t = super.getText();
		try {
			return Integer.parseInt(t.substring(3 * i, 3 * i + 2));
		} catch (RuntimeException e) {
			return -1;
		}
	}
}
