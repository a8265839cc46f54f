/*
 * Mirrors a DataSet into the shared table model and keeps the two in step in both directions.
 * setDataSet stores the source set and calls populateModel, which copies every column name, type
 * and cell into m_model from a cloned view. It then calls init1, which registers listeners on the
 * source, the view and the model. Data-change events from the view become row removals, inserts
 * and refreshes in the model, and table-model events are written back into the view as cell sets,
 * row deletes and row adds. The m_changingData flag is raised while populateModel and the row
 * helpers run, so the echo from the other side is ignored instead of being sent back.
 */
package pv.jfcx.datamodel;

import com.borland.dx.dataset.AccessEvent;
import com.borland.dx.dataset.AccessListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.NavigationEvent;
import com.borland.dx.dataset.NavigationListener;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.Variant;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class JPVJBuilderAdaptor
	extends JPVDataModelAdaptor
	implements DataChangeListener, NavigationListener,
			   TableModelListener, AccessListener {
	/**
	 * Cloned view of m_dataSet1, made anew by each populateModel call; reads, writes, posts and
	 * deletes go through it.
	 */
	protected DataSetView m_dataSet;
	protected DataSet m_dataSet1;
	/**
	 * One Integer data type per column, in column order, rebuilt by populateModel.
	 */
	protected Vector m_columnType;
	protected boolean m_inserting = false;
	/**
	 * While true, dataChanged and tableChanged return at once, so edits made by this adaptor do
	 * not loop back to where they came from.
	 */
	protected boolean m_changingData = false;

	/**
	 * populateModel must run before init1, because init1 attaches the data-change listener to
	 * m_dataSet, which exists only after populateModel has cloned it.
	 */
	public void setDataSet(DataSet a_dataSet) {
		m_dataSet1 = a_dataSet;
		m_model.setDelRowPlaceHolder(false);
		populateModel();
		init1();
	}

	public void populateModel() {
		boolean open1 = false;
		try {
			m_changingData = true;
			// open() reports whether this call opened the set, and only in that case is it closed
			// again, so a set the caller already opened stays open.
			open1 = m_dataSet1.open();
			try {
				// Clearing first means a failed clone leaves m_dataSet null rather than the old
				// view, and the column count call below then throws into the outer catch, which
				// skips the copy.
				m_dataSet = null;
				m_dataSet = m_dataSet1.cloneDataSetView();
			}
			catch(Exception e1) {
			}
			int numCols = ((ReadRow)m_dataSet).getColumnCount();
			int columnInd = 0;
			m_model.setColumnCount(0);
			int numRows = ((DataSet)m_dataSet).getRowCount();
			m_columnType = new Vector();
			for(int i = 0; i < numCols; ++i) {
				Column col = ((ReadRow)m_dataSet).getColumn(i);
				m_columnType.addElement(new Integer(col.getDataType()));
				m_model.addColumn(col.getColumnName());
			}
			// The structure event fires once, after all columns exist and before the rows are
			// sized.
			m_model.setColumnCount(numCols);
			m_model.fireTableStructureChanged();
			m_model.setRowCount(numRows);
			for(int row = 0; row < numRows; ++row) {
				// goToRow moves the view's cursor, getVariant fills v for each column, and
				// getAsObject turns it into a plain object for the model.
				Variant v = new Variant();
				((DataSet)m_dataSet).goToRow(row);
				for(int col = 0; col < numCols; ++col) {
					((ReadRow)m_dataSet).getVariant(col, v);
					m_model.setCell(v.getAsObject(), row, col);
				}
			}
			if(open1) {
				m_dataSet1.close();
			}
			// Tracking is switched on only after the copy, so the loaded rows become the baseline
			// and are not recorded as edits.
			m_model.setPosVec(null);
			m_model.setRowTracking(true);
		}
		catch(Exception e) {
			if(open1) {
				try {
					m_dataSet1.close();
				}
				catch(Exception e2) {
				}
			}
		}
		// Runs on both the success and the failure path, leaving an empty modification list and
		// the flag lowered.
		m_model.setModVec(new Vector());
		m_changingData = false;
	}

	/**
	 * Access and navigation listeners go on the source set, the data-change listener on the cloned
	 * view and the table-model listener on the model.
	 */
	public void init1() {
		m_dataSet1.addAccessListener(this);
		m_dataSet1.addNavigationListener(this);
		((DataSet)m_dataSet).addDataChangeListener(this);
		m_model.addTableModelListener(this);
	}

	// NOT IMPLEMENTED !!!
	public void navigated(NavigationEvent navigationEvent) {
	}

	/**
	 * For ID 2 it removes the model row for the source set's current row, and refreshes that
	 * position from the view when the source row was the view's last; for ID 1 it inserts an empty
	 * model row at the affected row and refreshes the last tracked position; for ID 4 it refreshes
	 * the current row. Other IDs do nothing.
	 */
	public void dataChanged(DataChangeEvent dataChangeEvent) {
		if(!m_changingData) {
			switch(dataChangeEvent.getID()) {
				case 2 : {
					int row = m_dataSet1.getRow();
					removeRowExt(m_model.getNewPos(row));
					try {
						// Example: with 5 rows in the view and the source at row 4, 5 - 1 == 4, so
						// the model row now at that position is reloaded.
						if(((DataSet)m_dataSet).getRowCount()-1 == row) {
							updateRowExt(m_model.getNewPos(row));
						}
					}
					catch(Exception e) {
					}
					break;
				}
				case 1 : {
					insertRowExt(dataChangeEvent.getRowAffected());
					updateRowExt(m_model.getPosVec().size() - 1);
					break;
				}
				case 4 : {
					updateRowExt(m_model.getNewPos(m_dataSet1.getRow()));
					break;
				}
			}
		}
	}

	// NOT IMPLEMENTED !!!
	public void postRow(DataChangeEvent dataChangeEvent) {
	}

	/**
	 * For reasons 1 and 2 the model is rebuilt; the listener is taken off the old view first
	 * because populateModel swaps in a new clone, and it is then added to that new view.
	 */
	public void accessChange(AccessEvent accessEvent) {
		if(accessEvent.getReason() == 2 || accessEvent.getReason() == 1) {
			if(m_dataSet != null) {
				m_dataSet.removeDataChangeListener(this);
			}
			populateModel();
			if(m_dataSet != null) {
				m_dataSet.addDataChangeListener(this);
			}
		}
	}

	public void tableChanged(TableModelEvent tableModelEvent) {
		// An UPDATE whose last row is Integer.MAX_VALUE is Swing's whole-table change; it names no
		// single column, so nothing is copied.
		if(tableModelEvent.getType() == TableModelEvent.UPDATE && tableModelEvent.getLastRow() == Integer.MAX_VALUE) {
			return;
		}
		if(m_changingData) {
			return;
		}
		switch(tableModelEvent.getType()) {
			case TableModelEvent.DELETE : {
				Vector modVec = m_model.getModVec();
				int size = modVec.size();
				// Reads the last (lastRow + 1 - firstRow) entries of the modification list as the
				// original rows to delete; example: size 7 and rows 3 to 4 give i = 5 and 6.
				for(int i = size - (tableModelEvent.getLastRow() + 1 - tableModelEvent.getFirstRow()); i < size; ++i) {
					removeRow(((Integer)modVec.elementAt(i)).intValue());
				}
				break;
			}
			case TableModelEvent.UPDATE : {
				int col = tableModelEvent.getColumn();
				for(int i = tableModelEvent.getFirstRow(); i <= tableModelEvent.getLastRow(); ++i) {
					// Each changed model cell is written to the view at the row's original
					// position.
					setCell(m_model.getCell(i, col), m_model.getOriginalRow(i), col);
				}
				break;
			}
			case TableModelEvent.INSERT : {
				for(int i = tableModelEvent.getFirstRow(); i <= tableModelEvent.getLastRow(); ++i) {
					insertRow(m_model.getOriginalRow(i));
				}
				break;
			}
		}
	}

	/**
	 * Maps the model row to its original row, moves the view there and copies each column back
	 * into the model, firing one cell event per column; an exception stops the copy and leaves the
	 * remaining cells as they were.
	 */
	protected void updateRowExt(int a_row) {
		m_changingData = true;
		int origRow = m_model.getOriginalRow(a_row);
		try {
			Variant v = new Variant();
			int numCols = m_model.getColumnCount();
			((DataSet)m_dataSet).goToRow(origRow);
			for(int col = 0; col < numCols; ++col) {
				((ReadRow)m_dataSet).getVariant(col, v);
				m_model.setCell(v.getAsObject(), a_row, col);
				m_model.fireTableCellUpdated(a_row, col);
			}
		}
		catch(Exception e) {
		}
		m_changingData = false;
	}

	/**
	 * Returns false for a negative index, a column or row outside the view, or any exception, such
	 * as ob not matching the column's class. It moves both the source and the view to the row,
	 * writes with a setter chosen by the column's data type and then posts the row.
	 */
	protected boolean setCell(Object ob, int row, int col) {
		try {
			if(row < 0 || col < 0 || col >= ((ReadRow)m_dataSet).getColumnCount()
			   || row >= ((DataSet)m_dataSet).getRowCount()) {
				return false;
			}
			m_dataSet1.goToRow(row);
			((DataSet)m_dataSet).goToRow(row);
			int dataType = ((ReadRow)m_dataSet).getColumn(col).getDataType();
			switch(dataType) {
				case 2 : {
					((ReadWriteRow)m_dataSet).setByte(col, ((Number)ob).byteValue());
					break;
				}
				case 3 : {
					((ReadWriteRow)m_dataSet).setShort(col, ((Number)ob).shortValue());
					break;
				}
				case 4 : {
					((ReadWriteRow)m_dataSet).setInt(col, ((Number)ob).intValue());
					break;
				}
				case 5 : {
					((ReadWriteRow)m_dataSet).setLong(col, ((Number)ob).longValue());
					break;
				}
				case 6 : {
					((ReadWriteRow)m_dataSet).setFloat(col, ((Number)ob).floatValue());
					break;
				}
				case 7 : {
					((ReadWriteRow)m_dataSet).setDouble(col, ((Number)ob).doubleValue());
					break;
				}
				case 13 : {
					((ReadWriteRow)m_dataSet).setDate(col, (Date)ob);
					break;
				}
				case 14 : {
					((ReadWriteRow)m_dataSet).setTime(col, (Time)ob);
					break;
				}
				case 15 : {
					((ReadWriteRow)m_dataSet).setTimestamp(col, new Timestamp(((java.util.Date)ob).getTime()));
					break;
				}
				default : {
					// For other types the Variant converts ob to the column's data type.
					Variant v = new Variant();
					v.setAsObject(ob, dataType);
					((ReadWriteRow)m_dataSet).setVariant(col, v);
				}
			}
			((DataSet)m_dataSet).post();
			return true;
		}
		catch(Exception e) {
			return false;
		}
	}

	/**
	 * Changes only the model; the raised flag keeps tableChanged from deleting the row from the
	 * view again.
	 */
	protected void removeRowExt(int a_row) {
		m_changingData = true;
		m_model.removeRow(a_row);
		m_changingData = false;
	}

	/**
	 * Deletes at the view position a_row; the raised flag keeps the resulting data-change event
	 * from removing a second row from the model.
	 */
	protected void removeRow(int a_row) {
		m_changingData = true;
		try {
			m_dataSet1.goToRow(a_row);
			((DataSet)m_dataSet).goToRow(a_row);
			((DataSet)m_dataSet).deleteRow();
		}
		catch(Exception e) {
		}
		m_changingData = false;
	}

	/**
	 * Inserts an empty model row at a_row; the flag keeps tableChanged from adding a row to the
	 * view.
	 */
	protected void insertRowExt(int a_row) {
		m_changingData = true;
		m_model.insertRow(a_row, new Vector());
		m_changingData = false;
	}

	/**
	 * Appends a blank DataRow shaped by the view's columns.
	 */
	protected void insertRow(int a_row) {
		m_changingData = true;
		try {
			((DataSet)m_dataSet).addRow(new DataRow(m_dataSet));
		}
		catch(Exception e) {
		}
		m_changingData = false;
	}
}
