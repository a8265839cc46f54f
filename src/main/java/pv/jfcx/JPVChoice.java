package pv.jfcx;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JList;

/**
 * A drop-down list whose items have a text and may have an image, drawn in a column imageWidth
 * wide (scaled to imageWidth square when stretched), imageGap pixels before the text.
 */
public class JPVChoice extends JComboBox {
	int m_imgW = 16, m_gap = 4;
	boolean m_stretched, m_onlyText, m_sorted, m_images;

	/**
	 * @param items an Object[] of item texts, or null
	 * @param sorted items are kept in the order of their texts
	 * @param images items show their images
	 */
	public JPVChoice(Object items, boolean editable, boolean sorted, boolean images) {
		m_sorted = sorted;
		m_images = images;
		setEditable(editable);
		setRenderer(new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(JList l, Object v, int i, boolean sel, boolean foc) {
				super.getListCellRendererComponent(l, v, i, sel, foc);
				boolean img = m_images && v instanceof Item && ((Item) v).m_img != null && !(i < 0 && m_onlyText);
				setIcon(img ? ((Item) v).m_icon : null);
				setIconTextGap(m_gap);
				return this;
			}
		});
		if (items instanceof Object[])
			for (int i = 0; i < ((Object[]) items).length; i++)
				addItem(String.valueOf(((Object[]) items)[i]), null);
	}

	public void setImageWidth(int w) {
		m_imgW = w;
		repaint();
	}

	public void setImageStretched(boolean b) {
		m_stretched = b;
		repaint();
	}

	/** When set, the closed list shows the text of the selected item without its image. */
	public void setUpdateOnlyText(boolean b) {
		m_onlyText = b;
		repaint();
	}

	public void setImageGap(int gap) {
		m_gap = gap;
		repaint();
	}

	/** image: an Image, or anything else for none. */
	public void addItem(String text, Object image) {
		Item it = new Item(text, image instanceof Image ? new ImageIcon((Image) image).getImage() : null);
		int i = getItemCount();
		if (m_sorted)
			for (i = 0; i < getItemCount() && getItemAt(i).toString().compareTo(text) <= 0; i++)
				;
		if (i == getItemCount())
			addItem(it);
		else
			insertItemAt(it, i);
	}

	class Item {
		String m_text;
		Image m_img;
		Icon m_icon = new Icon() {
			public int getIconWidth() {
				return m_imgW;
			}

			public int getIconHeight() {
				return m_stretched ? m_imgW : Math.max(0, m_img.getHeight(null));
			}

			public void paintIcon(Component c, Graphics g, int x, int y) {
				if (m_stretched)
					g.drawImage(m_img, x, y, m_imgW, m_imgW, c);
				else
					g.drawImage(m_img, x + (m_imgW - m_img.getWidth(null)) / 2, y, c);
			}
		};

		Item(String text, Image img) {
			m_text = text;
			m_img = img;
		}

		public String toString() {
			return m_text;
		}
	}
}
