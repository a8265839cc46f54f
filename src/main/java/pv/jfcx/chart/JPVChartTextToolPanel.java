/*
 * A configuration panel for a JPVChart that edits its text: title, units label, row and column
 * labels and titles, their font sizes, the default font size and the text color. setChart copies
 * the chart's current values into the widgets and then registers this object as action and focus
 * listener. Later edits come back through actionPerformed (Enter, checkbox clicks, button presses,
 * color chooser events) or focusLost (leaving a text field). Each handler writes one chart
 * property and then calls dataChanged and repaint on the chart. Both handlers dereference m_chart,
 * which setChart must set first.
 */
package pv.jfcx.chart;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import pv.jfcx.JPVColor;

/*
* Class to implement text attribute exposure
* for JPVCHart
 */
public class JPVChartTextToolPanel extends Panel implements ActionListener, FocusListener {

	/**
	 * Target chart, set only by setChart. Listeners are attached only inside setChart, so widget
	 * events reach the handlers only after this field is set.
	 */
	JPVChart m_chart;
	/**
	 * Color chooser created on demand by the Text Color button, with this panel as its action
	 * listener; it is set back to null when it reports an event with ID 4.
	 */
	JPVColor	m_cc;
	/**
	 * Starts at -1 and becomes 0 once the Text Color button has been pressed.
	 */
	int	m_color	= -1;
	
	/**
	 * Plural-named controls (m_useRowLabels, m_rowsFontSize, m_columnsFontSize) drive the chart's
	 * per-row and per-column labels. Singular ones (m_useRowLabel, m_rowLabel, m_rowFontSize and
	 * the column equivalents) drive the single rows and columns titles, as the setters called in
	 * actionPerformed show.
	 */
	JCheckBox m_useRowLabels = new JCheckBox();
	JCheckBox m_useColumnLabels = new JCheckBox();
	JCheckBox m_useRowLabel = new JCheckBox();
	JCheckBox m_useColumnLabel = new JCheckBox();
	JLabel jLabel1 = new JLabel();
	JTextField m_rowsFontSize = new JTextField();
	JTextField m_columnsFontSize = new JTextField();
	JLabel jLabel2 = new JLabel();
	JTextField m_rowFontSize = new JTextField();
	JLabel jLabel3 = new JLabel();
	JTextField m_columnFontSize = new JTextField();
	JLabel jLabel4 = new JLabel();
	JLabel jLabel5 = new JLabel();
	JTextField m_rowLabel = new JTextField();
	JLabel jLabel6 = new JLabel();
	JLabel jLabel7 = new JLabel();
	JTextField m_columnLabel = new JTextField();
	JTextField m_rowLabelsColumn = new JTextField();
	JLabel jLabel8 = new JLabel();
	JTextField m_title = new JTextField();
	JLabel jLabel9 = new JLabel();
	JTextField m_titleFontSize = new JTextField();
	JLabel jLabel10 = new JLabel();
	JTextField m_unitsLabel = new JTextField();
	JLabel jLabel11 = new JLabel();
	JTextField m_unitsFontSize = new JTextField();
	JTextField m_defaultFontSize = new JTextField();
	JLabel jLabel12 = new JLabel();
	JButton m_foreground = new JButton();
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	JPanel jPanel3 = new JPanel();
	JPanel jPanel4 = new JPanel();
	JPanel jPanel5 = new JPanel();
	JPanel jPanel6 = new JPanel();

