/*
 * Reads a string line by line through a BufferedReader and prints each line to standard output,
 * numbered from 1; main only creates an instance and never calls getline.
 */
package com.valriro.ui;

import java.io.BufferedReader;
import java.io.StringReader;

public class trygetline
{
	public static void main(String args[])
	{
	   new trygetline();
	}
	public void getline(String liketxt)
	{
		try{
			BufferedReader breader = new BufferedReader(new StringReader(liketxt));
		    for(int b=1;;b++){
		    	String str="";
						str=breader.readLine();
						if(str==null){break;}
				System.out.println("第"+b+"行="+str);
		    }
		}catch(Exception ecp){
			ecp.printStackTrace();
		}

	}
}
