package pv.jfcx;

import java.awt.Color;
import java.awt.Component;
import java.util.EventObject;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * The table of a JPVTableView, on a PVTableModel. Each header cell is painted by the renderer
 * that getHeaderRenderer(column) returns, so a subclass may paint its own headers. In a view,
 * an edit starts only after the view's editor listeners were told and the view allows it.
 */
public class JPVTable extends JTable {
	/** flags: 0x100 = no selection colours, 0x200 = with 0x100, keep the cells' own colours */
	int m_0;
	/** flags; bits 23-24 stay 0 */
	int m_1;
	Color m_focusBack;
	PVTableRenderer m_header;
	JPVTableView m_view;

	/** the header renderer of every column: it hands the cell on to getHeaderRenderer */
	static final TableCellRenderer HEADER = new TableCellRenderer() {
		public Component getTableCellRendererComponent(JTable t, Object v, boolean s, boolean f, int r, int c) {
			return ((JPVTable) t).getHeaderRenderer(c).getTableCellRendererComponent(t, v, s, f, r, c);
		}
	};

	public JPVTable() {
		this(new PVTableModel());
	}

	public JPVTable(PVTableModel model) {
		super(model);
		putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
	}

	public void columnAdded(TableColumnModelEvent e) {
		TableColumn c = getColumnModel().getColumn(e.getToIndex());
		if (c.getHeaderRenderer() == null)
			c.setHeaderRenderer(HEADER);
		super.columnAdded(e);
	}

	/** paints the header cell of a column */
	public TableCellRenderer getHeaderRenderer(int column) {
		return header();
	}

	PVTableRenderer header() {
		if (m_header == null)
			m_header = new PVTableRenderer(27);
		return m_header;
	}

	public boolean editCellAt(int row, int column, EventObject e) {
		if (m_view == null)
			return super.editCellAt(row, column, e);
		if (isEditing() && !getCellEditor().stopCellEditing())
			return false;
		if (row < 0 || row >= getRowCount() || column < 0 || column >= getColumnCount())
			return false;
		TableCellEditor editor = getCellEditor(row, column);
		if (editor == null || !editor.isCellEditable(e))
			return false;
		setEditingRow(row);
		setEditingColumn(column);
		m_view.fireEditorEvent(new ChangeEvent(this));
		if (!m_view.m_editable || !m_view.isEditable()) {
			setEditingRow(-1);
			setEditingColumn(-1);
			return false;
		}
		return super.editCellAt(row, column, e);
	}

	public Color getFocusCellForeground() {
		return UIManager.getColor("Table.focusCellForeground");
	}

	public Color getFocusCellBackground() {
		return m_focusBack != null ? m_focusBack : UIManager.getColor("Table.focusCellBackground");
	}

	public Border getFocusCellBorder() {
		return UIManager.getBorder("Table.focusCellHighlightBorder");
	}

	/** every (delta + 1)-th row is painted in getBackground2(); 0 = no stripes */
	public int getBackground2Delta() {
		return 0;
	}

	public Color getBackground2() {
		return getBackground();
	}
}
