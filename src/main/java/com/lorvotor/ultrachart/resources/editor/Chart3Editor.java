/*
 * Edits the spacing and style settings of bar, column and heat map charts with one shared set of
 * controls. setValue picks a show method by the appearance's class. That method records the active
 * kind in m_type, relabels and refills the spinners and the combo box, and copies the appearance
 * through ch(a). Later changes go to change, which rebuilds an appearance of the active kind from
 * the controls and passes it to super.setValue. Combo changes reach change through
 * itemStateChanged, which m_loading silences while values load.
 */
package com.lorvotor.ultrachart.resources.editor;

import com.lorvotor.ultrachart.resources.appearance.BarChartAppearance;
import com.lorvotor.ultrachart.resources.appearance.ChartTypeAppearance;
import com.lorvotor.ultrachart.resources.appearance.ColumnChartAppearance;
import com.lorvotor.ultrachart.resources.appearance.HeatMapChartAppearance;
import com.lorvotor.ultrachart.shared.styles.ChartType;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;

/**
 * Bar, column and heat map chart editor
 */
public	class Chart3Editor extends UltraEditor implements ItemListener
{
	JLabel	m_lbl1 = new JLabel ();
	JLabel	m_lbl2 = new JLabel ("Series Spacing (2D)");
	JLabel	m_lbl3 = new JLabel ();
	JComboBox	m_choice = new JComboBox ();
	Spin	m_spin1, m_spin2;
	/**
	 * Kind being edited, one of COL, BAR or MAP; it starts at 0 (COL) and decides both the text
	 * format of getAsText and which appearance change builds.
	 */
	int		m_type = 0;
	/**
	 * True only while setValue fills the controls. removeAllItems, addItem and setSelectedIndex
	 * fire item events, and without this flag each would call change with half-loaded controls.
	 */
	boolean	m_loading;

	private final static int COL = 0, BAR = 1, MAP = 2;

	public	Chart3Editor ()
		{
		m_rect = new Rectangle (140, 20, 290, 250);
		setPreferredSize (new Dimension (450, 290));
		// Each control sits below the last: label 1 at y 50, spinner 1 at 70, label 2 at 110,
		// spinner 2 at 130, label 3 at 170 and the combo at 190.
		int	y = 30;
		m_lbl1.setBounds (10, y += 20, 130, 20); m_lbl1.setFont (getFont ()); add (m_lbl1);
		m_spin1 = new Spin (this); m_spin1.setBounds (10, y += 20, 65, 22); add (m_spin1);

		m_lbl2.setBounds (10, y += 40, 130, 20); m_lbl2.setFont (getFont ()); add (m_lbl2);
		// Spinner 2 starts hidden; showBar and showCol show it, and showMap hides it again.
		m_spin2 = new Spin (this); m_spin2.setVisible (false); m_spin2.setBounds (10, y += 20, 65, 22); add (m_spin2);

		m_lbl3.setBounds (10, y += 40, 130, 20); m_lbl3.setFont (getFont ()); add (m_lbl3);
		m_choice.setVisible (true); m_choice.setBounds (10, y += 20, 110, 22); m_choice.addItemListener (this); add (m_choice);
		}

	public String	getAsText ()
		{
		// Heat maps have no series spacing, so their text has two values, e.g. "5, 1", while bar
		// and column give three, e.g. "40, 20, 0".
		String	text = String.valueOf (m_spin1.m_value) + ", ";
		if	(m_type == MAP)
			return	(text += m_choice.getSelectedIndex ());
		else	return	(text += (m_spin2.m_value) + ", " + m_choice.getSelectedIndex ());
		}

	@Override
	public void setValue (Object a)
		{
		m_loading = true;
		if	(a instanceof BarChartAppearance)
			{
			showBar ((BarChartAppearance) a);
			}
		else if	(a instanceof ColumnChartAppearance)
			{
			showCol ((ColumnChartAppearance) a);
			}
		else if	(a instanceof HeatMapChartAppearance)
			{
			showMap ((HeatMapChartAppearance) a);
			}
		// The flag is cleared before super.setValue so later combo changes are handled again. An
		// appearance of any other class changes no control but is still handed to super.setValue.
		m_loading = false;
		super.setValue (a);
		}

