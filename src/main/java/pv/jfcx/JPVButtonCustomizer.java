package pv.jfcx;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.Customizer;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;

import pv.util.PVBorder;

/**
 * The bean customizer of a JPVImageButton: its border, shadow width and three-state look, in a
 * frame that starts m_top pixels down, under the title m_name. A subclass puts its own controls
 * above by raising m_top in init0. Changes go to the button at once and are told to the
 * customizer's property change listeners.
 */
public class JPVButtonCustomizer extends JComponent implements Customizer, ItemListener {
	protected int m_top = 36;
	protected String m_name = "Image Button";
	protected Object m_targ;
	protected boolean m_ok;
	protected Font m_f;
	protected Color m_col;
	JComboBox m_border, m_shadow;
	JCheckBox m_three;

	public JPVButtonCustomizer() {
		init0();
	}

	protected void init0() {
		setLayout(null);
		m_f = new Font("Dialog", Font.PLAIN, 11);
		m_col = new Color(212, 208, 200);
		setPreferredSize(new Dimension(290, m_top + 52));
	}

	public void setObject(Object bean) {
		m_targ = bean;
		JPVImageButton b = (JPVImageButton) bean;
		m_ok = false;
		if (m_border == null) {
			String[] names = { "Border", "Shadow Width" };
			m_border = new JComboBox(new String[] { "None", "3D" });
			m_shadow = new JComboBox(new String[] { "1", "2", "3", "4" });
			JComboBox[] k = { m_border, m_shadow };
			for (int i = 0; i < 2; i++) {
				JLabel l = new JLabel(names[i]);
				l.setFont(m_f);
				l.setBounds(14 + i * 90, m_top + 4, 76, 12);
				add(l);
				k[i].setFont(m_f);
				k[i].setLightWeightPopupEnabled(false);
				k[i].setBounds(12 + i * 90, m_top + 16, 80, 19);
				k[i].addItemListener(this);
				add(k[i]);
			}
			m_three = new JCheckBox("3 States");
			m_three.setFont(m_f);
			m_three.setOpaque(false);
			m_three.setBounds(192, m_top + 16, 86, 19);
			m_three.addItemListener(this);
			add(m_three);
		}
		m_border.setSelectedIndex(b.m_borderStyle == 0 ? 0 : 1);
		m_shadow.setSelectedIndex(Math.max(0, Math.min(3, b.m_shadowWidth - 1)));
		m_three.setSelected(b.m_three);
		m_ok = true;
	}

	public void itemStateChanged(ItemEvent e) {
		if (m_ok)
			doEvent(e.getSource(), e.getStateChange());
	}

	/** Puts the control's value into the button; subclasses handle their own controls first. */
	public void doEvent(Object src, int evt) {
		JPVImageButton b = (JPVImageButton) m_targ;
		if (src == m_border)
			b.setBorderStyle(m_border.getSelectedIndex());
		else if (src == m_shadow)
			b.setShadowWidth(m_shadow.getSelectedIndex() + 1);
		else if (src == m_three)
			b.setThreeButtonStates(m_three.isSelected());
		b.repaint();
		firePropertyChange("", null, null);
	}

	protected void paintComponent(Graphics g) {
		g.setColor(m_col);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(Color.black);
		g.setFont(m_f.deriveFont(Font.BOLD, 13f));
		g.drawString(m_name, 8, 22);
		PVBorder.draw(g, new Rectangle(5, m_top, 275, 43), 11305053, m_col);
	}
}
