/*
 * Loads key=value lines from /AXCICX.INI into a table once at construction, decoding the bytes as
 * Big5. getValue returns null for any absent key. A missing file only prints a message and leaves
 * the table empty, so every lookup then returns null; any other error is printed and stops loading
 * at that point.
 */
package com.kv.cicx;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class INIConfig {
    private Hashtable modify;
    public INIConfig() {
	    	try{
		    modify = new Hashtable();
		    File modifyFile = new File("/AXCICX.INI");
			if (modifyFile.exists()) {
				InputStream fis = new FileInputStream(modifyFile);
				Long file_length = new Long(modifyFile.length());
			 			// The file size is cast to int and filled by a single read call.
			 			byte[] buffer = new byte[file_length.intValue()];
			 			try { fis.read(buffer); } finally { fis.close(); }
			 			String data = new String(buffer, "Big5");

			 			// Splitting on both CR and LF skips blank lines and handles either line
			 			// ending.
			 			StringTokenizer inparser = new StringTokenizer(data, "\r\n");
			 			int j=0;
			 			while (inparser.hasMoreTokens()) { //把剖析完成的放到hashtable中
			 				j=0;
			 				String theString = inparser.nextToken(); 
			 				// Lines without "=" are ignored; the key is the trimmed text before
			 				// the first "=", and a repeated key keeps its last value.
			 				if (theString.indexOf("=")!=-1) { 
			 					String subString1 = theString.substring(0,theString.indexOf("=")).trim();
			 					String subString2 = theString.substring(theString.indexOf("=")+1).trim();
			 					// The value ends at the first space or tab after it, so
			 					// "PORT = 23 ;x" yields "23".
			 					if ((j=subString2.indexOf(" "))>-1) 
		 						subString2 = subString2.substring(0,j);
			 					else if ((j=subString2.indexOf("\t"))>-1)
		 						subString2 = subString2.substring(0,j);
			 					modify.put(subString1,subString2);
			 				} 
						}
			 }else{
			 	System.out.println("INI File Does Not Exists!");
			 }
	    }catch (Exception e) {
			e.printStackTrace();
		}
    }
        public String getValue(String key ) {
			String str = (String)modify.get(key);
		 	return str;
		 }
}
