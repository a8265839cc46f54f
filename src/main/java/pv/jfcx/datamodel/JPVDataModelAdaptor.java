package pv.jfcx.datamodel;

import java.sql.Types;

import pv.jfcx.PVTableModel;

/**
 *   DataModelAdaptor template class. Once the base class is instantiated and
 * attached to a specific model, parameters can be set that will effect the
 * loading behavior.
 */

public class JPVDataModelAdaptor
{
  /**
   *   DataModelAdaptor constructor. Row and column counts start at zero.
   */
  public JPVDataModelAdaptor()
  {
    m_numCols = 0;
    m_numRows = 0;
  }

  /**
   *   attaches the data model
   */
  public void setDataModel(PVTableModel model)
  {
    // The model must be attached before setNumRows or setNumCols, since both forward to it.
    m_model = model;
  }

  /**
   *   gets the data model
   */
  public PVTableModel getDataModel()
  {
    return m_model;
  }

  /**
   *   called to set the type for a specified column.
   */
  public void setColumnType(int col, int type)
  {
    m_columnType[col] = type;
  }

  /**
   *   returns the column type
   */
  public int getColumnType(int col)
  {
    return m_columnType[col];
  }

  /**
   *   indicates how many rows from the URL or file are to be loaded
   */
  public void setNumRows(int rows)
  {
    m_numRows = rows;

    m_model.setNumRows(rows);
  }

  /**
   *   indicates how many columns from the URL or file are to be loaded
   */
  public void setNumCols(int cols)
  {
    m_numCols = cols;

    // Recreates the array with every column set to VARCHAR, dropping earlier setColumnType calls.
    // Calling setColumnType before this throws on the null array.
    m_columnType = new int[cols];

    m_model.setColumnCount(cols);

    for(int i=0; i < cols; i++)
      m_columnType[i] = Types.VARCHAR;
  }

  int   m_numCols;
  int   m_numRows;

  protected PVTableModel m_model;
  protected int[] m_columnType;

}
