/*
 * Opens a named path that must already exist as a regular file and returns its text as a vector of
 * lines.
 */
package com.valriro.ui;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Vector;

/**
 * <p>Title: 文件档案读取操作Class</p>
 * <p>Description: 提供文件操作小类别，可以读取简单的档案，并将档案内容传回</p>
 */

public class TiFileTool
{
	private File f;	//进行读取的档案
	
	/**
	 * Fails at construction if the path is missing or is a directory, so readFile only runs on an
	 * existing regular file.
	 */
	public TiFileTool(String filename) throws Exception
 	{
        f = new File(filename);
        if(!f.exists())
        {
          	throw new Exception("档案" + filename + "不存在!!");
        }
        else
        {
        	if(!f.isFile())
            {
				throw new Exception(String.valueOf(filename) + "并非档案，所选可能为资料夹!!");
            }
        }
  	}
	
	/**
     * 读取档案內容
     * @return Vector 档案内容，以每一行为单位
     * @throws Exception 文件档案不存在
     */
	public Vector readFile() throws Exception
	{
		Vector ret = new Vector();
		// FileReader decodes with the platform default charset; the finally block closes the
		// reader even if a read throws.
		BufferedReader fr = new BufferedReader(new FileReader(f));
		try
		{
	        String tmp = new String();
	        while((tmp=fr.readLine())!=null)
	        {
	            ret.add(tmp);
	        } 
		}
		finally
		{
			fr.close();
		}
		return ret;
	}
}
