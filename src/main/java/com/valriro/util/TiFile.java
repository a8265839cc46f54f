/*
 * Creates local files by path, uploads a user-chosen file, and downloads a file, through
 * ServiceCaller. uploadFile runs a Swing file chooser and confirmation dialog, then sends the
 * upload path and file name with the file, and shows any error in a dialog rather than throwing.
 * The static downloadFile splits a path into a directory and a file name and asks the service to
 * write the result into the given File.
 */
package com.valriro.util;

import com.valriro.tiservice.ServiceCaller;

import java.io.File;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class TiFile {

  File infile;
  Vector fileData = new Vector();
  String upLoadPath = "";
  public TiFile() {

  }

  public TiFile(String filePath) throws Exception {
    // Splits only on '/', then creates missing directories from the filesystem root and an empty
    // file if none exists.
    String[] path = TiString.split(filePath, "/");
    File root = new File(File.separator);

    int i;
    for (i = 0; i < path.length - 1; i++) {
      if (!"".equals(path[i].trim())) {
        infile = new File(root, path[i]);
        if (!infile.exists()) infile.mkdir();
        root = infile;
      }
    }

    infile = new File(root, path[i]);
    if (!infile.exists())
      infile.createNewFile();

  }

  public void uploadFile() {
    JFileChooser chooser = new JFileChooser();
    int i = chooser.showOpenDialog(null);
    if (i == JFileChooser.APPROVE_OPTION) {
      infile = chooser.getSelectedFile();
      String fileName = chooser.getSelectedFile().getName();
      int cfm = JOptionPane.showConfirmDialog(null, String.valueOf(new StringBuffer(
          "是否上傳檔案至:").append(upLoadPath).append(fileName)));
      if (cfm == JOptionPane.OK_OPTION) {
        ServiceCaller caller = new ServiceCaller("comm.SYS_SaveClientFile");
        try {
          // An empty upload path is rejected before the file's existence is checked.
          if ("".equals(upLoadPath))
            throw new Exception("未設定檔案上傳路徑");

          Vector inMessage = new Vector();
          inMessage.add(upLoadPath);
          inMessage.add(fileName);
          if (!infile.exists())
            throw new Exception("檔案不存在");
          caller.doService(inMessage, infile);
          JOptionPane.showMessageDialog(null, "檔案上傳成功", "",
                                        JOptionPane.PLAIN_MESSAGE);
        }
        catch (Exception ex) {
          // Errors are only shown to the user and are not rethrown.
          JOptionPane.showMessageDialog(null, ex.getMessage(), "",
                                        JOptionPane.PLAIN_MESSAGE);
        }
      }
    }

  }

  public void downloadFile(String path) throws Exception {}

  public static void downloadFile(String path, File tin) {
    Vector inMessage = new Vector();
    ServiceCaller caller = new ServiceCaller("comm.SYS_File_Util");
    caller.setDownload(tin);

    String[] paths = TiString.split(path, "/");
    String upLoadPath = "", fileName = "";
    int i;
    // Non-blank segments are joined, each followed by "/"; if split yields "", "a", "b.gif", the
    // directory becomes "a/" and the file name "b.gif".
    for (i = 0; i < paths.length - 1; i++) {
      if (!"".equals(paths[i].trim())) {
        upLoadPath = String.valueOf(new StringBuffer(String.valueOf(upLoadPath)).
                                    append(paths[i]).append("/"));
      }
    }

    fileName = paths[i].trim();
    // The message is the Integer 1 followed by the directory and the file name.
    inMessage.add(new Integer(1));
    inMessage.add(upLoadPath);
    inMessage.add(fileName);
    caller.doService(inMessage);

  }

  public static void main(String[] args) {
    new TiFile();
    downloadFile(
        "/HIS_MED_PIC/科別1/bodymap.gif",
        new File("/bodymap.gif"));

  }

  public void setUpLoadPath(String upLoadPath) {
    this.upLoadPath = upLoadPath;
  }

  public String getUpLoadPath() {
    return upLoadPath;
  }

}
