/*
 * Loads plain text into the table model held by the base adaptor, either by splitting each line on
 * delimiter characters (parseFile) or by cutting it into fixed-width slices (sizeFile). The three
 * read entry points open a file, a URL string or a URL object, record m_path, and pass the stream
 * to one parser chosen by m_useColumnSizes. Both parsers apply the same line filters: a header
 * line index that supplies column names, start and stop line indexes, start and stop marker
 * prefixes, and an ignore prefix. Each cell is converted by the type code stored for its column.
 * Settings must be in place before a read, and for fixed-width reading setNumCols must come before
 * setColumnSize because it allocates the width array.
 */
package pv.jfcx.datamodel;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.sql.Types;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The model, the row and column counts and the column type codes are inherited and persist between
 * reads, so one adaptor's loads build on whatever state the previous load left.
 */
public class JPVTextFileAdaptor extends JPVDataModelAdaptor
{
    protected String m_path;
    /**
     * Used as a StringTokenizer delimiter set, so each character in the string is its own
     * delimiter and a run of them counts as one break.
     */
    protected String m_columnDelimiter = "\t";
    /**
     * Lines arrive from readLine with their line ends already removed, so with this default each
     * nonblank line is a single token and an empty line yields no token and therefore no row.
     */
    protected String m_rowDelimiter = "\n";
    protected String m_preText;
    protected String m_postText;
    /**
     * Both indexes count every physical line from 0, including the header, ignored and skipped
     * lines; the stop index is exclusive and a value of 0 or less means no limit.
     */
    protected int m_startRow = 0;
    protected int m_stopRow = 0;
    protected String m_startString;
    /**
     * Set only by setStartString and never cleared there; the parsers use this flag rather than
     * the string itself to decide whether to look for the start marker.
     */
    protected boolean m_startStringSet = false;
    protected String m_stopString;
    protected boolean m_stopStringSet = false;
    /**
     * Compared with startsWith against every non-header line, so it must not be null: a null here
     * throws inside the parser and the read returns false.
     */
    protected String m_ignoreString = "/n";
    protected boolean m_skipBlanks = true;
    protected boolean m_useColumnSizes = false;
    /**
     * Compared with the physical line index; -1 means no line is treated as a header. The header
     * line is taken before any start, stop or ignore filter is checked.
     */
    protected int m_headerRow = -1;
    protected int m_titleRow = -1;
    /**
     * Allocated only by setNumCols; sizeFile reads the width of column i from index i.
     */
    protected int m_columnSizes[];
    protected Vector m_types;

    public JPVTextFileAdaptor()
    {
        super();
    }

    /**
     * The read runs at once with the default settings, because no setter can have been called yet,
     * and its boolean result is discarded; a different configuration needs an explicit re-read.
     */
    public JPVTextFileAdaptor(String path)
    {
        super();
        readFromFile(path);
    }

    public JPVTextFileAdaptor(URL url)
    {
        readFromURL(url);
    }

    public void setHeaderRow(int row)
    {
        m_headerRow = row;
    }

    public int getHeaderRow()
    {
        return (m_headerRow);
    }

    /**
     * setNumCols must run first or the array is null and this throws NullPointerException; col
     * must lie in 0 to numCols - 1.
     */
    public void setColumnSize(int col, int size)
    {
        m_columnSizes[col] = size;
    }

    public int getColumnSize(int col)
    {
        return (m_columnSizes[col]);
    }

    /**
     * Picks which parser all three read methods call: true selects the fixed-width sizeFile, false
     * the delimited parseFile.
     */
    public void setUseColumnSizes(boolean use)
    {
        m_useColumnSizes = use;
    }

    public void setPath(String path)
    {
        m_path = path;
    }

    public String getPath()
    {
        return (m_path);
    }

    /**
     * Re-reads whatever m_path currently holds, whether it came from setPath or from the last read
     * call.
     */
    public boolean readFromFile()
    {
        return (readFromFile(m_path));
    }

    public boolean readFromURL(String path)
    {
        URL url;
        DataInputStream dataStream;
        boolean successful = false;

        try
        {
            // A malformed string throws here, before m_path is assigned, so a failed call leaves
            // the previous path in place and returns false.
            url = new URL (path);
            m_path = path;
            dataStream = new DataInputStream (url.openStream ());

            // Both parsers catch their own exceptions and report failure as false, so control
            // reaches the close below whenever the stream opened.
            if (m_useColumnSizes)
                successful = sizeFile (dataStream);
            else
                successful = parseFile (dataStream);

            dataStream.close ();
        }
        catch (Exception e) {}

        return (successful);
    }

