package com.lorvotor.ultrachart.core.util;

import java.util.Objects;

/**
 * Small helpers shared by the chart classes.
 */
public class MiscFunctions {
	/** Equality that lets either side be null. */
	public static boolean equals(Object a, Object b) {
		return Objects.equals(a, b);
	}
}
