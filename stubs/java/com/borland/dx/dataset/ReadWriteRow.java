// Stand-in for the Borland DataExpress data-set library (com.borland.dx.dataset), which no
// registry serves: only the members that pv.jfcx.datamodel.JPVJBuilderAdaptor calls.
package com.borland.dx.dataset;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

/** read and write access to the values of a row */
public abstract class ReadWriteRow extends ReadRow {
	public void setByte(int col, byte v) {
		values()[col] = Byte.valueOf(v);
	}

	public void setShort(int col, short v) {
		values()[col] = Short.valueOf(v);
	}

	public void setInt(int col, int v) {
		values()[col] = Integer.valueOf(v);
	}

	public void setLong(int col, long v) {
		values()[col] = Long.valueOf(v);
	}

	public void setFloat(int col, float v) {
		values()[col] = Float.valueOf(v);
	}

	public void setDouble(int col, double v) {
		values()[col] = Double.valueOf(v);
	}

	public void setDate(int col, Date v) {
		values()[col] = v;
	}

	public void setTime(int col, Time v) {
		values()[col] = v;
	}

	public void setTimestamp(int col, Timestamp v) {
		values()[col] = v;
	}

	public void setVariant(int col, Variant v) {
		values()[col] = v.getAsObject();
	}
}
