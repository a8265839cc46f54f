package pv.jfcx.datamodel;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.net.URL;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;

/**
 *   Binary file adaptor for Binary files.  Binary files can be stored locally
 * or obtained through a URL.  Column types are java.sql.Types codes.
 *
 * @see  JPVDataModelAdaptor
 */

public class JPVBinaryFileAdaptor extends JPVDataModelAdaptor
{

  /**
   *   method parses data from a passed URL
   */
  public void readFromURL(String str)
  {
    // create an input stream from the url
    DataInputStream is = null;

    // Any failure to open or read is caught here. The caller gets no sign of it, and the model
    // keeps whatever cells were set.
    try
    {
      URL url  = new URL(str);

      is = new DataInputStream( url.openStream() );
        
      parseFile(is);
    }
    catch(Exception e) {}
    finally
    {
      try { if(is != null) is.close(); } catch(Exception e) {}
    }

  }

  /**
   *   method parses data from a local binary file
   */
  public void readFromFile(String str)
  {
    // create an input stream from the file
    DataInputStream is = null;

    try
    {
      is = new DataInputStream(new FileInputStream(str));

      parseFile(is);
    }
    catch(Exception e) { }
    finally
    {
      try { if(is != null) is.close(); } catch(Exception e) {}
    }

  }

  /**
   *   sets number of bytes to skip before reading the data
   */
  public void setSkipBytes(int nBytes)
  {
    m_skipBytes = nBytes;
  }

  /**
   *   returns the number of bytes to skip
   */
  public int getSkipBytes()
  {
    return m_skipBytes;
  }

  /**
   *   sets the type for each column
   */
  public void setColumnType(int col, int type)
  {
    // setNumCols must be called first, because it creates both arrays. A default size is filled
    // only when none is set, so an earlier setColumnSize is kept.
    m_columnType[col] = type;

    if(m_columnSizes[col] == 0)
    {
      switch(type)
      {
        // Sizes here are bytes per value. parseFile reads by type and uses this array only for
        // VARCHAR, where it counts chars.
        case Types.BIGINT  : m_columnSizes[col] = 8;
          break;

        case Types.BIT      : 
        case Types.TINYINT  : m_columnSizes[col] = 1;
          break;

        case Types.DATE       :
        case Types.TIME       :
        case Types.TIMESTAMP  : 
        case Types.DOUBLE   :
        case Types.FLOAT    : m_columnSizes[col] = 8;
          break;

        case Types.INTEGER  : 
        case Types.REAL     : m_columnSizes[col] = 4;
          break;

        case Types.CHAR     :
        case Types.SMALLINT : m_columnSizes[col] = 2;
          break;
      }
    }
  }

  /**
   *   method calls the base DataModelAdaptor class setNumCols(int) method,
   * then allocates the column size array with all sizes set to 0.
   */
  public void setNumCols(int i)
  {
    super.setNumCols(i);

    // This replaces any sizes set earlier, so setColumnType and setColumnSize must follow this
    // call.
    m_columnSizes = new int[i];

    for(int j=0; j<i; j++)
      m_columnSizes[j] = 0;
  }

  /**
   *  method sets the number of characters read for a string column.
   */
  public void setColumnSize(int col, int size)
  {
    m_columnSizes[col] = size;
  }

  /**
   *   method for parsing a DataInputStream
   */
  protected boolean parseFile(DataInputStream is)
  {
    // Reads m_numRows rows of m_numCols values in row-major order, big-endian as DataInputStream
    // defines. Example: INTEGER, DOUBLE and a VARCHAR of size 3 take 4 + 8 + 6 = 18 bytes per row.
    try
    {
      // Skips a leading block of m_skipBytes before the first row.
      is.skipBytes(m_skipBytes);

      int i;
      int j;
  
      for(i=0 ; i<m_numRows ; i++)
      {
        for(j=0 ; j<m_numCols ; j++)
        {
          // Types without a case read nothing, so the next column starts at the same stream
          // position.
          switch(m_columnType[j])
          {
            case Types.BIGINT  : 
              m_model.setCell(new Long(is.readLong()), i, j);
              break;

            case Types.BIT : 
              m_model.setCell(new Boolean(is.readBoolean()), i, j);
              break;

            case Types.TINYINT : 
              m_model.setCell(new Byte(is.readByte()), i, j);
              break;

            case Types.CHAR    :
              m_model.setCell(new Character(is.readChar()), i, j);
              break;

            case Types.SMALLINT : 
              m_model.setCell(new Short(is.readShort()), i, j);
              break;

            case Types.INTEGER      : 
              m_model.setCell(new Integer(is.readInt()), i, j);
              break;

            case Types.FLOAT    : 
              m_model.setCell(new Float(is.readFloat()), i, j);
              break;

            case Types.REAL        :
            case Types.DOUBLE      :   
              m_model.setCell(new Double(is.readDouble()), i, j);
              break;

            case Types.VARCHAR    :
              String str = "";
              int k;

              // Reads m_columnSizes[j] chars of two bytes each. A size of 0 yields "".
              for(k=0 ; k<m_columnSizes[j] ; k++)
              {
                Character ch = new Character(is.readChar());
                str = str + ch.toString();
              }
              m_model.setCell(str, i, j);
              break;

            case Types.DATE        :
              // DATE, TIME and TIMESTAMP are each a long of milliseconds since the epoch.
              Date date = new Date(is.readLong());
              m_model.setCell(date, i, j);
              break;

            case Types.TIME   :
              Time time = new Time(is.readLong());
              m_model.setCell(time, i, j);
              break;

            case Types.TIMESTAMP   :
              Timestamp stamp = new Timestamp(is.readLong());
              m_model.setCell(stamp, i, j);
              break;

          }
        }
      }
    }
    catch(Exception e) { return(false); }

    // Reached only when every cell was read. On a read failure, cells already set stay in place
    // and no change event fires.
    m_model.fireTableDataChanged();

    return true;
  }

  protected int[] m_columnSizes;

  protected int m_skipBytes;

}
