package com.lorvotor.ultrachart.resources.appearance;

import com.lorvotor.ultrachart.resources.IChartComponent;

import java.awt.Font;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Base of the chart appearance beans. The settings of an appearance are its non-transient fields:
 * copy, equals and shouldSerialize work over them. The owning chart is told of each change.
 */
public class ChartAppearance implements Serializable {
	transient IChartComponent component;

	public IChartComponent getComponent() {
		return component;
	}

	public void setComponent(IChartComponent component) {
		this.component = component;
	}

	/** Has the owning chart rebuild its scene. */
	void changed() {
		if (component != null)
			component.invalidate(1);
	}

	/** Takes over the settings of an appearance of the same class; anything else is ignored. */
	public void copy(Object other) {
		if (other == null || other == this || other.getClass() != getClass())
			return;
		try {
			for (Field f : settings()) {
				Object mine = f.get(this), theirs = f.get(other);
				if (mine instanceof ChartAppearance && theirs != null)
					((ChartAppearance) mine).copy(theirs);
				else
					f.set(this, theirs);
			}
		}
		catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		changed();
	}

	/** True when the settings differ from those of a new appearance of this class. */
	public boolean shouldSerialize() {
		try {
			return !equals(getClass().getDeclaredConstructor().newInstance());
		}
		catch (ReflectiveOperationException e) {
			return true; // no default form to compare with
		}
	}

	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (o == null || o.getClass() != getClass())
			return false;
		try {
			for (Field f : settings())
				if (!Objects.equals(f.get(this), f.get(o)))
					return false;
		}
		catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return true;
	}

	public int hashCode() {
		int h = getClass().hashCode();
		try {
			for (Field f : settings())
				h = h * 31 + Objects.hashCode(f.get(this));
		}
		catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return h;
	}

	List<Field> settings() {
		List<Field> l = new ArrayList<>();
		for (Class<?> c = getClass(); c != ChartAppearance.class; c = c.getSuperclass())
			for (Field f : c.getDeclaredFields())
				if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
					f.setAccessible(true);
					l.add(f);
				}
		return l;
	}

	/** The width bits of flags from bit shift on. */
	static int bits(long flags, int shift, int width) {
		return (int) ((flags >>> shift) & ((1L << width) - 1));
	}

	static boolean bit(long flags, int shift) {
		return ((flags >>> shift) & 1) != 0;
	}

	static int bit(boolean b, int shift) {
		return b ? 1 << shift : 0;
	}

	static Font font(String name, boolean bold, boolean italic, int size) {
		return name == null ? null : new Font(name, (bold ? Font.BOLD : 0) | (italic ? Font.ITALIC : 0), size);
	}
}
