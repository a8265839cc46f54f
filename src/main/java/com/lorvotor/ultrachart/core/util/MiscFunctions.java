package com.lorvotor.ultrachart.core.util;

/**
 * Small helpers shared by the chart classes.
 */
public class MiscFunctions {
	/** Equality that lets either side be null. */
	public static boolean equals(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}
}
