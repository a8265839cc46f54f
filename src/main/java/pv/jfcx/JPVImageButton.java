package pv.jfcx;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.net.URL;

import javax.swing.ButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.KeyStroke;
import javax.swing.border.Border;

/**
 * A push button with images and a raised 3D border. With setCanKeepPressed(true) each click
 * toggles its pressed state, which getPressed gives and which shows the pressed image and a
 * lowered border. With three button states the border shows only under the mouse or pressed.
 */
public class JPVImageButton extends JButton {
	int m_shadowWidth = 1;
	Color m_shadowColor = Color.white;
	int m_borderStyle = 1;
	boolean m_canKeep, m_three, m_multiLine;

	public JPVImageButton() {
		setBorder(new Border() {
			public Insets getBorderInsets(Component c) {
				int w = m_borderStyle == 0 ? 1 : m_shadowWidth + 1;
				return new Insets(w, w, w, w);
			}

			public boolean isBorderOpaque() {
				return false;
			}

			public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
				boolean down = isDown();
				if (m_borderStyle == 0 || (m_three && !down && !getModel().isRollover()))
					return;
				Color light = down ? getBackground().darker() : m_shadowColor;
				Color dark = down ? m_shadowColor : getBackground().darker().darker();
				for (int i = 0; i < m_shadowWidth; i++) {
					g.setColor(light);
					g.drawLine(x + i, y + i, x + w - 2 - i, y + i);
					g.drawLine(x + i, y + i, x + i, y + h - 2 - i);
					g.setColor(dark);
					g.drawLine(x + i, y + h - 1 - i, x + w - 1 - i, y + h - 1 - i);
					g.drawLine(x + w - 1 - i, y + i, x + w - 1 - i, y + h - 1 - i);
				}
			}
		});
		setRolloverEnabled(true);
		setFocusPainted(false);
	}

	/** Shown pressed: kept pressed, or held down by the mouse. */
	boolean isDown() {
		ButtonModel m = getModel();
		return m.isSelected() || (m.isArmed() && m.isPressed());
	}

	public boolean getPressed() {
		return getModel().isSelected();
	}

	public void setPressed(boolean b) {
		getModel().setSelected(b);
		repaint();
	}

	/** Each click toggles the pressed state before the listeners are told. */
	public void setCanKeepPressed(boolean b) {
		m_canKeep = b;
	}

	protected void fireActionPerformed(ActionEvent e) {
		if (m_canKeep)
			setPressed(!getPressed());
		super.fireActionPerformed(e);
	}

	/** Normal, under the mouse and pressed looks: the border shows only in the last two. */
	public void setThreeButtonStates(boolean b) {
		m_three = b;
		repaint();
	}

	/** 0 = normal image, 3 = pressed image; other indexes are not shown. */
	public void setImageAt(Image im, int idx) {
		ImageIcon icon = im == null ? null : new ImageIcon(im);
		if (idx == 0)
			setIcon(icon);
		else if (idx == 3) {
			setSelectedIcon(icon);
			setPressedIcon(icon);
		}
	}

	/** The image named as a resource relative to the class of this button. */
	public void setFileImageAt(String name, int idx) {
		URL url = getClass().getResource(name);
		if (url != null)
			setImageAt(Toolkit.getDefaultToolkit().createImage(url), idx);
	}

	public void setShadowWidth(int w) {
		m_shadowWidth = w;
		revalidate();
		repaint();
	}

	public void setShadowColor(Color c) {
		m_shadowColor = c;
		repaint();
	}

	public void setText3DColor(Color c) {
		setForeground(c);
	}

	/** Lines of the text, split at '\n', are shown one under the other. */
	public void setMultiLine(boolean b) {
		m_multiLine = b;
		setText(getText());
	}

	public void setText(String s) {
		if (m_multiLine && s != null && s.indexOf('\n') >= 0 && !s.startsWith("<html>"))
			s = "<html><center>" + s.replace("&", "&amp;").replace("<", "&lt;").replace("\n", "<br>") + "</center></html>";
		super.setText(s);
	}

	/** 0 = no border, any other value the 3D border. */
	public void setBorderStyle(int style) {
		m_borderStyle = style;
		revalidate();
		repaint();
	}

	/** The key, pressed without modifiers anywhere in the window, clicks the button. */
	public void addGlobalKey(int key) {
		setToolTipText(KeyEvent.getKeyText(key));
		registerKeyboardAction(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doClick();
			}
		}, KeyStroke.getKeyStroke(key, 0, false), WHEN_IN_FOCUSED_WINDOW);
	}
}