    public boolean readFromURL(URL url)
    {
        DataInputStream dataStream;
        boolean successful = false;
        StringBuffer pathBuffer;

        try
        {
            // m_path is built from the URL's parts instead of its text. For protocol http, host h,
            // no port, file /d.txt and no ref, getPort gives -1 and a null ref is appended as the
            // word null, giving "http/h:-1//d.txt#null".
            pathBuffer = new StringBuffer();
            pathBuffer.append(url.getProtocol());
            pathBuffer.append("/");
            pathBuffer.append(url.getHost());
            pathBuffer.append(":");
            pathBuffer.append(url.getPort());
            pathBuffer.append("/");
            pathBuffer.append(url.getFile());
            pathBuffer.append("#");
            pathBuffer.append(url.getRef());
            m_path = pathBuffer.toString();

            dataStream = new DataInputStream (url.openStream ());
            if (m_useColumnSizes)
                successful = sizeFile (dataStream);
            else
                successful = parseFile (dataStream);

            dataStream.close ();
        }
        catch (Exception e) {}

        return (successful);
    }

    public boolean readFromFile(String path)
    {
        FileInputStream fileStream;
        DataInputStream dataStream;
        boolean successful = false;

        try
        {
            // m_path is recorded before the open, so a missing file still replaces the stored path
            // even though the call returns false.
            m_path = path;
            fileStream = new FileInputStream (path);
            dataStream = new DataInputStream (fileStream);
            if (m_useColumnSizes)
                successful = sizeFile (dataStream);
            else
                successful = parseFile (dataStream);

            dataStream.close ();
        }
        catch (Exception e) {}

        return (successful);
    }

