/*
 * Swing panel for editing a chart title's appearance, with a live preview label. setValue loads a
 * TitleAppearance into the widgets. The focus, item, list and color callbacks all go through
 * change, which restyles the preview and passes a new TitleAppearance to super.setValue. fixTarget
 * sizes and borders the preview from the extent and margin spinners. getFlags and getInitParam
 * pack the same widget state, and setValue must run first so m_type holds the title location.
 */
package com.lorvotor.ultrachart.resources.editor;

import com.lorvotor.ultrachart.JFCChart;
import com.lorvotor.ultrachart.core.util.LabelFormatter;
import com.lorvotor.ultrachart.resources.DefaultConstants;
import com.lorvotor.ultrachart.resources.appearance.ChartAppearance;
import com.lorvotor.ultrachart.resources.appearance.TitleAppearance;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Editor allowing end users to configure title appearances: text, font, color, alignment, extent and margins,
 * with a live preview of the title.
 */
public class TitleEditor extends UltraEditor implements FocusListener, ItemListener, ActionListener, ListSelectionListener
{
	JTextField				m_text = new JTextField();
	JTextField				m_font = new JTextField();
	JList					m_fontList;
	Spin					m_fontSize;
	JCheckBox					m_bold = new JCheckBox("Bold");
	JCheckBox					m_italic = new JCheckBox("Italic");
	JCheckBox					m_bestFit = new JCheckBox("Font Size Best Fit");
	JCheckBox					m_wrap = new JCheckBox("Wrap Text");
	JComboBox				m_horiz = new JComboBox();
	JComboBox				m_vert = new JComboBox();
	JCheckBox					m_visible = new JCheckBox("Visible");

	Spin					m_extent;
	Spin					m_top;
	Spin					m_left;
	Spin					m_right;
	Spin					m_bottom;
	JButton					m_color = new JButton("Color...");
	JLabel					m_colorL = new JLabel();
	/**
	 * Title location read from the appearance in setValue; it is never edited here but is carried
	 * into every flag value.
	 */
	int						m_type;
	/**
	 * Preview label that shows the title text with the chosen font, color, alignment, extent and
	 * margins.
	 */
	JLabel					m_target = new JLabel();

