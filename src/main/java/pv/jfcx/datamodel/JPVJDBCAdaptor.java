/*
 * Loads JDBC query results into the shared table model and writes model edits back through an
 * updatable ResultSet. executeQuery runs the query and copies the column names, types and every
 * row into m_model with row tracking off, then turns tracking on so that later edits are recorded.
 * With immediate update set, tableChanged pushes each edit at once. Otherwise commit replays the
 * modification list (inserts for rows past the loaded count, cell updates, then deletes), and
 * rollback reloads the model from the result set. Result-set deletes are recorded in m_delVec,
 * which findDelOffset uses to map the model's original row numbers to current result-set
 * positions.
 */
package pv.jfcx.datamodel;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import pv.jfcx.PVTableModel;

public class JPVJDBCAdaptor
	extends JPVDataModelAdaptor
	implements TableModelListener {
	protected String m_query = null;
	protected transient ResultSet m_resultSet = null;
	protected Connection m_connection = null;
	protected Statement m_statement = null;
	protected ResultSetMetaData m_rsmd = null;
	protected Vector m_allowUpdate = new Vector();
	/**
	 * When true the query runs on a default statement, and updateCell and insertRow refuse every
	 * write.
	 */
	protected boolean m_ReadOnly = false;
	/**
	 * tableChanged writes nothing unless this is set; without it, edits wait for commit.
	 */
	protected boolean m_immediateUpdate = false;
	/**
	 * True while this adaptor fills or restores the model, so its own table events are not written
	 * back to the database.
	 */
	protected boolean m_populating = false;
	/**
	 * When true, commit replaces the modification list with only the failed rows and rollback
	 * clears it.
	 */
	protected boolean m_emptyModVecAfterCommit = true;
	/**
	 * Original row numbers deleted from the result set since the last executeQuery.
	 */
	protected Vector m_delVec;

	public void setDataModel(PVTableModel a_dataModel) {
		super.setDataModel(a_dataModel);
		// The listener is added to the model just handed to super.setDataModel.
		m_model.addTableModelListener(this);
	}

	public void tableChanged(TableModelEvent e) {
		// Ignores whole-table updates, every event while immediate update is off, and events
		// caused by loading.
		if(e.getType() == TableModelEvent.UPDATE && e.getLastRow() == Integer.MAX_VALUE || !m_immediateUpdate || m_populating) {
			return;
		}
		switch(e.getType()) {
			case TableModelEvent.DELETE : {
				Vector modVec = m_model.getModVec();
				int size = modVec.size();
				// Reads the newest (lastRow - firstRow + 1) modification entries, newest first;
				// example: size 6 and rows 2 to 3 give i = 6 and 5, so entries 5 and 4.
				for(int i = size; i >= size - (e.getLastRow() - e.getFirstRow()); --i) {
					deleteRow(((Integer)modVec.elementAt(i - 1)).intValue());
				}
				break;
			}
			case TableModelEvent.UPDATE : {
				int col = e.getColumn();
				for(int i = e.getFirstRow(); i <= e.getLastRow(); ++i) {
					updateCell(m_model.getOriginalRow(i), col, m_model.getCell(i, col));
				}
				break;
			}
			case TableModelEvent.INSERT : {
				for(int i = e.getFirstRow(); i <= e.getLastRow(); ++i) {
					// One blank result-set row is appended for each inserted model row.
					insertRow();
				}
				break;
			}
		}
	}

	public void setConnection(Connection a_con) {
		m_connection = a_con;
	}

	public Connection getConnection() {
		return m_connection;
	}

	public void setQuery(String a_query) {
		m_query = a_query;
	}

	public String getQuery() {
		return m_query;
	}

	public void setReadOnly(boolean a_readOnly) {
		m_ReadOnly = a_readOnly;
	}

	public boolean getReadOnly() {
		return m_ReadOnly;
	}

	public void setImmediateUpdate(boolean a_immediateUpdate) {
		m_immediateUpdate = a_immediateUpdate;
	}

	public boolean getImmediateUpdate() {
		return m_immediateUpdate;
	}

	public void setEmptyModVecAfterCommit(boolean a_emptyModVecAfterCommit) {
		m_emptyModVecAfterCommit = a_emptyModVecAfterCommit;
	}

	public boolean getEmptyModVecAfterCommit() {
		return m_emptyModVecAfterCommit;
	}

	public boolean executeQuery() {
		return executeQuery(m_query);
	}

	public boolean executeQuery(String a_query) {
		// Reset here because the recorded offsets refer only to the result set being replaced.
		m_delVec = new Vector();
		try {
			if(m_ReadOnly) {
				m_statement = m_connection.createStatement();
				m_resultSet = m_statement.executeQuery(a_query);
			}
			else {
				m_statement = m_connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,
														   ResultSet.CONCUR_UPDATABLE);
				m_resultSet = m_statement.executeQuery(a_query);
				// A driver may hand back a weaker type or concurrency than requested; updates need
				// both, so the call returns false before the model is touched.
				if(m_resultSet.getType() != ResultSet.TYPE_SCROLL_SENSITIVE) {
					return false;
				}
				if(m_resultSet.getConcurrency() != ResultSet.CONCUR_UPDATABLE) {
					return false;
				}
			}
			m_rsmd = m_resultSet.getMetaData(); // Retrieves meta data from query result
			m_numCols = m_rsmd.getColumnCount(); // Retrieves number of columns
			m_columnType = new int[m_numCols]; // Creates int array to hold info about column types
			// Tracking is off while loading so the loaded rows are not recorded as modifications.
			m_model.setRowTracking(false);
			m_populating = true;
			m_model.setColumnCount(0);
			for(int i = 1; i <= m_numCols; ++i) {
				m_model.addColumn(m_rsmd.getColumnName(i));
				setColumnType(i - 1, m_rsmd.getColumnType(i));
			}
			m_model.fireTableStructureChanged();
			m_numRows = 0;
			while(m_resultSet.next()) {
				m_numRows++;
				// The result-set size is not known in advance, so the model grows by one row for
				// each row read.
				m_model.setRowCount(m_numRows);
				for(int i = 1; i <= m_numCols; i++) {
					m_model.setCell(m_resultSet.getObject(i), m_numRows - 1, i - 1);
				}
			}
			m_populating = false;
			m_model.setRowTracking(true);
		}
		catch(SQLException e) {
			return false;
		}
		return true;
	}

	/**
	 * Counts deleted rows whose original index is below row; example: m_delVec {2, 5} and row 7
	 * give 2, so original row 7 now sits at 0-based position 5.
	 */
	protected int findDelOffset(int row) {
		int sub = 0;
		for(int i = 0; i < m_delVec.size(); ++i) {
			if(row > ((Integer)m_delVec.elementAt(i)).intValue()) {
				++sub;
			}
		}
		return sub;
	}

	/**
	 * row is a 0-based original row; subtracting the deleted rows below it and adding 1 gives the
	 * 1-based result-set position. A null becomes an empty string for VARCHAR or zero for numeric
	 * types, and is refused for any other type.
	 */
	protected boolean updateCell(int row, int col, Object value) {
		if(row < 0 || col < 0 || col >= m_numCols || m_ReadOnly) {
			return false;
		}
		row -= findDelOffset(row);
		row++;
		col++; // col starts with 1
		if(value == null) {
			int t = 0;
			try {
				t = m_rsmd.getColumnType(col);
			}
			catch(Exception ex) {
			}
			if(t == Types.VARCHAR) {
				value = new String("");
			}
			if(t == Types.TINYINT || t == Types.SMALLINT || t == Types.INTEGER || t == Types.BIGINT ||
			   t == Types.REAL || t == Types.FLOAT || t == Types.DOUBLE || t == Types.DECIMAL || t == Types.NUMERIC) {
				// A Byte zero serves every numeric case, since each one narrows through Number.
				value = new Byte("0");
			}
			if(value == null) {
				return false;
			}
		}
		try {
			m_resultSet.absolute(row);
			switch(m_rsmd.getColumnType(col)) { // col value starts with 1
				case Types.BIT : {
					m_resultSet.updateBoolean(col, ((Boolean)value).booleanValue());
					break;
				}
				case Types.TINYINT : {
					m_resultSet.updateByte(col, ((Number)value).byteValue());
					break;
				}
				case Types.BIGINT : {
					m_resultSet.updateLong(col, ((Number)value).longValue());
					break;
				}
				case Types.INTEGER : {
					m_resultSet.updateInt(col, ((Number)value).intValue());
					break;
				}
				case Types.SMALLINT : {
					m_resultSet.updateShort(col, ((Number)value).shortValue());
					break;
				}
				case Types.REAL : {
					m_resultSet.updateFloat(col, ((Number)value).floatValue());
					break;
				}
				case Types.FLOAT :
				case Types.DOUBLE : {
					m_resultSet.updateDouble(col, ((Number)value).doubleValue());
					break;
				}
				case Types.DECIMAL :
				case Types.NUMERIC : {
					// The value goes through its decimal text, so it is exact. Example: 0.1 is stored as
					// 0.1, and a BigDecimal keeps all its digits.
					m_resultSet.updateBigDecimal(col, new BigDecimal(((Number)value).toString()));
					break;
				}
				case Types.CHAR :
				case Types.VARCHAR : {
					// CHAR and VARCHAR values are stored trimmed.
					m_resultSet.updateString(col, ((String)value).trim());
					break;
				}
				case Types.DATE : {
					m_resultSet.updateDate(col, (Date)value);
					break;
				}
				case Types.TIME : {
					m_resultSet.updateTime(col, (Time)value);
					break;
				}
				case Types.TIMESTAMP : {
					m_resultSet.updateTimestamp(col, new Timestamp(((java.util.Date)value).getTime()));
					break;
				}
				default : {
					m_resultSet.updateObject(col, value);
				}
			}
			// updateRow makes the column change permanent; on failure the catch below cancels it.
			m_resultSet.updateRow();
			return true;
		}
		catch(Exception e) {
			// The refused value is dropped from the row, so a later commit can write it again.
			try {
				m_resultSet.cancelRowUpdates();
			}
			catch(Exception ex) {
			}
			return false;
		}
	}

	/**
	 * Inserts a row built from the insert row with no columns set, and returns false when
	 * read-only or when the driver throws.
	 */
	public boolean insertRow() {
		if(m_ReadOnly) {
			return false;
		}
		try {
			m_resultSet.moveToInsertRow();
			m_resultSet.insertRow(); // this actually inserts row
			return true;
		}
		catch(Exception e) {
			return false;
		}
		finally {
			// Later updates and deletes act on the rows, not on the insert row.
			try {
				m_resultSet.moveToCurrentRow();
			}
			catch(Exception ex) {
			}
		}
	}

	/**
	 * Maps the original row as updateCell does, and records it in m_delVec only after the delete
	 * succeeds; example: m_delVec {2} and row 5 give position 5.
	 */
	public boolean deleteRow(int row) {
		try {
			int origRow = row;
			row -= findDelOffset(row);
			row++;
			m_resultSet.absolute(row);
			m_resultSet.deleteRow();
			m_delVec.add(new Integer(origRow));
			return true;
		}
		catch(Exception e) {
			return false;
		}
	}

	/**
	 * Rows that fail to save stay in the modification list, and commit then returns false.
	 */
	public boolean commit() {
		// Rows with no current model position (getNewPos gives -1) are collected and deleted after
		// all updates, so each update's position is mapped before this commit's deletes shift the
		// rows.
		Vector deletedRows = new Vector();
		Vector failed = new Vector();
		Vector modVec = m_model.getModVec();
		int origRow;
		int newRow;
		int row1 = -1;
		int row2 = -1;
		for(int i = 0; i < modVec.size(); ++i) {
			origRow = ((Integer)modVec.elementAt(i)).intValue();
			newRow = m_model.getNewPos(origRow);
			if(newRow != -1) {
				boolean saved = true;
				if(origRow >= m_numRows) {
					// Example: with m_numRows 10 and origRow 12, this appends three rows (10, 11
					// and 12) and leaves m_numRows at 13. A failed insert stops there, and the row
					// is not updated.
					for(int j = m_numRows; j <= origRow && saved; ++j) {
						saved = insertRow();
						if(saved) {
							m_numRows++;
						}
					}
				}
				// Skips the updates when the inserts did not reach origRow.
				for(int j = 0; j < m_numCols && origRow < m_numRows; ++j) {
					// One failed cell marks the row failed, but its remaining cells are still
					// written.
					saved &= updateCell(origRow, j, m_model.getCell(newRow, j));
				}
				if(!saved) {
					failed.addElement(modVec.elementAt(i));
				}
			}
			else {
				deletedRows.addElement(new Integer(origRow));
			}
		}
		for(int i = 0; i < deletedRows.size(); ++i) {
			if(!deleteRow(((Integer)deletedRows.elementAt(i)).intValue())) {
				failed.addElement(deletedRows.elementAt(i));
			}
		}
		// When false, the list is left unchanged, including the rows that did save.
		if(m_emptyModVecAfterCommit) {
			m_model.setModVec(failed);
		}
		return failed.isEmpty();
	}

	/**
	 * Rows past the loaded count are removed from the model. Model-deleted rows still present in
	 * the result set are appended at the end and reloaded, and other rows are reloaded from the
	 * result set. It returns true in every case.
	 */
	public boolean rollback() {
		m_populating = true;
		Vector modVec = m_model.getModVec();
		int size = modVec.size();
		int origRow;
		int newRow;
		for(int i = 0; i < size; ++i) {
			origRow = ((Integer)modVec.elementAt(i)).intValue();
			newRow = m_model.getNewPos(origRow);
			if(origRow >= m_numRows) { // Row inserted
				if(newRow != -1) {
					m_model.removeRow(newRow);
				}
			}
			else {
				// A row deleted from the result set already is gone from the database too.
				if(newRow == -1 && !m_delVec.contains(new Integer(origRow))) { // Row was deleted
					// The free track row is set to origRow for the insert, so the appended row
					// gets its old original number back; then the saved value is restored.
					int ind = m_model.getNextFreeTrackRow();
					m_model.setNextFreeTrackRow(origRow);
					int row = m_model.getRowCount();
					m_model.insertRow(row, (Vector)null);
					for(int j = 0; j < m_numCols; ++j) {
						try {
							m_resultSet.absolute(origRow - findDelOffset(origRow) + 1);
							m_model.setCell(m_resultSet.getObject(j + 1), row, j);
						}
						catch(Exception ex) {
						}
					}
					m_model.setNextFreeTrackRow(ind);
				}
				if(newRow >= 0 && newRow < m_numRows) {
					for(int j = 0; j < m_numCols; ++j) {
						try {
							m_resultSet.absolute(origRow - findDelOffset(origRow) + 1);
							m_model.setCell(m_resultSet.getObject(j + 1), newRow, j);
						}
						catch(Exception ex) {
						}
					}
				}
			}
		}
		m_model.fireTableDataChanged();
		if(m_emptyModVecAfterCommit) {
			m_model.setModVec(new Vector());
			// Numbering for later inserted rows starts again at the loaded row count.
			m_model.setNextFreeTrackRow(m_numRows);
		}
		m_populating = false;
		return true;
	}
}
