/*
 * Keeps look and timing settings of a scroll bar in plain fields, each paired with a getter and
 * with a setter that stores the value and reports old and new under the property's name. Setters
 * check no range, so zero, negative numbers and null colours are stored as given. Int and boolean
 * properties notify listeners only when the value actually changes.
 */
package pv.jfcx;

import java.awt.Color;

import javax.swing.JScrollBar;

/**
 * A scroll bar carrying the look and timing properties its BeanInfo lists; each setter fires a
 * property change.
 */
public class JPVScrollBar extends JScrollBar {
	/**
	 * The five border fields have no initializer and start at 0; the other ints start at the
	 * values given here.
	 */
	int m_delay = 300, m_speedUp = 2, m_triangleSize = 4, m_buttonSize = 16, m_borderStyle, m_buttonBorder,
			m_pressedButtonBorder, m_thumbBorder, m_pressedThumbBorder, m_minThumbSize = 8, m_bumpsMargin = 2;
	/**
	 * m_readOnly, m_innerBorder and m_bumps start false; m_triangle and m_mouseMovement start
	 * true.
	 */
	boolean m_triangle = true, m_mouseMovement = true, m_readOnly, m_innerBorder, m_bumps;
	/**
	 * Every colour starts non-null, so the first call of each colour setter reports a real old
	 * value.
	 */
	Color m_pressedButtonColor = Color.gray, m_blockColor = Color.lightGray, m_pressedBlockColor = Color.gray,
			m_thumbColor = Color.lightGray, m_pressedThumbColor = Color.gray;

	public int getDelay() { return m_delay; }
	/**
	 * Arguments are evaluated left to right, so m_delay is read as the old value before m_delay =
	 * v stores v and yields it as the new one; with 300 stored, setDelay(500) fires "delay" 300 to
	 * 500, while setDelay(300) stores 300 again and fires nothing.
	 */
	public void setDelay(int v) { firePropertyChange("delay", m_delay, m_delay = v); }
	public int getSpeedUp() { return m_speedUp; }
	public void setSpeedUp(int v) { firePropertyChange("speedUp", m_speedUp, m_speedUp = v); }
	public boolean isTriangle() { return m_triangle; }
	/**
	 * The boolean form fires only when the flag flips, e.g. true to false.
	 */
	public void setTriangle(boolean v) { firePropertyChange("triangle", m_triangle, m_triangle = v); }
	public int getTriangleSize() { return m_triangleSize; }
	public void setTriangleSize(int v) { firePropertyChange("triangleSize", m_triangleSize, m_triangleSize = v); }
	public int getButtonSize() { return m_buttonSize; }
	public void setButtonSize(int v) { firePropertyChange("buttonSize", m_buttonSize, m_buttonSize = v); }
	public boolean isMouseMovement() { return m_mouseMovement; }
	public void setMouseMovement(boolean v) { firePropertyChange("mouseMovement", m_mouseMovement, m_mouseMovement = v); }
	public boolean isReadOnly() { return m_readOnly; }
	public void setReadOnly(boolean v) { firePropertyChange("readOnly", m_readOnly, m_readOnly = v); }
	public boolean isInnerBorder() { return m_innerBorder; }
	public void setInnerBorder(boolean v) { firePropertyChange("innerBorder", m_innerBorder, m_innerBorder = v); }
	public int getBorderStyle() { return m_borderStyle; }
	public void setBorderStyle(int v) { firePropertyChange("borderStyle", m_borderStyle, m_borderStyle = v); }
	public int getButtonBorder() { return m_buttonBorder; }
	public void setButtonBorder(int v) { firePropertyChange("buttonBorder", m_buttonBorder, m_buttonBorder = v); }
	public int getPressedButtonBorder() { return m_pressedButtonBorder; }
	public void setPressedButtonBorder(int v) { firePropertyChange("pressedButtonBorder", m_pressedButtonBorder, m_pressedButtonBorder = v); }
	public Color getPressedButtonColor() { return m_pressedButtonColor; }
	/**
	 * Colours go through the Object form, which stays silent when old and new are equal non-null
	 * colours, so setting Color.gray again tells no one.
	 */
	public void setPressedButtonColor(Color v) { firePropertyChange("pressedButtonColor", m_pressedButtonColor, m_pressedButtonColor = v); }
	public Color getBlockColor() { return m_blockColor; }
	public void setBlockColor(Color v) { firePropertyChange("blockColor", m_blockColor, m_blockColor = v); }
	public Color getPressedBlockColor() { return m_pressedBlockColor; }
	public void setPressedBlockColor(Color v) { firePropertyChange("pressedBlockColor", m_pressedBlockColor, m_pressedBlockColor = v); }
	public int getThumbBorder() { return m_thumbBorder; }
	public void setThumbBorder(int v) { firePropertyChange("thumbBorder", m_thumbBorder, m_thumbBorder = v); }
	public int getPressedThumbBorder() { return m_pressedThumbBorder; }
	public void setPressedThumbBorder(int v) { firePropertyChange("pressedThumbBorder", m_pressedThumbBorder, m_pressedThumbBorder = v); }
	public Color getThumbColor() { return m_thumbColor; }
	public void setThumbColor(Color v) { firePropertyChange("thumbColor", m_thumbColor, m_thumbColor = v); }
	public Color getPressedThumbColor() { return m_pressedThumbColor; }
	public void setPressedThumbColor(Color v) { firePropertyChange("pressedThumbColor", m_pressedThumbColor, m_pressedThumbColor = v); }
	public int getMinThumbSize() { return m_minThumbSize; }
	/**
	 * No clamp: setMinThumbSize(0) or a negative size is stored and reported as given.
	 */
	public void setMinThumbSize(int v) { firePropertyChange("minThumbSize", m_minThumbSize, m_minThumbSize = v); }
	public boolean isBumps() { return m_bumps; }
	public void setBumps(boolean v) { firePropertyChange("bumps", m_bumps, m_bumps = v); }
	public int getBumpsMargin() { return m_bumpsMargin; }
	public void setBumpsMargin(int v) { firePropertyChange("bumpsMargin", m_bumpsMargin, m_bumpsMargin = v); }
}
