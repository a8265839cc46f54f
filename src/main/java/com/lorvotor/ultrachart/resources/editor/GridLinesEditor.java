/*
 * Modal dialog with two tabs that edit a major and a minor gridline appearance. Each tab panel
 * works on its own copy of the appearance passed in, and its controls write into that copy as they
 * change. The spinners report through a small UltraEditor subclass that forwards each change to
 * the panel's spin method. showEditor blocks in show until the dialog is hidden, then returns both
 * copies. Cancel and the close box null the copies first.
 */
package com.lorvotor.ultrachart.resources.editor;

import com.lorvotor.ultrachart.resources.appearance.GridlinesAppearance;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class GridLinesEditor extends JDialog implements ActionListener {

	JButton cancelButton;
	JButton okButton;
	JTabbedPane major_minor;
	Container contentPane;
	/**
	 * One tab; currentAppr is the working copy that the controls edit.
	 */
	static class GridLinesEditorPanel extends JComponent implements ActionListener, ItemListener {
		/**
		 * Adapter that lets a Spin, which reports to an UltraEditor, notify the panel: change
		 * forwards to ed.spin.
		 */
		static class EditorShell extends UltraEditor {
			GridLinesEditorPanel ed;

			private EditorShell(GridLinesEditorPanel caller, GridLinesEditorPanel ed) {
				this.ed = ed;
			}

			@Override
			void change(Spin spin) {
				this.ed.spin(spin);
			}
		}

		/**
		 * Row with its label in the center and a control on the east; a Spin control is sized
		 * 45x25, split 15 for the arrows and 30 for the text.
		 */
		static class SpinPanel extends JPanel {
			JLabel label;
			Component spin;

			SpinPanel(GridLinesEditorPanel panel, JLabel label, Component spin) {
				this.label = label;
				this.spin = spin;
				setLayout(new BorderLayout());
				add(label, BorderLayout.CENTER);
				add(spin, BorderLayout.EAST);
				if (spin instanceof Spin) {
					Spin sp = (Spin)spin;
					sp.setLayout(new BoxLayout(sp, BoxLayout.X_AXIS));
					sp.setPreferredSize(new Dimension(45, 25));
					sp.m_spin.setPreferredSize(new Dimension(15, 25));
					sp.m_edit.setPreferredSize(new Dimension(30, 25));
				}
			}
		}
		GridlinesAppearance currentAppr;
		UltraEditor editor;
		JTabbedPane major_minor;
		JPanel major;
		JComboBox drawStyle;
		Spin alpha;
		Spin thickness;
		JCheckBox visible;
		JCheckBox tick;
		JButton color;
		JLabel colorSample;

		GridLinesEditorPanel(GridLinesEditor dialog, GridlinesAppearance appr) {
			setPreferredSize(new Dimension(260, 190));
			// Must exist before the spinners, which are built against it.
			this.editor = new EditorShell(this, this);
			this.alpha = new Spin(this.editor, true);
			this.thickness = new Spin(this.editor, true);
			this.visible = new JCheckBox();
			this.visible.setHorizontalAlignment(SwingConstants.RIGHT);
			this.visible.addItemListener(this);
			this.tick = new JCheckBox();
			this.tick.setHorizontalAlignment(SwingConstants.RIGHT);
			this.tick.addItemListener(this);
			this.color = new JButton("Line Color...");
			this.color.addActionListener(this);
			this.color.setMargin(new Insets(0, 0, 0, 0));
			this.colorSample = new JLabel();
			this.colorSample.setOpaque(true);
			this.drawStyle = new JComboBox();
			this.drawStyle.addItem("Solid");
			this.drawStyle.addItem("Dash");
			this.drawStyle.addItem("Dash-Dot");
			this.drawStyle.addItem("Dash-Dot-Dot");
			this.drawStyle.addItem("Dot");
			this.drawStyle.addItemListener(this);
			JPanel misc = new JPanel();
			// Five rows, one for each SpinPanel added below.
			misc.setLayout(new GridLayout(5, 1, 2, 5));
			misc.setBorder(new EmptyBorder(10, 10, 10, 10));
			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			add(misc);
			misc.add(new SpinPanel(this, new JLabel("DrawStyle"), this.drawStyle));
			misc.add(new SpinPanel(this, new JLabel("Alpha Level"), this.alpha));
			misc.add(new SpinPanel(this, new JLabel("Thickness"), this.thickness));
			misc.add(new SpinPanel(this, new JLabel("Visible"), this.visible));
			misc.add(new SpinPanel(this, new JLabel("Tickmarks Visible"), this.tick));
			this.colorSample.setPreferredSize(new Dimension(25, 25));
			this.colorSample.setBorder(UltraEditor.m_clrB);
			this.color.setPreferredSize(new Dimension(110, 25));
			JPanel clrPanel = new JPanel();
			add(clrPanel);
			clrPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 3, 4));
			clrPanel.add(this.color);
			clrPanel.add(this.colorSample);

			// Runs after the listeners are attached, so setting the controls fires
			// itemStateChanged and spin into currentAppr.
			setAppearance(appr);
		}

		private void setAppearance(GridlinesAppearance appr) {
			// A null appearance edits the defaults.
			if (appr == null)
				appr = new GridlinesAppearance();
			// The copy is made before any control is set, because the listeners fired while
			// setting them write into currentAppr.
			this.currentAppr = new GridlinesAppearance();
			this.currentAppr.copy(appr);
			// Index follows the combo order Solid, Dash, Dash-Dot, Dash-Dot-Dot, Dot; JComboBox
			// throws IllegalArgumentException for an index outside -1..4.
			this.drawStyle.setSelectedIndex(appr.getDrawStyle());
			// Alpha is limited to 0..255 and thickness to 0..10.
			this.alpha.set(appr.getAlphaLevel(), 0, 255);
			this.thickness.set(appr.getLineThickness(), 0, 10);
			this.visible.setSelected(appr.getVisible());
			this.colorSample.setBackground(appr.getColor());
			this.tick.setSelected(appr.getTickmarksVisible());
		}

		public void itemStateChanged(ItemEvent e) {
			// The combo fires both a deselect and a select event; each reads the current index, so
			// both write the same value.
			if (e.getSource() == this.drawStyle) {
				this.currentAppr.setDrawStyle(this.drawStyle.getSelectedIndex());
			}
			else if (e.getSource() == this.visible) {
				this.currentAppr.setVisible(this.visible.isSelected());
			}
			else if (e.getSource() == this.tick) {
				this.currentAppr.setTickmarksVisible(this.tick.isSelected());
			}
		}

		public void actionPerformed(ActionEvent ev) {
			if (ev.getSource() == this.color) {
				// Returns null when the chooser is cancelled, leaving the colour unchanged.
				Color color = JColorChooser.showDialog(this, "Line Color", this.currentAppr.getColor());
				if (color != null) {
					this.colorSample.setBackground(color);
					// Example: picking (255,0,0) with the alpha spinner at 128 stores
					// Color(255,0,0,128); the sample shows the colour as picked.
					this.currentAppr.setColor(new Color(color.getRed(), color.getGreen(), color.getBlue(), this.alpha.m_value));
				}
			}
		}

		void spin(Spin spin) {
			if (spin == this.thickness) {
				this.currentAppr.setLineThickness(this.thickness.m_value);
			}
			else if (spin == this.alpha) {
				// Alpha changes also rewrite the colour's alpha channel, so the colour keeps the
				// alpha level shown on the spinner.
				this.currentAppr.setAlphaLevel(this.alpha.m_value);
				Color color = this.currentAppr.getColor();
				if (color != null)
					this.currentAppr.setColor(new Color(color.getRed(), color.getGreen(), color.getBlue(), this.alpha.m_value));
			}
		}
	}

	GridLinesEditorPanel major;
	GridLinesEditorPanel minor;

	public GridLinesEditor(JComponent parent, GridlinesAppearance major, GridlinesAppearance minor) {
		// getFrameForComponent(null) gives the shared root frame; modal, so show blocks until
		// hide.
		super(JOptionPane.getFrameForComponent(null), "GridLinesEditor", true);
		this.major = new GridLinesEditorPanel(this, major);
		this.minor = new GridLinesEditorPanel(this, minor);
		this.major_minor = new JTabbedPane();
		JPanel overall = new JPanel();
		overall.setLayout(new BorderLayout());
		this.major_minor.add("Major GridLines", this.major);
		this.major_minor.add("Minor GridLines", this.minor);
		overall.add(this.major_minor, BorderLayout.CENTER);
		this.major_minor.setSelectedIndex(0);
		this.contentPane = getContentPane();
		this.contentPane.setLayout(new BorderLayout());
		this.contentPane.add(overall, BorderLayout.CENTER);
		this.contentPane.setSize(new Dimension(500, 350));
		JPanel pane = new JPanel();
		pane.setLayout(new FlowLayout(FlowLayout.CENTER));
		this.okButton = new JButton("OK");
		// Enter in the dialog activates OK.
		this.getRootPane().setDefaultButton(this.okButton);
		this.okButton.setActionCommand("OK");
		this.okButton.addActionListener(this);
		pane.add(this.okButton);
		this.cancelButton = new JButton("Cancel");
		this.cancelButton.setActionCommand("cancel");
		this.cancelButton.addActionListener(this);
		pane.add(this.cancelButton);
		this.contentPane.add(pane, BorderLayout.SOUTH);
		// Closing the window nulls both copies, so showEditor returns the same result as for
		// Cancel.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				GridLinesEditor.this.major.currentAppr = null;
				GridLinesEditor.this.minor.currentAppr = null;
			}
		});
		setLocationRelativeTo(parent);
		pack();
	}

	/**
	 * Blocks until the dialog is hidden, then returns the major and minor edits in that order.
	 * Cancel or the close box makes both entries null, and OK returns the edited copies.
	 */
	public static GridlinesAppearance[] showEditor(JComponent parent, GridlinesAppearance major, GridlinesAppearance minor) {
		GridLinesEditor edit = new GridLinesEditor(parent, major, minor);
		// Returns only after OK, Cancel or the close box has hidden the modal dialog.
		edit.show();
		return new GridlinesAppearance[] { edit.major.currentAppr, edit.minor.currentAppr };
	}

	public void show() {
		super.show();
	}

	public void reset() {
	}

	public void actionPerformed(ActionEvent ev) {
		if (ev.getSource() == this.cancelButton) {
			this.major.currentAppr = null;
			this.minor.currentAppr = null;
			hide();
		}
		else if (ev.getSource() == this.okButton) {
			// OK only hides; the edited copies stay in place for showEditor to return.
			hide();
		}
	}
}
