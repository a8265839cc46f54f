/*
 * Lets the user set one int that encodes demo data for the chart, and shows it as a spinner and
 * five checkboxes. The low byte holds the column count. Bit 0x100 means one row, 0x200 half as
 * many rows as columns, 0x400 nulls and 0x800 mixed signs. A negative value means negative data.
 * setValue decodes an int into the controls, and change encodes the controls back into an int and
 * passes it to super.setValue. The text form is that int in decimal.
 */
package com.lorvotor.ultrachart.resources.editor;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

public class DemoEditor extends UltraEditor implements ItemListener {
	Spin m_size;
	JCheckBox m_negative = new JCheckBox("Negative Data");
	JCheckBox m_mixed = new JCheckBox("Mixed Positive and Negative Data");
	JCheckBox m_half = new JCheckBox("Number of Rows is Half of Number of Columns");
	JCheckBox m_one = new JCheckBox("One Row");
	JCheckBox m_nulls = new JCheckBox("Data with Nulls");
	/**
	 * Encoded value last loaded or built; getAsText and getJavaInitializationString return it.
	 */
	int m_v = 0;

	public DemoEditor() {
		m_propName = "demoDataSize";
		int x = 30, y = 0;
		setPreferredSize(new Dimension(x + 350, y + 180 + 60 + 20));
		JLabel label = new JLabel("This property has effect only while design time.");
		label.setFont(getFont());
		label.setBounds(x, y += 20, 350, 15);
		add(label);
		label = new JLabel("Purpose: test chart appearance for various data.");
		label.setFont(getFont());
		label.setBounds(x, y += 20, 350, 15);
		add(label);
		label = new JLabel("To set real data,- use chart.getData().setDataSource(...)");
		label.setFont(getFont());
		label.setBounds(x, y += 20, 350, 15);
		add(label);
		m_size = new Spin(this);
		m_size.setBounds(x, y += 26, 55, 22);
		add(m_size);
		label = new JLabel("Number of Columns");
		label.setFont(getFont());
		label.setBounds(x + 60, y, 300, 18);
		add(label);
		m_half.setBounds(x, y += 26, 350, 22);
		add(m_half);
		m_half.addItemListener(this);
		m_one.setBounds(x, y += 24, 350, 22);
		add(m_one);
		m_one.addItemListener(this);
		m_negative.setBounds(x, y += 38, 350, 22);
		add(m_negative);
		m_negative.addItemListener(this);
		m_mixed.setBounds(x, y += 24, 350, 22);
		add(m_mixed);
		m_mixed.addItemListener(this);
		m_nulls.setBounds(x, y += 24, 350, 22);
		add(m_nulls);
		m_nulls.addItemListener(this);
	}

	public void setAsText(String value) {
		if (value != null && value.length() > 0) {
			try {
				// Text that does not parse as an integer is ignored, so the previous value stays.
				setValue(Integer.valueOf(value));
			}
			catch (Exception e) {
			}
		}
	}

	public String getAsText() {
		return String.valueOf(m_v);
	}

	public void setValue(Object v) {
		if (!(v instanceof Number))
			return;
		m_v = ((Number)v).intValue();
		// Example: -2309 (-0x905) checks Negative; its absolute value 0x905 checks Mixed (0x800)
		// and One Row (0x100) and leaves 5 columns.
		int value = m_v;
		m_negative.setSelected(value < 0);
		if (value < 0)
			value = -value;
		m_mixed.setSelected((value & 0x800) != 0);
		m_half.setSelected((value & 0x200) != 0);
		m_one.setSelected((value & 0x100) != 0);
		m_nulls.setSelected((value & 0x400) != 0);
		// Only the low byte sets the spinner, clamped to 2..25, so 0xFF shows 25 and 0 or 1 shows
		// 2; m_v still keeps the unclamped value.
		if ((value &= 0xFF) > 25)
			value = 25;
		if (value < 2)
			value = 2;
		m_size.set(value, 2, 25);
		m_half.setEnabled(!m_one.isSelected());
		m_v = ((Number)v).intValue(); // the checkbox events above ran change()
		super.setValue(v);
	}

	public String getJavaInitializationString() {
		return getAsText();
	}

	@Override
	void change(Spin spin) {
		// Skips encoding while the panel is not on screen.
		if (!isShowing())
			return;
		// Example: 10 columns with Half and Nulls checked gives 10 | 0x200 | 0x400 = 1546, or
		// -1546 when Negative is checked.
		int value = m_size.m_value | (m_mixed.isSelected() ? 0x800 : 0) | (m_half.isSelected() ? 0x200 : 0) | (m_one.isSelected() ? 0x100 : 0)
				| (m_nulls.isSelected() ? 0x400 : 0);
		if (m_negative.isSelected())
			value = -value;
		m_v = value;
		super.setValue(new Integer(value));
	}

	public void itemStateChanged(ItemEvent e) {
		// One Row disables Half, but Half's checked state is kept and still encoded by change.
		m_half.setEnabled(!m_one.isSelected());
		change(null);
	}
}
