package pv.jfcx.datamodel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;

//This class is used to process the File I/O in the background
class Processor extends Thread
{
    //vars
    protected JPVSocketAdaptor m_adaptor;
    /**
     * Assigned through setInputStream; it must be set before start, since run reads from it
     * straight away.
     */
    protected DataInputStream in;

    //constructor
    public Processor(JPVSocketAdaptor adaptor) {
        m_adaptor = adaptor;
    }

    protected void setInputStream(DataInputStream input) {
        in = input;
    }

    public void run() {
        ByteArrayOutputStream back = new ByteArrayOutputStream();

        DataInputStream buff;

        // Each batch of rows is copied into a buffer and then handed to parseFile. Any exception,
        // including end of stream, ends the thread silently through the empty catch.
        try {
            // Bytes per row. For example, a type 12 column of size 10 plus a column of size 4
            // gives 24.
            int rowsize = 0;

            //must calculate the row size (type 12 columns take two bytes per unit)
            for (int i = 0; i < m_adaptor.m_numCols; i++) {
                if (m_adaptor.getColumnType(i) == 12)
                    rowsize = rowsize + (m_adaptor.getColumnSize(i) * 2);
                else
                    rowsize = rowsize + m_adaptor.getColumnSize(i);
            }

            in.skipBytes(m_adaptor.getSkipBytes());

            if (m_adaptor.getTotalRows() == -1) {
                //unknown row count: read until the stream fails
                while (true) {
                    if (m_adaptor.getScroll()) {
                        for (int k = 0; k < rowsize; k++)
                            back.write(in.readByte());
                    } else {
                        try {
                            for (int j = 0; j < m_adaptor.m_numRows; j++) {
                                for (int k = 0; k < rowsize; k++)
                                    back.write(in.readByte());
                            }
                        } catch (EOFException eof) {
                            //pass on the complete rows of the last partial block
                            int len = back.size() - (back.size() % rowsize);
                            if (len > 0)
                                m_adaptor.parseFile(new DataInputStream(
                                    new ByteArrayInputStream(back.toByteArray(), 0, len)));
                            m_adaptor.m_model.fireTableDataChanged();
                            throw eof;
                        }
                    }
                    buff = new DataInputStream(new ByteArrayInputStream(back.toByteArray()));
                    back.reset();
                    m_adaptor.parseFile(buff);
                }
            } else if (m_adaptor.getScroll()) {
                for (int i = 0; i < m_adaptor.getTotalRows(); i++) {
                    for (int k = 0; k < rowsize; k++)
                        back.write(in.readByte());

                    buff = new DataInputStream(new ByteArrayInputStream(back.toByteArray()));
                    back.reset();
                    m_adaptor.parseFile(buff);
                }
            } else {
                // Integer division. With 25 total rows and 10 per block, two blocks of 10 are
                // passed on, followed by the remaining 5 rows.
                for (int i = 0; i < (m_adaptor.getTotalRows() / m_adaptor.m_numRows);
                     i++) {
                    for (int j = 0; j < m_adaptor.m_numRows; j++) {
                        for (int k = 0; k < rowsize; k++)
                            back.write(in.readByte());
                    }
                    buff = new DataInputStream(new ByteArrayInputStream(back.toByteArray()));
                    back.reset();
                    m_adaptor.parseFile(buff);
                }
                int rem = m_adaptor.getTotalRows() % m_adaptor.m_numRows;
                if (rem > 0) {
                    for (int j = 0; j < rem; j++) {
                        for (int k = 0; k < rowsize; k++)
                            back.write(in.readByte());
                    }
                    buff = new DataInputStream(new ByteArrayInputStream(back.toByteArray()));
                    back.reset();
                    m_adaptor.parseFile(buff);
                    m_adaptor.m_model.fireTableDataChanged();
                }
            }

            in.close();
        }
        catch (Exception e)
        {
        }
        finally
        {
            try {
                in.close();
            } catch (Exception e) {
            }
        }
    }
}