	void	showBar (BarChartAppearance a)
		{
		boolean	stack = a.getStack ();
		int		i = stack ? 16781839 : 16779265;

		m_chart = i;
		m_propName = "barChart";
		ch (a).getBarChart ().copy (a);
		m_type = BAR;
		m_lbl1.setText ("Bar Spacing %");
		m_spin1.set (a.getBarSpacing (), 0, 100);
		m_spin2.set (a.getSeriesSpacing (), 0, 100);
		m_spin2.setLocation (10, (int) m_lbl2.getLocation ().y + 20);
		m_lbl2.setVisible (true);
		m_spin2.setVisible (true);

		// Series spacing is editable only for a flat, unstacked chart. If the appearance is
		// stacked or the chart type is 3D, i becomes 1 and the spinner and its label are disabled.
		i = (stack || ChartType.is3D(ch (null).getChartType ())) ? 1 : 0; m_spin2.setEnabled (i == 0); m_lbl2.setEnabled (i == 0);
		m_lbl3.setVisible (stack);
		m_choice.setVisible (stack);
		// The combo is refilled and its index set even when hidden, so an unstacked bar still
		// carries its stack style into getAsText and change.
		m_choice.removeAllItems ();
		m_choice.addItem ("Normal"); m_choice.addItem ("Complete");
		m_choice.setSelectedIndex (a.getStackStyle ());
		if	(! stack)
			return;

		m_lbl3.setText ("Stack Style");
		}

	void	showCol (ColumnChartAppearance a)
		{
		boolean	stack = a.getStack ();
		int		i = stack ? 16781584 : 16779520;

		m_chart = i;
		m_propName = "columnChart";
		ch (a).getColumnChart ().copy (a);
		m_type = COL;
		m_lbl1.setText ("Column Spacing %");
		m_spin1.set (a.getColumnSpacing (), 0, 100);
		m_spin2.set (a.getSeriesSpacing (), 0, 100);
		m_spin2.setLocation (10, (int) m_lbl2.getLocation ().y + 20);
		m_lbl2.setVisible (true);
		m_spin2.setVisible (true);

		i = (stack || ChartType.is3D (ch (null).getChartType ())) ? 1 : 0; m_spin2.setEnabled (i == 0); m_lbl2.setEnabled (i == 0);
		m_lbl3.setVisible (stack);
		m_choice.setVisible (stack);
		m_choice.removeAllItems ();
		m_choice.addItem ("Normal"); m_choice.addItem ("Complete");
		m_choice.setSelectedIndex (a.getStackStyle ());
		if	(! stack)
			return;

		m_lbl3.setText ("Stack Style");
		}

	void	showMap (HeatMapChartAppearance a)
		{
		m_chart = 16780295;
		m_propName = "heatMapChart";
		ch (a).getHeatMapChart ().copy (a);
		m_type = MAP;

		m_lbl1.setText ("Quality (0..10)");
		// The first spinner is reused for render quality and is given bounds 0 and 10 instead of 0
		// and 100.
		m_spin1.set (a.getRenderQuality (), 0, 10);
		m_lbl2.setVisible (false);
		m_spin2.setVisible (false);

		m_lbl3.setText ("Number of Lines");
		m_lbl3.setVisible (true);
		m_choice.setVisible (true);
		m_choice.removeAllItems ();
		// Indexes 0 to 2 of this combo are the line-style values that getAsText and change read.
		m_choice.addItem ("None"); m_choice.addItem ("Data"); m_choice.addItem ("All");
		m_choice.setSelectedIndex (a.getStyleOfLines ());
		}

	void	change (Spin spin)
		{
		// The spin argument is not read. The whole appearance is rebuilt from every control, so
		// one call serves both spinners and the combo.
		ChartTypeAppearance	a = null;
		if	(m_type == BAR)
			{
			a = new BarChartAppearance (m_spin1.m_value, m_spin2.m_value, m_choice.getSelectedIndex ());
			ch (null).getBarChart ().copy ((BarChartAppearance) a);
			}
		else if	(m_type == COL)
			{
			a = new ColumnChartAppearance (m_spin1.m_value, m_spin2.m_value, m_choice.getSelectedIndex ());
			ch (null).getColumnChart ().copy ((ColumnChartAppearance) a);
			}
		else if	(m_type == MAP)
			{
			a = new HeatMapChartAppearance (m_spin1.m_value, m_choice.getSelectedIndex ());
			ch (null).getHeatMapChart ().copy ((HeatMapChartAppearance) a);
			}
		else	return;
		// The new appearance has already been copied into the part chosen by m_type before it is
		// handed to super.setValue.
		super.setValue (a);
		}

	/**
	 * Every combo change outside setValue goes through the same full rebuild; the event itself is
	 * not read.
	 */
	public void	itemStateChanged (ItemEvent a)
		{
		// Skipped while setValue is loading, so repopulating the combo does not overwrite the
		// appearance being shown.
		if	(! m_loading)
			change (null);
		}
	}
