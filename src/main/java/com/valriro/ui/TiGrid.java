/*
 * A Swing table view built on the pv.jfcx table classes that moves values between the plain
 * strings callers use and the typed values held in its table model. Data comes in column by column
 * through setValue, or row by row through setValueByRow and the insert and append methods. Each
 * row passes through checkType, which converts it using the per-column codes in intType; setting()
 * builds those codes from the columnType names once both the types and the header exist. Reads go
 * the other way through getValue, getRowData, getValueByRow and getCellValueAt, which use
 * reCheckType, realData and the date and time helpers. Every edit is checked by this_beforeStart
 * against allLock, columnLock, cellLock and rowLock, and password columns keep their plain text in
 * the value vector while the grid shows asterisks.
 */
package com.valriro.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.SystemColor;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import publics.Comm_System;

import pv.jfcx.JPVEdit;
import pv.jfcx.JPVMask;
import pv.jfcx.JPVTable;
import pv.jfcx.JPVTableView;
import pv.jfcx.PVTableModel;
import pv.jfcx.PVTableRenderer;

/**
 * TiGrid class is a table with editing function.
 */
public class TiGrid extends JPVTableView {
	/**
	 * Flags for setSortType; true matches the constructor's default, and sorting() passes sortType
	 * to setSortingAt for every sort column.
	 */
	public boolean ASC = true; // 接往上
	public boolean DESC = false; // 接往下
	/**
	 * Raw header entries in the form "name,width", kept as given; getHeader strips the width part
	 * again on each call.
	 */
	private String[] header; // 欄位的表頭內容
	/**
	 * Column-major input from setValue: element 0 is the row count as a String and each later
	 * element is one column's Vector; reputTable removes element 0 while reading it.
	 */
	private Vector serviceBack;
	/**
	 * The vector last passed to setValue, which shares its object with serviceBack, so after
	 * reputTable it holds only the column vectors; password columns read and write their plain
	 * text through value.get(col).get(row).
	 */
	private Vector value;
	private boolean sortType; // 預設為接往上排
	private String[] sortSeq; // 排序順序
	/**
	 * Zero-based column indexes derived from sortSeq by subtracting 1; null until setSortSeq runs,
	 * and sorting() then falls back to column 0.
	 */
	private int[] seq;
	private String[] columnType; // 欄位的型態
	/**
	 * One code per columnType entry, filled by setting(): 2 string, 8 integer, 12 double, 13
	 * percent, 15 currency, 16 date, 21 boolean, 26 combo, 30 to 33 time and date-time, 34
	 * password; null until setting runs, and the converters then pass values through.
	 */
	private int[] intType;
	/**
	 * Display texts of each combo column, index-aligned with combov; the arrays are sized by
	 * setColumnType and a column's slot is filled only by addComboColumn.
	 */
	private Vector[] combot; // 選單1
	/**
	 * Stored values of each combo column; the value at position k belongs to the text at position
	 * k in combot.
	 */
	private Vector[] combov; // 選單2
	private String[] columnLock; // 此欄位是否可編輯
	private boolean selectWholeRow = true; // 是否為整張選取
	/**
	 * Locked cells as "row,col" strings, read as 1-based when old is true; removeRow keeps the row
	 * parts in step with deleted rows.
	 */
	private Vector cellLock = new Vector(); // 列,欄
	/**
	 * Result of the most recent this_beforeStart check, returned by isEditable.
	 */
	private boolean editable;

	/**
	 * Row numbers as strings; this_beforeStart refuses edits in these rows, after subtracting 1
	 * when old is true.
	 */
	private String[] rowLock; // 此列是否可編輯
	boolean doKey;
	private Vector valueByRow;
	private Vector rebuildData;
	private boolean sortable; // 是否排序
	private boolean showTips; // 是否顯示Mouse Move Tooltips
	/**
	 * Column indexes as strings, compared directly with the zero-based selected column, whose
	 * empty date or time editors are filled with the current date or time when they gain focus.
	 */
	private String[] showDefalutValus; // 設定要顯示日期時間的column
	/**
	 * Header background per column, read by the renderer installed in setOtherHeaderColor; columns
	 * past its end use the header's own background.
	 */
	Color[] hclr;

	private Hashtable ht;
	/**
	 * When true, the numbers in columnLock, rowLock and cellLock count from 1, so every check
	 * subtracts 1 before comparing with table indexes.
	 */
	private boolean old = false; // 是否由1開始
	private int Code = 0;
	private boolean enterMode = true;
	private boolean allLock = false; //lock all fields

	/**
	 * Input masks handed to setColumnType for the DATETIMESEC, DATETIME, DATE, TIMEHMS and TIMEHM
	 * columns respectively, with editor type 6; each '#' is one digit slot.
	 */
	private JPVMask datetimesecMask = new JPVMask("####/##/## ##:##:##");
	private JPVMask datetimeMask = new JPVMask("####/##/## ##:##");
	private JPVMask dateMask = new JPVMask("####/##/##");
	private JPVMask timesecMask = new JPVMask("##:##:##");
	private JPVMask timeMask = new JPVMask("##:##");

