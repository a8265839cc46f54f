/*
 * Resolves a path to a text file and creates the file and any missing directories. It then writes
 * lines straight to the file, buffers lines for save, reads all lines back, or opens the file in
 * TXTViewer. Each I/O call opens and closes its own stream, and failures are printed and rethrown
 * as a plain Exception without the cause.
 */
package com.valriro.util;

import com.valriro.ui.TXTViewer;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Vector;

public class TXTFile {

    File txtfile;

    String filePath;

    Vector txtLines = new Vector();


	public TXTFile(String filePath) throws Exception {
		this.filePath = filePath;
		File root;
		String path[];
		// Windows paths with a drive letter are split on '\'
		if(filePath.indexOf(":") > -1){
			// The root becomes everything up to and including ':' plus File.separator.
			root = new File(String.valueOf(filePath.substring(0,filePath.indexOf(":")+1)).concat(String.valueOf(File.separator)));
			path = TiString.split(filePath.substring(filePath.indexOf(":")+1),"\\");
		}else{
			root = new File(File.separator);
			path = TiString.split(filePath,"/");
		}

		int i;
		// The last segment is the file name: after the loop, i equals path.length-1.
		for(i=0 ; i< path.length-1 ; i++){
			if(!"".equals(path[i].trim())){
				txtfile = new File(root,path[i]);
				if(!txtfile.exists()) txtfile.mkdir();
				root = txtfile;
			}
		}

		txtfile = new File(root,path[i]);
		if(!txtfile.exists()) txtfile.createNewFile();
	}

    public static void main(String[] args) {
    	try{

       		TXTFile txtFile = new TXTFile("c:\\modify.ini");
			System.out.println(txtFile.readText());
	    	txtFile.viewTxt();
		}catch(Exception ex){
			ex.printStackTrace();
		}

    }
    /**
     * Appends by default, opening and closing the file on every call.
     */
    public void writeLine(String line) throws Exception{
    	writeLine(line,true);
    }

    public void writeLine(String line,boolean append) throws Exception{
    	BufferedWriter out = null;
    	try{
	    	out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(txtfile.getAbsolutePath(),append)));

	    	out.write(line);
	    	out.newLine();

	    	out.close();
    	}catch(Exception ex){
    		if (out != null)
	    		out.close();
    		ex.printStackTrace();
    		throw new Exception("檔案寫入失敗");
    	}
    }
    public void appendLine(String args){
    	txtLines.add(args);
    }


	/**
	 * Overwrites the file by default. The buffer is cleared only after a successful write, because
	 * a failure throws before the clear.
	 */
	public void save() throws Exception{
		save(false);
	}

	public void save(boolean append) throws Exception{
		BufferedWriter out = null;
		try{
			out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(txtfile.getAbsolutePath(),append)));
			for(int i = 0 ; i < txtLines.size() ; i ++){
				out.write((String)txtLines.get(i));
				out.newLine();
			}
			out.close();
		}catch(Exception ex){
			if (out != null)
				out.close();
			ex.printStackTrace();
	        throw new Exception("檔案寫入失敗");
		}
    	txtLines.clear();
    }

    /**
     * Reads the whole file into memory using the platform default charset.
     */
    public Vector readText() throws Exception{
    	Vector result = new Vector();
    	BufferedReader in  = null;
    	try{
	    	in = new BufferedReader(new InputStreamReader(new FileInputStream(txtfile)));
	    	String s = in.readLine();
	    	while(s != null){
	    		result.add(s);
	    		s = in.readLine();
	    	}
	    	in.close();
	    	return result;
    	}catch(Exception ex){
    		if(in !=null)
    			in.close();
    		ex.printStackTrace();
    		throw new Exception("檔案讀取失敗");
    	}
    }
    public void viewTxt(){
    	try{
    	System.out.println("txtfile  =  ".concat(String.valueOf(txtfile.getCanonicalPath())));
    	}catch(Exception ex){
    		ex.printStackTrace();
    	}
    	// Opens filePath as given, not the resolved txtfile path.
    	TXTViewer.openFile(filePath);
    }
}