    /**
     * Delimited parse. Returns false on empty input or when any step throws. On a throw, rows
     * already added stay in the model and no table-changed event is fired.
     */
    protected boolean parseFile(DataInputStream dataStream)
    {
        String line, rowvalue, colvalue;
        StringTokenizer rowtoken, coltoken;
        boolean successful = false;
        int row = 0, col = 0;
        boolean skip = true, stop = false;

        // skip starts true while a start marker is awaited; with no start string, data rows are
        // eligible from the first line.
        if (m_startString == null)
            skip = false;

        try
        {
            // Only the column count restarts at zero; m_numRows keeps its current value, so rows
            // from this read are numbered on from it.
            m_numCols = 0;

            InputStreamReader isReader = new InputStreamReader (dataStream);
            BufferedReader reader = new BufferedReader (isReader);

            // An input with no characters at all, as with an empty file, leaves the model
            // unmodified.
            reader.mark (1);
            if (reader.read () == -1)
                return (false);
            reader.reset ();

            // row advances once per physical line, whatever happens to the line, which is what the
            // header, start and stop indexes are measured against.
            while ((line = reader.readLine ()) != null)
            {
                if (row == m_headerRow)
                {
                    // Count the columns.
                    rowtoken = new StringTokenizer (line, m_rowDelimiter);
                    // Column names are cleared, then one name is added per header token. The
                    // header "id\tname\tqty" gives three columns and sets m_numCols to 3.
                    m_model.setColumnCount (0);
                    while (rowtoken.hasMoreElements ())
                    {
                        rowvalue = (String)rowtoken.nextElement ();
                        coltoken = new StringTokenizer (rowvalue, m_columnDelimiter);
                        col = 0;
                        while (coltoken.hasMoreElements ())
                        {
                            colvalue = (String)coltoken.nextElement ();
                            if ((m_skipBlanks == true) && (colvalue == null))
                                continue;
                            col++;
                            if (col > m_numCols)
                                m_numCols = col;

                            m_model.addColumn (colvalue.trim ());
                        }
                    }
                }
                else
                {
                    // The stop prefix is tested before the line is used, so the stop line itself
                    // and every line after it are left out; stop is never reset during the read.
                    if (m_stopStringSet && !stop)
                        if (line.startsWith (m_stopString))
                            stop = true;

                    if ((skip == false) && (stop != true))
                    {
                        if (!line.startsWith (m_ignoreString))
                        {
                            if (row >= m_startRow)
                            if ((m_stopRow <= 0) || (row < m_stopRow))
                            {
                                rowtoken = new StringTokenizer (line, m_rowDelimiter);
                                while (rowtoken.hasMoreElements ())
                                {
                                    rowvalue = (String)rowtoken.nextElement ();
                                    coltoken = new StringTokenizer (rowvalue, m_columnDelimiter);
                                    // A row is added for each row token before any cell is filled,
                                    // so a line made only of delimiters, such as two tabs, still
                                    // adds an empty row. Because runs of delimiters merge, a
                                    // missing middle field moves later values one column left.
                                    m_numRows++;
                                    m_model.setRowCount (m_numRows);
                                    col = 0;
                                    while (coltoken.hasMoreElements ())
                                    {
                                        colvalue = (String)coltoken.nextElement ();
                                        if ((m_skipBlanks == true) && (colvalue == null))
                                            continue;
                                        col++;
                                        // A data line with more fields than any line so far widens
                                        // the model, so column count can grow past the header's.
                                        if (col > m_numCols)
                                        {
                                            m_numCols = col;
                                            m_model.setColumnCount (m_numCols);
                                        }

                                        // col has already been incremented, hence col - 1. The
                                        // type array needs an entry for every column reached; a
                                        // three-field line with a two-entry array throws and the
                                        // read returns false.
                                        switch (m_columnType[col - 1])
                                        {
                                            case (Types.BIGINT):
                                            {
                                                Long l = new Long (colvalue.trim ());
                                                m_model.setCell (l, m_numRows - 1, col - 1);
                                                break;
                                            }
                                            case (Types.BIT):
                                            {
                                                // Yields true only for the text true in any letter
                                                // case and false for anything else; this conversion
                                                // never throws.
                                                Boolean b = new Boolean (colvalue.trim ());
                                                m_model.setCell (b, m_numRows - 1, col - 1);
                                                break;
                                            }
                                            case (Types.REAL):
                                            case (Types.DOUBLE):
                                            {
                                                // The numeric constructors throw
                                                // NumberFormatException on text that is not a number
                                                // of that kind, which ends the whole read with
                                                // false.
                                                Double d = new Double (colvalue.trim ());
                                                m_model.setCell (d, m_numRows - 1, col - 1);
                                                break;
                                            }
                                            case (Types.FLOAT):
                                            {
                                                Float f = new Float (colvalue.trim ());
                                                m_model.setCell (f, m_numRows - 1, col - 1);
                                                break;
                                            }
                                            case (Types.INTEGER):
                                            {
                                                Integer i = new Integer (colvalue.trim ());
                                                m_model.setCell (i, m_numRows - 1, col - 1);
                                                break;
                                            }
                                            case (Types.TINYINT):
                                            {
                                                Byte b = new Byte (colvalue.trim ());
                                                m_model.setCell (b, m_numRows - 1, col - 1);
                                                break;
                                            }
                                            case (Types.SMALLINT):
                                            {
                                                Short s = new Short (colvalue.trim ());
                                                m_model.setCell (s, m_numRows - 1, col - 1);
                                                break;
                                            }
                                            case (Types.CHAR):
                                            {
                                                // Keeps only the first character of the trimmed
                                                // field; a field of spaces trims to nothing and
                                                // charAt throws.
                                                Character c = new Character (colvalue.trim ().charAt(0));
                                                m_model.setCell (c, m_numRows - 1, col - 1);
                                                break;
                                            }
                                            case (Types.DATE):
                                            {
                                                // In this parser DATE, TIME and TIMESTAMP fields
                                                // must be a millisecond count since the epoch, so
                                                // "0" gives the epoch instant; sizeFile instead
                                                // expects the text forms read by valueOf.
                                                Long lsd = new Long (colvalue.trim ());
                                                java.sql.Date d = new java.sql.Date (lsd.longValue ());
                                                m_model.setCell (d, m_numRows - 1, col - 1);
                                                break;
                                            }
                                            case (Types.TIME):
                                            {
                                                Long lst = new Long (colvalue.trim ());
                                                java.sql.Time t = new java.sql.Time (lst.longValue ());
                                                m_model.setCell (t, m_numRows - 1, col - 1);
                                                break;
                                            }
                                            case (Types.TIMESTAMP):
                                            {
                                                Long lts = new Long (colvalue.trim ());
                                                java.sql.Timestamp ts = new java.sql.Timestamp (lts.longValue ());
                                                m_model.setCell (ts, m_numRows - 1, col - 1);
                                                break;
                                            }
                                            default:
                                            {
                                                // Any other code, including 0, stores the trimmed
                                                // text as a String.
                                                m_model.setCell (colvalue.trim (), m_numRows - 1, col - 1);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // The start prefix is tested after the line, so the marker line itself is not
                    // loaded and rows begin with the line after it.
                    if (m_startStringSet && skip)
                        if (line.startsWith (m_startString))
                            skip = false;
                }
                row++;
            }
            // The type array is replaced by a zero-filled one sized to the columns found. Zero is
            // Types.NULL and matches no case above, so the next read stores every column as text
            // unless the array is replaced again.
            m_columnType = new int[m_numCols];
            reader.close ();
            isReader.close ();
            successful =  true;
        }

        catch (Exception e)
        {
            return (false);
        }

        // Reached only when the loop finished without an exception, so a failed parse sends no
        // change notice to listeners.
        m_model.fireTableDataChanged ();

        return (successful);
  }

  /**
   * Fixed-width parse. It relies on setNumCols for m_numCols and the width array and on
   * setColumnSize for the widths, never alters m_numCols, resets m_numRows to 0 unlike parseFile,
   * fires no table-changed event, and keeps any rows already added when a step throws.
   */
  protected boolean sizeFile(DataInputStream dataStream)
  {
        String line, colvalue;
        StringTokenizer rowtoken;
        boolean successful = false;
        int row = 0, col = 0;
        boolean skip = true, stop = false;

        if (m_startString == null)
            skip = false;

    m_numRows = 0;

        try
        {
            InputStreamReader isReader = new InputStreamReader (dataStream);
            BufferedReader reader = new BufferedReader (isReader);

            // Same empty-input check as parseFile: with no characters at all it returns false
            // before touching the model.
            reader.mark (1);
            if (reader.read () == -1)
                return (false);
            reader.reset ();

            while ((line = reader.readLine ()) != null)
            {
                if (row == m_headerRow)
                {
                    // Count the columns.
                    rowtoken = new StringTokenizer (line, m_rowDelimiter);
                    col = 0;
                    String newValue;
                    // The header is cut by the widths. With widths {3, 4} and two columns,
                    // "abcdefghij" gives names abc and defg, and the remaining hij is dropped once
                    // col reaches m_numCols.
                    m_model.setColumnCount (0);
                    while (rowtoken.hasMoreElements ())
                    {
                        colvalue = (String)rowtoken.nextElement ();
                        while (colvalue.length () > 0)
                        {
                        // A remainder shorter than the column's width is taken whole, so "abcde"
                        // with widths {3, 4} gives abc and de.
                        if (colvalue.length () < m_columnSizes[col])
                        {
                            newValue = colvalue;
                            colvalue = "";
                        }
                            else
                            {
                                // A width of 0 yields an empty value without consuming text, so
                                // the next column starts at the same place.
                                newValue = colvalue.substring (0, m_columnSizes[col]);
                                colvalue = colvalue.substring (m_columnSizes[col]);
                            }

                            m_model.addColumn (newValue.trim ());
                            col++;
                            // Stops after m_numCols slices, discarding any text left on the line.
                            if (col >= m_numCols)
                                colvalue = "";
                    }
                    }
                }
                else
                {
                    if (m_stopStringSet && !stop)
                        if (line.startsWith (m_stopString))
                            stop = true;

                    if ((skip == false) && (stop != true))
                    {
                        if (!line.startsWith (m_ignoreString))
                        {
                            if (row >= m_startRow)
                            if ((m_stopRow <= 0) || (row < m_stopRow))
                            {
                                rowtoken = new StringTokenizer (line, m_rowDelimiter);
                                col = 0;
            String newValue;
                                while (rowtoken.hasMoreElements ())
                                {
                                    colvalue = (String)rowtoken.nextElement ();
                                    // Each row token adds one row. With the default row delimiter
                                    // that means one row per nonblank eligible line.
                                    m_numRows++;
                                    m_model.setRowCount (m_numRows);
                                    while (colvalue.length () > 0)
                                    {
                        if (colvalue.length () < m_columnSizes[col])
                                        {
                                            newValue = colvalue;
                                            colvalue = "";
                                        }
                                        else
                                        {
                                            newValue = colvalue.substring (0, m_columnSizes[col]);
                                            colvalue = colvalue.substring (m_columnSizes[col]);
                                        }

                                        // Here col is 0-based and incremented after the cell is
                                        // stored, so the type array must hold at least m_numCols
                                        // entries.
                                        switch (m_columnType[col])
                                        {
                                            case (Types.BIGINT):
                                            {
                                                Long l = new Long (newValue.trim ());
                                                m_model.setCell (l, m_numRows - 1, col);
                                                break;
                                            }
                                            case (Types.BIT):
                                            {
                                                Boolean b = new Boolean (newValue.trim ());
                                                m_model.setCell (b, m_numRows - 1, col);
                                                break;
                                            }
                                            case (Types.REAL):
                                            case (Types.DOUBLE):
                                            {
                                                Double d = new Double (newValue.trim ());
                                                m_model.setCell (d, m_numRows - 1, col);
                                                break;
                                            }
                                            case (Types.FLOAT):
                                            {
                                                Float f = new Float (newValue.trim ());
                                                m_model.setCell (f, m_numRows - 1, col);
                                                break;
                                            }
                                            case (Types.INTEGER):
                                            {
                                                Integer i = new Integer (newValue.trim ());
                                                m_model.setCell (i, m_numRows - 1, col);
                                                break;
                                            }
                                            case (Types.TINYINT):
                                            {
                                                Byte b = new Byte (newValue.trim ());
                                                m_model.setCell (b, m_numRows - 1, col);
                                                break;
                                            }
                                            case (Types.SMALLINT):
                                            {
                                                Short s = new Short (newValue.trim ());
                                                m_model.setCell (s, m_numRows - 1, col);
                                                break;
                                            }
                                            case (Types.CHAR):
                                            {
                                                Character c = new Character (newValue.trim ().charAt (0));
                                                m_model.setCell (c, m_numRows - 1, col);
                                                break;
                                            }
                                            case (Types.DATE):
                                            {
                        // valueOf expects yyyy-[m]m-[d]d; other text throws
                        // IllegalArgumentException and the read returns false.
                        java.sql.Date d = java.sql.Date.valueOf(newValue.trim());
                                                m_model.setCell (d, m_numRows - 1, col);
                                            break;
                                            }
                                            case (Types.TIME):
                                            {
                        // valueOf expects hh:mm:ss.
                        java.sql.Time t = java.sql.Time.valueOf(newValue.trim());
                                                m_model.setCell (t, m_numRows - 1, col);
                                                break;
                                            }
                                            case (Types.TIMESTAMP):
                                            {
                        // valueOf expects yyyy-[m]m-[d]d hh:mm:ss with an optional fraction of a
                        // second.
                        java.sql.Timestamp ts = java.sql.Timestamp.valueOf(newValue.trim());
                                                m_model.setCell (ts, m_numRows - 1, col);
                                                break;
                                            }
                                            default:
                                            {
                                                m_model.setCell (newValue.trim (), m_numRows - 1, col);
                                                break;
                                            }
                                        }
                                        col++;
                                        if (col >= m_numCols)
                                            colvalue = "";
                                    }
                                    // Each row token starts again at the first column.
                                    col = 0;
                                }
                            }
                        }
                    }

                    // As in parseFile, the start marker line is consumed without being loaded.
                    if (m_startStringSet && skip)
                        if (line.startsWith (m_startString))
                            skip = false;
                }
                row++;
            }
            reader.close ();
            isReader.close ();
            successful =  true;
        }

        catch (Exception e)
        {
        }

        // false after any exception, since successful is set only after the loop and close
        // complete.
        return (successful);
  }

  /**
   * Each character of the string acts as a separate delimiter in parseFile; sizeFile does not use
   * it.
   */
  public void setColumnDelimiter(String delimiter)
    {
        m_columnDelimiter = delimiter;
    }

    public String getColumnDelimiter ()
    {
        return (m_columnDelimiter);
    }

    public void setRowDelimiter(String delimiter)
    {
        m_rowDelimiter = delimiter;
    }

    public String getRowDelimiter ()
    {
        return (m_rowDelimiter);
    }

    public void setStartRow(int startRow)
    {
        m_startRow = startRow;
    }

    public int getStartRow ()
    {
        return (m_startRow);
    }

    public void setStopRow(int stopRow)
    {
        m_stopRow = stopRow;
    }

    public int getStopRow ()
    {
        return (m_stopRow);
    }

    /**
     * The flag is raised only for a non-null string and is never lowered here, so passing null
     * later does not turn it off.
     */
    public void setStartString(String str)
    {
        if (str != null)
            m_startStringSet = true;

        m_startString = str;
    }

    public String getStartString ()
    {
        return (m_startString);
    }

    /**
     * The flag stays raised if null is passed after a non-null string; parseFile then calls
     * startsWith with null on the next data line, which throws and makes the read return false.
     */
    public void setStopString(String str)
    {
        if (str != null)
            m_stopStringSet = true;

        m_stopString = str;
    }

    public String getStopString ()
    {
        return (m_stopString);
    }

    public void setIgnoreString(String str)
    {
        m_ignoreString = str;
    }

    public String getIgnoreString ()
    {
        return (m_ignoreString);
    }

    /**
     * Reallocates the width array, discarding every width set earlier, so all setColumnSize calls
     * must follow this one.
     */
    public void setNumCols(int numCols)
  {
    super.setNumCols(numCols);
    m_columnSizes = new int[numCols];
    for (int i = 0; i < numCols; i++)
      m_columnSizes[i] = 0;
  }
}