	/**
	 * Constructor for the JPVChartTextToolPanel object
	 */
	public JPVChartTextToolPanel() {
		// With no layout manager, every component needs explicit setBounds or it will not be
		// visible.
		setLayout(null);
		m_useRowLabels.setText("Use Row Labels");
		jLabel1.setText("Font Size");
		jLabel5.setText("Row Labels Column");
		m_useColumnLabels.setText("Use Column Labels");
		jLabel2.setText("Font Size");
		m_useRowLabel.setText("Use Rows Title");
		jLabel3.setText("Font Size");
		jLabel6.setText("Rows Title");
		m_useColumnLabel.setText("Use Columns Title");
		jLabel4.setText("Font Size");
		jLabel7.setText("Columns Title");
		// These bounds are relative to the grouping JPanel each widget is added to below, not to
		// this panel. For example, m_useRowLabels at (3,5) inside jPanel2 at (5,100) appears at
		// (8,105) overall.
		m_useRowLabels.setBounds(3, 5, 132, 22);
		m_rowsFontSize.setBounds(123, 35, 39, 22);
		m_rowLabelsColumn.setBounds(123, 65, 41, 22);
		jLabel1.setBounds(57, 35, 60, 22);
		jLabel5.setBounds(3, 65, 114, 22);
		m_useColumnLabels.setBounds(8, 5, 150, 22);
		m_columnsFontSize.setBounds(71, 35, 39, 22);
		jLabel2.setBounds(5, 36, 60, 22);
		m_useRowLabel.setBounds(9, 7, 132, 22);
		m_rowFontSize.setBounds(70, 38, 39, 22);
		m_rowLabel.setBounds(70, 68, 91, 22);
		jLabel3.setBounds(11, 37, 60, 22);
		jLabel6.setBounds(11, 67, 60, 22);
		m_useColumnLabel.setBounds(11, 7, 137, 22);
		m_columnFontSize.setBounds(91, 37, 39, 22);
		m_columnLabel.setBounds(91, 67, 79, 22);
		jLabel4.setBounds(37, 37, 52, 22);
		jLabel7.setBounds(11, 67, 86, 22);
		jLabel8.setText("Chart Title");
		m_title.setFont(new Font("Dialog", 0, 12));
		jLabel9.setText("Font Size");
		jLabel10.setText("Units Label");
		jLabel11.setText("Font Size");
		jLabel12.setText("Default Font Size");
		m_foreground.setText("Text Color");
		jLabel8.setBounds(6, 12, 62, 22);
		m_title.setBounds(68, 11, 273, 22);
		jLabel9.setBounds(9, 43, 55, 22);
		m_titleFontSize.setBounds(69, 43, 39, 22);
		jLabel10.setBounds(5, 8, 69, 22);
		m_unitsLabel.setBounds(74, 9, 98, 22);
		jLabel11.setBounds(5, 36, 60, 22);
		m_unitsFontSize.setBounds(73, 37, 39, 22);
		// The default font size field, its label and the color button are added straight to this
		// panel, so these coordinates are in this panel's own space. The button at (7,394) sits
		// left of the color swatch that paint draws at (120,392).
		m_defaultFontSize.setBounds(297, 404, 39, 22);
		jLabel12.setBounds(195, 405, 99, 22);
		m_foreground.setBounds(7, 394, 97, 40);
		// Six etched, null-layout groups: jPanel1 holds the title, jPanel2 row labels, jPanel3
		// column labels, jPanel4 the rows title, jPanel5 the columns title and jPanel6 the units
		// label.
		jPanel1.setBorder(BorderFactory.createEtchedBorder());
		jPanel1.setBounds(5, 15, 350, 75);
		jPanel1.setLayout(null);
		jPanel2.setBorder(BorderFactory.createEtchedBorder());
		jPanel2.setBounds(5, 100, 175, 100);
		jPanel2.setLayout(null);
		jPanel3.setBorder(BorderFactory.createEtchedBorder());
		jPanel3.setBounds(180, 100, 175, 100);
		jPanel3.setLayout(null);
		jPanel4.setBorder(BorderFactory.createEtchedBorder());
		jPanel4.setBounds(5, 210, 175, 100);
		jPanel4.setLayout(null);
		jPanel5.setBorder(BorderFactory.createEtchedBorder());
		jPanel5.setBounds(180, 210, 175, 100);
		jPanel5.setLayout(null);
		jPanel6.setBorder(BorderFactory.createEtchedBorder());
		jPanel6.setBounds(5, 320, 175, 65);
		jPanel6.setLayout(null);
		add(m_foreground);
		add(jLabel12);
		add(m_defaultFontSize);
		add(jPanel1);
		jPanel1.add(m_title);
		jPanel1.add(m_titleFontSize);
		jPanel1.add(jLabel9);
		jPanel1.add(jLabel8);
		add(jPanel2);
		jPanel2.add(m_useRowLabels);
		jPanel2.add(m_rowLabelsColumn);
		jPanel2.add(jLabel1);
		jPanel2.add(jLabel5);
		jPanel2.add(m_rowsFontSize);
		add(jPanel3);
		jPanel3.add(m_columnsFontSize);
		jPanel3.add(jLabel2);
		jPanel3.add(m_useColumnLabels);
		add(jPanel4);
		jPanel4.add(m_useRowLabel);
		jPanel4.add(m_rowFontSize);
		jPanel4.add(jLabel6);
		jPanel4.add(jLabel3);
		jPanel4.add(m_rowLabel);
		add(jPanel5);
		jPanel5.add(m_useColumnLabel);
		jPanel5.add(m_columnLabel);
		jPanel5.add(jLabel7);
		jPanel5.add(jLabel4);
		jPanel5.add(m_columnFontSize);
		add(jPanel6);
		jPanel6.add(m_unitsLabel);
		jPanel6.add(jLabel10);
		jPanel6.add(jLabel11);
		jPanel6.add(m_unitsFontSize);
	}

