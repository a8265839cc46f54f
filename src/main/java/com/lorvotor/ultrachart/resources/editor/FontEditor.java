/*
 * Lets the user pick a font: a family list feeds an editable name field, a spinner sets the size
 * and checkboxes set bold and italic. Each committed change builds a new Font from the name text,
 * the style bits and the spinner value, then reports it through the owning editor's fontChanged.
 * setFontValue loads the controls with initializing set, so the events it triggers build no font.
 * initializing starts true, so nothing is reported until setFontValue has run once.
 */
package com.lorvotor.ultrachart.resources.editor;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class FontEditor extends JPanel implements ItemListener, FocusListener, ActionListener, ListSelectionListener {
	/**
	 * While true, updateFont ignores control events; it is cleared only at the end of
	 * setFontValue.
	 */
	boolean initializing = true;
	Spin fontSize;
	JList fontList;
	JTextField fontName;
	/**
	 * Null until setFontValue runs; replaced by each updateFont after that.
	 */
	private Font font;
	JCheckBox boldCheck;
	JCheckBox italicCheck;
	/**
	 * Sum of Font.BOLD and Font.ITALIC flags taken from the checkboxes.
	 */
	private int fontStyle = 0;
	UltraEditor editor;

	FontEditor(final UltraEditor _editor) {
		this(_editor, 300, 150);
	}

	FontEditor(final UltraEditor _editor, int width, int height) {
		this.setLayout(new BorderLayout());

		this.editor = _editor;

		// The size spinner is built against the owning editor; this panel registers no listener on
		// it, and reads its value only when another control triggers updateFont.
		this.fontSize = new Spin(_editor, true);
		this.fontSize.setLayout(new BoxLayout(this.fontSize, BoxLayout.X_AXIS));
		this.fontSize.setMaximumSize(new Dimension(45, 25));
		this.fontSize.setPreferredSize(new Dimension(45, 25));
		this.fontSize.m_spin.setPreferredSize(new Dimension(15, 25));
		this.fontSize.m_edit.setPreferredSize(new Dimension(30, 25));
		this.boldCheck = new JCheckBox();
		this.boldCheck.addItemListener(this);
		this.italicCheck = new JCheckBox();
		this.italicCheck.addItemListener(this);
		JPanel fontSizePanel = new JPanel();
		// Names column gets two thirds of the width; panel2 below gets one third.
		fontSizePanel.setPreferredSize(new Dimension(width * 2 / 3, height));
		fontSizePanel.setLayout(new BorderLayout());

		Container boldPanel = new JPanel();
		boldPanel.setLayout(new BorderLayout());
		boldPanel.add(new JLabel("Bold"), BorderLayout.CENTER);
		boldPanel.add(this.boldCheck, BorderLayout.EAST);

		Container italicPanel = new JPanel();
		italicPanel.setLayout(new BorderLayout());
		italicPanel.add(new JLabel("Italic"), BorderLayout.CENTER);
		italicPanel.add(this.italicCheck, BorderLayout.EAST);

		fontSizePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), "Font Name"));
		this.fontSize.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), "Font Size"));

		Container panel = new JPanel();
		panel.setLayout(new GridLayout(1, 2));

		JPanel panel2 = new JPanel();
		panel2.setLayout(new GridLayout(3, 1));
		panel2.setPreferredSize(new Dimension(width / 3, height));
		panel2.add(this.fontSize);
		panel2.add(boldPanel);
		panel2.add(italicPanel);

		JPanel panel3 = new JPanel();
		panel3.setLayout(new FlowLayout());
		panel3.add(panel2);

		Container sub = new JPanel();
		sub.setLayout(new BorderLayout());

		this.fontName = new JTextField();
		GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();

		// The list holds only installed family names, but the text field accepts any typed name.
		String[] fontNames = env.getAvailableFontFamilyNames();
		this.fontList = new JList(fontNames);
		this.fontList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		this.fontList.addListSelectionListener(this);
		JScrollPane pane = new JScrollPane(this.fontList);

		this.fontName.addActionListener(this);
		this.fontName.addFocusListener(this);
		sub.add(pane, BorderLayout.CENTER);
		sub.add(this.fontName, BorderLayout.NORTH);
		fontSizePanel.add(sub, BorderLayout.CENTER);
		panel.add(fontSizePanel);
		panel.add(panel3);
		add(panel, BorderLayout.CENTER);
	}

	void updateFont() {
		if (!this.initializing) {
			String name = this.fontName.getText();
			// The name comes from the text field, not the list, so a typed name is used as typed.
			this.font = new Font(name, this.fontStyle, this.fontSize.m_value);
			this.editor.fontChanged(this);
		}
	}

	public void valueChanged(ListSelectionEvent e) {
		// Selection becomes null when it is cleared; the name field is then left unchanged.
		if (this.fontList.getSelectedValue() == null)
			return;
		this.fontName.setText(this.fontList.getSelectedValue().toString());
		updateFont();
	}

	public void focusGained(FocusEvent e) {
	}

	/**
	 * Leaving the name field, or pressing Enter in it (actionPerformed), commits a typed name.
	 */
	public void focusLost(FocusEvent e) {
		updateFont();
	}

	public void actionPerformed(ActionEvent e) {
		updateFont();
	}

	public void itemStateChanged(ItemEvent e) {
		// Example: both boxes checked gives Font.BOLD (1) + Font.ITALIC (2) = 3.
		this.fontStyle = (this.boldCheck.isSelected() ? Font.BOLD : 0) + (this.italicCheck.isSelected() ? Font.ITALIC : 0);
		updateFont();
	}

	/**
	 * font must not be null; its style, name, flags and size are read at once.
	 */
	void setFontValue(Font font) {
		this.initializing = true;
		this.font = font;
		this.fontStyle = this.font.getStyle();
		this.fontName.setText(this.font.getName());
		this.boldCheck.setSelected(this.font.isBold());
		this.italicCheck.setSelected(this.font.isItalic());
		// Re-read from the font after the checkbox events, which recomputed fontStyle from the
		// checkboxes.
		this.fontStyle = this.font.getStyle();
		// Size is allowed from 0 up to Integer.MAX_VALUE.
		this.fontSize.set(this.font.getSize(), 0, Integer.MAX_VALUE);
		this.initializing = false;
	}

	Font getFontValue() {
		return this.font;
	}
}
