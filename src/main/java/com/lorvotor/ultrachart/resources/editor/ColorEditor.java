/*
 * Edits a color appearance: model, scaling, scaling depth, three colors, alpha and four check-box
 * flags. The swatch labels beside the three color buttons hold the current colors, and getFlags
 * packs the other controls into one int with ColorAppearance.toFlag. setValue loads the controls
 * from an appearance. Each later check-box or combo event, and each picked color, goes to change.
 * change builds a new ColorAppearance from those colors and flags, copies it through
 * ch(null).getColorAppearance() and passes it to super.setValue. paintValue draws the three colors
 * and the model name as a compact summary.
 */
package com.lorvotor.ultrachart.resources.editor;

import com.lorvotor.ultrachart.resources.appearance.ColorAppearance;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;

/**
 * Color editor
 */
public	class ColorEditor extends UltraEditor implements ItemListener, ActionListener
{
	JButton[]	m_colors = new JButton [3];
	/**
	 * Swatch labels whose background is the only store of the begin, end and outline colors;
	 * getInitParam, change and paintValue all read the colors from here.
	 */
	JLabel[]	m_colorL = new JLabel [3];
	JComboBox	m_model = new JComboBox ();
	JComboBox	m_scale = new JComboBox ();
	JComboBox	m_depth = new JComboBox ();
	JCheckBox	m_gray = new JCheckBox ("Gray");
	JCheckBox	m_outline = new JCheckBox ("Outline");
	JCheckBox	m_anti = new JCheckBox ("Antialias");
	JCheckBox	m_byRow = new JCheckBox ("Color by row");

	Spin	m_alpha;

	/**
	 * Constructor.
	 */
	public	ColorEditor ()
		{
		m_propName = "colorAppearance";
		m_rect = new Rectangle (160, 17, 300, 300);
		setPreferredSize (new Dimension (480, 405));
		// i starts at -1 so that the pre-increment loop below runs for 0, 1 and 2.
		int	y = 5, i = -1;
		String	s = null;

		JLabel	lbl = new JLabel ("Model"); lbl.setFont (getFont ()); lbl.setBounds (10, y, 100, 18); add (lbl);
		m_model.addItem ("LinearRange"); m_model.addItem ("LinearRandom"); m_model.addItem ("PureRandom");
		m_model.addItem ("Wireframe"); m_model.addItem ("CustomLinear"); m_model.addItem ("CustomRandom");
		add (m_model);
		m_model.setBounds (10, y += 20, 124, 22); m_model.addItemListener (this);

		lbl = new JLabel ("Scaling"); lbl.setFont (getFont ()); lbl.setBounds (10, y += 32, 100, 18); add (lbl);
		m_scale.addItem ("None");
		m_scale.addItem ("Increasing"); m_scale.addItem ("Decreasing");
		m_scale.addItem ("Oscillating"); m_scale.addItem ("Random");
		add (m_scale);
		m_scale.setBounds (10, y += 20, 124, 22); m_scale.addItemListener (this);

		lbl = new JLabel ("Scaling Depth"); lbl.setFont (getFont ()); lbl.setBounds (10, y += 28, 100, 18); add (lbl);
		m_depth.addItem ("Slight");
		m_depth.addItem ("Normal"); m_depth.addItem ("Large"); m_depth.addItem ("Largest");
		add (m_depth);
		m_depth.setBounds (10, y += 20, 124, 22); m_depth.addItemListener (this);

		m_byRow.setBounds (10, y += 28, 110, 20); add (m_byRow); m_byRow.addItemListener (this);

		y += 10;
		// Each pass adds a button and, on the same row at x 112, its swatch; rows are 25 apart.
		while	(++i < 3)
			{
			switch (i)
				{
				case 0: s = "Begin Color..."; break;
				case 1: s = "End Color..."; break;
				case 2: s = "Outline Color..."; break;
				default: break;
				}
			m_colors [i] = new JButton (s); m_colors [i].setFont (getFont ()); m_colors [i].setMargin (new Insets (0, 0, 0, 0));
			m_colors [i].setBounds (10, y += 25, 100, 22); add (m_colors [i]); m_colors [i].addActionListener (this);

			m_colorL [i] = new JLabel (); m_colorL [i].setOpaque (true); m_colorL [i].setBorder (m_clrB);
			m_colorL [i].setBounds (112, y, 22, 22); add (m_colorL [i]);
			}

		m_outline.setBounds (10, y += 25, 90, 20); add (m_outline); m_outline.addItemListener (this);
		m_gray.setBounds (10, y += 23, 90, 20); add (m_gray); m_gray.addItemListener (this);

		// The alpha controls are placed from m_rect rather than from y: 17 + 300 + 15 gives 332.
		i = m_rect.y + m_rect.width + 15;
		lbl = new JLabel ("Alpha Level"); lbl.setFont (getFont ()); lbl.setBounds (10, i, 100, 18); add (lbl);
		m_alpha = new Spin (this); m_alpha.setBounds (10, i + 20, 65, 22); add (m_alpha);
		m_anti.setBounds (10, i + 45, 90, 20); add (m_anti); m_anti.addItemListener (this);
		}

	/**
	 * Get theme's text init parameter value.
	 *
	 * @return selected color model name.
	 */
	@Override
	public String getAsText ()
		{
		// String.valueOf turns a null selection into "null" instead of throwing.
		return	String.valueOf (m_model.getSelectedItem ());
		}

