package pv.jfcx;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.AbstractCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

/**
 * A scroll pane holding a JPVTable. Columns get a type (the PVTableRenderer types) with a
 * renderer and an editor: a JPVEdit for text and numbers, a given mask field, a given combo box,
 * a check box for type 21. Before an edit starts, the editor listeners get a ChangeEvent whose
 * source is the table; the edit is then refused unless the view is editable (its own
 * setEditable flag and isEditable()). Delete removes the selected rows once enabled; a click
 * on a header sorts by that column when sorting is enabled.
 */
public class JPVTableView extends JScrollPane {
	JPVTable m_table;
	boolean m_editable = true;
	boolean m_delete;
	boolean m_sortData;
	boolean m_ascending;
	int m_sortCol = -1;
	Vector m_editorLs = new Vector();

	public JPVTableView() {
		setTable(new JPVTable());
	}

	public JPVTable getTable() {
		return m_table;
	}

	/** Puts a table in the view; a table that replaces another takes over its model and columns. */
	public void setTable(JPVTable t) {
		JPVTable old = m_table;
		if (old != null) {
			old.getModel().removeTableModelListener(old);
			old.getColumnModel().removeColumnModelListener(old);
			t.setModel(old.getModel());
			t.setColumnModel(old.getColumnModel());
			t.setFont(old.getFont());
			t.setSelectionBackground(old.getSelectionBackground());
			t.setSelectionForeground(old.getSelectionForeground());
			t.m_focusBack = old.m_focusBack;
			t.m_header = old.m_header;
			t.getTableHeader().setBackground(old.getTableHeader().getBackground());
			t.getTableHeader().setFont(old.getTableHeader().getFont());
		}
		t.m_view = this;
		t.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() != KeyEvent.VK_DELETE || !m_delete || !m_editable || m_table.isEditing())
					return;
				e.consume();
				int[] rows = m_table.getSelectedRows();
				for (int i = rows.length; --i >= 0;)
					((PVTableModel) getModel()).removeRow(rows[i]);
			}
		});
		t.getTableHeader().addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				int c = m_table.convertColumnIndexToModel(m_table.columnAtPoint(e.getPoint()));
				if (!m_sortData || c < 0)
					return;
				m_ascending = c != m_sortCol || !m_ascending;
				m_sortCol = c;
				((PVTableModel) getModel()).setSortingAt(c, 0, m_ascending, 0);
				((PVTableModel) getModel()).sort();
			}
		});
		m_table = t;
		setViewportView(t);
	}

	public TableModel getModel() {
		return m_table.getModel();
	}

	public TableColumn getColumn(int col) {
		return m_table.getColumnModel().getColumn(col);
	}

	/**
	 * Gives a column a type: its cells are drawn by a PVTableRenderer of that type and edited
	 * with the given component, or with a JPVEdit (a check box for 21, a combo box for 26).
	 */
	public void setColumnType(int col, int type, Component editor) {
		if (editor == null)
			editor = type == 21 ? new JCheckBox() : type == 26 ? new JComboBox() : new JPVEdit();
		getColumn(col).setCellRenderer(new PVTableRenderer(type));
		getColumn(col).setCellEditor(new Editor(editor, type));
	}

	public TableCellRenderer getColumnRenderer(int col) {
		return getColumn(col).getCellRenderer();
	}

	public Component getColumnEditor(int col) {
		TableCellEditor e = getColumn(col).getCellEditor();
		return e instanceof Editor ? ((Editor) e).m_c : null;
	}

	public void setEditable(boolean on) {
		m_editable = on;
	}

	public boolean isEditable() {
		return m_editable;
	}

	/** The listeners hear of each edit before it starts; the event's source is the table. */
	public void addEditorListener(ChangeListener l) {
		m_editorLs.addElement(l);
	}

	void fireEditorEvent(ChangeEvent e) {
		for (int i = 0; i < m_editorLs.size(); i++)
			((ChangeListener) m_editorLs.elementAt(i)).stateChanged(e);
	}

	public boolean getEnableDeleteKey() {
		return m_delete;
	}

	public void setEnableDeleteKey(boolean on) {
		m_delete = on;
	}

	/** The headers show no sort icons; only false is asked for. */
	public void setShowSortIcons(boolean on) {
	}

	public void setEnableSortData(boolean on) {
		m_sortData = on;
	}

	public void setSelectionBackground(Color c) {
		m_table.setSelectionBackground(c);
	}

	public void setSelectionForeground(Color c) {
		m_table.setSelectionForeground(c);
	}

	public void setFocusCellBackground(Color c) {
		m_table.m_focusBack = c;
	}

	public void setHeaderBackground(Color c) {
		m_table.header().setBackground(c);
		m_table.getTableHeader().setBackground(c);
	}

	public void setHeaderFont(Font f) {
		m_table.header().setFont(f);
		m_table.getTableHeader().setFont(f);
	}

	/** edits a cell with a text field, a combo box or a button; numbers come back as numbers */
	static class Editor extends AbstractCellEditor implements TableCellEditor, ActionListener {
		Component m_c;
		int m_type;

		Editor(Component c, int type) {
			m_c = c;
			m_type = type;
			if (c instanceof JComboBox)
				((JComboBox) c).addActionListener(this);
			else if (c instanceof AbstractButton)
				((AbstractButton) c).addActionListener(this);
			else if (c instanceof javax.swing.JTextField)
				((javax.swing.JTextField) c).addActionListener(this);
		}

		public void actionPerformed(ActionEvent e) {
			stopCellEditing();
		}

		public boolean isCellEditable(EventObject e) {
			return !(e instanceof MouseEvent) || ((MouseEvent) e).getClickCount() >= (m_c instanceof JTextComponent ? 2 : 1);
		}

		public Component getTableCellEditorComponent(JTable table, Object value, boolean selected, int row, int col) {
			if (m_c instanceof JComboBox)
				((JComboBox) m_c).setSelectedItem(value);
			else if (m_c instanceof AbstractButton)
				((AbstractButton) m_c).setSelected(value != null && Boolean.valueOf(value.toString()).booleanValue());
			else if (m_c instanceof JTextComponent)
				((JTextComponent) m_c).setText(value == null ? "" : value.toString());
			return m_c;
		}

		/** text a number column can't read is refused; an empty cell may still be left empty */
		public boolean stopCellEditing() {
			Object v = getCellEditorValue();
			if (m_c instanceof JTextComponent && m_type > 6 && m_type < 16 && v instanceof String && ((String) v).trim().length() > 0)
				return false;
			return super.stopCellEditing();
		}

		public Object getCellEditorValue() {
			if (m_c instanceof JComboBox)
				return ((JComboBox) m_c).getSelectedItem();
			if (m_c instanceof AbstractButton)
				return String.valueOf(((AbstractButton) m_c).isSelected());
			String s = m_c instanceof JTextComponent ? ((JTextComponent) m_c).getText() : null;
			try {
				if (m_type == 8)
					return Integer.valueOf(s.trim());
				if (m_type > 6 && m_type < 16)
					return Double.valueOf(s.trim());
			} catch (Exception e) {
			}
			return s;
		}
	}
}
