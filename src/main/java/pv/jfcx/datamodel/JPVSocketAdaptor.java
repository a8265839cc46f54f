/*
 * Fills the shared table model from a binary stream read off a socket. readFromSocket wraps the
 * socket input in a DataInputStream and starts a Processor built on this adaptor. parseFile reads
 * the values row by row, decoding each column by its java.sql.Types code with the matching
 * DataInputStream reader. setNumCols must run before setColumnType, because it allocates
 * m_columnSizes, which setColumnType fills with a default byte width. In scroll mode each parse
 * drops the bottom model row and reads one new row into a blank row at the top; otherwise it
 * overwrites m_numRows rows.
 */
package pv.jfcx.datamodel;

import java.io.DataInputStream;
import java.net.Socket;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Vector;

public class JPVSocketAdaptor
	extends JPVDataModelAdaptor {
	/**
	 * Byte width of each column; for VARCHAR it is the number of characters read.
	 */
	protected int[] m_columnSizes;
	protected int m_skipBytes = 0;
	protected int m_totalRows = -1;
	protected boolean m_scroll = false;
	protected Processor m_processor;

	public void setScroll(boolean a_scroll) {
		m_scroll = a_scroll;
	}

	public boolean getScroll() {
		return m_scroll;
	}

	public void setTotalRows(int a_totalRows) {
		m_totalRows = a_totalRows;
	}

	public int getTotalRows() {
		return m_totalRows;
	}

	public void setSkipBytes(int a_skipBytes) {
		m_skipBytes = a_skipBytes;
	}

	public int getSkipBytes() {
		return m_skipBytes;
	}

	/**
	 * Returns false if getting the stream or starting the Processor throws.
	 */
	public boolean readFromSocket(Socket a_socket) {
		try {
			m_processor = new Processor(this);
			DataInputStream is = new DataInputStream(a_socket.getInputStream());
			m_processor.setInputStream(is);
			m_processor.start();
		}
		catch(Exception e) {
			return false;
		}
		return true;
	}

	public void setColumnType(int a_column, int a_type) {
		m_columnType[a_column] = a_type;
		// Only a size still at 0 is filled in, so a setColumnSize call made earlier keeps its
		// value. Types with no case, such as VARCHAR, stay at 0 unless set.
		if(m_columnSizes[a_column] == 0) {
			switch(a_type) {
				case Types.BIT :
				case Types.TINYINT : {
					m_columnSizes[a_column] = 1;
					break;
				}
				case Types.SMALLINT :
				case Types.CHAR : {
					m_columnSizes[a_column] = 2;
					break;
				}
				case Types.INTEGER :
				case Types.FLOAT : {
					m_columnSizes[a_column] = 4;
					break;
				}
				case Types.BIGINT :
				case Types.REAL :
				case Types.DOUBLE :
				case Types.DATE :
				case Types.TIME :
				case Types.TIMESTAMP : {
					m_columnSizes[a_column] = 8;
					break;
				}
			}
		}
	}

	public void setNumCols(int a_numCols) {
		super.setNumCols(a_numCols);
		// A fresh zeroed array, so sizes set before this call are discarded.
		m_columnSizes = new int[a_numCols];
		for(int i = 0; i < a_numCols; ++i) {
			m_columnSizes[i] = 0;
		}
	}

	public void setColumnSize(int a_column, int a_size) {
		m_columnSizes[a_column] = a_size;
	}

	public int getColumnSize(int a_column) {
		return m_columnSizes[a_column];
	}

	/**
	 * Returns false on any read failure, such as the stream ending, leaving the rows read so far
	 * in the model with no change event fired.
	 */
	protected boolean parseFile(DataInputStream is) {
		try {
			int localRows = 1;
			if(m_scroll) {
				// Example: with 10 rows, row 9 is removed and a blank row is inserted at 0, which
				// receives every cell, so the count stays 10.
				m_model.removeRow(m_model.getRowCount() - 1);
				m_model.insertRow(0, (Vector)null);
			}
			else {
				localRows = m_numRows;
			}
			for(int row = 0; row < localRows; ++row) {
				for(int col = 0; col < m_numCols; ++col) {
					int modelRow = 0;
					if(!m_scroll) {
						modelRow = row;
					}
					switch(m_columnType[col]) {
						case Types.BIT : {
							m_model.setCell(new Boolean(is.readBoolean()), modelRow, col);
							break;
						}
						case Types.TINYINT : {
							m_model.setCell(new Byte(is.readByte()), modelRow, col);
							break;
						}
						case Types.BIGINT : {
							m_model.setCell(new Long(is.readLong()), modelRow, col);
							break;
						}
						case Types.CHAR : {
							m_model.setCell(new Character(is.readChar()), modelRow, col);
							break;
						}
						case Types.INTEGER : {
							m_model.setCell(new Integer(is.readInt()), modelRow, col);
							break;
						}
						case Types.SMALLINT : {
							m_model.setCell(new Short(is.readShort()), modelRow, col);
							break;
						}
						case Types.FLOAT : {
							m_model.setCell(new Float(is.readFloat()), modelRow, col);
							break;
						}
						case Types.REAL :
						case Types.DOUBLE : {
							m_model.setCell(new Double(is.readDouble()), modelRow, col);
							break;
						}
						case Types.VARCHAR : {
							String s = "";
							// Reads m_columnSizes[col] characters of two bytes each; a size of 5
							// consumes 10 bytes.
							for(int j = 0; j < m_columnSizes[col]; ++j) {
								Character c = new Character(is.readChar());
								s += c.toString();
							}
							m_model.setCell(s, modelRow, col);
							break;
						}
						case Types.DATE : {
							m_model.setCell(new Date(is.readLong()), modelRow, col);
							break;
						}
						case Types.TIME : {
							m_model.setCell(new Time(is.readLong()), modelRow, col);
							break;
						}
						case Types.TIMESTAMP : {
							m_model.setCell(new Timestamp(is.readLong()), modelRow, col);
							break;
						}
					}
				}
			}
		}
		catch(Exception e) {
			return false;
		}
		// A single change event is fired after every cell is written.
		m_model.fireTableDataChanged();
		return true;
	}
}