	public TitleEditor()
	{
		this.setPreferredSize(new Dimension(450, 510));

		int s = -1;
		// Running vertical cursor: each "y +=" starts a new row, and a "y - 20" puts a label just
		// above the control on that row.
		int y = 5;
		JLabel lb = new JLabel("Text");
		lb.setFont(this.getFont());
		lb.setBounds(20, y, 200, 18);
		add(lb);

		m_text.setBounds(20, y += 20, 410, 20);
		add(m_text);
		m_text.addFocusListener(this);

		m_visible.setBounds(20, y += 25, 80, 20);
		add(m_visible);
		m_visible.addItemListener(this);

		lb = new JLabel("Font");
		lb.setFont(this.getFont());
		lb.setBounds(20, y += 30, 120, 18);
		add(lb);

		m_font.setBounds(20, y += 20, 200, 20);
		add(m_font);
		m_font.addFocusListener(this);

		m_fontList = new JList(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
		m_fontList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_fontList.addListSelectionListener(this);
		JScrollPane sp = new JScrollPane(m_fontList);
		// The list sits 20 below the font field without moving y, so the size, bold, italic, wrap
		// and best-fit controls fill the rows beside it.
		sp.setBounds(20, y + 20, 200, 90);
		add(sp);

		lb = new JLabel("Size");
		lb.setFont(this.getFont());
		lb.setBounds(240, y - 20, 40, 20);
		add(lb);

		m_fontSize = new Spin(this);
		m_fontSize.setBounds(240, y, 55, 20);
		add(m_fontSize);

		m_bold.setBounds(240, y + 25, 65, 20);
		add(m_bold);
		m_bold.addItemListener(this);

		m_italic.setBounds(240, y + 45, 70, 20);
		add(m_italic);
		m_italic.addItemListener(this);

		// Color
		m_color.setBounds(310, y, 90, 25);
		m_color.setMargin(new Insets(0, 0, 0, 0));
		add(m_color);
		m_color.addActionListener(this);

		m_colorL.setBounds(405, y, 25, 25);
		m_colorL.setOpaque(true);
		m_colorL.setBorder(UltraEditor.m_clrB);
		add(m_colorL);

		m_wrap.setBounds(240, y + 65, 100, 20);
		add(m_wrap);
		m_wrap.addItemListener(this);

		m_bestFit.setBounds(240, y + 85, 170, 20);
		add(m_bestFit);
		m_bestFit.addItemListener(this);

		lb = new JLabel("Alignment");
		lb.setFont(this.getFont());
		// Moving by 120 clears the font field and the 90-pixel list below it before the alignment
		// rows start.
		lb.setBounds(20, y += 120, 100, 18);
		add(lb);

		lb = new JLabel("Horizontal");
		lb.setFont(this.getFont());
		lb.setBounds(20, y += 18, 105, 20);
		add(lb);

		// Item order matters: index 0 Center, 1 Right, 2 Left, which is the index-to-constant
		// mapping in change and the index loaded by setValue.
		m_horiz.addItem("Center");
		m_horiz.addItem("Right");
		m_horiz.addItem("Left");
		add(m_horiz);
		m_horiz.setBounds(20, y += 20, 105, 22);
		m_horiz.addItemListener(this);

		lb = new JLabel("Vertical");
		lb.setFont(this.getFont());
		lb.setBounds(135, y - 20, 105, 20);
		add(lb);

		// Vertical indexes follow the same scheme: 0 Center, 1 Bottom, 2 Top.
		m_vert.addItem("Center");
		m_vert.addItem("Bottom");
		m_vert.addItem("Top");
		add(m_vert);
		m_vert.setBounds(135, y, 105, 22);
		m_vert.addItemListener(this);

		lb = new JLabel("Extent");
		lb.setFont(this.getFont());
		lb.setBounds(320, y - 20, 60, 20);
		add(lb);

		m_extent = new Spin(this);
		m_extent.setBounds(320, y, 60, 20);
		add(m_extent);

		lb = new JLabel("Margin");
		lb.setFont(this.getFont());
		lb.setBounds(20, y += 30, 100, 18);
		add(lb);

		lb = new JLabel("Top");
		lb.setFont(this.getFont());
		lb.setBounds(20, y += 18, 100, 20);
		add(lb);

		m_top = new Spin(this);
		m_top.setBounds(20, y += 20, 60, 20);
		add(m_top);

		lb = new JLabel("Left");
		lb.setFont(this.getFont());
		lb.setBounds(120, y - 20, 100, 20);
		add(lb);

		m_left = new Spin(this);
		m_left.setBounds(120, y, 60, 20);
		add(m_left);

		lb = new JLabel("Bottom");
		lb.setFont(this.getFont());
		lb.setBounds(220, y - 20, 100, 20);
		add(lb);

		m_bottom = new Spin(this);
		m_bottom.setBounds(220, y, 60, 20);
		add(m_bottom);

		lb = new JLabel("Right");
		lb.setFont(this.getFont());
		lb.setBounds(320, y - 20, 100, 20);
		add(lb);

		m_right = new Spin(this);
		m_right.setBounds(320, y, 60, 20);
		add(m_right);

		// Starting bounds only; fixTarget replaces them from the extent whenever a value is loaded
		// or changed.
		m_target.setBounds(80, y += 30, 110, 30);
		m_target.setOpaque(true);
		add(m_target);

	}

	public String getAsText()
	{
		return m_visible.isSelected() ? m_text.getText() : "(not visible)";
	}

	String getInitParam()
	{
		// Comma-separated form of the state: quoted, escaped text and font name, then extent and
		// the margins in top, left, bottom, right order, then color and packed flags. This is the
		// argument order change uses for the TitleAppearance constructor.
		return "\"" + esc(m_text.getText()) + "\",\"" + esc(m_font.getText()) + "\"," + m_extent.m_value + "," + m_top.m_value + "," + m_left.m_value + "," + m_bottom.m_value + "," + m_right.m_value + "," + UltraEditor.toString2(m_colorL.getBackground()) + "," + getFlags();
	}

	// Only TitleAppearance values are accepted; anything else is ignored
	@Override
	public void setValue(Object v)
	{
		if ( ! (v instanceof TitleAppearance) )
			return;

		TitleAppearance ps = (TitleAppearance)v;

		// Locations 0 to 3 select the property name; any other value leaves m_propName as it was.
		m_type = ps.getTitleLocation();

		switch ( m_type )
		{
		case 0:
			m_propName = "titleTop";
			break;
		case 1:
			m_propName = "titleLeft";
			break;
		case 2:
			m_propName = "titleRight";
			break;
		case 3:
			m_propName = "titleBottom";
			break;
		}

		m_horiz.setSelectedIndex( ps.getHorizontalAlign() );
		m_vert.setSelectedIndex( ps.getVerticalAlign() );
		final int EXTENT_MAX = 155;
		int extent = ps.getExtent();
		// Extent is loaded with a range of 0 to 155, in pixels of preview height.
		m_extent.set( extent, 0, EXTENT_MAX );

		m_text.setText( ps.getText() );
		m_visible.setSelected( ps.getVisible() );

		m_colorL.setBackground( ps.getFontColor() );
		m_target.setForeground( ps.getFontColor() );
		m_target.setText( LabelFormatter.replaceKeywords( ps.getText() ) );
		// The preview takes the chart's background only when the owning component is a JFCChart;
		// otherwise it keeps its own.
		if (((ChartAppearance)v).getComponent() instanceof JFCChart)
			m_target.setBackground( ((JFCChart)((ChartAppearance)v).getComponent()).getBackground() );

		Font f = ps.getFont();
		m_font.setText( f.getName() );
		m_fontList.setSelectedValue( f.getName(), true );
		// Font sizes are given the range 6 to 100.
		m_fontSize.set( f.getSize(), 6, 100 );
		m_bold.setSelected( f.isBold() );
		m_italic.setSelected( f.isItalic() );
		m_bestFit.setSelected( ps.getFontSizeBestFit() );
		m_wrap.setSelected( ps.getWrapText() );
		m_top.set( ps.getMargins().getTop(), 0, DefaultConstants.D_MARGINS_MAX );
		m_left.set( ps.getMargins().getLeft(), 0, DefaultConstants.D_MARGINS_MAX );
		m_right.set( ps.getMargins().getRight(), 0, DefaultConstants.D_MARGINS_MAX );
		m_bottom.set( ps.getMargins().getBottom(), 0, DefaultConstants.D_MARGINS_MAX );
		m_target.setFont( f );

		// Runs after the extent and margin spinners are loaded so the preview's size and padding
		// match the loaded title.
		fixTarget();

		super.setValue(v);
	}

	public void valueChanged( ListSelectionEvent e )
	{
		Object sel = m_fontList.getSelectedValue();
		// With no selection there is no font name to copy, so the event is ignored.
		if ( sel == null )
			return;
		m_font.setText( String.valueOf( sel ) );
		change( null );
	}

	public void focusGained( FocusEvent e )
	{
	}

	public void focusLost( FocusEvent e )
	{
		change( null );
	}

	public void actionPerformed( ActionEvent e )
	{
		if ( e.getSource() == m_color )
		{
			// Modal dialog seeded with the current preview color; it returns null on cancel, which
			// leaves the color and appearance unchanged.
			Color c = JColorChooser.showDialog( this, "Foreground", m_target.getForeground() );
			if ( c != null )
			{
				m_colorL.setBackground( c );
				m_target.setForeground( c );
				change( null );
			}
		}
	}

	public void itemStateChanged( ItemEvent e )
	{
		change( null );
	}

	void change( Spin s )
	{
		// Style bits are ORed, so bold plus italic gives Font.BOLD | Font.ITALIC. The size comes
		// straight from the size spinner.
		m_target.setFont( new Font( m_font.getText(), (m_bold.isSelected() ? Font.BOLD : 0) | (m_italic.isSelected() ? Font.ITALIC : 0), m_fontSize.m_value ) );
		m_target.setText( LabelFormatter.replaceKeywords( m_text.getText() ) );

		fixTarget();

		// Index 0 stays 0, which equals JLabel.CENTER; 1 becomes RIGHT and 2 becomes LEFT. The
		// vertical mapping below turns 1 into BOTTOM and 2 into TOP.
		int h = m_horiz.getSelectedIndex();
		if ( h>0 )
			h=h==1?JLabel.RIGHT:JLabel.LEFT;
		m_target.setHorizontalAlignment( h );

		int v = m_vert.getSelectedIndex();
		if ( v>0 )
			v=v==1?JLabel.BOTTOM:JLabel.TOP;
		m_target.setVerticalAlignment( v );

		// Publishes the edited appearance. The combo indexes go into the flags unchanged, not the
		// JLabel constants used for the preview.
		super.setValue( new TitleAppearance( m_text.getText(), m_font.getText(), m_extent.m_value, m_top.m_value, m_left.m_value, m_bottom.m_value, m_right.m_value, m_colorL.getBackground(), getFlags() ) );
	}

	void fixTarget()
	{
		// Anchors the preview at the bottom of the panel. With the 450x510 preferred size and
		// extent 40, the bounds are (5, 460, 440, 40). The margins become an empty border inside a
		// 1-pixel black line, so the text is inset the way the title would be.
		m_target.setBounds( 5, this.getPreferredSize().height - m_extent.m_value - 10, this.getPreferredSize().width - 10, m_extent.m_value );
		m_target.setBorder( new CompoundBorder( new LineBorder( Color.black, 1 ), new EmptyBorder( m_top.m_value, m_left.m_value, m_bottom.m_value, m_right.m_value ) ) );
	}

	int getFlags()
	{
		// Packs location, font size, both alignment indexes and the four checkbox states into one
		// int using TitleAppearance.toFlag.
		return TitleAppearance.toFlag( m_type, m_fontSize.m_value, m_vert.getSelectedIndex(), m_horiz.getSelectedIndex(), m_bold.isSelected(), m_italic.isSelected(), m_bestFit.isSelected(), m_wrap.isSelected(), m_visible.isSelected() );
	}
}