	/**
	 * Theme's text init parameter value.
	 *
	 * @return begin, end and outline colors followed by the flags.
	 */
	@Override
	String	getInitParam ()
		{
		// Colors come from the swatches, not from the edited appearance, so a color picked since
		// setValue is included.
		return	toString2 (m_colorL [0].getBackground ()) + "," +
		toString2 (m_colorL [1].getBackground ()) + "," +
		toString2 (m_colorL [2].getBackground ()) + ","
			+ getFlags ();
		}

	/**
	 * Set the color appearance instance value to be edited, inspected.
	 *
	 * @param a2 appearance instance.
	 * @see ColorAppearance
	 */
	@Override
	public void	setValue (Object a2)
		{
		// Any other value is ignored completely, and super.setValue is not reached.
		if	(! (a2 instanceof ColorAppearance))
			return;

		ColorAppearance	a = (ColorAppearance) a2;
		ch (a2);

		m_model.setSelectedIndex (a.getModelStyle ());
		m_scale.setSelectedIndex (a.getScaling ());
		m_depth.setSelectedIndex (a.getScalingDepth ());
		Color	clr = a.getColorBegin ();
		m_colorL [0].setBackground (clr);
		// A missing end color falls back to the begin color and a missing outline color to black,
		// so those swatches always show a color.
		clr = a.getColorEnd (); if	(clr == null)
			clr = a.getColorBegin ();
		m_colorL [1].setBackground (clr);
		clr = a.getOutlineColor (); if	(clr == null)
			clr = Color.black;
		m_colorL [2].setBackground (clr);

		// Alpha is loaded with bounds 0 and 255, the range of one byte.
		m_alpha.set (a.getAlphaLevel (), 0, 255);
		m_gray.setSelected (a.getGrayscale ());
		m_outline.setSelected (a.getOutline ());
		m_byRow.setSelected (a.getColorByRow ());
		m_anti.setSelected (a.getAntialias ());

		super.setValue (a2);
		}

	/**
	 * Spin field change listener.
	 *
	 * @param a panel being changed.
	 */
	void	change (Spin a)
		{
		// The spin argument is unused. All colors and flags are reread, so buttons, check boxes
		// and combos can share this path by passing null.
		ColorAppearance	a2 = new ColorAppearance (m_colorL [0].getBackground (),
			m_colorL [1].getBackground (),
			m_colorL [2].getBackground (),
			getFlags ());

		ch (null).getColorAppearance ().copy (a2);
		super.setValue (a2);
		}

	/**
	 * Button action listener.
	 *
	 * @param a button action.
	 */
	public void	actionPerformed (ActionEvent a)
		{
		Object	b = a.getSource ();
		int		i = -1;
		while	(++i < 3 && m_colors [i] != b);
		if	(i > 2)
			return;

		// The dialog is titled with the button text and opens on the current swatch color. It
		// returns null when cancelled, which leaves everything unchanged.
		Color	clr = JColorChooser.showDialog (this, m_colors [i].getText (), m_colorL [i].getBackground ());
		if	(clr == null)
			return;

		m_colorL [i].setBackground (clr);
		change (null);
		}

	/**
	 * Item state listener. Called when a check box is pressed.
	 *
	 * @param a check box or combo box event.
	 */
	public void	itemStateChanged (ItemEvent a)
		{
		change (null);
		}

	int	getFlags ()
		{
		// Combo indexes are passed as they are, so reordering the items of the model, scaling or
		// depth combo changes the stored values.
		return	ColorAppearance.toFlag (m_model.getSelectedIndex (),
		m_scale.getSelectedIndex (), m_depth.getSelectedIndex (),
		m_alpha.m_value, m_outline.isSelected (),
		m_gray.isSelected (), m_byRow.isSelected (), m_anti.isSelected (), 0);
		}

	/**
	 * Value paintable by this editor.
	 *
	 * @return true indicating yes I paint by myself.
	 */
	@Override
	public boolean	isPaintable ()
		{
		return	true;
		}

	/**
	 * Paint custom value of Color Appearance (captions and Rect shapes).
	 *
	 * @param a graphics device
	 * @param r clipping Rect
	 */
	@Override
	public void paintValue (Graphics a, Rectangle r)
		{
		// Swatches are squares of the cell height starting at r.x + 3, and the name follows them.
		// With r.height 20 and a 12 point font, the swatches start at x + 3, x + 23 and x + 43,
		// and the text starts at x + 64. Its baseline is r.y + 12 + 4, which centers it
		// vertically.
		a.drawString (String.valueOf (m_model.getSelectedItem ()), r.x + r.height * 3 + 4,
			r.y + a.getFont ().getSize () + (r.height - a.getFont ().getSize ()) / 2);
		// The original color is kept so that each swatch border, and any later painting, use it
		// again.
		Color	clr = a.getColor ();
		for	(int i = 0; i < 3; i++)
			{
			a.setColor (m_colorL [i].getBackground ());
			a.fillRect (r.x + 3 + r.height * i, r.y + 2, r.height - 2, r.height - 4);
			a.setColor (clr);
			a.drawRect (r.x + 3 + r.height * i, r.y + 2, r.height - 2, r.height - 4);
			}
		}
	}
