/*
 * Loads key=value lines from a text file into a Hashtable and returns them by key, or "" for an
 * absent key. The path constructor splits the path on '/', creates any missing directories under
 * the filesystem root and an empty file if none exists, and then parses the file. The constructors
 * print loading failures instead of throwing them, so a failed load leaves the table empty.
 */
package com.valriro.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

public class INIReader {
  Hashtable iniDatas = new Hashtable();

  public INIReader(String fullPathName) {
    try {
      readINIFile(fullPathName);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public INIReader(File file) {
    try {
      setHashtable(file);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public static void main(String[] args) {
    new INIReader("/BnhiHost.ini");
  }

  public String get(String key) {
    if (iniDatas.containsKey(key))
      return (String) iniDatas.get(key);
    else
      return "";
  }

  public void readINIFile(String pathName) throws Exception {
    // The last piece is the file name, and the rest are directory names.
    String[] paths = TiString.split(pathName, "/");
    String fileName = paths[paths.length - 1].trim();
    String[] paths2 = new String[paths.length - 1];
    System.arraycopy(paths, 0, paths2, 0, paths.length - 1);

    readINIFile(paths2, fileName);
  }

  public void readINIFile(String path, String fileName) throws Exception {
    String[] paths = TiString.split(path, "/");
    readINIFile(paths, fileName);
  }

  public void readINIFile(String[] path, String fileName) throws Exception {
    try {
      if ("".equals(fileName.trim()) || fileName == null)
        throw new Exception("檔名錯誤");
      if (fileName.length() < 1)
        throw new Exception("檔名錯誤");

      File root = new File(File.separator);
      // Walks from the filesystem root, creating each directory as needed, and skips blank
      // segments such as the one before a leading '/'.
      for (int i = 0; i < path.length; i++) {
        if (!"".equals(path[i].trim())) {
          File dir = new File(root, path[i]);
          if (!dir.exists()) dir.mkdir();
          root = dir;
        }
      }
      File dir = new File(root, fileName);
      if (!dir.exists()) dir.createNewFile();
      setHashtable(dir);
    }
    catch (Exception ex) {
      // Failures are caught here, so callers of this overload never see its declared exception.
      ex.printStackTrace();
    }

  }

  void setHashtable(File file) throws Exception {
    BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(
        file)));
    try {
    String line = in.readLine();
    while (line != null) {
      int separatorIndex = line.indexOf("=");
      // lines without a key/value pair are skipped
      if (separatorIndex == -1) {
        line = in.readLine();
        continue;
      }
      // the value ends at the first blank or ';' after it
      int start = separatorIndex + 1;
      while (start < line.length() && line.charAt(start) == ' ') start++;
      int end1 = line.indexOf(" ", start);
      if (end1 == -1)
        end1 = line.length();
      int end2 = line.indexOf(";", start);
      if (end2 == -1)
        end2 = line.length();
      int endIndex = Math.min(end1, end2);
      String key = line.substring(0,
                                  separatorIndex).trim();
      String value = line.substring(start, endIndex).trim();
      line = in.readLine();

      // readLine has already advanced, so skipping here cannot loop. Keys containing "//" are
      // treated as comments, and a later duplicate key replaces the earlier one.
      if (key.equals("") || key.indexOf("//") != -1) continue;
      iniDatas.put(key, value);
    }
    }
    finally {
      in.close();
    }
  }
}