	/**
	 * Sets the chart attribute of the JPVChartTextToolPanel object
	 *
	 * @param c	The new chart value
	 */
	public void setChart(JPVChart c) {
		// The argument is dereferenced at once, so it must not be null. Every field is refilled
		// from this chart, so calling again with another chart rebinds the whole panel.
		m_chart = c;
		m_useRowLabels.setSelected(m_chart.getUseRowLabels());
		// Size fields show the integer size from Font.getSize, so a fractional size set elsewhere
		// is displayed as a whole number.
		m_rowsFontSize.setText("" + m_chart.getRowLabelsFont().getSize());
		m_rowLabelsColumn.setText("" + m_chart.getRowLabelsColumn());
		m_useColumnLabels.setSelected(m_chart.getUseColumnLabels());
		m_columnsFontSize.setText("" + m_chart.getColumnLabelsFont().getSize());
		m_useRowLabel.setSelected(m_chart.getUseRowLabel());
		m_rowFontSize.setText("" + m_chart.getRowLabelFont().getSize());
		m_rowLabel.setText(m_chart.getRowLabel());
		m_useColumnLabel.setSelected(m_chart.getUseColumnLabel());
		m_columnFontSize.setText("" + m_chart.getColumnLabelFont().getSize());
		m_columnLabel.setText(m_chart.getColumnLabel());
		m_title.setText(m_chart.getTitle());
		m_titleFontSize.setText("" + m_chart.getTitleFont().getSize());
		m_unitsLabel.setText(m_chart.getUnitsLabel());
		m_unitsFontSize.setText("" + m_chart.getUnitsLabelFont().getSize());
		m_defaultFontSize.setText("" + m_chart.getFont().getSize());
		// Repainting refreshes the color swatch, which paint takes from the new chart's
		// foreground.
		repaint();

		// Listeners are removed before being added, so repeated setChart calls register each
		// listener only once.
		m_useRowLabels.removeActionListener(this);
		// Checkboxes and the color button get only action listeners; text fields get action
		// listeners (Enter) and focus listeners (leaving the field), so an edit is committed
		// either way.
		m_useRowLabels.addActionListener(this);
		m_rowsFontSize.removeActionListener(this);
		m_rowsFontSize.addActionListener(this);
		m_rowLabelsColumn.removeActionListener(this);
		m_rowLabelsColumn.addActionListener(this);
		m_rowsFontSize.removeFocusListener(this);
		m_rowsFontSize.addFocusListener(this);
		m_rowLabelsColumn.removeFocusListener(this);
		m_rowLabelsColumn.addFocusListener(this);

		m_useColumnLabels.removeActionListener(this);
		m_useColumnLabels.addActionListener(this);
		m_columnsFontSize.removeActionListener(this);
		m_columnsFontSize.addActionListener(this);
		m_columnsFontSize.removeFocusListener(this);
		m_columnsFontSize.addFocusListener(this);

		m_useRowLabel.removeActionListener(this);
		m_useRowLabel.addActionListener(this);
		m_rowFontSize.removeActionListener(this);
		m_rowFontSize.addActionListener(this);
		m_rowLabel.removeActionListener(this);
		m_rowLabel.addActionListener(this);
		m_rowFontSize.removeFocusListener(this);
		m_rowFontSize.addFocusListener(this);
		m_rowLabel.removeFocusListener(this);
		m_rowLabel.addFocusListener(this);

		m_useColumnLabel.removeActionListener(this);
		m_useColumnLabel.addActionListener(this);
		m_columnFontSize.removeActionListener(this);
		m_columnFontSize.addActionListener(this);
		m_columnLabel.removeActionListener(this);
		m_columnLabel.addActionListener(this);
		m_columnFontSize.removeFocusListener(this);
		m_columnFontSize.addFocusListener(this);
		m_columnLabel.removeFocusListener(this);
		m_columnLabel.addFocusListener(this);

		m_title.removeActionListener(this);
		m_title.addActionListener(this);
		m_titleFontSize.removeActionListener(this);
		m_titleFontSize.addActionListener(this);
		m_unitsLabel.removeActionListener(this);
		m_unitsLabel.addActionListener(this);
		m_unitsFontSize.removeActionListener(this);
		m_unitsFontSize.addActionListener(this);
		m_defaultFontSize.removeActionListener(this);
		m_defaultFontSize.addActionListener(this);

		m_title.removeFocusListener(this);
		m_title.addFocusListener(this);
		m_titleFontSize.removeFocusListener(this);
		m_titleFontSize.addFocusListener(this);
		m_unitsLabel.removeFocusListener(this);
		m_unitsLabel.addFocusListener(this);
		m_unitsFontSize.removeFocusListener(this);
		m_unitsFontSize.addFocusListener(this);
		m_defaultFontSize.removeFocusListener(this);
		m_defaultFontSize.addFocusListener(this);

		m_foreground.removeActionListener(this);
		m_foreground.addActionListener(this);
	}