	/**
	 * Constructs a TiGrid object.
	 */
	public TiGrid() {
		// Starting from an empty column vector leaves the model with no columns and no rows until
		// setHeader supplies them.
		Vector t = new Vector();
		rebuildData = new Vector();

		TableModel m = getTable().getModel();
		((PVTableModel) m).setDataVector(null, t);
		setShowSortIcons(false);
		sortType = true;
		// Cell-level column selection is allowed only when whole-row selection is off;
		// setSelectWholeRow keeps this in step later.
		getTable().setColumnSelectionAllowed(!selectWholeRow);
		try {
			// A failure while styling is printed and swallowed, so the grid is still built with
			// default looks.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs after jbInit, so this colour replaces the blue selection background set there.
		setSelectionBackground(new Color(105, 170, 210));

	}

	/**
	 * Sets Header and column's length.
	 * 
	 * @param header
	 *            header
	 * @param Leng
	 *            Length
	 */
	private void setHeaderContent(Vector header, Vector Leng) {
		// Replaces the model's columns with the header names and no rows, then sets identifier and
		// preferred width for each column.
		TableModel m = getTable().getModel();
		((PVTableModel) m).setDataVector(null, header);

		for (int i = 0; i < Leng.size(); i++) {
			getColumn(i).setIdentifier(((String) header.get(i)));
			// Widths must be numeric text; a value such as "80px" throws NumberFormatException
			// here, and the loop is bounded by the width list, not by the header list.
			getColumn(i).setPreferredWidth(Integer.parseInt(((String) Leng.get(i))));
		}
	}

	/**
	 * Sets Header.
	 * 
	 * @param header
	 *            header array
	 */
	public void setHeader(String[] header) {
		// Each entry is split at its first comma: "Name,80" gives the title "Name" and width "80".
		// An entry with no comma makes indexOf return -1 and the substring throws.
		Vector vct = new Vector();
		Vector leng = new Vector();
		for (int i = 0; i < header.length; i++) {
			vct.addElement((String) header[i].substring(0, header[i].indexOf(",")));
			leng.addElement((String) header[i].substring(header[i].indexOf(",") + 1, header[i].length()));
		}
		this.header = header;

		setHeaderContent(vct, leng);

		// Types and locks may have been set before the header; re-running setting() installs the
		// column editors on the columns created just above. setting itself does nothing while
		// columnType is null.
		if (columnType != null || columnLock != null)
			setting();
	}

	/**
	 * Gets Header.
	 * 
	 * @return String[] value.
	 */
	public String[] getHeader() {
		// Returns only the titles, cut at the first comma of each stored entry; it throws
		// NullPointerException if setHeader was never called.
		String[] rtnHeader = new String[header.length];
		for (int i = 0; i < header.length; i++) {
			rtnHeader[i] = header[i].substring(0, header[i].indexOf(","));
		}
		return rtnHeader;
	}

	/**
	 * Transposes the column-major serviceBack into rows. For ["2", [a,b], [c,d]] the rows become
	 * [a,c] and [b,d].
	 */
	private void reputTable() {
		Vector serviceBack = this.serviceBack;

		TableModel m = getTable().getModel();

		Vector vct = new Vector();
		Vector data = new Vector();

		String tmp = new String();
		if (serviceBack != null) {
			// The count is taken as text and removed from the shared vector, so the loop below
			// reads only column vectors; because value is the same object, it loses the count too.
			int size = Integer.parseInt((String) serviceBack.elementAt(0)); // 取出第一個值
			serviceBack.remove(0);
			Vector tmp2 = new Vector();
			// 行數
			for (int i = 0; i < size; i++) {
				// 行裡存存各欄位資料
				vct = new Vector();
				// 列數
				for (int j = 0; j < serviceBack.size(); j++) {
					tmp2 = (Vector) serviceBack.elementAt(j);
					vct.addElement(((Vector) tmp2).elementAt(i));
				}
				// Each row is converted to grid values before being stored; setData then replaces
				// every row in the model at once.
				vct = checkType(vct);

				data.addElement(vct);
			}
			((PVTableModel) m).setData(data);
		}
	}

	/**
	 * Sets Values in current row.
	 * 
	 * @param value
	 *            Vector
	 */
	public void setValue(Vector value) {
		// Clears the grid bottom-up through removeRow, so cell locks on the removed rows are
		// dropped as well.
		int j = 0;
		for (j = getTable().getRowCount() - 1; j >= 0; j--) {
			this.removeRow(j);
		}

		// A first element that is not a String means the caller passed bare column vectors, so the
		// first column's size is put in front as the row count: [[a,b],[c,d]] becomes
		// ["2",[a,b],[c,d]]. The test compares only the simple class name.
		if (value.size() > 0) {
			String str = value.get(0).getClass().getName();
			str = str.substring(str.lastIndexOf(".") + 1, str.length());

			if (!str.equals("String")) {
				int i = ((Vector) value.get(0)).size();
				value.insertElementAt(Integer.toString(i), 0);
			}
			// value and serviceBack become the same object, so the count removed by reputTable
			// also disappears from value. An empty input loads no rows, but value is still
			// replaced.
			this.serviceBack = value;

			reputTable();
			// Rows are sorted only if setSortable(true) was called; the selection is cleared after
			// loading.
			sorting();
			getTable().clearSelection();
		}
		this.value = value;
	}

	/**
	 * Gets Values
	 * 
	 * @return Vector value.
	 */
	public Vector getValue() {

		// Builds a column-major copy of the grid: one Vector per column, each converted back to
		// caller form by reCheckType.
		Vector vct = new Vector();
		vct = ((PVTableModel) getModel()).getDataVector();
		if (vct.size() != 0) {
			for (int i = 0; i < vct.size(); i++) {
				// Null row entries are removed before transposing so the row loops below see only
				// row vectors.
				if (vct.get(i) == null)
					vct.remove(i);
			}
			// The column count comes from the first row; a shorter row is padded with null and a
			// longer row is cut to this count.
			int c = ((Vector) vct.get(0)).size();
			Vector[] col = new Vector[c];

			for (int j = 0; j < c; j++)
				col[j] = new Vector();

			for (int i = 0; i < vct.size(); i++) {
				for (int j = 0; j < c; j++) {
					if (j < ((Vector) vct.get(i)).size())
						col[j].add(((Vector) vct.get(i)).get(j));
					else
						col[j].add(null);
				}
			}

			Vector tmp = new Vector();
			for (int j = 0; j < c; j++)
				tmp.add(reCheckType((Vector) col[j], j));

			return tmp;
		} else {
			// With no rows, the empty vector from getDataVector is returned as is.
			return vct;
		}
	}

	/**
	 * Adds new column.
	 * 
	 * @param column
	 * @param Component
	 *            comp
	 */
	public void addColumn(TiColumn column, Component comp) {
		// The column is added to the column model first, then its index is found by header
		// identifier; with two columns of the same identifier, getColumnIndex returns the first
		// one.
		int type = column.getColumnType();
		getTable().getColumnModel().addColumn(column);

		int index = getTable().getColumnModel().getColumnIndex(column.getHeader());

		// Installs the editor for the column type, using comp as the editing component.
		setColumnType(index, type, comp);
	}

	/**
	 * Gets The row number of the current row.
	 * 
	 * @return int number.
	 */
	public int getRow() {
		// Index of the selected row, or -1 if nothing is selected.
		return getTable().getSelectedRow();
	}

	/**
	 * Sets selection row.
	 * 
	 * @param row
	 *            no.
	 */
	public void setSelection(int row) {
		// Selects column 0 of the row with neither toggle nor extend, so any earlier selection is
		// replaced.
		getTable().changeSelection(row, 0, false, false);
	}

	public void setSelectionCell(int row, int col) {
		getTable().changeSelection(row, col, false, false);
	}

	/**
	 * Gets data of a designated row.
	 * 
	 * @param rowNO
	 *            row number.
	 * @return Vector value.
	 */
	public Vector getRowData(int RowNO) {
		// A row number of -1 means the row currently being edited; if no row is being edited,
		// getEditingRow also gives -1.
		Vector vct = new Vector();
		if (RowNO == -1)
			RowNO = getTable().getEditingRow();
		vct = ((PVTableModel) getModel()).getRowData(RowNO);

		// The raw model row is converted to caller form, for example dates without separators and
		// booleans as "Y" or "N".
		return realData(vct, RowNO);
	}

	/**
	 * Removes a designated row.
	 * 
	 * @param row
	 *            number.
	 */
	public void removeRow(int RowNO) {
		// Always passes true, so the row really leaves the model.
		removeRow(RowNO, true);
	}

	/**
	 * Removes a designated row.
	 * 
	 * @param row
	 *            number. boolean flag
	 */

	public void removeRow(int RowNO, boolean flag) {

		// When flag is false nothing happens, neither in the model nor in the lock list.
		if (flag) {
			int i = getTable().getColumnCount();
			int j = getTable().getRowCount();
			((PVTableModel) getModel()).removeRow(RowNO);

			// drop locks of the removed row and shift locks below it up by one
			for (i = 0; i < cellLock.size(); i++) {
				String tmp = cellLock.get(i).toString().trim();
				String rowString = tmp.substring(0, tmp.indexOf(","));
				String colString = tmp.substring(tmp.indexOf(",") + 1, tmp.length());

				int row = Integer.parseInt(rowString);
				// Lock rows are 1-based when old is true, so removing table row 2 matches lock row
				// 3. Example with old false: locks "2,1" and "3,0", remove row 2, leaves only
				// "2,0".
				int removed = old ? RowNO + 1 : RowNO;

				if (row == removed) {
					cellLock.remove(i);
					// Steps back so the element that slid into position i after the removal is
					// checked too.
					i--;
				} else if (row > removed) {
					cellLock.set(i, String.valueOf(String.valueOf((new StringBuffer(String.valueOf((String
							.valueOf(String.valueOf(row - 1)))))).append(",").append(colString))));
				}

			} // end for (i= 0;...)
		} // end if( flag )
	}

	/**
	 * Removes the selected rows.
	 * 
	 * @param flag
	 *            true - remove the rows from the data vector.
	 */
	public void removeRow(boolean flag) {
		// Goes from the last selected row to the first, so each removal leaves the indexes still
		// to be removed unchanged: for a selection of 1 and 3, row 3 goes before row 1.
		int[] cnt = getSelectionRow();
		for (int i = cnt.length - 1; i >= 0; i--)
			removeRow(cnt[i], flag);
	}

	/**
	 * Removes the selected rows.
	 */
	public void removeRow() {
		removeRow(true);
	}

	/**
	 * Inserts a line.
	 * 
	 * @param data
	 *            object.
	 */
	public void insertRow(Object[] RowData) {
		// Delegates with flag true, so the row is really inserted.
		insertRow(RowData, true);
	}

	/**
	 * Inserts a line to data vector.
	 * 
	 * @param rowData
	 *            Vector.
	 */
	public void insertRow(Vector RowData) {
		// Delegates with flag true and index -1, so placement follows the current selection.
		insertRow(RowData, true);
	}

	public void insertRow(Vector RowData, int index) {
		// An index outside the current rows leads to the selection-based placement of the
		// three-argument version.
		insertRow(RowData, true, index);
	}

	/**
	 * Inserts a line.
	 * 
	 * @param object[],
	 *            boolean value.
	 */
	public void insertRow(Object[] RowData, boolean flag) {
		Vector vct = new Vector();

		// Each element must be a String; other types throw ClassCastException at this cast.
		for (int i = 0; i < RowData.length; i++)
			vct.add(((String) RowData[i]));
		insertRow(vct, flag);
	}

	/**
	 * Inserts a line.
	 * 
	 * @param rowData
	 *            Vector, boolean value.
	 */
	public void insertRow(Vector RowData, boolean flag) {
		// Index -1 is never inside the table, so placement always follows the selection rule.
		insertRow(RowData, flag, -1);
	}

	/**
	 * Inserts a line.
	 * 
	 * @param rowData
	 *            Vector, boolean value, and index.
	 */
	public void insertRow(Vector RowData, boolean flag, int index) {
		Vector vct = new Vector();

		int i = getTable().getSelectedRow();
		int total = this.getTable().getRowCount();

		// checkType converts the caller's vector in place, so the caller's own vector now holds
		// grid values.
		RowData = (Vector) checkType(RowData);

		if (flag) {
			// An index from 0 to rowCount-1 inserts before that row. Otherwise the row is
			// appended; if a row was selected, that row is first removed. Example: 5 rows, row 2
			// selected, index -1: row 2 is removed and the new row becomes row 4.
			if (index > -1 && index < total)
				((PVTableModel) getModel()).insertRow(index, RowData);
			else {
				if (i < 0) {
					((PVTableModel) getModel()).addRow(RowData);
				} else {
					removeRow(i);

					((PVTableModel) getModel()).addRow(RowData);
				}
			}
		}
		// The selection is cleared even when flag is false and nothing was inserted.
		getTable().clearSelection();
	}

	/**
	 * Inserts a line.
	 * 
	 * @param rowData
	 *            Vector,index.
	 */
	public void insertRow(int index, Vector RowData) {
		// Only indexes from 0 to rowCount-1 insert; index == rowCount or any other value does
		// nothing, though RowData has already been converted in place.
		int total = this.getTable().getRowCount();

		RowData = (Vector) checkType(RowData);

		if (index > -1 && index < total) {
			((PVTableModel) getModel()).insertRow(index, RowData);
		}
	}

	/**
	 * Sets row value.
	 * 
	 * @param index
	 * @param rowData
	 *            .
	 */
	public void setRow(int index, Vector RowData) {
		// Rows outside the table are ignored; each element must be a String and goes through
		// setCellValueAt, so it is converted by its column's type.
		int total = this.getTable().getRowCount();

		if (index >= 0 && index < total) {
			// The columns written follow RowData's size, so a shorter vector leaves the trailing
			// cells unchanged.
			for (int i = 0; i < RowData.size(); i++)
				setCellValueAt(index, i, (String) RowData.get(i));
		}
	}

	/**
	 * Appends an empty line.
	 */
	public void newRow() {
		// Builds one empty string per model column, then converts them: integer columns get 0,
		// double, percent and currency columns 0.0, date and time columns null, boolean columns
		// "false", combo columns "" unless an empty value is among their combo values.
		Vector RowData = new Vector();
		int total = this.getTable().getRowCount();

		for (int i = 0; i < getModel().getColumnCount(); i++)
			RowData.add("");

		RowData = (Vector) checkType(RowData);

		((PVTableModel) getModel()).insertRow(total, RowData);
		getTable().clearSelection();
	}

	/**
	 * Gets data vector and insert data at first line.
	 * 
	 * @param rowData
	 *            vector.
	 */
	public void appendRowAtTop(Vector RowData) {
		Vector vct = new Vector();
		int total = 0;

		// Converted in place before the row is inserted at index 0.
		RowData = (Vector) checkType(RowData);

		((PVTableModel) getModel()).insertRow(total, RowData);
		getTable().clearSelection();
	}

	public void appendRowAtTop(Object[] RowData) {
		Vector vct = new Vector();

		// Each element must be a String; the copy is then handled as a Vector row.
		for (int i = 0; i < RowData.length; i++)
			vct.add(((String) RowData[i]));
		appendRowAtTop(vct);
	}

	/**
	 * Gets data vector and insert data at last line.
	 * 
	 * @param rowData
	 *            vector.
	 */
	public void appendRow(Vector RowData) {
		Vector vct = new Vector();
		// Inserting at the current row count appends the row after the last one.
		int total = this.getTable().getRowCount();

		RowData = (Vector) checkType(RowData);

		((PVTableModel) getModel()).insertRow(total, RowData);
		getTable().clearSelection();
	}

	public void appendRow(Object[] RowData) {
		Vector vct = new Vector();

		// Each element must be a String, as in appendRowAtTop.
		for (int i = 0; i < RowData.length; i++)
			vct.add(((String) RowData[i]));
		appendRow(vct);
	}

	private void jbInit() throws Exception {
		getViewport().setBackground(Color.white);
		setSelectionForeground(SystemColor.activeCaptionText);
		setSelectionBackground(Color.blue);
		setFocusCellBackground(new Color(210, 230, 236));
		setHeaderBackground(new Color(164, 184, 255));
		// Fonts come from Comm_System.Font_Style, so the header, the view and the inner table all
		// share one font.
		setHeaderFont(Comm_System.Font_Style);
		setFont(Comm_System.Font_Style);
		getTable().setFont(Comm_System.Font_Style);

		// A ChangeListener cannot return a value, so the decision of this_beforeStart is only kept
		// in the editable field, read back through isEditable.
		addEditorListener(new ChangeListener() {

			public void stateChanged(ChangeEvent e) {
				TiGrid.this.this_beforeStart(e);
			}
		});
		getTable().addMouseMotionListener(new MouseMotionAdapter() {
		});
		getTable().addMouseListener(new MouseAdapter() {
		});

	} // end jbInit

	boolean this_beforeStart(ChangeEvent e) {

		// allLock is checked before every other rule and refuses every cell.
		if (allLock) {
			editable = false;
			return false;
		}

		boolean result = true;

		// The event source must be the JPVTable; row and column are the cell about to be edited.
		int row = ((JPVTable) e.getSource()).getEditingRow();
		int col = ((JPVTable) e.getSource()).getEditingColumn();
		((JPVTable) e.getSource()).getCellEditor(row, col);
		int e1 = 0;
		int e2 = 0;

		// The type name is compared case-sensitively as "boolean" here, while setting()
		// upper-cases names; for such columns the selection is moved to the edited cell.
		if (columnType != null)
			if (columnType[col].equals("boolean"))
				getTable().changeSelection(row, col, false, false);
		if (columnLock != null) {
			for (int i = 0; i < columnLock.length; i++) {
				// Example with old true and columnLock {"2"}: e1 becomes 1, so zero-based column 1
				// is refused.
				e1 = old ? Integer.parseInt(columnLock[i]) - 1 : Integer.parseInt(columnLock[i]);
				if (e1 == (int) col) {
					editable = false;
					result = false;
				}
			}
		}

		for (int i = 0; i < cellLock.size(); i++) {
			if (old) {
				// With old true, "3,2" refers to zero-based row 2, column 1; each entry must be
				// "row,col" with integer parts.
				e1 = Integer.parseInt(cellLock.get(i).toString().substring(0, cellLock.get(i).toString().indexOf(",")))
						- 1;
				e2 = Integer.parseInt(cellLock.get(i).toString().substring(
						cellLock.get(i).toString().indexOf(",") + 1, cellLock.get(i).toString().length())) - 1;

			} else {
				e1 = Integer.parseInt(cellLock.get(i).toString().substring(0, cellLock.get(i).toString().indexOf(",")));
				e2 = Integer.parseInt(cellLock.get(i).toString().substring(
						cellLock.get(i).toString().indexOf(",") + 1, cellLock.get(i).toString().length()));
			}
			// A matching cell lock clears result only; editable follows at the end from result.
			if ((e1 == (int) row) && (e2 == (int) col)) {
				result = false;

			}
		}

		if (rowLock != null) {
			for (int i = 0; i < rowLock.length; i++) {
				e1 = old ? Integer.parseInt(rowLock[i]) - 1 : Integer.parseInt(rowLock[i]);
				// Any listed row blocks editing, whatever the column and the other lock lists.
				if (e1 == (int) row) {
					editable = false;
					result = false;
				}
			}
		}

		// editable ends up equal to result, so the earlier assignments of false do not change the
		// outcome.
		editable = result;
		return result;
	}

	/**
	 * Rebuilds a "y/m/d" editor text after each keystroke against the model's previous value, so
	 * the year keeps at most 3 characters and month and day at most 2, with a leading minus
	 * allowed for the year.
	 */
	void this_textValueChanged(TextEvent e) {
		int col = getTable().getSelectedColumn();
		int row = getTable().getSelectedRow();
		String source = ((JPVEdit) e.getSource()).getText();
		// The model value must be a String with two slashes for the rebuild to run.
		String old = (String) getModel().getValueAt(row, col);
		String ny, nm, nd, oy, om, od;
		int mindex;
		boolean milus = false;

		// Without two slashes in both the new text and the old value, the old value is written
		// back below, so the keystroke is undone.
		if ((source.indexOf("/") != source.lastIndexOf("/")) && (old.indexOf("/") != old.lastIndexOf("/"))) {
			// A minus only at the start marks a negative year and is cut off for parsing; a minus
			// anywhere else discards the edit by reverting to the old value.
			if (source.indexOf("-") != -1) {
				if (source.indexOf("-") == 0) {
					milus = true;
					source = source.substring(1, source.length());
				} else
					source = old;
			}

			String y = source.substring(0, source.indexOf("/"));
			String m = source.substring(source.indexOf("/") + 1, source.lastIndexOf("/"));
			String d = source.substring(source.lastIndexOf("/") + 1, source.length());

			oy = old.substring(0, old.indexOf("/"));

			om = old.substring(old.indexOf("/") + 1, old.lastIndexOf("/"));
			od = old.substring(old.lastIndexOf("/") + 1, old.length());

			mindex = milus ? 4 : 3;
			// When the year grows to 4 characters and the caret has passed it, the 4th character
			// moves to the front of the month and the caret skips the slash. Example: old
			// "112/05/06", text "1121/05/06", caret 4: month becomes "105", then "10", giving
			// "112/10/06".
			if ((y.length() > 3) && (((JPVEdit) e.getSource()).getCaretPosition() > mindex)) {
				m = (String.valueOf(String.valueOf((y.toCharArray())[3]))).concat(String.valueOf(String.valueOf(m)));
				((JPVEdit) e.getSource()).setCaretPosition(((JPVEdit) e.getSource()).getCaretPosition() + 1);
			}
			// compareStr merges the typed year into the old one, limited to 3 characters.
			ny = compareStr(oy, y, 3);

			mindex = milus ? 7 : 6;
			// The same overflow rule moves a third month character into the day once the caret is
			// past position 6, or 7 with a minus.
			if ((m.length() > 2) && (((JPVEdit) e.getSource()).getCaretPosition() > mindex)) {
				d = (String.valueOf(String.valueOf((m.toCharArray())[2]))).concat(String.valueOf(String.valueOf(d)));
				((JPVEdit) e.getSource()).setCaretPosition(((JPVEdit) e.getSource()).getCaretPosition() + 1);
			}
			nm = compareStr(om, m, 2);
			nd = compareStr(od, d, 2);

			int iy = 0;
			int im = 0;
			int id = 0;
			try {
				iy = Integer.parseInt(ny.length() > 0 ? ny : "0");
				im = Integer.parseInt(nm.length() > 0 ? nm : "0");
				id = Integer.parseInt(nd.length() > 0 ? nd : "0");
			} catch (Exception ex) {
			}

			// The merged parts are joined again, with the minus restored if it was present.
			old = milus ? String.valueOf((new StringBuffer("-")).append(ny).append("/").append(nm).append("/")
					.append(nd)) : String.valueOf((new StringBuffer(String.valueOf(ny))).append("/").append(nm)
					.append("/").append(nd));
		}
		((JPVEdit) e.getSource()).setText(old);
		// Editor and model get the same value, so the next keystroke is compared with what is now
		// shown.
		getModel().setValueAt(old, row, col);
	}

	/**
	 * Merges a typed field into its previous value. The new text is cut to charCount characters;
	 * if it is then longer than the old text, the first character that differs overwrites that
	 * place in the old text, so an insertion acts like overtyping. Otherwise the new text replaces
	 * the old one.
	 */
	private String compareStr(String oldStr, String newStr, int charCount) {
		newStr = newStr.length() > charCount ? newStr.substring(0, charCount) : newStr;

		// Example: old "5", new "57": old is padded to "5 ", the difference is at index 1, giving
		// "57". Old "3", new "13": the difference is at index 0, giving "1 ", trimmed to "1".
		if (newStr.length() > oldStr.length()) {
			oldStr = String.valueOf(String.valueOf(oldStr)).concat(" ");

			for (int i = 0; i < newStr.length(); i++) {
				if (newStr.charAt(i) != oldStr.charAt(i)) {
					oldStr = String.valueOf(String.valueOf((new StringBuffer(String
							.valueOf(String.valueOf(oldStr.substring(0, i))))).append(newStr.charAt(i)).append(
							oldStr.substring(i + 1, oldStr.length()))));
					break;
				}
			}
		} else
			oldStr = newStr;

		// Trimming removes the padding space when the new text did not fill it.
		return oldStr.trim();
	}

	/**
	 * Prepares a date editor on focus: an empty editor gets today's date if its column is listed
	 * in showDefalutValus, otherwise the skeleton "//" that the text handler needs.
	 */
	void jPVEdit1_focusGained(FocusEvent e) {
		int col = getTable().getSelectedColumn();
		int row = getTable().getSelectedRow();
		String source = ((JPVEdit) e.getSource()).getText();
		String old = new String();
		boolean defaultValue = false;
		String dateStr = new String();

		if (source.trim().length() < 1) {
			if (showDefalutValus != null) {
				for (int i = 0; i < showDefalutValus.length; i++) {
					// Entries must be integer text; they are compared with the zero-based selected
					// column, without the old adjustment.
					if (Integer.parseInt(showDefalutValus[i]) == col) {
						defaultValue = true;
						break;
					}
				}
			} else {
				defaultValue = false;
			}
			dateStr = new String();
			if (defaultValue) {
				Calendar cal = Calendar.getInstance();
				String y = String.valueOf(cal.get(Calendar.YEAR));

				// Pads the year to at least 3 digits; a 4-digit year is left as it is.
				for (int i = 0; i < (3 - y.length()); i++)
					y = "0".concat(String.valueOf(String.valueOf(y)));

				String m = String.valueOf(cal.get(Calendar.MONTH) + 1);
				m = m.length() < 2 ? "0".concat(String.valueOf(String.valueOf(m))) : m;

				String d = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
				d = d.length() < 2 ? "0".concat(String.valueOf(String.valueOf(d))) : d;

				dateStr = String
						.valueOf((new StringBuffer(String.valueOf(String.valueOf(y)))).append("/").append(m).append(
								"/").append(d));
			} else {
				dateStr = "//";
			}

			((JPVEdit) e.getSource()).setText(dateStr);
			old = dateStr;
		} else {
			old = source;
		}

		// setCellValueAt stores a value converted for the column type, and the next line then
		// overwrites the cell with the plain text.
		setCellValueAt(row, col, old);
		getModel().setValueAt(old, row, col);
	}

	/**
	 * Normalises a y/m/d editor text on focus loss by passing it through Calendar; empty parts
	 * default to year 0, month 1 and day 1.
	 */
	void jPVEdit1_focusLost(FocusEvent e) {
		String source = ((JPVEdit) e.getSource()).getText();
		boolean milus = false;

		if ((source.indexOf("-") != -1) && (source.indexOf("-") == 0)) {
			milus = true;
			source = source.substring(1, source.length());
		}

		// The text must contain a slash; with none, substring is given -1 and throws.
		String y = source.substring(0, source.indexOf("/"));
		String m = source.substring(source.indexOf("/") + 1, source.lastIndexOf("/"));
		String d = source.substring(source.lastIndexOf("/") + 1, source.length());

		y = y.length() < 1 ? "0" : y;
		m = m.length() < 1 ? "1" : m;
		d = d.length() < 1 ? "1" : d;

		Calendar cal = Calendar.getInstance();
		int years = milus ? Integer.parseInt("-".concat(String.valueOf(String.valueOf(y)))) : Integer.parseInt(y);
		// Calendar is lenient by default, so out-of-range parts roll over: "112/13/01" becomes
		// month 1 of year 113, shown as "113/01/01".
		cal.set(years, Integer.parseInt(m) - 1, Integer.parseInt(d));

		y = Integer.toString(cal.get(Calendar.YEAR));
		m = Integer.toString(cal.get(Calendar.MONTH) + 1);
		d = Integer.toString(cal.get(Calendar.DATE));

		if (y.indexOf("-") < 0)
			milus = false;
		else {
			milus = true;
			y = y.substring(1, y.length());
		}

		// Pads the year to 3 digits: "5" becomes "005" and "12" becomes "012".
		if (y.length() < 3)
			for (int i = 0; i <= 3 - y.length(); i++)
				y = "0".concat(String.valueOf(String.valueOf(y)));

		y = milus ? "-".concat(String.valueOf(String.valueOf(y))) : y;
		m = m.length() < 2 ? "0".concat(String.valueOf(String.valueOf(m))) : m;
		d = d.length() < 2 ? "0".concat(String.valueOf(String.valueOf(d))) : d;

		// A text of 2 characters or fewer, such as the bare "//", clears the editor; only the
		// editor text changes here, not the model.
		if (source.length() > 2)
			((JPVEdit) e.getSource()).setText(String.valueOf((new StringBuffer(String.valueOf(String.valueOf(y))))
					.append("/").append(m).append("/").append(d)));
		else
			((JPVEdit) e.getSource()).setText("");
	}

	/**
	 * Keeps an "hh:mm" editor in shape after each keystroke, in the same way as the date handler,
	 * with 2-character hour and minute fields.
	 */
	void TIMEHM_textValueChanged(TextEvent e) {
		int col = getTable().getSelectedColumn();
		int row = getTable().getSelectedRow();
		String source = ((JPVEdit) e.getSource()).getText();
		String oldTime = (String) getModel().getValueAt(row, col);
		String nh, nm;
		int mindex;

		if ((source.indexOf(":") != -1) && (oldTime.indexOf(":") != -1)) {
			String h = source.substring(0, source.indexOf(":"));
			String m = source.substring(source.indexOf(":") + 1, source.length());

			String oh = oldTime.substring(0, oldTime.indexOf(":"));
			String om = oldTime.substring(oldTime.indexOf(":") + 1, oldTime.length());

			mindex = 2;
			// A third hour character moves into the minutes once the caret is past position 2.
			// Example: old "09:30", text "091:30", caret 3: minutes become "130", cut to "13",
			// giving "09:13".
			if ((h.length() > 2) && (((JPVEdit) e.getSource()).getCaretPosition() > mindex)) {
				m = (String.valueOf(String.valueOf((h.toCharArray())[2]))).concat(String.valueOf(String.valueOf(m)));
				((JPVEdit) e.getSource()).setCaretPosition(((JPVEdit) e.getSource()).getCaretPosition() + 1);
			}

			nh = compareStr(oh, h, 2);
			nm = compareStr(om, m, 2);

			oldTime = String.valueOf((new StringBuffer(String.valueOf(String.valueOf(nh)))).append(":").append(nm));
		}

		((JPVEdit) e.getSource()).setText(oldTime);
		getModel().setValueAt(oldTime, row, col);
	}

	void TIMEHM_focusGained(FocusEvent e) {
		int col = getTable().getSelectedColumn();
		int row = getTable().getSelectedRow();
		String source = ((JPVEdit) e.getSource()).getText();
		String oldTime = new String();
		boolean defaultValue = false;
		String dateStr = new String();

		// An empty editor gets the current hour and minute for listed columns, otherwise the
		// skeleton ":" that the text handler needs.
		if (source.trim().length() < 1) {
			if (showDefalutValus != null) {
				for (int i = 0; i < showDefalutValus.length; i++) {
					if (Integer.parseInt(showDefalutValus[i]) == col) {
						defaultValue = true;
						break;
					}
				}
			} else {
				defaultValue = false;
			}
			dateStr = new String();
			if (defaultValue) {
				Calendar cal = Calendar.getInstance();
				String h = String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
				h = h.length() < 2 ? "0".concat(String.valueOf(String.valueOf(h))) : h;

				String m = String.valueOf(cal.get(Calendar.MINUTE));
				m = m.length() < 2 ? "0".concat(String.valueOf(String.valueOf(m))) : m;

				dateStr = String.valueOf((new StringBuffer(String.valueOf(String.valueOf(h)))).append(":").append(m));

			} else {
				dateStr = ":";
			}

			((JPVEdit) e.getSource()).setText(dateStr);
			oldTime = dateStr;
		} else {
			oldTime = source;
		}
		// The converted value is written first and then replaced by the plain text in the model.
		setCellValueAt(row, col, oldTime);
		getModel().setValueAt(oldTime, row, col);
	}

	void TIMEHM_focusLost(FocusEvent e) {
		String source = ((JPVEdit) e.getSource()).getText();
		// The text must contain a colon, or substring throws.
		String h = source.substring(0, source.indexOf(":"));
		String m = source.substring(source.indexOf(":") + 1, source.length());

		h = h.length() < 1 ? "0" : h;
		m = m.length() < 1 ? "0" : m;

		Calendar cal = Calendar.getInstance();
		// Uses today's date with lenient rollover, so "25:70" is shown as "02:10".
		cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), Integer.parseInt(h), Integer
				.parseInt(m), 0);

