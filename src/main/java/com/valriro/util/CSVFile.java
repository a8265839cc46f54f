/*
 * Collects (header, data) blocks in two index-aligned Vectors and writes them in order to one file
 * through a single CSVDataInfo. The first block replaces the file's contents, each later block is
 * appended after a newline, and a block with null data becomes a blank line.
 */
package com.valriro.util;

import java.util.Vector;

public class CSVFile
{
    /**
     * One CSVDataInfo is reused for every block; its layout type is set once in the constructor
     * and survives, because resetData does not change it.
     */
    CSVDataInfo cInfo = new CSVDataInfo();
    Vector headers = new Vector();
    Vector datas = new Vector();
    String filePath = "";

    public static final int BY_COL = 0;
    public static final int BY_ROW = 1;

    public CSVFile(String file){
        this(file, BY_COL);
    }
    public CSVFile(String file, int type){
        filePath = file;
        // Passing null data only records the layout type; the blocks are supplied at save time.
        cInfo.setData(null, type);
    }

    public void clear()
    {
        // Drops all blocks but keeps filePath and the layout type.
        headers = new Vector();
        datas = new Vector();
    }

    public void appendSpaceLine(){
        // A null header with null data makes save write just a newline for this entry.
        append(null);
    }

    public void append(Vector data){
        append(null, data);
    }

    public void append(Vector header, Vector data){
        // Both Vectors grow together, so index i of headers always pairs with index i of datas.
        headers.add(header);
        datas.add(data);
    }

    public void save()
    throws Exception{

        // Starts as false, so the first block overwrites the file; every later block appends. With
        // no blocks, nothing is written and the file is left untouched.
        boolean append = false;
        for(int i=0;i < datas.size();i++){

            Vector h = (Vector) headers.get(i);
            Vector d = (Vector) datas.get(i);
            cInfo.resetData(d, h);

            // The path is split and checked again on every block.
            cInfo.save(filePath, append);
            append = true;
        }
    }

    public static void main(String args[])
    {
        // Writes a header plus four rows, then a header plus three rows. The two spacers and the
        // newline before the second header leave two blank lines between the blocks.
        CSVFile CSVFile1 = new CSVFile("aaaaa/cccc/bbbbb.csv");

        Vector head = new Vector();
        Vector v = new Vector();
        Vector v1 = new Vector();
        Vector v2 = new Vector();
        Vector v3 = new Vector();

        head.add("h1");
        head.add("h2");
        head.add("h3");
        v1.add("01");
        v1.add("02");
        v1.add("03");
        v1.add("04");
        v2.add("a1");
        v2.add("a2");
        v2.add("a3");
        v2.add("a4");
        v3.add("b1");
        v3.add("b2");
        v3.add("b3");
        v3.add("b4");
        v.add(v1);
        v.add(v2);
        v.add(v3);

        Vector headx = new Vector();
        Vector vx = new Vector();
        Vector vx1 = new Vector();
        Vector vx2 = new Vector();
        Vector vx3 = new Vector();
        Vector vx4 = new Vector();

        headx.add("xh1");
        headx.add("xh2");
        headx.add("xh3");
        headx.add("xh4");
        vx1.add("x01");
        vx1.add("x02");
        vx1.add("x03");
        vx2.add("xa1");
        vx2.add("xa2");
        vx2.add("xa3");
        vx3.add("xb1");
        vx3.add("xb2");
        vx3.add("xb3");
        vx4.add("xd1");
        vx4.add("xd2");
        vx4.add("xd3");
        vx.add(vx1);
        vx.add(vx2);
        vx.add(vx3);
        vx.add(vx4);

        CSVFile1.append(head, v);
        CSVFile1.appendSpaceLine();
        CSVFile1.appendSpaceLine();
        CSVFile1.append(headx, vx);

        try{
            CSVFile1.save();
        }catch(Exception ex)
        {ex.printStackTrace();}
    }
}
