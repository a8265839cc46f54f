/*
 * A read-only frame that shows a text file. openFile builds the frame, and readText resolves the
 * path, loads the lines and sets the title. The frame is shown only if reading succeeds; otherwise
 * the exception message appears in a dialog. jbInit sizes the frame to 600 by 480, limits it to
 * the screen and centres it.
 */
package com.valriro.ui;

import com.valriro.util.TiString;

import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

public class TXTViewer extends JFrame {
  JScrollPane jScrollPane1 = new JScrollPane();
  TiTextArea tiTextArea1 = new TiTextArea();
  String filePath  = "";
  private TXTViewer(String filePath) {
    this.filePath = filePath;
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  protected void readText() throws Exception {
    File dir = null;
    File root = null;
    String[] path = null;
    // A path with a colon uses the drive prefix plus a separator as root and splits the rest on
    // backslashes. Example: "C:\a\b.txt" walks C:\ to a to b.txt. Any other path starts at the
    // filesystem root and splits on "/", so "BnhiHost.ini" resolves to /BnhiHost.ini.
    if (filePath.indexOf(":") > -1) {
      root = new File(filePath.substring(0, filePath.indexOf(":") + 1) +
                      File.separator);
      path = TiString.split(filePath.substring(filePath.indexOf(":") + 1),
                            "\\");
    }
    else {
      root = new File(File.separator);
      path = TiString.split(filePath, "/");
    }
    for (int i = 0; i < path.length; i++) {
      // Blank segments are skipped, so doubled or trailing separators do not add empty path parts.
      if (!"".equals(path[i].trim())) {
        dir = new File(root, path[i]);
        root = dir;
      }
    }

    // dir stays null when the path has no non-blank segment, which is reported the same as a
    // missing file.
    if (dir == null || !dir.exists()) {
      throw new Exception("档案不存在");
    }
    else {
      setTitle("开启档案 : " + dir.getAbsolutePath());
    }
    BufferedReader in = null;
    try {
      in = new BufferedReader(new InputStreamReader(new FileInputStream(dir)));
      String line = in.readLine();
      String text = "";
      while (line != null) {
        // Each line gets "\n", so the original line endings are normalized in the text area.
        text += line + "\n";
        line = in.readLine();
      }
      tiTextArea1.setText(text);
      in.close();
    }
    catch (Exception ex) {
      if (in != null)
        in.close();
      ex.printStackTrace();
      throw ex;
    }
  }

  public static void main(String[] args) {
    TXTViewer.openFile("BnhiHost.ini");
  }

  public static void openFile(String path) {
    TXTViewer TXTViewer1 = new TXTViewer(path);
    try {
      TXTViewer1.readText();
      TXTViewer1.setVisible(true);
    }
    catch (Exception ex) {
      javax.swing.JOptionPane.showMessageDialog(null, ex.getMessage(), "",
                                                JOptionPane.PLAIN_MESSAGE);
    }
  }

  private void jbInit() throws Exception {
    tiTextArea1.setFont(new java.awt.Font("Fixedsys", Font.PLAIN, 12));
    this.setBounds(new Rectangle(600, 480));
    java.awt.Dimension screenSize = Toolkit.getDefaultToolkit().
        getScreenSize();
    //  框架大小不超過螢幕大小, 並置中顯示
    java.awt.Dimension frameSize = this.getSize();
    // Clamping before centring keeps the centre offsets from going negative on small screens.
    if (frameSize.height > screenSize.height) {
      frameSize.height = screenSize.height;
    }
    if (frameSize.width > screenSize.width) {
      frameSize.width = screenSize.width;
    }
    this.setLocation( (screenSize.width - frameSize.width) / 2,
                     (screenSize.height - frameSize.height) / 2);

    tiTextArea1.setEditable(false);
    tiTextArea1.setLineWrap(false);
    this.getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);

    jScrollPane1.getViewport().add(tiTextArea1, null);
  }
}