	/**
	 * Paints the panel and a swatch of the chart's text color
	 *
	 * @param g	Graphics context
	 */
	public void paint(Graphics g) {
		// The swatch is drawn after super.paint so the child components do not cover it. The black
		// frame is drawn even before a chart is set.
		super.paint(g);
		g.setColor(Color.black);
		g.drawRect(120, 392, 40, 40);
		if (m_chart != null) {
			g.setColor(m_chart.getForeground());
			// Filled 2 pixels inside the 40x40 frame at (120,392), leaving the black border
			// visible.
			g.fillRect(122, 394, 37, 37);
		}
	}

	/**
	 * Action listener for this class and all sub components
	 *
	 * @param e	ActionEvent
	 */
	public void actionPerformed(ActionEvent e) {
		// Dispatch is by object identity against the fields. An event from any source not listed
		// here falls through every branch and is ignored.
		Object src = e.getSource();

		if (src == m_useRowLabels) {
			m_chart.setUseRowLabels(m_useRowLabels.isSelected());
			m_chart.dataChanged();
			m_chart.repaint();
		}
		else if (src == m_rowsFontSize) {
			try {
				// Example: typing 14 and pressing Enter parses 14.0f; deriveFont(14f) keeps the
				// family and style of the current font and changes only the size, and the field is
				// then rewritten as "14".
				float f = Float.parseFloat(m_rowsFontSize.getText());
				Font oldFont = m_chart.getRowLabelsFont();
				Font newFont = oldFont.deriveFont(f);
				m_chart.setRowLabelsFont(newFont);
				m_chart.dataChanged();
				m_chart.repaint();
			} catch(Exception ex) {}
			// Runs whether or not parsing succeeded, so the field always ends up showing the size
			// the chart actually has.
			m_rowsFontSize.setText("" + m_chart.getRowLabelsFont().getSize());
		}
		else if (src == m_rowLabelsColumn) {
			try {
				// Only whole numbers are accepted here; "2.5" fails parseInt, and the field is
				// reset to the chart's current column.
				int col = Integer.parseInt(m_rowLabelsColumn.getText());
				m_chart.setRowLabelsColumn(col);
				m_chart.dataChanged();
				m_chart.repaint();
			} catch(Exception ex) {}
			m_rowLabelsColumn.setText("" + m_chart.getRowLabelsColumn());
		}
		else if (src == m_useColumnLabels) {
			m_chart.setUseColumnLabels(m_useColumnLabels.isSelected());
			m_chart.dataChanged();
			m_chart.repaint();
		}
		else if (src == m_columnsFontSize) {
			try {
				float f = Float.parseFloat(m_columnsFontSize.getText());
				Font oldFont = m_chart.getColumnLabelsFont();
				Font newFont = oldFont.deriveFont(f);
				m_chart.setColumnLabelsFont(newFont);
				m_chart.dataChanged();
				m_chart.repaint();
			} catch(Exception ex) {}
			m_columnsFontSize.setText(
					"" + m_chart.getColumnLabelsFont().getSize());
		}
		else if (src == m_useRowLabel) {
			m_chart.setUseRowLabel(m_useRowLabel.isSelected());
			m_chart.dataChanged();
			m_chart.repaint();
		}
		else if (src == m_rowFontSize) {
			try {
				float f = Float.parseFloat(m_rowFontSize.getText());
				Font oldFont = m_chart.getRowLabelFont();
				Font newFont = oldFont.deriveFont(f);
				m_chart.setRowLabelFont(newFont);
				m_chart.dataChanged();
				m_chart.repaint();
			} catch(Exception ex) {}
			m_rowFontSize.setText("" + m_chart.getRowLabelFont().getSize());
		}
		else if (src == m_rowLabel) {
			// Label text is passed on without validation or trimming.
			m_chart.setRowLabel(m_rowLabel.getText());
			m_chart.dataChanged();
			m_chart.repaint();
		}
		else if (src == m_useColumnLabel) {
			m_chart.setUseColumnLabel(m_useColumnLabel.isSelected());
			m_chart.dataChanged();
			m_chart.repaint();
		}
		else if (src == m_columnFontSize) {
			try {
				float f = Float.parseFloat(m_columnFontSize.getText());
				Font oldFont = m_chart.getColumnLabelFont();
				Font newFont = oldFont.deriveFont(f);
				m_chart.setColumnLabelFont(newFont);
				m_chart.dataChanged();
				m_chart.repaint();
			} catch(Exception ex) {}
			m_columnFontSize.setText(
					"" + m_chart.getColumnLabelFont().getSize());
		}
		else if (src == m_columnLabel) {
			m_chart.setColumnLabel(m_columnLabel.getText());
			m_chart.dataChanged();
			m_chart.repaint();
		}
		else if (src == m_title) {
			m_chart.setTitle(m_title.getText());
			m_chart.dataChanged();
			m_chart.repaint();
		}
		else if (src == m_titleFontSize) {
			try {
				float f = Float.parseFloat(m_titleFontSize.getText());
				Font oldFont = m_chart.getTitleFont();
				Font newFont = oldFont.deriveFont(f);
				m_chart.setTitleFont(newFont);
				m_chart.dataChanged();
				m_chart.repaint();
			} catch(Exception ex) {}
			m_titleFontSize.setText("" + m_chart.getTitleFont().getSize());
		}
		else if (src == m_unitsLabel) {
			m_chart.setUnitsLabel(m_unitsLabel.getText());
			m_chart.dataChanged();
			m_chart.repaint();
		}
		else if (src == m_unitsFontSize) {
			try {
				float f = Float.parseFloat(m_unitsFontSize.getText());
				Font oldFont = m_chart.getUnitsLabelFont();
				Font newFont = oldFont.deriveFont(f);
				m_chart.setUnitsLabelFont(newFont);
				m_chart.dataChanged();
				m_chart.repaint();
			} catch(Exception ex) {}
			m_unitsFontSize.setText(
					"" + m_chart.getUnitsLabelFont().getSize());
		}
		else if (src == m_defaultFontSize) {
			try {
				float f = Float.parseFloat(m_defaultFontSize.getText());
				Font oldFont = m_chart.getFont();
				Font newFont = oldFont.deriveFont(f);
				m_chart.setFont(newFont);
				m_chart.dataChanged();
				m_chart.repaint();
			} catch(Exception ex) {}
			m_defaultFontSize.setText("" + m_chart.getFont().getSize());
		}
		else if (src == m_cc) {
			// Events with ID 1 or 4 apply the chooser's color, and only when it is non-null; other
			// IDs change nothing.
			if ((e.getID() == 1)||(e.getID() == 4)) {
				if (m_cc.getColor() != null) {
					m_chart.setForeground(m_cc.getColor());
					// Repaints this panel so its swatch shows the new foreground color.
					repaint();
					m_chart.dataChanged();
					m_chart.repaint();
				}
			}
			// After this, further events from that chooser no longer match src == m_cc and are
			// ignored.
			if (e.getID() == 4)
				m_cc = null;
		}
		else if (src == m_foreground) {
			// Each press creates a new chooser seeded with the current foreground and replaces any
			// earlier one, so only the newest chooser's events are handled.
			m_cc = new JPVColor(m_chart.getForeground());
			m_cc.setText("Foreground");
			m_cc.addActionListener(this);
			m_color = 0;
			m_cc.setSize(236, 166);
		}
	}
	