		h = Integer.toString(cal.get(Calendar.HOUR_OF_DAY));
		m = Integer.toString(cal.get(Calendar.MINUTE));

		h = h.length() < 2 ? "0".concat(String.valueOf(String.valueOf(h))) : h;
		m = m.length() < 2 ? "0".concat(String.valueOf(String.valueOf(m))) : m;

		((JPVEdit) e.getSource()).setText(String.valueOf((new StringBuffer(String.valueOf(String.valueOf(h)))).append(
				":").append(m)));

		// A text of at most 1 character, such as ":", clears the editor; the model is not changed
		// here.
		if (source.length() > 1)
			((JPVEdit) e.getSource()).setText(String.valueOf((new StringBuffer(String.valueOf(String.valueOf(h)))).append(
					":").append(m)));
		else
			((JPVEdit) e.getSource()).setText("");
	}

	/**
	 * Same rebuild for "hh:mm:ss" editors: two colons are needed in both the new and the old text.
	 */
	void TIMEHMS_textValueChanged(TextEvent e) {
		int col = getTable().getSelectedColumn();
		int row = getTable().getSelectedRow();
		String source = ((JPVEdit) e.getSource()).getText();
		String oldTimeo = (String) getModel().getValueAt(row, col);
		String nh, nm, ns;
		int mindex;

		if ((source.indexOf(":") != source.lastIndexOf(":")) && (oldTimeo.indexOf(":") != oldTimeo.lastIndexOf(":"))) {
			String h = source.substring(0, source.indexOf(":"));
			String m = source.substring(source.indexOf(":") + 1, source.lastIndexOf(":"));
			String s = source.substring(source.lastIndexOf(":") + 1, source.length());

			String oh = oldTimeo.substring(0, oldTimeo.indexOf(":"));
			String om = oldTimeo.substring(oldTimeo.indexOf(":") + 1, oldTimeo.lastIndexOf(":"));
			String os = oldTimeo.substring(oldTimeo.lastIndexOf(":") + 1, oldTimeo.length());

			mindex = 2;
			if ((h.length() > 2) && (((JPVEdit) e.getSource()).getCaretPosition() > mindex)) {
				m = (String.valueOf(String.valueOf((h.toCharArray())[2]))).concat(String.valueOf(String.valueOf(m)));
				((JPVEdit) e.getSource()).setCaretPosition(((JPVEdit) e.getSource()).getCaretPosition() + 1);
			}
			nh = compareStr(oh, h, 2);

			// Minute overflow moves its third character into the seconds once the caret is past
			// position 5, just after "hh:mm".
			mindex = 5;
			if ((m.length() > 2) && (((JPVEdit) e.getSource()).getCaretPosition() > mindex)) {
				s = (String.valueOf(String.valueOf((m.toCharArray())[2]))).concat(String.valueOf(String.valueOf(s)));
				((JPVEdit) e.getSource()).setCaretPosition(((JPVEdit) e.getSource()).getCaretPosition() + 1);
			}
			nm = compareStr(om, m, 2);
			ns = compareStr(os, s, 2);

			oldTimeo = String.valueOf((new StringBuffer(String.valueOf(String.valueOf(nh)))).append(":").append(nm)
					.append(":").append(ns));
		}

		((JPVEdit) e.getSource()).setText(oldTimeo);
		getModel().setValueAt(oldTimeo, row, col);
	}

	void TIMEHMS_focusGained(FocusEvent e) {
		int col = getTable().getSelectedColumn();
		int row = getTable().getSelectedRow();
		String source = ((JPVEdit) e.getSource()).getText();
		String oldTimeo = new String();
		boolean defaultValue = false;
		String dateStr = new String();

		// An empty editor gets the current time with seconds for listed columns, otherwise the
		// skeleton "::".
		if (source.trim().length() < 1) {
			if (showDefalutValus != null) {
				for (int i = 0; i < showDefalutValus.length; i++) {
					if (Integer.parseInt(showDefalutValus[i]) == col) {
						defaultValue = true;
						break;
					}
				}
			} else {
				defaultValue = false;
			}
			dateStr = new String();
			if (defaultValue) {
				Calendar cal = Calendar.getInstance();
				String h = String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
				h = h.length() < 2 ? "0".concat(String.valueOf(String.valueOf(h))) : h;

				String m = String.valueOf(cal.get(Calendar.MINUTE));
				m = m.length() < 2 ? "0".concat(String.valueOf(String.valueOf(m))) : m;

				String s = String.valueOf(cal.get(Calendar.SECOND));
				s = s.length() < 2 ? "0".concat(String.valueOf(String.valueOf(s))) : s;

				dateStr = String
						.valueOf((new StringBuffer(String.valueOf(String.valueOf(h)))).append(":").append(m)
								.append(":").append(s));
			} else {
				dateStr = "::";
			}

			((JPVEdit) e.getSource()).setText(dateStr);
			oldTimeo = dateStr;
		} else {
			oldTimeo = source;
		}

		setCellValueAt(row, col, oldTimeo);
		getModel().setValueAt(oldTimeo, row, col);
	}

	/**
	 * Normalises "hh:mm:ss" through Calendar with lenient rollover; unlike the hh:mm version it
	 * also writes the result to the model.
	 */
	void TIMEHMS_focusLost(FocusEvent e) {
		String source = ((JPVEdit) e.getSource()).getText();
		String h = source.substring(0, source.indexOf(":"));
		String m = source.substring(source.indexOf(":") + 1, source.lastIndexOf(":"));
		String s = source.substring(source.lastIndexOf(":") + 1, source.length());

		h = h.length() < 1 ? "0" : h;
		m = m.length() < 1 ? "0" : m;
		s = s.length() < 1 ? "0" : s;

		Calendar cal = Calendar.getInstance();
		cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), Integer.parseInt(h), Integer
				.parseInt(m), Integer.parseInt(s));

		h = Integer.toString(cal.get(Calendar.HOUR_OF_DAY));
		m = Integer.toString(cal.get(Calendar.MINUTE));
		s = Integer.toString(cal.get(Calendar.SECOND));

		h = h.length() < 2 ? "0".concat(String.valueOf(String.valueOf(h))) : h;
		m = m.length() < 2 ? "0".concat(String.valueOf(String.valueOf(m))) : m;
		s = s.length() < 2 ? "0".concat(String.valueOf(String.valueOf(s))) : s;

		((JPVEdit) e.getSource()).setText(String.valueOf((new StringBuffer(String.valueOf(String.valueOf(h)))).append(
				":").append(m).append(":").append(s)));

		int col = getTable().getSelectedColumn();
		int row = getTable().getSelectedRow();
		// A text of at most 2 characters, such as the bare "::", stores an empty string in the
		// model.
		if (source.length() > 2)
			getModel().setValueAt(
					String.valueOf((new StringBuffer(String.valueOf(String.valueOf(h)))).append(":").append(m).append(
							":").append(s)), row, col);
		else
			getModel().setValueAt("", row, col);
	}

	/**
	 * Keeps the plain password in value while the editor shows asterisks; requires value to hold
	 * the column vectors loaded by setValue.
	 */
	void PASSWORD_textValueChanged(TextEvent e) {
		String temp = ((JPVEdit) e.getSource()).getText();
		int col = getTable().getSelectedColumn();
		int row = getTable().getSelectedRow();
		String old = ((Vector) value.get(col)).get(row) != null ? String.valueOf(((Vector) value.get(col)).get(row))
				: null;

		// pos is the index of the character just before the caret, or -1 when the caret is at the
		// start.
		int pos = ((JPVEdit) e.getSource()).getCaretPosition() - 1;
		// A shorter text means characters were deleted. Example: plain "abcd" shown as "****";
		// backspace on the second star leaves "***" with caret 1, so pos is 0 and the result is
		// "a" plus "cd", giving "acd".
		if (old != null && temp.length() < old.length()) {
			// Characters were removed at the caret; the same range is removed from the plain text.
			old = old.substring(0, pos + 1).concat(old.substring(pos + 1 + old.length() - temp.length()));
			((Vector) value.get(col)).set(row, old);
		} else if (pos > -1) {
			// The typed character is the one before the caret; replacing every copy of it with '*'
			// masks it, as the rest are already stars.
			char ch = temp.charAt((((JPVEdit) e.getSource()).getCaretPosition() - 1));
			temp = temp.replace(ch, '*');
			((JPVEdit) e.getSource()).setText(temp);

			// The typed character is put into the plain text at pos. Example: plain "ab", typing x
			// at the end gives "**x" and caret 3, so the plain text becomes "abx".
			String h = old.substring(0, pos);
			String t = old.substring(pos, old.length());
			old = String.valueOf((new StringBuffer(String.valueOf(String.valueOf(h)))).append(String.valueOf(ch))
					.append(t));
			((Vector) value.get(col)).set(row, old);
		}

	}

	/**
	 * Rebuilds a "y/m/d hh:mm" editor text; both texts need two slashes, and the new one also
	 * needs a space and a colon, otherwise the old value is restored.
	 */
	void DATETIME_textValueChanged(TextEvent e) {
		int col = getTable().getSelectedColumn();
		int row = getTable().getSelectedRow();
		String source = ((JPVEdit) e.getSource()).getText();
		String old = (String) getModel().getValueAt(row, col);
		String ny, nm, nd, oy, om, od, nhour, ohour, nmin, omin;
		int mindex;
		boolean milus = false;
		if ((source.indexOf("/") != source.lastIndexOf("/")) && (old.indexOf("/") != old.lastIndexOf("/"))
				&& (source.indexOf(" ") != -1 && source.indexOf(":") != -1)) {
			if (source.indexOf("-") != -1) {
				if (source.indexOf("-") == 0) {
					milus = true;
					source = source.substring(1, source.length());
				} else
					source = old;
			}

			String y = source.substring(0, source.indexOf("/"));
			String m = source.substring(source.indexOf("/") + 1, source.lastIndexOf("/"));
			// The day ends at the space, and the hour lies between the space and the first colon.
			String d = source.substring(source.lastIndexOf("/") + 1, source.indexOf(" "));
			String hour = source.substring(source.indexOf(" ") + 1, source.indexOf(":"));
			String min = source.substring(source.indexOf(":") + 1, source.length());

			oy = old.substring(0, old.indexOf("/"));

			om = old.substring(old.indexOf("/") + 1, old.lastIndexOf("/"));
			od = old.substring(old.lastIndexOf("/") + 1, old.indexOf(" "));
			ohour = old.substring(old.indexOf(" ") + 1, old.indexOf(":"));
			omin = old.substring(old.indexOf(":") + 1, old.length());

			mindex = milus ? 4 : 3;
			// Overflow moves one character into the next field; the caret thresholds 3, 6, 9 and
			// 12 are the field ends in "yyy/mm/dd hh:mm".
			if ((y.length() > 3) && (((JPVEdit) e.getSource()).getCaretPosition() > mindex)) {
				m = (String.valueOf(String.valueOf((y.toCharArray())[3]))).concat(String.valueOf(String.valueOf(m)));
				((JPVEdit) e.getSource()).setCaretPosition(((JPVEdit) e.getSource()).getCaretPosition() + 1);
			}
			ny = compareStr(oy, y, 3);

			mindex = milus ? 7 : 6;
			if ((m.length() > 2) && (((JPVEdit) e.getSource()).getCaretPosition() > 6)) {
				d = (String.valueOf(String.valueOf((m.toCharArray())[2]))).concat(String.valueOf(String.valueOf(d)));
				((JPVEdit) e.getSource()).setCaretPosition(((JPVEdit) e.getSource()).getCaretPosition() + 1);
			}
			nm = compareStr(om, m, 2);

			mindex = milus ? 10 : 9;
			if ((d.length() > 2) && (((JPVEdit) e.getSource()).getCaretPosition() > 9)) {
				hour = (String.valueOf(String.valueOf((d.toCharArray())[2]))).concat(String.valueOf(String.valueOf(hour)));
				((JPVEdit) e.getSource()).setCaretPosition(((JPVEdit) e.getSource()).getCaretPosition() + 1);
			}
			nd = compareStr(od, d, 2);

			mindex = milus ? 13 : 12;
			if ((hour.length() > 2) && (((JPVEdit) e.getSource()).getCaretPosition() > 12)) {
				min = (String.valueOf(String.valueOf((hour.toCharArray())[2]))).concat(String.valueOf(String
						.valueOf(min)));
				((JPVEdit) e.getSource()).setCaretPosition(((JPVEdit) e.getSource()).getCaretPosition() + 1);
			}
			// Hour and minute are merged only after any day overflow has been moved into the hour.
			nhour = compareStr(ohour, hour, 2);
			nmin = compareStr(omin, min, 2);

			int iy = 0;
			int im = 0;
			int id = 0;
			int ihour = 0;
			int imin = 0;
			try {
				iy = Integer.parseInt(ny.length() > 0 ? ny : "0");
				im = Integer.parseInt(nm.length() > 0 ? nm : "0");
				id = Integer.parseInt(nd.length() > 0 ? nd : "0");
				ihour = Integer.parseInt(nhour.length() > 0 ? nhour : "0");
				imin = Integer.parseInt(nmin.length() > 0 ? nmin : "0");
			} catch (Exception ex) {
			}

			// The result keeps the layout "y/m/d h:m", with the leading minus restored if it was
			// present.
			old = milus ? String.valueOf((new StringBuffer("-")).append(ny).append("/").append(nm).append("/").append(
					nd).append(" ").append(nhour).append(":").append(nmin)) : String.valueOf((new StringBuffer(String
					.valueOf(String.valueOf(ny)))).append("/").append(nm).append("/").append(nd).append(" ").append(
					nhour).append(":").append(nmin));
		}
		((JPVEdit) e.getSource()).setText(old);
		getModel().setValueAt(old, row, col);
	}

	/**
	 * Same as the date-time handler, with a seconds field after a second colon.
	 */
	void DATETIMESEC_textValueChanged(TextEvent e) {
		int col = getTable().getSelectedColumn();
		int row = getTable().getSelectedRow();
		String source = ((JPVEdit) e.getSource()).getText();
		String old = (String) getModel().getValueAt(row, col);
		String ny, nm, nd, oy, om, od, nhour, ohour, nmin, omin, nsec, osec;
		int mindex;
		boolean milus = false;
		if ((source.indexOf("/") != source.lastIndexOf("/")) && (old.indexOf("/") != old.lastIndexOf("/"))
				&& (source.indexOf(" ") != -1 && source.indexOf(":") != -1)) {
			if (source.indexOf("-") != -1) {
				if (source.indexOf("-") == 0) {
					milus = true;
					source = source.substring(1, source.length());
				} else
					source = old;
			}

			String y = source.substring(0, source.indexOf("/"));
			String m = source.substring(source.indexOf("/") + 1, source.lastIndexOf("/"));
			String d = source.substring(source.lastIndexOf("/") + 1, source.indexOf(" "));
			String hour = source.substring(source.indexOf(" ") + 1, source.indexOf(":"));
			String min = source.substring(source.indexOf(":") + 1, source.lastIndexOf(":"));
			String sec = source.substring(source.lastIndexOf(":") + 1, source.length());
			oy = old.substring(0, old.indexOf("/"));

			om = old.substring(old.indexOf("/") + 1, old.lastIndexOf("/"));
			od = old.substring(old.lastIndexOf("/") + 1, old.indexOf(" "));
			ohour = old.substring(old.indexOf(" ") + 1, old.indexOf(":"));
			omin = old.substring(old.indexOf(":") + 1, old.lastIndexOf(":"));
			osec = old.substring(old.lastIndexOf(":") + 1, old.length());

			mindex = milus ? 4 : 3;
			if ((y.length() > 3) && (((JPVEdit) e.getSource()).getCaretPosition() > mindex)) {
				m = (String.valueOf(String.valueOf((y.toCharArray())[3]))).concat(String.valueOf(String.valueOf(m)));
				((JPVEdit) e.getSource()).setCaretPosition(((JPVEdit) e.getSource()).getCaretPosition() + 1);
			}
			ny = compareStr(oy, y, 3);

			mindex = milus ? 7 : 6;
			if ((m.length() > 2) && (((JPVEdit) e.getSource()).getCaretPosition() > 6)) {
				d = (String.valueOf(String.valueOf((m.toCharArray())[2]))).concat(String.valueOf(String.valueOf(d)));
				((JPVEdit) e.getSource()).setCaretPosition(((JPVEdit) e.getSource()).getCaretPosition() + 1);
			}
			nm = compareStr(om, m, 2);

			mindex = milus ? 10 : 9;
			if ((d.length() > 2) && (((JPVEdit) e.getSource()).getCaretPosition() > 9)) {
				hour = (String.valueOf(String.valueOf((d.toCharArray())[2]))).concat(String.valueOf(String.valueOf(hour)));
				((JPVEdit) e.getSource()).setCaretPosition(((JPVEdit) e.getSource()).getCaretPosition() + 1);
			}
			nd = compareStr(od, d, 2);

			mindex = milus ? 13 : 12;
			if ((hour.length() > 2) && (((JPVEdit) e.getSource()).getCaretPosition() > 12)) {
				min = (String.valueOf(String.valueOf((hour.toCharArray())[2]))).concat(String.valueOf(String
						.valueOf(min)));
				((JPVEdit) e.getSource()).setCaretPosition(((JPVEdit) e.getSource()).getCaretPosition() + 1);
			}

			mindex = milus ? 16 : 15;
			// The extra step moves a third minute character into the seconds once the caret is
			// past position 15.
			if ((min.length() > 2) && (((JPVEdit) e.getSource()).getCaretPosition() > 15)) {
				sec = (String.valueOf(String.valueOf((min.toCharArray())[2]))).concat(String.valueOf(String.valueOf(sec)));
				((JPVEdit) e.getSource()).setCaretPosition(((JPVEdit) e.getSource()).getCaretPosition() + 1);
			}
			nhour = compareStr(ohour, hour, 2);
			nmin = compareStr(omin, min, 2);
			nsec = compareStr(osec, sec, 2);

			int iy = 0;
			int im = 0;
			int id = 0;
			int ihour = 0;
			int imin = 0;
			int isec = 0;
			try {
				iy = Integer.parseInt(ny.length() > 0 ? ny : "0");
				im = Integer.parseInt(nm.length() > 0 ? nm : "0");
				id = Integer.parseInt(nd.length() > 0 ? nd : "0");
				ihour = Integer.parseInt(nhour.length() > 0 ? nhour : "0");
				imin = Integer.parseInt(nmin.length() > 0 ? nmin : "0");
				isec = Integer.parseInt(nsec.length() > 0 ? nsec : "0");
			} catch (Exception ex) {
			}

			// Joined again as "y/m/d h:m:s", with the minus restored when present.
			old = milus ? String.valueOf((new StringBuffer("-")).append(ny).append("/").append(nm).append("/").append(
					nd).append(" ").append(nhour).append(":").append(nmin).append(":").append(nsec)) : String
					.valueOf((new StringBuffer(String.valueOf(String.valueOf(ny)))).append("/").append(nm).append("/")
							.append(nd).append(" ").append(nhour).append(":").append(nmin).append(":").append(nsec));
		}
		((JPVEdit) e.getSource()).setText(old);
		getModel().setValueAt(old, row, col);
	}


	void DATETIME_focusGained(FocusEvent e) {
		int col = getTable().getSelectedColumn();
		int row = getTable().getSelectedRow();
		String source = ((JPVEdit) e.getSource()).getText();
		String old = new String();
		boolean defaultValue = false;
		String dateStr = new String();

		// An empty editor gets today's date and time for listed columns, otherwise the skeleton
		// "// :".
		if (source.trim().length() < 1) {
			if (showDefalutValus != null) {
				for (int i = 0; i < showDefalutValus.length; i++) {
					if (Integer.parseInt(showDefalutValus[i]) == col) {
						defaultValue = true;
						break;
					}
				}
			} else {
				defaultValue = false;
			}

			dateStr = new String();

			if (defaultValue) {
				Calendar cal = Calendar.getInstance();
				String y = String.valueOf(cal.get(Calendar.YEAR));

				// The year is padded to 3 digits and each other part to 2.
				for (int i = 0; i < (3 - y.length()); i++)
					y = "0".concat(String.valueOf(String.valueOf(y)));

				String m = String.valueOf(cal.get(Calendar.MONTH) + 1);
				m = m.length() < 2 ? "0".concat(String.valueOf(String.valueOf(m))) : m;

				String d = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
				d = d.length() < 2 ? "0".concat(String.valueOf(String.valueOf(d))) : d;

				String hour = String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
				hour = hour.length() < 2 ? "0".concat(String.valueOf(String.valueOf(hour))) : hour;

				String min = String.valueOf(cal.get(Calendar.MINUTE));
				min = min.length() < 2 ? "0".concat(String.valueOf(String.valueOf(min))) : min;

				dateStr = String.valueOf((new StringBuffer(String.valueOf(String.valueOf(y)))).append("/").append(m)
						.append("/").append(d).append(" ").append(hour).append(":").append(min));
			} else {
				dateStr = "// :";
			}

			((JPVEdit) e.getSource()).setText(dateStr);
			old = dateStr;
		} else {
			old = source;
		}

		// As in the other focus handlers, the plain text written on the next line replaces the
		// converted value.
		setCellValueAt(row, col, old);
		
		getModel().setValueAt(old, row, col);
	}

	void DATETIMESEC_focusGained(FocusEvent e) {
		int col = getTable().getSelectedColumn();
		int row = getTable().getSelectedRow();
		String source = ((JPVEdit) e.getSource()).getText();
		String old = new String();
		boolean defaultValue = false;
		String dateStr = new String();

		// An empty editor gets the full current date and time with seconds for listed columns,
		// otherwise "// ::".
		if (source.trim().length() < 1) {
			if (showDefalutValus != null) {
				for (int i = 0; i < showDefalutValus.length; i++) {
					if (Integer.parseInt(showDefalutValus[i]) == col) {
						defaultValue = true;
						break;
					}
				}
			} else {
				defaultValue = false;
			}

			dateStr = new String();

			if (defaultValue) {
				Calendar cal = Calendar.getInstance();
				String y = String.valueOf(cal.get(Calendar.YEAR));

				for (int i = 0; i < (3 - y.length()); i++)
					y = "0".concat(String.valueOf(String.valueOf(y)));

				String m = String.valueOf(cal.get(Calendar.MONTH) + 1);
				m = m.length() < 2 ? "0".concat(String.valueOf(String.valueOf(m))) : m;

				String d = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
				d = d.length() < 2 ? "0".concat(String.valueOf(String.valueOf(d))) : d;

				String hour = String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
				hour = hour.length() < 2 ? "0".concat(String.valueOf(String.valueOf(hour))) : hour;

				String min = String.valueOf(cal.get(Calendar.MINUTE));
				min = min.length() < 2 ? "0".concat(String.valueOf(String.valueOf(min))) : min;

				String sec = String.valueOf(cal.get(Calendar.SECOND));
				sec = sec.length() < 2 ? "0".concat(String.valueOf(String.valueOf(sec))) : sec;

				dateStr = String.valueOf((new StringBuffer(String.valueOf(String.valueOf(y)))).append("/").append(m)
						.append("/").append(d).append(" ").append(hour).append(":").append(min).append(":").append(sec));
			} else {
				dateStr = "// ::";
			}

			((JPVEdit) e.getSource()).setText(dateStr);
			old = dateStr;
		} else {
			old = source;
		}

		setCellValueAt(row, col, old);
		getModel().setValueAt(old, row, col);
	}

	/**
	 * Normalises "y/m/d hh:mm" through Calendar; empty date parts default to year 0, month 1 and
	 * day 1, and empty time parts to 0.
	 */
	void DATETIME_focusLost(FocusEvent e) {
		String source = ((JPVEdit) e.getSource()).getText();
		boolean milus = false;

		if ((source.indexOf("-") != -1) && (source.indexOf("-") == 0)) {
			milus = true;
			source = source.substring(1, source.length());
		}
		// The text must contain two slashes, a space and a colon in that order, or substring
		// throws.
		String y = source.substring(0, source.indexOf("/"));
		String m = source.substring(source.indexOf("/") + 1, source.lastIndexOf("/"));
		String d = source.substring(source.lastIndexOf("/") + 1, source.indexOf(" "));

		String hour = source.substring(source.indexOf(" ") + 1, source.indexOf(":"));
		String min = source.substring(source.indexOf(":") + 1, source.length());

		y = y.length() < 1 ? "0" : y;
		m = m.length() < 1 ? "1" : m;
		d = d.length() < 1 ? "1" : d;

		hour = hour.length() < 1 ? "0" : hour;
		min = min.length() < 1 ? "0" : min;

		Calendar cal = Calendar.getInstance();
		int years = milus ? Integer.parseInt("-".concat(String.valueOf(String.valueOf(y)))) : Integer.parseInt(y);
		// Lenient rollover carries across fields: minute 75 adds one hour.
		cal.set(years, Integer.parseInt(m) - 1, Integer.parseInt(d), Integer.parseInt(hour), Integer.parseInt(min), 0);

		y = Integer.toString(cal.get(Calendar.YEAR));
		m = Integer.toString(cal.get(Calendar.MONTH) + 1);
		d = Integer.toString(cal.get(Calendar.DATE));

		hour = Integer.toString(cal.get(Calendar.HOUR_OF_DAY));
		min = Integer.toString(cal.get(Calendar.MINUTE));

		if (y.indexOf("-") < 0)
			milus = false;
		else {
			milus = true;
			y = y.substring(1, y.length());
		}

		if (y.length() < 3)
			for (int i = 0; i <= 3 - y.length(); i++)
				y = "0".concat(String.valueOf(String.valueOf(y)));

		y = milus ? "-".concat(String.valueOf(String.valueOf(y))) : y;
		m = m.length() < 2 ? "0".concat(String.valueOf(String.valueOf(m))) : m;
		d = d.length() < 2 ? "0".concat(String.valueOf(String.valueOf(d))) : d;

		hour = hour.length() < 2 ? "0".concat(String.valueOf(String.valueOf(hour))) : hour;
		min = min.length() < 2 ? "0".concat(String.valueOf(String.valueOf(min))) : min;

		String old = new String();

		// Texts of at most 4 characters, including the bare "// :", clear the editor.
		if (source.length() > 4)
			((JPVEdit) e.getSource()).setText(String.valueOf((new StringBuffer(String.valueOf(String.valueOf(y))))
					.append("/").append(m).append("/").append(d).append(" ").append(hour).append(":").append(min)));
		else
			((JPVEdit) e.getSource()).setText("");
	}

	/**
	 * Same normalisation as DATETIME_focusLost with a seconds field.
	 */
	void DATETIMESEC_focusLost(FocusEvent e) {
		String source = ((JPVEdit) e.getSource()).getText();
		boolean milus = false;

		if ((source.indexOf("-") != -1) && (source.indexOf("-") == 0)) {
			milus = true;
			source = source.substring(1, source.length());
		}
		String y = source.substring(0, source.indexOf("/"));
		String m = source.substring(source.indexOf("/") + 1, source.lastIndexOf("/"));
		String d = source.substring(source.lastIndexOf("/") + 1, source.indexOf(" "));

		String hour = source.substring(source.indexOf(" ") + 1, source.indexOf(":"));
		String min = source.substring(source.indexOf(":") + 1, source.lastIndexOf(":"));
		String sec = source.substring(source.lastIndexOf(":") + 1, source.length());

		y = y.length() < 1 ? "0" : y;
		m = m.length() < 1 ? "1" : m;
		d = d.length() < 1 ? "1" : d;

		hour = hour.length() < 1 ? "0" : hour;
		min = min.length() < 1 ? "0" : min;
		sec = sec.length() < 1 ? "0" : sec;

		Calendar cal = Calendar.getInstance();
		int years = milus ? Integer.parseInt("-".concat(String.valueOf(String.valueOf(y)))) : Integer.parseInt(y);
		// Seconds roll over into minutes in the same lenient way.
		cal.set(years, Integer.parseInt(m) - 1, Integer.parseInt(d), Integer.parseInt(hour), Integer.parseInt(min),
				Integer.parseInt(sec));

		y = Integer.toString(cal.get(Calendar.YEAR));
		m = Integer.toString(cal.get(Calendar.MONTH) + 1);
		d = Integer.toString(cal.get(Calendar.DATE));

		hour = Integer.toString(cal.get(Calendar.HOUR_OF_DAY));
		min = Integer.toString(cal.get(Calendar.MINUTE));
		sec = Integer.toString(cal.get(Calendar.SECOND));

		if (y.indexOf("-") < 0)
			milus = false;
		else {
			milus = true;
			y = y.substring(1, y.length());
		}

		if (y.length() < 3)
			for (int i = 0; i <= 3 - y.length(); i++)
				y = "0".concat(String.valueOf(String.valueOf(y)));

		y = milus ? "-".concat(String.valueOf(String.valueOf(y))) : y;
		m = m.length() < 2 ? "0".concat(String.valueOf(String.valueOf(m))) : m;
		d = d.length() < 2 ? "0".concat(String.valueOf(String.valueOf(d))) : d;

		hour = hour.length() < 2 ? "0".concat(String.valueOf(String.valueOf(hour))) : hour;
		min = min.length() < 2 ? "0".concat(String.valueOf(String.valueOf(min))) : min;
		sec = sec.length() < 2 ? "0".concat(String.valueOf(String.valueOf(sec))) : sec;

		String old = new String();

		// The threshold is the same as in the date-time handler; the result goes only to the
		// editor text.
		if (source.length() > 4)
			((JPVEdit) e.getSource()).setText(String.valueOf((new StringBuffer(String.valueOf(String.valueOf(y))))
					.append("/").append(m).append("/").append(d).append(" ").append(hour).append(":").append(min)
					.append(":").append(sec)));
		else
			((JPVEdit) e.getSource()).setText("");
	}

	/**
	 * Gets true if this cell is editable;
	 * 
	 * @return true - Table is editable false - Table is not editable
	 */
	public boolean isEditable() {
		// Reflects only the last this_beforeStart call, not the cell currently under the pointer.
		return editable;
	}

	/**
	 * Sets sort type.
	 * 
	 * @param sortType
	 *            true - 接往上排 false - 接往下排
	 */
	public void setSortType(boolean sortType) {
		// Takes effect at the next sorting() call, which is also the one made by setValue.
		this.sortType = sortType;
	}

	/**
	 * Gets sort type.
	 * 
	 * @return sortType true - 接往上排 false - 接往下排
	 */
	public boolean isSortType() {
		return sortType;
	}

	/**
	 * Sets sort sequence.
	 * 
	 * @param sortSeq
	 *            array
	 */
	public void setSortSeq(String[] sortSeq) {
		// Numbers are 1-based: {"3","1"} gives seq {2,0}. Each entry must be integer text.
		this.sortSeq = sortSeq;
		seq = new int[sortSeq.length];
		for (int i = 0; i < sortSeq.length; i++) {
			seq[i] = Integer.parseInt(sortSeq[i]) - 1;
		}

	}

	/**
	 * Gets sort sequence.
	 * 
	 * @return sortSeq array
	 */
	public String[] getSortSeq() {
		return sortSeq;
	}

	public void removeAllRow() {
		// Removes the rows bottom-up, then drops every cell lock, including locks on rows past the
		// old end.
		for (int j = getTable().getRowCount() - 1; j >= 0; j--)
			removeRow(j);
		setCellunLock();
	}

	public void sorting() {

		// Does nothing unless setSortable(true); each column in seq is registered with its
		// position in the sequence before a single sort.
		if (sortable) {
			if (seq != null) {
				for (int i = 0; i < seq.length; i++) {
					((PVTableModel) getModel()).setSortingAt(seq[i], i, sortType, 0);
				}
				((PVTableModel) getModel()).sort();
			} else {
				((PVTableModel) getModel()).setSortingAt(0, 1, sortType, 0);
				((PVTableModel) getModel()).sort();
			}
		}
	}

	public void addComboColumn(int columnNO, String[] ComboTextArray, String[] ComboValueArray) {
		Vector vct = new Vector();
		Vector vct1 = new Vector();

		// Texts and values are copied into Vectors and paired by position.
		for (int i = 0; i < ComboTextArray.length; i++)
			vct.add(ComboTextArray[i]);
		for (int i = 0; i < ComboValueArray.length; i++)
			vct1.add(ComboValueArray[i]);
		addComboColumn(columnNO, vct, vct1);
	}

	public void addComboColumn(int columnNO, String[] ComboText) {
		Vector vct = new Vector();
		Vector vct1 = new Vector();

		for (int i = 0; i < ComboText.length; i++)
			vct.add(ComboText[i]);

		// The same vector serves as texts and values, so the stored value equals the shown text.
		addComboColumn(columnNO, vct, vct);
	}

	public void addComboColumn(int columnNO, Vector ComboText, Vector ComboValue) {
		JComboBox jcb = new JComboBox();

		// columnNO is 1-based. The call acts only when that column was declared COMBO; it reads
		// intType, so setting() must have run whenever columnType is set.
		if (columnType != null) {
			if (intType[columnNO - 1] == 26) {
				for (int i = 0; i < ComboText.size(); i++)
					jcb.addItem(ComboText.get(i));

				// The editor becomes a JComboBox listing the display texts.
				setColumnType(columnNO - 1, intType[columnNO - 1], jcb);

				((PVTableRenderer) getColumnRenderer(columnNO - 1)).setBackground(Color.white);
				getColumnEditor(columnNO - 1).setBackground(Color.white);
				getColumnEditor(columnNO - 1).setFont(Comm_System.Font_Style);

				// The lists are stored by zero-based column for the conversions in checkType,
				// reCheckType, realData and the cell accessors.
				combot[columnNO - 1] = ComboText;
				combov[columnNO - 1] = ComboValue;
			}
		}
	}

	/**
	 * Sets column type.
	 * 
	 * @param columnType
	 *            array String[ ].
	 */
	public void setColumnType(String[] columnType) {

		// Allocating new combo arrays drops any combo lists added earlier.
		combot = new Vector[columnType.length];
		combov = new Vector[columnType.length];

		this.columnType = columnType;
		// Without a header, setting is postponed until setHeader calls it.
		if (header != null)
			setting();
	}

	public void setting() {
		if (columnType != null) {
			if (header != null) {
				// Rebuilds the type codes from scratch; a name that matches none of the cases
				// keeps code 0, which the converters treat with their default branch.
				intType = new int[columnType.length];
				String tmp = new String();
				boolean max = false;
				for (int i = 0; i < columnType.length; i++) {
					tmp = columnType[i].toUpperCase();
					// A comma after at least two characters marks a length spec: "double,8,2"
					// gives the name "DOUBLE" and turns on checkLength for this column.
					if (tmp.indexOf(",") > 1) { // for the max length
						tmp = tmp.substring(0, tmp.indexOf(","));
						max = true;
					} else {
						max = false;
					}

					// Types beyond the header count get code 2 and no editor.
					if (header.length <= i) { // column without header
						intType[i] = 2;
					} else {
						// Length listeners are added for STRING, INTEGER, DOUBLE, PERCENT and
						// CURRENCY when a length spec is given.
						if (tmp.equals("STRING")) {
							intType[i] = 2;
							setColumnType(i, intType[i], null);
							if (max) { // for the max length
								((JPVEdit) getColumnEditor(i)).addTextListener(new TextListener() {
									public void textValueChanged(TextEvent e) {
										TiGrid.this.checkLength(e);
									}
								});
							}
						}
						if (tmp.equals("INTEGER")) {
							intType[i] = 8;
							setColumnType(i, intType[i], null);
							if (max) { // for the max length
								((JPVEdit) getColumnEditor(i)).addTextListener(new TextListener() {
									public void textValueChanged(TextEvent e) {
										TiGrid.this.checkLength(e);
									}
								});
							}
						}
						if (tmp.equals("BOOLEAN")) {
							intType[i] = 21;
							setColumnType(i, intType[i], null);
						}
						if (tmp.equals("DOUBLE")) {
							intType[i] = 12;
							setColumnType(i, intType[i], null);
							if (max) { // for the max length
								((JPVEdit) getColumnEditor(i)).addTextListener(new TextListener() {
									public void textValueChanged(TextEvent e) {
										TiGrid.this.checkLength(e);
									}
								});
							}
						}
						if (tmp.equals("PERCENT")) {
							intType[i] = 13;
							setColumnType(i, intType[i], null);
							if (max) { // for the max length
								((JPVEdit) getColumnEditor(i)).addTextListener(new TextListener() {
									public void textValueChanged(TextEvent e) {
										TiGrid.this.checkLength(e);
									}
								});
							}
						}
						if (tmp.equals("CURRENCY")) {
							intType[i] = 15;
							setColumnType(i, intType[i], null);
							if (max) { // for the max length
								((JPVEdit) getColumnEditor(i)).addTextListener(new TextListener() {
									public void textValueChanged(TextEvent e) {
										TiGrid.this.checkLength(e);
									}
								});
							}
						}
						if (tmp.equals("DATE")) {
							intType[i] = 16;
							setColumnType(i, intType[i], null);
						}
						if (tmp.equals("COMBO")) {
							intType[i] = 26;
							setColumnType(i, intType[i], null);
						}

						// ROCDATE uses the same code 16 and editor as DATE.
						if (tmp.equals("ROCDATE")) {
							intType[i] = 16;
							setColumnType(i, intType[i], null);
						}
						// Time and date-time columns get a masked text editor of type 6, while
						// intType keeps codes 30 to 33 for value conversion.
						if (tmp.equals("TIMEHM")) {
							intType[i] = 30;
							setColumnType(i, 6, timeMask);
						}
						if (tmp.equals("TIMEHMS")) {
							intType[i] = 31;
							setColumnType(i, 6, timesecMask);
						}
						if (tmp.equals("DATETIME")) {
							intType[i] = 32;
							setColumnType(i, 6, datetimeMask);
						}
						if (tmp.equals("DATETIMESEC")) {
							intType[i] = 33;
							setColumnType(i, 6, datetimesecMask);
						}
						// PASSWORD uses a plain text editor whose listener keeps the plain text in
						// value.
						if (tmp.equals("PASSWORD")) {
							intType[i] = 34;
							setColumnType(i, 2, null);
							((JPVEdit) getColumnEditor(i)).addTextListener(new TextListener() {
								public void textValueChanged(TextEvent e) {
									TiGrid.this.PASSWORD_textValueChanged(e);
								}
							});
						}
					}
				} // ending for loop
			} // ending if
		} // ending if
	}

	public String[] getColumnType() {
		return columnType;
	}

	/**
	 * Converts one row in place from caller strings to grid values by column code; null cells and
	 * columns beyond intType are left alone.
	 */
	private Vector checkType(Vector vct) {
		String tmp = new String();
		String combotmp = new String();
		String tmpStr = new String();
		if (intType != null) {
			for (int i = 0; i < vct.size(); i++) {
				if (vct.get(i) == null) {
				} else {
					tmp = vct.get(i).toString().toUpperCase();
					tmpStr = vct.get(i).toString();
					combotmp = vct.get(i).toString();
					if (i < intType.length) {
						switch (intType[i]) {
						case 8:
							// Integer text is cut at the dot, so "12.7" becomes 12; empty text
							// becomes 0, and non-numeric text throws NumberFormatException.
							if ((tmp.length() > 0) && (tmp.indexOf(".") > -1))
								tmp = tmp.substring(0, tmp.indexOf("."));

							vct.setElementAt(tmp.length() > 0 ? (Object) (new Integer(tmp))
									: (Object) (new Integer(0)), i);
							break;
						case 12:
							vct.setElementAt(tmp.length() > 0 ? (Object) (new Double(tmp)) : (Object) (new Double(0)),
									i);
							break;
						case 13:
							vct.setElementAt(tmp.length() > 0 ? (Object) (new Double(tmp)) : (Object) (new Double(0)),
									i);
							break;

						case 15:
							vct.setElementAt(tmp.length() > 0 ? (Object) (new Double(tmp)) : (Object) (new Double(0)),
									i);
							break;
						case 16:
							// The upper-cased text goes to transDateStr, which does not change
							// digits or separators.
							vct.setElementAt(tmp.length() > 0 ? transDateStr(tmp, 16) : null, i);
							break;
						case 21:
							// Upper-casing makes "y" and "Y" both become "true"; anything else
							// becomes "false".
							vct.setElementAt(tmp.equals("Y") ? "true" : "false", i);
							break;
						case 26:
							// A stored value is shown as its text: the value's position in combov
							// selects the text in combot. Unknown values, or a column without
							// combo lists, give "".
							tmp = combov[i] == null ? "" : combov[i].indexOf(combotmp) != -1 ? (String) combot[i]
									.get(combov[i].indexOf(combotmp)) : "";
							vct.setElementAt(tmp, i);
							break;

						case 29:
							vct.setElementAt(tmp.length() > 0 ? transDateStr(tmp, 29) : null, i);
							break;
						case 30:
							vct.setElementAt(tmp.length() > 0 ? transTimeStr(tmp, 30) : null, i);
							break;
						case 31:
							vct.setElementAt(tmp.length() > 0 ? transTimeStr(tmp, 31) : null, i);
							break;
						case 32:
							if (tmp.length() > 0) {
								String datestr = new String();
								String timestr = new String();
								// Without a space, the first 8 characters are the date and the
								// rest the time; text shorter than 8 characters throws here.
								// Example: "12/3/4 9:5" becomes "012/03/04 9:5".
								if (tmp.indexOf(" ") != -1) {
									datestr = tmp.substring(0, tmp.indexOf(" "));
									timestr = tmp.substring((tmp.indexOf(" ") + 1), tmp.length());
								} else {
									datestr = tmp.substring(0, 8);
									timestr = tmp.substring(8, tmp.length());
								}

								datestr = transDateStr(datestr, 29);
								timestr = transTimeStr(timestr, 30);
								vct.setElementAt(String.valueOf((new StringBuffer(String.valueOf(String.valueOf(datestr))))
												.append(" ").append(timestr)), i);
							} else
								vct.setElementAt(null, i);

							break;

						case 33:
							if (tmp.length() > 0) {
								String datestr = new String();
								String timestr = new String();
								if (tmp.indexOf(" ") != -1) {
									datestr = tmp.substring(0, tmp.indexOf(" "));
									timestr = tmp.substring((tmp.indexOf(" ") + 1), tmp.length());
								} else {
									datestr = tmp.substring(0, 8);
									timestr = tmp.substring(8, tmp.length());
								}

								datestr = transDateStr(datestr, 29);
								timestr = transTimeStr(timestr, 31);
								vct.setElementAt(String.valueOf((new StringBuffer(String.valueOf(String.valueOf(datestr))))
												.append(" ").append(timestr)), i);
							} else
								vct.setElementAt(null, i);

							break;
						case 34:
							// The plain text is replaced by as many asterisks as it has
							// characters: "abc" becomes "***".
							if (tmp.length() > 0) {
								int leng = tmp.length();
								tmp = new String();
								for (int j = 0; j < leng; j++)
									tmp = String.valueOf(String.valueOf(tmp)).concat("*");

								vct.setElementAt(tmp, i);
							} else
								vct.setElementAt(null, i);

							break;
						// Codes without a case, such as 2 and 0, store the element's toString().
						default:
							vct.setElementAt(tmpStr, i);
							break;
						}
					}
				}
			}
		}

		return vct;
	}

	/**
	 * Converts one column of grid values back to caller form; codes 8 and 13 fall to the default
	 * branch and keep their Integer or Double objects.
	 */
	private Vector reCheckType(Vector vct, int col) {
		String tmp = new String();
		if (intType != null) {
			if (col < intType.length) {
				switch (intType[col]) {
				case 12:
					for (int i = 0; i < vct.size(); i++)
						if (vct.get(i) != null)
							if (String.valueOf(vct.get(i)).trim().length() > 0)
								vct.setElementAt(String.valueOf(vct.get(i)), i);
					break;
				case 15:
					for (int i = 0; i < vct.size(); i++)
						if (vct.get(i) != null)
							if (String.valueOf(vct.get(i)).trim().length() > 0)
								vct.setElementAt(String.valueOf(vct.get(i)), i);
					break;
				// Date cells lose their separators: "012/03/04" becomes "0120304".
				case 16:
					for (int i = 0; i < vct.size(); i++)
						if (vct.get(i) != null)
							if (String.valueOf(vct.get(i)).trim().length() > 0)
								vct.setElementAt(getRealDay(vct.get(i)), i);
					break;

				case 21:
					for (int i = 0; i < vct.size(); i++) {
						if (vct.get(i) != null)
							vct.setElementAt(
									vct.get(i).toString().toLowerCase().trim().equals("true")
											|| vct.get(i).toString().equals("Y") ? "Y" : "N", i);
					}
					break;
				case 26:
					for (int i = 0; i < vct.size(); i++) {
						if (vct.get(i) != null) {
							if (((String) vct.get(i)).length() > 0) {
								tmp = (String) vct.get(i);
								// Shown texts are mapped back to stored values; texts not in the
								// list are kept as they are.
								int index = combot[col].indexOf(tmp);
								if (index > -1)
									tmp = (String) combov[col].get(index);
								vct.setElementAt(tmp, i);
							}
						}
					}
					break;
				case 29:
					for (int i = 0; i < vct.size(); i++)
						if (vct.get(i) != null)
							if (String.valueOf(vct.get(i)).trim().length() > 0)
								vct.setElementAt(getROCRealDay(vct.get(i)), i);
					break;
				case 30:
					for (int i = 0; i < vct.size(); i++)
						if (vct.get(i) != null)
							if (String.valueOf(vct.get(i)).trim().length() > 0)
								vct.setElementAt(getRealTime(vct.get(i), 30), i);
					break;
				case 31:
					for (int i = 0; i < vct.size(); i++)
						if (vct.get(i) != null)
							if (String.valueOf(vct.get(i)).trim().length() > 0)
								vct.setElementAt(getRealTime(vct.get(i), 31), i);
					break;
				case 32:
					for (int i = 0; i < vct.size(); i++) {
						if (vct.get(i) != null)
							if (String.valueOf(vct.get(i)).trim().length() > 0) {
								String temp = String.valueOf(vct.get(i));
								// The stored text must contain a space; date and time are
								// converted apart and joined with no separator, so "12/3/4 9:5"
								// becomes "001203040905".
								String datestr = temp.substring(0, temp.indexOf(" "));
								String timestr = temp.substring(temp.indexOf(" ") + 1, temp.length());

								datestr = getROCRealDay(datestr);
								timestr = getRealTime(timestr, 30);
								vct.setElementAt(String.valueOf(String.valueOf(datestr)).concat(
										String.valueOf(String.valueOf(timestr))), i);
							}
					}
					break;
				case 33:
					for (int i = 0; i < vct.size(); i++) {
						if (vct.get(i) != null)
							if (String.valueOf(vct.get(i)).trim().length() > 0) {
								String temp = String.valueOf(vct.get(i));
								String datestr = temp.substring(0, temp.indexOf(" "));
								String timestr = temp.substring(temp.indexOf(" ") + 1, temp.length());

								datestr = getROCRealDay(datestr);
								timestr = getRealTime(timestr, 31);
								vct.setElementAt(String.valueOf(String.valueOf(datestr)).concat(
										String.valueOf(String.valueOf(timestr))), i);
							}
					}
					break;
				case 34:
					// The whole column is replaced by the plain texts kept in value; that vector
					// needs at least as many entries as the grid has rows.
					Vector oldVct = (Vector) value.get(col);
					for (int i = 0; i < vct.size(); i++)
						vct.setElementAt(oldVct.get(i), i);
					break;
				default:
					break;
				}
			}
		}
		return vct;
	}

	/**
	 * Converts one grid row to caller form into a new vector; row is needed only to find password
	 * plain text in value.
	 */
	private Vector realData(Vector vct, int row) {
		String tmp = new String();
		Vector result = new Vector();

		if (intType != null) {
			for (int i = 0; i < vct.size(); i++) {
				if (vct.get(i) == null) {
					// Adding a placeholder and then overwriting it keeps null at its own position,
					// so later columns stay aligned.
					result.add(" ");
					result.setElementAt(vct.get(i), i);
				} else {
					if (i < intType.length) {
						switch (intType[i]) {
						case 12:
							result.add(String.valueOf(vct.get(i)));
							break;
						case 15:
							result.add(String.valueOf(vct.get(i)));
							break;
						case 16:
							result.add(getRealDay(vct.get(i)));
							break;

						case 21:
							result.add(vct.get(i).toString().equals("true") || vct.get(i).toString().equals("Y") ? "Y"
									: "N");
							break;
						case 26:
							tmp = (String) vct.get(i);
							// Requires combo lists for this column; a shown text is mapped to its
							// stored value, and unknown texts pass through.
							if (combot[i].indexOf(tmp) >= 0)
								tmp = (String) combov[i].get(combot[i].indexOf(tmp));
							result.add(tmp);
							break;
						case 29:
							result.add(getROCRealDay(vct.get(i)));
							break;
						case 30:
							result.add(getRealTime(vct.get(i), 30));
							break;
						case 31:
							result.add(getRealTime(vct.get(i), 31));
							break;

						case 32:
							if (vct.get(i) != null) {
								if (String.valueOf(vct.get(i)).trim().length() > 0) {
									String temp = String.valueOf(vct.get(i));
									String datestr = temp.substring(0, temp.indexOf(" "));
									String timestr = temp.substring(temp.indexOf(" ") + 1, temp.length());

									datestr = getROCRealDay(datestr);
									timestr = getRealTime(timestr, 30);
									result.add(String.valueOf(String.valueOf(datestr)).concat(
											String.valueOf(String.valueOf(timestr))));
								} else
									result.add(vct.get(i));
							}
							break;
						case 33:
							if (vct.get(i) != null) {
								if (String.valueOf(vct.get(i)).trim().length() > 0) {
									String temp = String.valueOf(vct.get(i));
									String datestr = temp.substring(0, temp.indexOf(" "));
									String timestr = temp.substring(temp.indexOf(" ") + 1, temp.length());

									datestr = getROCRealDay(datestr);
									timestr = getRealTime(timestr, 31);
									result.add(String.valueOf(String.valueOf(datestr)).concat(
											String.valueOf(String.valueOf(timestr))));
								} else
									result.add(vct.get(i));
							}
							break;

						case 34:
							// The password plain text comes from the column vectors loaded by
							// setValue.
							result.add(((Vector) value.get(i)).get(row));
							break;
						default:
							result.add(vct.get(i));
							break;
						}
					} else
						result.add(vct.get(i));
				}
			}
		} else {
			// Without type codes the model's row vector itself is returned, not a copy.
			result = vct;
		}

		return result;
	}

	/**
	 * Normalises time text to "h:m" for code 30 or "h:m:s" for code 31, without zero-padding:
	 * "9:5" stays "9:5". A fraction after a dot is dropped, and null or blank gives "".
	 */
	private String transTimeStr(String timeStr, int timeLocate) {
		String h = new String();
		String m = new String();
		String s = new String();

		if ((timeStr == null) || (("").equals(timeStr.trim())))
			return "";
		else {
			if (timeStr.indexOf(".") != -1)
				timeStr = timeStr.substring(0, timeStr.indexOf("."));

			if (timeStr.indexOf(":") != -1) {
				h = timeStr.substring(0, timeStr.indexOf(":"));
				m = timeLocate == 30 ? timeStr.substring(timeStr.indexOf(":") + 1, timeStr.length())
						: timeStr.substring(timeStr.indexOf(":") + 1, timeStr.lastIndexOf(":"));
				s = timeLocate == 31 ? timeStr.substring(timeStr.lastIndexOf(":") + 1, timeStr.length())
						: "";
			} else {
				// Without colons, fixed positions are used: "0930" with code 30 becomes "09:30".
				// Text shorter than the positions needed throws.
				h = timeStr.substring(0, 2);
				m = timeLocate == 30 ? timeStr.substring(2, timeStr.length()) : timeStr.substring(2, 4);
				s = timeLocate == 31 ? timeStr.substring(4, timeStr.length()) : "";
			}

			if (timeLocate == 30) {
				// For code 30 any seconds are removed and minutes cut to 2 characters: "09:30:15"
				// becomes "09:30".
				m = m.indexOf(":") > -1 ? m.substring(0, m.indexOf(":")) : m;
				m = m.length() > 2 ? m.substring(0, 2) : m;
			}
			String time = timeLocate == 30 ? String.valueOf((new StringBuffer(String.valueOf(String
					.valueOf(h)))).append(":").append(m)) : String.valueOf((new StringBuffer(String.valueOf(String
					.valueOf(h)))).append(":").append(m).append(":").append(s));

			return time;
		}
	}

	/**
	 * Normalises "y/m/d", "y-m-d" or 8-digit "yyyymmdd" text to "y/mm/dd", with the year padded to
	 * at least 3 digits: "2/3/4" becomes "002/03/04".
	 */
	private String transDateStr(String dateStr, int dateLocate) {
		String y = new String();
		String m = new String();
		String d = new String();

		if ((dateStr == null) || (("").equals(dateStr.trim())))
			return "";
		else {
			if (dateStr.indexOf("/") > -1) {
				y = dateStr.substring(0, dateStr.indexOf("/"));
				m = dateStr.substring(dateStr.indexOf("/") + 1, dateStr.lastIndexOf("/"));
				d = dateStr.substring(dateStr.lastIndexOf("/") + 1, dateStr.length());
			} else if (dateStr.indexOf("-") > -1) {
				y = dateStr.substring(0, dateStr.indexOf("-"));
				m = dateStr.substring(dateStr.indexOf("-") + 1, dateStr.lastIndexOf("-"));
				d = dateStr.substring(dateStr.lastIndexOf("-") + 1, dateStr.length());
			} else if (dateStr.length() == 8) {
				y = dateStr.substring(0, 4);
				m = dateStr.substring(4, 6);
				d = dateStr.substring(6, dateStr.length());
			}

			String dateReturned = new String();

			try {
				switch (dateLocate) {
				case 29:
					// Code 29 first drops leading zeros of the year: "01230405" gives "0123/04/05"
					// with code 16 but "123/04/05" with code 29.
					y = Integer.toString(Integer.parseInt(y));
					break;
				default:

					break;

				}

				for (int i = 0; i < (3 - y.length()); i++)
					y = "0".concat(String.valueOf(String.valueOf(y)));

				// Non-numeric parts, or text in none of the three forms, throw
				// NumberFormatException, which is caught, so the result is "".
				m = String.valueOf(Integer.parseInt(m));
				d = String.valueOf(Integer.parseInt(d));

				m = m.length() < 2 ? "0".concat(String.valueOf(String.valueOf(m))) : m;
				d = d.length() < 2 ? "0".concat(String.valueOf(String.valueOf(d))) : d;

				dateReturned = String.valueOf((new StringBuffer(String.valueOf(String.valueOf(y)))).append("/")
						.append(m).append("/").append(d));
			} catch (NumberFormatException nfe) {

			}

			return dateReturned;
		}
	}

	/**
	 * Strings are stripped of separators and java.util.Date values formatted through D2S; any
	 * other type gives "".
	 */
	private String getRealDay(Object vctDate) {
		String real = new String();
		String classType = vctDate.getClass().getName();
		classType = classType.substring(classType.lastIndexOf(".") + 1, classType.length());

		if (classType.equals("String"))
			real = cutSym((String) vctDate);
		if (classType.equals("Date"))
			real = D2S((Date) vctDate);
		return real;
	}

	/**
	 * Joins the parts with no separator after padding the year to 4 digits and month and day to 2.
	 * Text without a slash gives null.
	 */
	private String getROCRealDay(Object vctDate) {
		String real = new String();
		String rd = (String) vctDate;
		String y = new String();
		String m = new String();
		String d = new String();

		try {
			if (rd.indexOf("/") > -1) {
				y = rd.substring(0, rd.indexOf("/")).trim();

				if (y.length() == 1)
					y = "000".concat(String.valueOf(String.valueOf(y)));
				if (y.length() == 2)
					y = "00".concat(String.valueOf(String.valueOf(y)));
				if (y.length() == 3)
					y = "0".concat(String.valueOf(String.valueOf(y)));

				m = rd.substring(rd.indexOf("/") + 1, rd.lastIndexOf("/")).trim();
				d = rd.substring(rd.lastIndexOf("/") + 1, rd.length()).trim();

				real = String.valueOf((new StringBuffer(String.valueOf(String.valueOf(y)))).append(
						(m.length() < 2 ? "0".concat(String.valueOf(String.valueOf(m))) : m)).append(
						(d.length() < 2 ? "0".concat(String.valueOf(String.valueOf(d))) : d)));
			} else {
				real = null;
			}
		} catch (Exception e) {

		}

		return real;
	}

	/**
	 * Joins hour, minute and (for code 31) seconds with no separator, padding each single digit:
	 * "9:5:7" becomes "090507". Text without a colon gives "".
	 */
	private String getRealTime(Object vctTime, int locate) {
		String src = vctTime.toString().trim();

		String h = new String();
		String m = new String();
		String s = new String();

		try {
			if (src.indexOf(":") != -1) {
				h = src.substring(0, src.indexOf(":"));
				// With code 31 but only one colon, the minutes take the rest of the text and
				// seconds stay empty, so "9:5" gives "0905".
				m = (locate == 31 && (src.indexOf(":") != src.lastIndexOf(":"))) ? src.substring(src
						.indexOf(":") + 1, src.lastIndexOf(":")) : src.substring(src.indexOf(":") + 1, src.length());
				s = (locate == 31 && (src.indexOf(":") != src.lastIndexOf(":"))) ? src.substring(src
						.lastIndexOf(":") + 1, src.length()) : "";
			}
		} catch (Exception e) {
		}

		h = (h.length() < 2 && h.length() > 0) ? "0".concat(String.valueOf(String.valueOf(h))) : h;
		m = (m.length() < 2 && m.length() > 0) ? "0".concat(String.valueOf(String.valueOf(m))) : m;
		s = (s.length() < 2 && s.length() > 0) ? "0".concat(String.valueOf(String.valueOf(s))) : s;

		src = locate == 30 ? (String.valueOf(String.valueOf(h))).concat(String.valueOf(String
				.valueOf(m))) : String.valueOf((new StringBuffer(String.valueOf(String.valueOf(h)))).append(m).append(
				s));
		return src;
	}

	/**
	 * Removes the separators, padding month and day to 2 digits but leaving the year as is:
	 * "12-3-4" becomes "120304". Text in none of the forms gives "00", from padding the two empty
	 * parts.
	 */
	private String cutSym(String rd) {
		String y = new String();
		String m = new String();
		String d = new String();

		if (rd.indexOf("/") > -1) {
			y = rd.substring(0, rd.indexOf("/"));
			m = rd.substring(rd.indexOf("/") + 1, rd.lastIndexOf("/"));
			d = rd.substring(rd.lastIndexOf("/") + 1, rd.length());
		} else if (rd.indexOf("-") > -1) {
			y = rd.substring(0, rd.indexOf("-"));
			m = rd.substring(rd.indexOf("-") + 1, rd.lastIndexOf("-"));
			d = rd.substring(rd.lastIndexOf("-") + 1, rd.length());
		} else if (rd.length() == 8) {
			y = rd.substring(0, 4);
			m = rd.substring(4, 6);
			d = rd.substring(6, rd.length());
		}

		return String.valueOf((new StringBuffer(String.valueOf(String.valueOf(y)))).append(
				(m.length() < 2 ? "0".concat(String.valueOf(String.valueOf(m))) : m)).append(
				(d.length() < 2 ? "0".concat(String.valueOf(String.valueOf(d))) : d)));
	}

	private String D2S(Date rd) {
		Calendar d = Calendar.getInstance();

		d.setTime(rd);

		// Calendar months are zero-based, hence the +1; the y/m/d text then goes through cutSym.
		return cutSym(String.valueOf((new StringBuffer(String.valueOf(String.valueOf(d.get(Calendar.YEAR)))))
				.append("/").append(d.get(Calendar.MONTH) + 1).append("/").append(d.get(Calendar.DATE))));
	}

	/**
	 * Sets lock(not editable) columns.
	 * 
	 * @param columnLock
	 *            array String[ ].
	 */
	public void setColumnLock(String[] columnLock) {
		// Entries are column numbers as strings, 1-based when old is true; they are read only at
		// edit time by this_beforeStart.
		this.columnLock = columnLock;
	}

	/**
	 * Gets lock(not editable) columns.
	 * 
	 * @return columnLock array String[ ].
	 */
	public String[] getColumnLock() {
		return columnLock;
	}

	/**
	 * Sets selected mode - row - column
	 * 
	 * @param boolean selectWholeRow.
	 */
	public void setSelectWholeRow(boolean selectWholeRow) {
		this.selectWholeRow = selectWholeRow;
		// Keeps the table's column-selection flag the inverse of the whole-row setting.
		getTable().setColumnSelectionAllowed(!selectWholeRow);
	}

	/**
	 * Gets mode, whether it is row or column
	 * 
	 * @return selectWholeRow boolean.
	 */
	public boolean isSelectWholeRow() {
		return selectWholeRow;
	}

	/**
	 * Gets selected rows.
	 * 
	 * @return int row index.
	 */
	public int[] getSelectionRow() {
		// Indexes in the table's current view order, as Swing returns them.
		return getTable().getSelectedRows();
	}

	/**
	 * Gets selected values by rows
	 * 
	 * @return vector.
	 */
	public Vector getSelectionRowData() {

		// Column-major form of the selected rows after conversion; with no selection the get(0)
		// below throws.
		Vector vct = getSelectionRowDataByRow();

		// The column count comes from the first selected row.
		int c = ((Vector) vct.get(0)).size();
		Vector[] col = new Vector[c];

		for (int j = 0; j < c; j++)
			col[j] = new Vector();

		for (int i = 0; i < vct.size(); i++) {
			for (int j = 0; j < c; j++)
				col[j].add(((Vector) vct.get(i)).get(j));
		}
		Vector tmp = new Vector();

		for (int j = 0; j < c; j++)
			tmp.add(col[j]);

		return tmp;
	}

	public Vector getSelectionRowDataByRow() {
		Vector vct = new Vector();
		int[] cnt = getSelectionRow();
		// Each selected row goes through getRowData, so values are converted like getValueByRow
		// rows.
		for (int i = 0; i < cnt.length; i++)
			vct.add(getRowData(cnt[i]));

		return vct;
	}

	public String getCellValueAt(int rowIndex, int colIndex) {
		String values = new String();
		String tmp = new String();
		// Converts one cell to caller text the same way realData converts a row; null or the text
		// "null" becomes "".
		Object temp = getModel().getValueAt(rowIndex, colIndex);
		if (intType != null) {
			if (temp == null) {
				values = (String) temp;
			} else {
				if (colIndex < intType.length) {
					switch (intType[colIndex]) {
					case 12:
						values = String.valueOf(temp);
						break;
					case 15:
						values = String.valueOf(temp);
						break;
					case 16:
						values = getRealDay(temp);
						break;
					case 21:
						values = temp.toString().equals("true") || temp.toString().equals("Y") ? "Y" : "N";
						break;
					case 26:
						tmp = (String) temp;
						// Requires combo lists for the column; an unknown shown text is returned
						// unchanged.
						if (combot[colIndex].indexOf(tmp) >= 0)
							tmp = (String) combov[colIndex].get(combot[colIndex].indexOf(tmp));
						values = tmp;
						break;
					case 29:
						values = getROCRealDay(temp);
						break;
					case 30:
						values = getRealTime(temp, 30);
						break;
					case 31:
						values = getRealTime(temp, 31);
						break;
					case 32:
						if (temp != null) {
							if (String.valueOf(temp).trim().length() > 0) {
								String temp1 = String.valueOf(temp);
								// Splits the stored text at its single space into date and time.
								String datestr = temp1.substring(0, temp1.indexOf(" "));
								String timestr = temp1.substring(temp1.indexOf(" ") + 1, temp1.length());

								datestr = getROCRealDay(datestr);
								timestr = getRealTime(timestr, 30);
								values = String.valueOf(String.valueOf(datestr)).concat(
										String.valueOf(String.valueOf(timestr)));
							}
						}
						break;
					case 33:
						if (temp != null) {
							if (String.valueOf(temp).trim().length() > 0) {
								String temp1 = String.valueOf(temp);
								String datestr = temp1.substring(0, temp1.indexOf(" "));
								String timestr = temp1.substring(temp1.indexOf(" ") + 1, temp1.length());

								datestr = getROCRealDay(datestr);
								timestr = getRealTime(timestr, 31);
								values = String.valueOf(String.valueOf(datestr)).concat(
										String.valueOf(String.valueOf(timestr)));
							}
						}
						break;
					case 34:
						// Returns the password plain text held in value for this cell.
						values = String.valueOf(((Vector) value.get(colIndex)).get(rowIndex));
						break;
					default:
						values = String.valueOf(temp);
						break;

					}
				} else {
					// Columns beyond the type codes must already hold a String or this cast
					// throws.
					values = (String) temp;
				}
			}
		} else {
			values = (String) temp;
		}

		return (values == null || ("null").equals(values.trim())) ? "" : values;
	}

	/**
	 * Converts caller text into the grid value for one cell, the same way checkType converts a
	 * row, and writes it to the model.
	 */
	public void setCellValueAt(int rowIndex, int colIndex, String cellValue) {
		String tmp = new String();
		String combotmp = new String();
		Object temp = new Object();
		if (intType != null) {
			if (cellValue == null) {
				// With type codes present, a null value is stored as an empty string.
				temp = "";
			} else {
				tmp = cellValue.toUpperCase();
				combotmp = cellValue;
				if (colIndex < intType.length) {
					switch (intType[colIndex]) {
					case 2:
						temp = cellValue;
						break;
					case 8:
						if ((tmp.length() > 0) && (tmp.indexOf(".") > -1))
							tmp = tmp.substring(0, tmp.indexOf("."));
						temp = tmp.length() > 0 ? (Object) (new Integer(tmp)) : (Object) (new Integer(0));
						break;
					case 12:
						temp = tmp.length() > 0 ? (Object) (new Double(tmp)) : (Object) (new Double(0));
						break;
					case 13:
						temp = tmp.length() > 0 ? (Object) (new Double(tmp)) : (Object) (new Double(0));
						break;

					case 15:
						temp = tmp.length() > 0 ? (Object) (new Double(tmp)) : (Object) (new Double(0));
						break;
					case 16:
						temp = tmp.length() > 0 ? transDateStr(tmp, 16) : null;
						break;
					case 21:
						temp = tmp.equals("Y") ? "true" : "false";
						break;
					case 26:
						// Unlike checkType, a value missing from combov is stored as given rather
						// than as "".
						temp = combov[colIndex].indexOf(combotmp) != -1 ? (String) combot[colIndex].get(combov[colIndex]
								.indexOf(combotmp)) : combotmp;
						break;
					case 29:
						temp = cellValue.length() > 0 ? transDateStr(cellValue, 29) : null;
						break;
					case 30:
						temp = cellValue.length() > 0 ? transTimeStr(cellValue, 30) : null;
						break;
					case 31:
						temp = cellValue.length() > 0 ? transTimeStr(cellValue, 31) : null;
						break;
					case 32:
						if (cellValue.length() > 0) {
							String datestr = new String();
							String timestr = new String();
							if (tmp.indexOf(" ") != -1) {
								datestr = cellValue.substring(0, cellValue.indexOf(" "));
								timestr = cellValue.substring(cellValue.indexOf(" ") + 1, cellValue.length());
							} else {
								// Without a space the first 8 characters are taken as the date and
								// the rest as the time.
								datestr = cellValue.substring(0, 8);
								timestr = cellValue.substring(8, tmp.length());
							}

							datestr = transDateStr(datestr, 29);
							timestr = transTimeStr(timestr, 30);
							temp = String.valueOf((new StringBuffer(String.valueOf(String.valueOf(datestr))))
									.append(" ").append(timestr));
						} else
							temp = null;
						break;

					case 33:
						if (cellValue.length() > 0) {
							String datestr = new String();
							String timestr = new String();

							if (tmp.indexOf(" ") != -1) {
								datestr = cellValue.substring(0, cellValue.indexOf(" "));
								timestr = cellValue.substring(cellValue.indexOf(" ") + 1, cellValue.length());
							} else {
								datestr = cellValue.substring(0, 8);
								timestr = cellValue.substring(8, tmp.length());
							}

							datestr = transDateStr(datestr, 29);
							timestr = transTimeStr(timestr, 31);
							temp = String.valueOf((new StringBuffer(String.valueOf(String.valueOf(datestr))))
									.append(" ").append(timestr));
						} else
							temp = null;
						break;
					case 34:
						((Vector) value.get(colIndex)).set(rowIndex, cellValue);
						// The plain text goes into value and the grid gets one asterisk per
						// character.
						int leng = cellValue.length();
						String temp1 = new String();
						for (int l = 0; l < leng; l++)
							temp1 = String.valueOf(String.valueOf(temp1)).concat("*");
						temp = temp1;
						break;
					default:
						break;
					}
				}
			}
		}
		// Only columns covered by the type codes receive the converted value; other columns get
		// the raw text.
		if (intType != null && colIndex < intType.length) {
			getModel().setValueAt(temp, rowIndex, colIndex);
		} else {
			getModel().setValueAt(cellValue, rowIndex, colIndex);
		}
	}

	/**
	 * Locks cells.
	 * 
	 * @param cell
	 *            String[ ] of "row,col"
	 */
	public void setCellLock(String[] cell) {
		// null does nothing; an empty array removes every lock.
		if (cell != null) {
			if (cell.length == 0) {
				setCellunLock();
			}
			// Entries are trimmed "row,col" strings; one that is already present is not added
			// again.
			for (int i = 0; i < cell.length; i++)
				while (!cellLock.contains(cell[i].trim()))
					cellLock.add(cell[i].trim());
		}
	}

	public void setCellunLock() {
		cellLock.removeAllElements();

	}

	/**
	 * Matching is exact after trimming, so "1, 2" does not remove "1,2".
	 */
	public void setCellunLock(String[] cell) {
		if (cell != null) {
			for (int i = 0; i < cell.length; i++)
				cellLock.remove(cell[i].trim());
		}
	}

	public String[] getCellLock() {
		// Returns the locks as a new array in the order they were added.
		String[] cell = new String[cellLock.size()];
		if (cellLock.size() != 0) {
			for (int i = 0; i < cellLock.size(); i++)
				cell[i] = cellLock.get(i).toString();
		}
		return cell;
	}

	/**
	 * Sets unEditable row.
	 * 
	 * @param rowLock
	 *            String[ ].
	 */
	public void setRowLock(String[] rowLock) {
		// Entries are row numbers as strings, 1-based when old is true; removeRow does not shift
		// them.
		this.rowLock = rowLock;
	}

	/**
	 * Gets row lock.
	 * 
	 * @return rowLock[ ]
	 */
	public String[] getRowLock() {
		return rowLock;
	}

	/**
	 * Sets values .
	 * 
	 * @param vector
	 *            valueByRow
	 */
	public void setValueByRow(Vector valueByRow) {
		// Each row is converted in place by checkType, then the same vector becomes the model's
		// data. value is not updated, so password plain texts still come from the last setValue.
		this.valueByRow = valueByRow;
		TableModel m = getTable().getModel();

		for (int i = 0; i < valueByRow.size(); i++) {
			valueByRow.setElementAt(checkType((Vector) valueByRow.get(i)), i);
		}

		((PVTableModel) m).setData(valueByRow);
		getTable().clearSelection();
	}

	/**
	 * Gets values .
	 * 
	 * @return valueByRow vector.
	 */
	public Vector getValueByRow() {
		// Row-major counterpart of getValue: each row goes through realData with its own index.
		Vector vct = ((PVTableModel) getModel()).getDataVector();
		Vector v1 = new Vector();
		for (int i = 0; i < vct.size(); i++) {
			v1.add(realData((Vector) vct.get(i), i));
		}
		return v1;
	}

	/**
	 * Sets sortable.
	 * 
	 * @param sortable
	 *            boolean
	 */
	public void setSortable(boolean sortable) {
		// Turns on the library's own data sorting and also gates the programmatic sorting().
		setEnableSortData(sortable);
		this.sortable = sortable;
	}

	/**
	 * Gets sortable value.
	 * 
	 * @return sortable boolean
	 */
	public boolean isSortable() {
		return sortable;
	}

	/**
	 * Gets the combo value of a displayed text.
	 * 
	 * @param column
	 *            1-based column number
	 * @param desc
	 *            displayed text
	 * @return value string
	 */
	public String getComboValue(int column, Object desc) {
		// column is 1-based here; a text missing from the list makes indexOf return -1 and get
		// throws.
		return combov[column - 1].get(combot[column - 1].indexOf(desc)).toString();
	}

	/**
	 * Sets ShowTips.
	 * 
	 * @param showTips
	 */
	public void setShowTips(boolean showTips) {
		this.showTips = showTips;
	}

	/**
	 * @return showTips.
	 */
	public boolean getShowTips() {
		return showTips;
	}

	/**
	 * Sets ShowDefaltValue( date , time , datetime column will show now
	 * datetime )
	 * 
	 * @param stringArray
	 *            showDefalutValus
	 */
	public void setShowDefaltValue(String[] showDefalutValus) {
		// Entries are zero-based column indexes as strings, read when date and time editors gain
		// focus.
		this.showDefalutValus = showDefalutValus;
	}

	public String[] getShowDefaltValue() {
		return showDefalutValus;
	}

	/**
	 * set header color
	 */

	public void setOtherHeaderColor(Object[] color) {
		// Each entry is a Color or a colour name; "default" is the header colour set in jbInit,
		// and unknown names or other types leave that slot null.
		hclr = new Color[color.length];
		for (int j = 0; j < color.length; j++) {
			// Types are told apart by their class name text.
			if (color[j].getClass().getName().indexOf("Color") != -1)
				hclr[j] = (Color) color[j];
			else if (color[j].getClass().getName().indexOf("String") != -1) {
				String tmp = color[j].toString().toLowerCase();
				if (tmp.equals("default"))
					hclr[j] = new Color(164, 184, 255);
				else {
					if (tmp.equals("black"))
						hclr[j] = Color.black;
					if (tmp.equals("blue"))
						hclr[j] = Color.blue;
					if (tmp.equals("cyan"))
						hclr[j] = Color.cyan;
					if (tmp.equals("darkgray"))
						hclr[j] = Color.darkGray;
					if (tmp.equals("gray"))
						hclr[j] = Color.gray;
					if (tmp.equals("green"))
						hclr[j] = Color.green;
					if (tmp.equals("lightgray"))
						hclr[j] = Color.lightGray;
					if (tmp.equals("magenta"))
						hclr[j] = Color.magenta;
					if (tmp.equals("orange"))
						hclr[j] = Color.orange;
					if (tmp.equals("pink"))
						hclr[j] = Color.pink;
					if (tmp.equals("red"))
						hclr[j] = Color.red;
					if (tmp.equals("white"))
						hclr[j] = Color.white;
					if (tmp.equals("yellow"))
						hclr[j] = Color.yellow;
				}
			}
		}

		PVTableModel model = ((PVTableModel) getTable().getModel());
		// Replaces the inner table with a new JPVTable on the same model whose header renderer
		// applies hclr per column.
		JPVTable jpvt = new JPVTable((PVTableModel) model) {

			/**
			 * Renders each header cell with the color set for its column.
			 */
			public TableCellRenderer getHeaderRenderer(int column) {
				return new TableCellRenderer() {

					public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
							boolean hasFocus, int row, int column) {

						// Starts from the header's default renderer so text and borders keep their
						// usual look, then replaces the colours and font.
						JComponent component = null;
						// Set default renderer component
						component = (JComponent) table.getTableHeader().getDefaultRenderer().getTableCellRendererComponent(
								table, value, isSelected, hasFocus, row, column);

						// Override foreground color
						component.setForeground(table.getTableHeader().getForeground());
						// Columns with an entry in hclr get that colour; the rest keep the header
						// background.
						if (hclr.length > column) {
							component.setBackground(hclr[column]);
						} else
							component.setBackground(table.getTableHeader().getBackground());
						component.setFont(table.getTableHeader().getFont());

						return component;
					}
				};
			}
		};
		setTable(jpvt);
	}

	/**
	 * @param old
	 */
	public void isOld(boolean old) {
		// Switches lock numbering between 0-based (false) and 1-based (true) for every lock list
		// and for removeRow.
		this.old = old;
	}

	/**
	 * get Column data
	 */
	public Vector getColumnData(int columnIndex) {
		// Returns one converted column, or null when the index is past the columns or the column
		// has no rows; each getValue call rebuilds every column.
		Vector v = getValue();
		if (v.size() > columnIndex) {
			Vector t = (Vector) getValue().get(columnIndex);
			if (t.size() > 0) {
				return (Vector) getValue().get(columnIndex);
			} else {
				return null;
			}
		} else {
			return null;
		}
	}
 
	public Vector getColumnData(int columnIndex, boolean returnText) {
		// With returnText, stored combo values are replaced by their shown texts using that
		// column's zero-based combo lists, which must exist.
		if (returnText) {
			Vector v = (Vector) getValue().get(columnIndex);
			Vector tx = combot[columnIndex];
			Vector tv = combov[columnIndex];
			for (int i = 0; i < v.size(); i++) {
				if (tv.indexOf(v.get(i)) > -1)
					v.setElementAt(tx.get(tv.indexOf(v.get(i))), i);
			}
			return v;
		} else {
			return (Vector) getValue().get(columnIndex);
		}
	}

	public boolean dataCompare(int columnIndex, String compareString) {
		// Vector.indexOf uses equals, so only a String equal to compareString matches; an Integer
		// cell in an INTEGER column never does.
		Vector vct = getValue();
		if (vct.size() > 0) {
			vct = getColumnData(columnIndex);
			if (vct != null && vct.size() > 0) {
				if (vct.indexOf(compareString) > -1)
					return true;
				else
					return false;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Enforces the length spec of the column being edited, taken from its columnType entry.
	 */
	void checkLength(TextEvent e) {
		String str = new String();
		int col = getTable().getSelectedColumn();
		int row = getTable().getSelectedRow();
		// The spec is read from the selected column, so the column being typed into must be the
		// selected one.
		String type = columnType[col];
		str = ((JPVEdit) e.getSource()).getText();
		int max = 0;
		int subMax = 0;
		boolean checkSub = false;

		// Two commas mean "name,max,decimals" for numeric text; one comma means "name,max" counted
		// in Big5 bytes.
		if (type.indexOf(",") != type.lastIndexOf(",")) {
			max = Integer.parseInt(type.substring(type.indexOf(",") + 1, type.lastIndexOf(",")));
			subMax = Integer.parseInt(type.substring(type.lastIndexOf(",") + 1, type.length()));
			checkSub = true;
		} else {
			max = Integer.parseInt(type.substring(type.indexOf(",") + 1, type.length()));
			checkSub = false;
		}
		type = type.substring(0, type.indexOf(","));

		int length = 0;
		if (checkSub) {
			String ful = new String();
			String sub = new String();
			// Example with "DOUBLE,5,2": "123456.789" becomes "12345.78", and the editor text is
			// replaced only when something was cut.
			if (str.indexOf(".") > -1) { // string has '.'
				ful = str.substring(0, str.indexOf("."));
				sub = str.substring(str.indexOf(".") + 1, str.length());
				boolean over = false;
				if (ful.length() > max) {
					ful = ful.substring(0, max);
					over = true;
				}
				if (sub.length() > subMax) {
					sub = sub.substring(0, subMax);
					over = true;
				}

				str = String.valueOf((new StringBuffer(String.valueOf(String.valueOf(ful)))).append(".").append(sub));
				if (over)
					((JPVEdit) e.getSource()).setText(str);
			} else { // string does not have '.'
				ful = str;
				// Without a dot, only the whole-number part limit applies.
				if (ful.length() > max) {
					((JPVEdit) e.getSource()).setText(ful.substring(0, max));
				}
			}
		} else {
			try {
				byte[] t = new byte[max];
				str.getBytes("Big5");

				// Characters are dropped from the end until the encoded length fits. The editor
				// text is replaced only if something was cut.
				length = str.getBytes("Big5").length;
				int lengthTmp = length;
				// cut characters until the encoded length fits
				while (length > max)
				{
					// In Big5 ASCII characters take one byte and double-byte characters two, so
					// with max 4, "ab" followed by two double-byte characters (6 bytes) loses its
					// last character.
					str = str.substring(0, str.length() - 1);
					length = str.getBytes("Big5").length;
				}
				if (lengthTmp > max)
					((JPVEdit) e.getSource()).setText(str);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public void clearProperties() {
		// Resets configuration and data references, but leaves grid rows, sorting flags,
		// showDefalutValus, allLock and old as they were.
		header = null; // String[] header;
		columnType = null; // String[] columnType;
		columnLock = null; // String[] columnLock;
		value = null; // Vector value;
		sortSeq = null; // String[] sortSeq;
		intType = null; // int[] intType;
		combot = null; // Vector[] combot;
		combov = null; // Vector[] combov;
		// A new empty lock list is created rather than setting it to null, because removeRow and
		// this_beforeStart iterate it without a null check.
		cellLock = new Vector(); // Vector cellLock;
		rowLock = null; // String[] rowLock;
	}

	
	public boolean isAllLock() {
		return allLock;
	}

	/**
	 * 
	 * @param allLock set the full of table is editable ,or not.
	 */
	public void setAllLock(boolean allLock) {
		// Takes effect from the next edit attempt, where this_beforeStart checks it before any
		// other lock.
		this.allLock = allLock;
	}
}
