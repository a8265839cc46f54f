/*
 * Writes a header Vector and a data Vector of Vectors to a CSV file. In BY_COL layout each inner
 * Vector is a column and row i takes element i of each; in BY_ROW layout each inner Vector is a
 * row. The save overloads split a slash-separated path, check the .csv name, create missing
 * directories under the filesystem root, create the file and then call writeToCSV. writeToCSV
 * quotes every field and, when appending, first writes a newline.
 */
package com.valriro.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.util.Vector;

public class CSVDataInfo
implements Serializable
{
    Vector header;
    Vector datas;
    /**
     * A value other than BY_COL or BY_ROW matches no case in writeToCSV, so only the header is
     * written.
     */
    int dataTape = BY_COL;

    public static final int BY_COL = 0;
    public static final int BY_ROW = 1;


    public CSVDataInfo(){
        this(null, null);
    }

    public CSVDataInfo(Vector datas){
        this(null, datas);
    }

    public CSVDataInfo(Vector datas, int type){
        this(null, datas, type);
    }
    public CSVDataInfo(Vector header, Vector datas){
        this(header, datas, BY_COL);
    }
    /**
     * Every constructor ends here; a null header means no header line is written.
     */
    public CSVDataInfo(Vector header, Vector datas, int type){        
	setHeader(header);
	setData(datas, type);
    }

    public static void main(String args[]){
    }

    /**
     * Unlike setData, both resetData overloads leave dataTape as it is.
     */
    public void resetData(Vector datas){
        this.header = null;
        this.datas = datas;
    }
    /**
     * Note the argument order: data first, then header.
     */
    public void resetData(Vector datas, Vector header){
        this.header = header;
        this.datas = datas;
    }

    public void setData(Vector datas){
        setData(datas, BY_COL);
    }
    public void setData(Vector datas, int type){
        this.dataTape = type;
        this.datas = datas;
    }

    public void setHeader(Vector header){        
	this.header = header;
    }

    public void save(String pathName)
    throws Exception{

        save(pathName, false);
    }

    public void save(String path, String fileName)
    throws Exception{

        save(path, fileName, false);
    }
    public void save(String[] path, String fileName)
    throws Exception{

        save(path, fileName, false);
    }

    public void save(String pathName, boolean append)
    throws Exception{

        // Splits with TiString.split on "/"; "aaaaa/cccc/bbbbb.csv" gives directories aaaaa and
        // cccc and the file name "bbbbb".
        String[] paths = TiString.split(pathName, "/");
        String fileName = paths[paths.length-1].trim();
        if(fileName == null || fileName.length() < "x.csv".length())
            throw new Exception("CSV檔名錯誤");
        else{
            // Only the last three letters are compared, and then four characters are cut off for
            // the dot and extension.
            if(fileName.substring(fileName.length()-3, fileName.length()).equals("csv")){
                fileName = fileName.substring(0, fileName.length()-4);
            }
            else
                throw new Exception("CSV檔名錯誤");
        }

        // Every piece except the last becomes a directory level.
        String[] paths2 = new String[paths.length-1];
        System.arraycopy(paths, 0, paths2, 0, paths.length-1);
        save(paths2, fileName, append);
    }

    public void save(String path, String fileName, boolean append)
    throws Exception{

        String[] paths = TiString.split(path, "/");
        save(paths, fileName, append);
    }

    public void save(String[] path, String fileName, boolean append)
    throws Exception{

        try{
            if("".equals(fileName.trim()) || fileName == null)
                throw new Exception("CSV檔名錯誤");
            else{
                if(fileName.length() < 1)
                    throw new Exception("CSV檔名錯誤");                    
            }

            // Directories are resolved from the filesystem root, not from the working directory,
            // so "aaaaa/cccc" lands under the root.
            File root = new File(File.separator);            
            for(int i=0;i < path.length;i++){
                // Blank pieces are skipped, so leading or doubled slashes add no level.
                if ("".equals(path[i].trim()))
                    continue;
                
                File dir = new File(root, path[i]);
                // mkdir creates one level only, which is why the loop walks the path one piece at
                // a time.
                if (!dir.exists()){                    
                    dir.mkdir();
                }
                root = dir;
            }
            
            File dir = new File(root, fileName + ".csv");
            if (!dir.exists())
                dir.createNewFile();

            writeToCSV(dir, append);
            
        }catch(Exception ex){
            ex.printStackTrace();
            throw ex;
        }
    }

    /** A field in double quotes, with each quote inside it doubled. */
    static String quoted(Object v) {
        // The input a"b is written as "a""b". A null value throws.
        return "\"" + v.toString().replace("\"", "\"\"") + "\"";
    }

    void writeToCSV(File csv, boolean append)
    throws Exception{
        BufferedWriter out = null;

        try{
            
            // No charset is given, so the text is encoded in the platform default.
            out = new 
            BufferedWriter(new OutputStreamWriter(new FileOutputStream(csv.getAbsolutePath(), append)));
            // With no data, appending writes a single newline, which is how CSVFile turns a spacer
            // into a blank line. Without append, the file is just truncated to empty.
            if(datas == null){
                try{  
                    if(append){ // 如果是append, 換行再作flush(寫入buffer to file)                        
                        out.newLine();
                        out.flush();
                    }                    
                }catch(Exception ex){
                    try{  if(out != null)out.close(); }catch(Exception exc){exc.printStackTrace();}
                }                
                out.close();
                return;
            }
            
            String line = "";
            // No newline follows the last row, so this leading newline is what ends the previous
            // block's final line.
            if(append){ 
                out.newLine();
            }

            if(header != null){
                for (int i=0;i < header.size();i++) {
                    if(i != 0) line = line + ",";                     
                    line = line + quoted(header.get(i));
                }
                out.write(line);
                out.newLine();
                line = "";
            }

            switch(dataTape){
	    case BY_COL:
		// The row count comes from the first column's size; a shorter column makes get throw. In
		// BY_COL, an empty but non-null datas throws at datas.get(0). Either error ends in the
		// catch below.
		for (int i = 0; i < ((Vector) datas.get(0)).size(); i++) {
		    if (i != 0) {
			out.newLine();
		    }

		    for (int j = 0; j < datas.size(); j++) {
			if (j != 0) {
			    line = line + ",";
			}
			// Columns [01..04], [a1..a4] and [b1..b4] give four lines, the first being
			// "01","a1","b1".
			line = line + quoted(((Vector) datas.get(j)).get(i));
		    }
		    out.write(line);
		    line = "";
		    out.flush();
		}
		break;
	    case BY_ROW:
		for (int i = 0; i < datas.size(); i++) {
		    if (i != 0) {
			out.newLine();
		    }

		    // The column count comes from the first row; each later row must be at least that
		    // long.
		    for (int j = 0; j < ((Vector) datas.get(0)).size(); j++) {
			if (j != 0) {
			    line = line + ",";
			}
			line = line + quoted(((Vector) datas.get(i)).get(j));
		    }
		    out.write(line);
		    line = "";
		    out.flush();
		}
		break;
            }

            out.close();
        }
        catch(Exception ex){
            ex.printStackTrace();
            try{  if(out != null)out.close(); }
            catch(Exception exc){
                exc.printStackTrace();
                throw new Exception(exc.getMessage());
            }            
            // The original stack trace is printed first, then the error is rethrown as a new
            // Exception carrying only its message.
            throw new Exception(ex.getMessage());
        }
    }
}