	/**
	 * Nothing is committed on focus gain; edits are applied only on Enter or when focus leaves.
	 */
	public void focusGained(FocusEvent e) {
	}
		
	/**
	 * Mirrors the text-field branches of actionPerformed. The font-size fields return early when
	 * the text already equals the integer size in effect, so pressing Enter and then tabbing away
	 * applies a size only once. Text labels and the row labels column have no such check and are
	 * reapplied, with dataChanged, on every focus loss.
	 */
	public void focusLost(FocusEvent e) {
		Object src = e.getSource();

		if (src == m_rowsFontSize) {
			try {
				// Focus loss keeps the float size and the old font's other attributes via
				// deriveFont, as Enter does, and leaves the font alone while the field still
				// shows the size already in effect.
				float size = Float.valueOf(m_rowsFontSize.getText()).floatValue();
				Font oldFont = m_chart.getRowLabelsFont();
				if (m_rowsFontSize.getText().equals("" + oldFont.getSize()))
					return;
				Font newFont = oldFont.deriveFont(size);
				m_chart.setRowLabelsFont(newFont);
				m_chart.dataChanged();
				m_chart.repaint();
			} catch(Exception ex) {}
			m_rowsFontSize.setText("" + m_chart.getRowLabelsFont().getSize());
		}
		else if (src == m_rowLabelsColumn) {
			try {
				// With no unchanged-value check, leaving this field always calls
				// setRowLabelsColumn and dataChanged, even when the number is the same.
				int col = Integer.parseInt(m_rowLabelsColumn.getText());
				m_chart.setRowLabelsColumn(col);
				m_chart.dataChanged();
				m_chart.repaint();
			} catch(Exception ex) {}
			m_rowLabelsColumn.setText("" + m_chart.getRowLabelsColumn());
		}
		else if (src == m_columnsFontSize) {
			try {
				// Example: with a current size of 14, the text "14.0" does not equal "14", so the
				// font is rederived at 14f and the field is rewritten as "14". The text "14"
				// matches and returns at once.
				float size = Float.valueOf(m_columnsFontSize.getText()).floatValue();
				Font oldFont = m_chart.getColumnLabelsFont();
				// The return also skips the setText below, which is harmless because the field
				// already shows that size.
				if (m_columnsFontSize.getText().equals("" + oldFont.getSize()))
					return;
				Font newFont = oldFont.deriveFont(size);
				m_chart.setColumnLabelsFont(newFont);
				m_chart.dataChanged();
				m_chart.repaint();
			} catch(Exception ex) {}
			m_columnsFontSize.setText(
				"" + m_chart.getColumnLabelsFont().getSize());
		}
		else if (src == m_rowLabel) {
			// Reapplied on every focus loss, even when the text has not changed.
			m_chart.setRowLabel(m_rowLabel.getText());
			m_chart.dataChanged();
			m_chart.repaint();
		}
		else if (src == m_columnLabel) {
			m_chart.setColumnLabel(m_columnLabel.getText());
			m_chart.dataChanged();
			m_chart.repaint();
		}
		else if (src == m_title) {
			m_chart.setTitle(m_title.getText());
			m_chart.dataChanged();
			m_chart.repaint();
		}
		else if (src == m_rowFontSize) {
			try {
				// An unparseable value throws before the comparison, so the catch leaves the font
				// alone and the field is reset.
				float size = Float.valueOf(m_rowFontSize.getText()).floatValue();
				Font oldFont = m_chart.getRowLabelFont();
				if (m_rowFontSize.getText().equals("" + oldFont.getSize()))
					return;
				Font newFont = oldFont.deriveFont(size);
				m_chart.setRowLabelFont(newFont);
				m_chart.dataChanged();
				m_chart.repaint();
			} catch(Exception ex) {}
			m_rowFontSize.setText("" + m_chart.getRowLabelFont().getSize());
		}
		else if (src == m_columnFontSize) {
			try {
				float size = Float.valueOf(m_columnFontSize.getText()).floatValue();
				Font oldFont = m_chart.getColumnLabelFont();
				if (m_columnFontSize.getText().equals("" + oldFont.getSize()))
					return;
				Font newFont = oldFont.deriveFont(size);
				m_chart.setColumnLabelFont(newFont);
				m_chart.dataChanged();
				m_chart.repaint();
			} catch(Exception ex) {}
			m_columnFontSize.setText(
					"" + m_chart.getColumnLabelFont().getSize());
		}
		else if (src == m_titleFontSize) {
			try {
				float size = Float.valueOf(m_titleFontSize.getText()).floatValue();
				Font oldFont = m_chart.getTitleFont();
				if (m_titleFontSize.getText().equals("" + oldFont.getSize()))
					return;
				Font newFont = oldFont.deriveFont(size);
				m_chart.setTitleFont(newFont);
				m_chart.dataChanged();
				m_chart.repaint();
			} catch(Exception ex) {}
			m_titleFontSize.setText("" + m_chart.getTitleFont().getSize());
		}
		else if (src == m_unitsLabel) {
			m_chart.setUnitsLabel(m_unitsLabel.getText());
			m_chart.dataChanged();
			m_chart.repaint();
		}
		else if (src == m_unitsFontSize) {
			try {
				float size = Float.valueOf(m_unitsFontSize.getText()).floatValue();
				Font oldFont = m_chart.getUnitsLabelFont();
				if (m_unitsFontSize.getText().equals("" + oldFont.getSize()))
					return;
				Font newFont = oldFont.deriveFont(size);
				m_chart.setUnitsLabelFont(newFont);
				m_chart.dataChanged();
				m_chart.repaint();
			} catch(Exception ex) {}
			m_unitsFontSize.setText(
					"" + m_chart.getUnitsLabelFont().getSize());
		}
		else if (src == m_defaultFontSize) {
			try {
				// The default font is the chart's own component font from getFont, not one of the
				// label fonts, so it applies wherever the chart falls back to its component font.
				float size = Float.valueOf(m_defaultFontSize.getText()).floatValue();
				Font oldFont = m_chart.getFont();
				if (m_defaultFontSize.getText().equals("" + oldFont.getSize()))
					return;
				Font newFont = oldFont.deriveFont(size);
				m_chart.setFont(newFont);
				m_chart.dataChanged();
				m_chart.repaint();
			} catch(Exception ex) {}
			m_defaultFontSize.setText("" + m_chart.getFont().getSize());
		}
	}
		
}
