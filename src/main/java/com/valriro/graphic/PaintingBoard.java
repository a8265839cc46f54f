/*
 * Builds a Swing editing panel with a column of tool controls on the west and a TiDrawingPanel
 * filling the center, where each wired control forwards a mode, color, stroke size or pending
 * shape to that drawing panel. The constructor runs jbInit to create, size and wire the widgets,
 * then sets the start color, fills the line-size combo, turns off checkering and snapping, and
 * loads a bundled background image. Line buttons set a line type and then an op status. Shape and
 * text buttons first build a GraphicObject, pass it in with setTempGraphic and then set op status
 * 3. The drawing panel reports changes back through a property-change listener that rereads its op
 * status and refreshes the status text field, so the drawing panel, not this class, holds the
 * editing state.
 */
package com.valriro.graphic;

import com.valriro.ui.TiDrawingPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * <p>绘图板</p>
 * <p>此类实际上就是在一般的类<code>TiDrawingPanel</code>上添加了一系列编辑图形
 * 用的按钮.点击不同的按钮,<code>TiDrawingPanel</code>将进入不同的编辑状态</p>
 */

public class PaintingBoard
    extends JPanel {
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel2 = new JPanel();
  /**
   * Holds the drawing state (color, op status, line type, add size, pending graphic); the handlers
   * below read or write it instead of keeping copies here.
   */
  TiDrawingPanel tiDrawingPanel = new TiDrawingPanel();
  FlowLayout flowLayout1 = new FlowLayout();
  JPanel jPanel1 = new JPanel();
  JButton addDuble = new JButton();
  Border border1;
  TitledBorder titledBorder1;
  FlowLayout flowLayout2 = new FlowLayout();
  JButton addSlashLine = new JButton();
  JButton addDubleLine = new JButton();
  JPanel jPanel3 = new JPanel();
  FlowLayout flowLayout3 = new FlowLayout();
  Border border2;
  TitledBorder titledBorder2;
  JColorChooser jColorChooser1 = new JColorChooser();
  JButton dtopButton = new JButton();
  JButton grayButton = new JButton();
  JButton lGrayButton = new JButton();
  JButton blueButton = new JButton();
  JButton greenButton = new JButton();
  JButton yellowButton = new JButton();
  JButton orangeButton = new JButton();
  JButton redButton = new JButton();
  JButton blackButton = new JButton();
  JButton whiteButton = new JButton();
  /**
   * Read-only swatch whose background setColor repaints, so the user sees the current color.
   */
  JTextField colorText = new JTextField();
  JLabel jLabel1 = new JLabel();
  /**
   * Read-only status line, written by the tool handlers and by tiDrawingPanel_propertyChange.
   */
  JTextField jTextField1 = new JTextField();
  JButton addArrow = new JButton();
  JButton addLine = new JButton();
  JButton select = new JButton();
  JButton addText = new JButton();
  JPanel jPanel4 = new JPanel();
  FlowLayout flowLayout4 = new FlowLayout();
  JButton addTriangle = new JButton();
  JButton addRect = new JButton();
  JButton addRound = new JButton();
  JButton addFree = new JButton();
  JButton addPolygon = new JButton();
  Border border3;
  TitledBorder titledBorder3;
  Color color;

  /**
   * Each icon is looked up with getResource relative to this class's package during field
   * initialization, which runs before the constructor body, so the icons exist when jbInit assigns
   * them to buttons.
   */
  ImageIcon sLine = new ImageIcon(Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("icons/LineS.gif")));
  ImageIcon tLine = new ImageIcon(Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("icons/DubleLine.gif")));
  ImageIcon aLine = new ImageIcon(Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("icons/Arrow.gif")));
  ImageIcon rectIcon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(this.getClass().
                                                                          getResource(
      "icons/Rect.gif")));
  ImageIcon roundIcon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(this.
      getClass().getResource("icons/Round.gif")));
  ImageIcon triangleIcon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("icons/Triangle.gif")));
  ImageIcon polygonIcon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("icons/Polygon.gif")));
  ImageIcon freeIcon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("icons/Free.gif")));
  JPanel jPanel5 = new JPanel();
  Border border4;
  TitledBorder titledBorder4;
  /**
   * Holds the stroke widths as the strings "1" to "5"; lineSizeCombo_actionPerformed parses the
   * selected string back to an int.
   */
  JComboBox lineSizeCombo = new JComboBox();
  public PaintingBoard() {
    try {
      // Must run first: it registers the combo's action listener and builds the layout that the
      // later steps configure.
      jbInit();
      // Goes through setColor so the drawing panel and the colorText swatch agree from the start.
      setColor(new Color(0, 0, 0));
      // jbInit has already attached the listener, and in Swing adding the first item to an empty
      // combo selects it and fires an action event, so lineSizeCombo_actionPerformed runs here
      // with value 1.
      lineSizeCombo.addItem("1");
      lineSizeCombo.addItem("2");
      lineSizeCombo.addItem("3");
      lineSizeCombo.addItem("4");
      lineSizeCombo.addItem("5");
      ((JTextField) lineSizeCombo.getEditor().getEditorComponent()).setEditable(false);
      lineSizeCombo.getEditor().getEditorComponent().setBackground(new Color(255, 255, 255));
      // The same two settings are applied to any replacement panel in setDrawingPanel.
      tiDrawingPanel.setCheckered(false);
      tiDrawingPanel.setOnSnap(false);
      Toolkit tk = Toolkit.getDefaultToolkit();
      Toolkit.getDefaultToolkit();
      // Resource paths are resolved relative to this class's package, like the icon fields above.
      // Loaded before it is handed on, so its size is known (a Toolkit image still reads -1 x -1).
      Image img = new ImageIcon(this.getClass().getResource("icons/bodymap.gif")).getImage();
      this.setImage(img);
    }
    catch (Exception e) {
      // A failure anywhere above, including in jbInit, is only printed; the panel is still
      // constructed with whatever was built before the failure.
      e.printStackTrace();
    }
  }
  /**
   * The constructor and the String overload both end here; the image goes straight to the drawing
   * panel.
   */
  public void setImage(Image img) {
    tiDrawingPanel.setBackgroundImage(img);
  }

  /**
   * Gives a swapped-in panel the same no-checker, no-snap settings as the built-in one before
   * handing it to tiDrawingPanel.
   */
  public void setDrawingPanel(DrawingPanel panel) {
    panel.setCheckered(false);
    panel.setOnSnap(false);
    tiDrawingPanel.setDrawingPanel(panel);
  }

  /**
   * Blocks the calling thread until the image has loaded or failed to load. Any
   * exception, including a malformed URL, is swallowed and the current background is left as it
   * was.
   */
  public void setImage(String imageURL) {
    try {
      URL url = new URL(imageURL);
      java.awt.Image image = new ImageIcon(url).getImage();
      // ImageIcon waits for the load; a failed load leaves the size unknown
      if (image.getWidth(null) == -1 || image.getHeight(null) == -1) {
        return;
      }
      // Reached only when both dimensions are known, so a broken or unreadable image never
      // replaces the current background.
      setImage(image);

    }
    catch (Exception e) {
    }
  }
  /**
   * Creates the borders, then sizes and wires each widget, then assembles the layout: jPanel2 on
   * the west stacks the status field and four titled groups in the order jPanel1 (select and line
   * tools), jPanel4 (shape and text tools), jPanel3 (color swatches), jPanel5 (size combo), and
   * tiDrawingPanel is added to the center.
   */
  private void jbInit() throws Exception {
    border1 = BorderFactory.createEtchedBorder(Color.white,
                                               new Color(148, 145, 140));
    titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
        new Color(148, 145, 140)), "\u9009\u53d6 & \u7ebf\u6761");
    border2 = BorderFactory.createEtchedBorder(Color.white,
                                               new Color(148, 145, 140));
    titledBorder2 = new TitledBorder(border2, "\u989c\u8272");
    border3 = BorderFactory.createEtchedBorder(Color.white,
                                               new Color(148, 145, 140));
    titledBorder3 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
        new Color(148, 145, 140)), "\u7ed8\u56fe\u5143\u4ef6");
    border4 = BorderFactory.createEtchedBorder(Color.white,
                                               new Color(148, 145, 140));
    titledBorder4 = new TitledBorder(border4, "\u7ebf\u6bb5\u7c97\u7ec6");
    this.setLayout(borderLayout1);
    // BorderLayout.WEST uses only the preferred width, so 120 fixes the column width while the
    // height 10 is ignored; at that width the 115-wide groups cannot sit side by side, so
    // FlowLayout puts each on its own row.
    jPanel2.setPreferredSize(new Dimension(120, 10));
    jPanel2.setLayout(flowLayout1);
    addDuble.setToolTipText("");
    addDuble.setMargin(new Insets(0, 0, 0, 0));
    addDuble.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        addDuble_actionPerformed(e);
      }
    });
    addDuble.setPreferredSize(new Dimension(30, 30));
    addDuble.setMaximumSize(new Dimension(100, 100));
    // Starts disabled and gets no icon or text, so a click cannot reach its zoom handler.
    addDuble.setEnabled(false);
    addDuble.setFont(new java.awt.Font("\u65b0\u5b8b\u4f53", 0, 10));
    jPanel1.setAlignmentX( (float) 0.0);
    jPanel1.setAlignmentY( (float) 0.0);
    jPanel1.setBorder(titledBorder1);
    jPanel1.setMinimumSize(new Dimension(200, 300));
    jPanel1.setPreferredSize(new Dimension(115, 100));
    jPanel1.setLayout(flowLayout2);
    flowLayout2.setHgap(2);
    flowLayout2.setVgap(2);
    addSlashLine.setFont(new java.awt.Font("\u65b0\u5b8b\u4f53", 0, 10));
    addSlashLine.setMaximumSize(new Dimension(100, 100));
    addSlashLine.setPreferredSize(new Dimension(30, 30));
    addSlashLine.setMargin(new Insets(0, 0, 0, 0));
    addSlashLine.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        addSlashLine_actionPerformed(e);
      }
    });
    addSlashLine.setToolTipText("\u622a\u7ebf");
    addSlashLine.setIcon(sLine);
    addDubleLine.setFont(new java.awt.Font("\u65b0\u5b8b\u4f53", 0, 10));
    addDubleLine.setMaximumSize(new Dimension(100, 100));
    addDubleLine.setPreferredSize(new Dimension(30, 30));
    addDubleLine.setMargin(new Insets(0, 0, 0, 0));
    addDubleLine.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        addDubleLine_actionPerformed(e);
      }
    });
    addDubleLine.setToolTipText("\u53cc\u80a1\u7ebf");
    addDubleLine.setIcon(tLine);
    jPanel3.setLayout(flowLayout3);
    jPanel3.setPreferredSize(new Dimension(115, 100));
    jPanel3.setMinimumSize(new Dimension(200, 300));
    jPanel3.setBorder(titledBorder2);
    jPanel3.setAlignmentY( (float) 0.0);
    jPanel3.setAlignmentX( (float) 0.0);
    // Zero gaps let the 20x20 color swatches sit edge to edge.
    flowLayout3.setHgap(0);
    flowLayout3.setVgap(0);
    dtopButton.setToolTipText("");
    dtopButton.setMargin(new Insets(0, 0, 0, 0));
    dtopButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        dtopButton_actionPerformed(e);
      }
    });
    dtopButton.setPreferredSize(new Dimension(20, 20));
    dtopButton.setMaximumSize(new Dimension(100, 100));
    // Takes the platform's desktop color, which varies by system, unlike the fixed Color constants
    // on the other swatches.
    dtopButton.setBackground(SystemColor.desktop);
    dtopButton.setFont(new java.awt.Font("\u65b0\u5b8b\u4f53", 0, 10));
    grayButton.setBackground(Color.gray);
    grayButton.setFont(new java.awt.Font("\u65b0\u5b8b\u4f53", 0, 10));
    grayButton.setMaximumSize(new Dimension(100, 100));
    grayButton.setPreferredSize(new Dimension(20, 20));
    grayButton.setMargin(new Insets(0, 0, 0, 0));
    grayButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        grayButton_actionPerformed(e);
      }
    });
    grayButton.setToolTipText("");
    lGrayButton.setBackground(Color.lightGray);
    lGrayButton.setFont(new java.awt.Font("\u65b0\u5b8b\u4f53", 0, 10));
    lGrayButton.setMaximumSize(new Dimension(100, 100));
    lGrayButton.setPreferredSize(new Dimension(20, 20));
    lGrayButton.setMargin(new Insets(0, 0, 0, 0));
    lGrayButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        lGrayButton_actionPerformed(e);
      }
    });
    lGrayButton.setToolTipText("");
    blueButton.setBackground(Color.blue);
    blueButton.setFont(new java.awt.Font("\u65b0\u5b8b\u4f53", 0, 10));
    blueButton.setMaximumSize(new Dimension(100, 100));
    blueButton.setPreferredSize(new Dimension(20, 20));
    blueButton.setMargin(new Insets(0, 0, 0, 0));
    blueButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        blueButton_actionPerformed(e);
      }
    });
    blueButton.setToolTipText("");
    greenButton.setBackground(Color.green);
    greenButton.setFont(new java.awt.Font("\u65b0\u5b8b\u4f53", 0, 10));
    greenButton.setMaximumSize(new Dimension(100, 100));
    greenButton.setPreferredSize(new Dimension(20, 20));
    greenButton.setMargin(new Insets(0, 0, 0, 0));
    greenButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        greenButton_actionPerformed(e);
      }
    });
    greenButton.setToolTipText("");
    yellowButton.setBackground(Color.yellow);
    yellowButton.setFont(new java.awt.Font("\u65b0\u5b8b\u4f53", 0, 10));
    yellowButton.setMaximumSize(new Dimension(100, 100));
    yellowButton.setPreferredSize(new Dimension(20, 20));
    yellowButton.setMargin(new Insets(0, 0, 0, 0));
    yellowButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        yellowButton_actionPerformed(e);
      }
    });
    yellowButton.setToolTipText("");
    orangeButton.setBackground(Color.orange);
    orangeButton.setFont(new java.awt.Font("\u65b0\u5b8b\u4f53", 0, 10));
    orangeButton.setMaximumSize(new Dimension(100, 100));
    orangeButton.setPreferredSize(new Dimension(20, 20));
    orangeButton.setMargin(new Insets(0, 0, 0, 0));
    orangeButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        orangeButton_actionPerformed(e);
      }
    });
    orangeButton.setToolTipText("");
    redButton.setBackground(Color.red);
    redButton.setFont(new java.awt.Font("\u65b0\u5b8b\u4f53", 0, 10));
    redButton.setMaximumSize(new Dimension(100, 100));
    redButton.setPreferredSize(new Dimension(20, 20));
    redButton.setMargin(new Insets(0, 0, 0, 0));
    redButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        redButton_actionPerformed(e);
      }
    });
    redButton.setToolTipText("");
    blackButton.setBackground(Color.black);
    blackButton.setFont(new java.awt.Font("\u65b0\u5b8b\u4f53", 0, 10));
    blackButton.setMaximumSize(new Dimension(100, 100));
    blackButton.setPreferredSize(new Dimension(20, 20));
    blackButton.setMargin(new Insets(0, 0, 0, 0));
    blackButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        blackButton_actionPerformed(e);
      }
    });
    blackButton.setToolTipText("");
    whiteButton.setBackground(Color.white);
    whiteButton.setFont(new java.awt.Font("\u65b0\u5b8b\u4f53", 0, 10));
    whiteButton.setMaximumSize(new Dimension(100, 100));
    whiteButton.setPreferredSize(new Dimension(20, 20));
    whiteButton.setMargin(new Insets(0, 0, 0, 0));
    whiteButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        whiteButton_actionPerformed(e);
      }
    });
    whiteButton.setToolTipText("");
    // An empty 100x5 label that acts as a thin spacer between the swatch buttons and the colorText
    // field.
    jLabel1.setPreferredSize(new Dimension(100, 5));
    jLabel1.setToolTipText("");
    colorText.setPreferredSize(new Dimension(100, 23));
    colorText.setEditable(false);
    // Starts with the same text that tiDrawingPanel_propertyChange shows for op status 0.
    jTextField1.setText("\u5f85\u9009\u53d6");
    jTextField1.setAlignmentX( (float) 1.0);
    jTextField1.setAlignmentY( (float) 1.0);
    jTextField1.setPreferredSize(new Dimension(100, 23));
    jTextField1.setEditable(false);
    addArrow.setFont(new java.awt.Font("\u65b0\u5b8b\u4f53", 0, 10));
    addArrow.setMaximumSize(new Dimension(100, 100));
    addArrow.setPreferredSize(new Dimension(30, 30));
    addArrow.setMargin(new Insets(0, 0, 0, 0));
    addArrow.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        addArrow_actionPerformed(e);
      }
    });
    addArrow.setToolTipText("\u7bad\u5934");
    addArrow.setIcon(aLine);
    addLine.setFont(new java.awt.Font("\u65b0\u5b8b\u4f53", 0, 10));
    addLine.setMaximumSize(new Dimension(100, 100));
    addLine.setPreferredSize(new Dimension(30, 30));
    addLine.setMargin(new Insets(0, 0, 0, 0));
    addLine.setText("\u76f4\u7ebf");
    addLine.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        addLine_actionPerformed(e);
      }
    });
    addLine.setToolTipText("\u76f4\u7ebf");
    select.setFont(new java.awt.Font("\u65b0\u5b8b\u4f53", 0, 10));
    select.setMaximumSize(new Dimension(100, 100));
    select.setPreferredSize(new Dimension(30, 30));
    select.setMargin(new Insets(0, 0, 0, 0));
    select.setText("\u9009\u53d6");
    select.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        select_actionPerformed(e);
      }
    });
    select.setToolTipText("\u9009\u53d6");
    addText.setFont(new java.awt.Font("\u65b0\u5b8b\u4f53", 0, 10));
    addText.setMaximumSize(new Dimension(100, 100));
    addText.setPreferredSize(new Dimension(30, 30));
    addText.setMargin(new Insets(0, 0, 0, 0));
    addText.setText("\u6587\u5b57");
    addText.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        addText_actionPerformed(e);
      }
    });
    addText.setToolTipText("\u6587\u5b57");
    jPanel4.setLayout(flowLayout4);
    jPanel4.setPreferredSize(new Dimension(115, 100));
    jPanel4.setMinimumSize(new Dimension(200, 300));
    jPanel4.setBorder(titledBorder3);
    jPanel4.setAlignmentY( (float) 0.0);
    jPanel4.setAlignmentX( (float) 0.0);
    flowLayout4.setHgap(2);
    flowLayout4.setVgap(2);
    addTriangle.setFont(new java.awt.Font("\u65b0\u5b8b\u4f53", 0, 10));
    addTriangle.setMaximumSize(new Dimension(100, 100));
    addTriangle.setPreferredSize(new Dimension(30, 30));
    addTriangle.setMargin(new Insets(0, 0, 0, 0));
    addTriangle.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        addTriangle_actionPerformed(e);
      }
    });
    addTriangle.setToolTipText("\u4e09\u89d2\u5f62");
    addTriangle.setIcon(triangleIcon);
    addRect.setFont(new java.awt.Font("\u65b0\u5b8b\u4f53", 0, 10));
    addRect.setMaximumSize(new Dimension(100, 100));
    addRect.setPreferredSize(new Dimension(30, 30));
    addRect.setMargin(new Insets(0, 0, 0, 0));
    addRect.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        addRect_actionPerformed(e);
      }
    });
    addRect.setToolTipText("\u77e9\u5f62");
    addRect.setIcon(rectIcon);
    addRound.setFont(new java.awt.Font("\u65b0\u5b8b\u4f53", 0, 10));
    addRound.setMaximumSize(new Dimension(100, 100));
    addRound.setPreferredSize(new Dimension(30, 30));
    addRound.setMargin(new Insets(0, 0, 0, 0));
    addRound.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        addRound_actionPerformed(e);
      }
    });
    addRound.setToolTipText("\u5706\u5f62");
    addRound.setIcon(roundIcon);

    addFree.setFont(new java.awt.Font("\u65b0\u5b8b\u4f53", 0, 10));
    addFree.setMaximumSize(new Dimension(100, 100));
    addFree.setPreferredSize(new Dimension(30, 30));
    addFree.setMargin(new Insets(0, 0, 0, 0));
    addFree.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        addFree_actionPerformed(e);
      }
    });
    addFree.setToolTipText("\u624b\u7ed8");
    addFree.setIcon(freeIcon);
    addPolygon.setEnabled(false);
    addPolygon.setFont(new java.awt.Font("\u65b0\u5b8b\u4f53", 0, 10));
    addPolygon.setMaximumSize(new Dimension(100, 100));
    addPolygon.setPreferredSize(new Dimension(30, 30));
    addPolygon.setMargin(new Insets(0, 0, 0, 0));
    // Any property change on the drawing panel triggers the handler, which ignores the property
    // name and rereads the op status.
    tiDrawingPanel.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent e) {
        tiDrawingPanel_propertyChange(e);
      }
    });
    jPanel5.setBorder(titledBorder4);
    jPanel5.setPreferredSize(new Dimension(115, 70));
    lineSizeCombo.setPreferredSize(new Dimension(80, 23));
    // Editable mode shows the editor text field, which the constructor then makes read-only and
    // paints white.
    lineSizeCombo.setEditable(true);
    lineSizeCombo.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        lineSizeCombo_actionPerformed(e);
      }
    });
    this.add(jPanel2, java.awt.BorderLayout.WEST);
    jPanel4.add(addRect, null);
    jPanel4.add(addRound, null);
    jPanel4.add(addTriangle, null);
    jPanel4.add(addFree, null);
    jPanel4.add(addText, null);
    jPanel4.add(addPolygon, null);
    jPanel2.add(jTextField1, null);
    jPanel3.add(redButton, null);
    jPanel3.add(orangeButton, null);
    jPanel3.add(yellowButton, null);
    jPanel3.add(lGrayButton, null);
    jPanel3.add(whiteButton, null);
    jPanel3.add(greenButton, null);
    jPanel3.add(blueButton, null);
    jPanel3.add(dtopButton, null);
    jPanel3.add(grayButton, null);
    jPanel3.add(blackButton, null);
    jPanel3.add(jLabel1, null);
    jPanel3.add(colorText, null);
    jPanel5.add(lineSizeCombo, null);
    jPanel2.add(jPanel1, null);
    jPanel1.add(select, null);
    jPanel1.add(addLine, null);
    jPanel1.add(addDuble, null);
    jPanel1.add(addArrow, null);
    jPanel1.add(addDubleLine, null);
    jPanel1.add(addSlashLine, null);
    jPanel2.add(jPanel4, null);
    jPanel2.add(jPanel3, null);
    jPanel2.add(jPanel5, null);
    this.add(tiDrawingPanel, java.awt.BorderLayout.CENTER);
  }

  /**
   * The drawing panel is the single source of the current color.
   */
  public Color getColor() {
    return this.tiDrawingPanel.getColor();
  }
  public DrawingInfo getInfo() {
    return this.tiDrawingPanel.getInfo();
  }
  /**
   * Each swatch handler goes through here, so the drawing panel and the colorText swatch stay in
   * step; a shape built earlier keeps the border color it was given at creation in its handler.
   */
  public void setColor(Color color) {
    this.tiDrawingPanel.setColor(color);
    this.colorText.setBackground(color);
  }

  /**
   * Each swatch handler passes the same Color constant its button uses as background, so the
   * swatch and the chosen color match.
   */
  void redButton_actionPerformed(ActionEvent e) {
    this.setColor(Color.red);
  }

  void blackButton_actionPerformed(ActionEvent e) {
    this.setColor(Color.black);
  }

  void grayButton_actionPerformed(ActionEvent e) {
    this.setColor(Color.gray);
  }

  void dtopButton_actionPerformed(ActionEvent e) {
    this.setColor(SystemColor.desktop);
  }

  void blueButton_actionPerformed(ActionEvent e) {
    this.setColor(Color.blue);
  }

  void greenButton_actionPerformed(ActionEvent e) {
    this.setColor(Color.green);
  }

  void whiteButton_actionPerformed(ActionEvent e) {
    this.setColor(Color.white);
  }

  void lGrayButton_actionPerformed(ActionEvent e) {
    this.setColor(Color.lightGray);
  }

  void yellowButton_actionPerformed(ActionEvent e) {
    this.setColor(Color.yellow);
  }

  void orangeButton_actionPerformed(ActionEvent e) {
    this.setColor(Color.orange);
  }

  /**
   * The four line buttons share this pattern and differ only in the status text and line type
   * number (0 here, 1 for arrow, 4 for addDubleLine, 3 for addSlashLine); each sets the line type
   * before setting op status 1.
   */
  void addLine_actionPerformed(ActionEvent e) {
    jTextField1.setText("\u753b\u76f4\u7ebf");
    tiDrawingPanel.setLineType(0);
    tiDrawingPanel.setOpStatus(1);

  }

  void addDuble_actionPerformed(ActionEvent e) {
    // Passes 2 to the drawing panel's zoom; the button is disabled in jbInit.
    tiDrawingPanel.zoom(2);
  }

  void addArrow_actionPerformed(ActionEvent e) {
    jTextField1.setText("\u753b\u7bad\u5934");
    tiDrawingPanel.setLineType(1);
    tiDrawingPanel.setOpStatus(1);
  }

  void addDubleLine_actionPerformed(ActionEvent e) {
    jTextField1.setText("\u753b\u53cc\u80a1\u7ebf");
    tiDrawingPanel.setLineType(4);
    tiDrawingPanel.setOpStatus(1);
  }

  void addSlashLine_actionPerformed(ActionEvent e) {
    jTextField1.setText("\u753b\u622a\u7ebf");
    tiDrawingPanel.setLineType(3);
    tiDrawingPanel.setOpStatus(1);
  }

  void select_actionPerformed(ActionEvent e) {
    // Leaves jTextField1 alone; the text changes only if the drawing panel fires a property
    // change, which tiDrawingPanel_propertyChange turns into the status-0 text.
    tiDrawingPanel.setOpStatus(0);
  }

  /**
   * Only statuses 0 and 2 change the text; for 1, 3, 5 or any other status, the text set by the
   * last tool button stays.
   */
  void tiDrawingPanel_propertyChange(PropertyChangeEvent e) {
    int op = tiDrawingPanel.getOpStatus();
    switch (op) {
      case 0:
        jTextField1.setText("\u5f85\u9009\u53d6");
        break;
      case 2:
        jTextField1.setText("\u5df2\u9009\u53d6\u4e00\u7269\u4ef6");
        break;
    }
  }

  void lineSizeCombo_actionPerformed(ActionEvent e) {
    // The editor is read-only, so the selected item is always one of the listed strings "1" to "5"
    // and parses without error.
    int value = Integer.parseInt(lineSizeCombo.getSelectedItem().toString());
    // The pending graphic is fetched first; only a TextObject is changed below, and other shapes
    // keep their current state.
    GraphicObject gObj = tiDrawingPanel.getTempGraphic();

    // Each case from 1 to 5 passes its own value to setAddSize; any other value would leave the
    // current add size unchanged.
    switch (value) {
      case 1:
        this.tiDrawingPanel.setAddSize(1);
        break;
      case 2:
        this.tiDrawingPanel.setAddSize(2);
        break;
      case 3:
        this.tiDrawingPanel.setAddSize(3);
        break;
      case 4:
        this.tiDrawingPanel.setAddSize(4);
        break;
      case 5:
        this.tiDrawingPanel.setAddSize(5);
        break;
    }

    // The font is resized from the new add size as addSize * 6 + 8, so choosing 3 gives 3 * 6 + 8
    // = 26, and the range 1 to 5 gives 14 to 38.
    if (gObj instanceof TextObject)
      ( (TextObject) gObj).setFont(new Font("\u65b0\u5b8b\u4f53", Font.PLAIN,
                                            this.tiDrawingPanel.getAddSize() * 6 +
                                            8));

  }

  /**
   * The shape buttons share a pattern: build a fresh object, copy the current color as its border
   * color, mark it editable, store it as the temp graphic, and only then set op status 3, so the
   * object is in place before the status changes.
   */
  void addRect_actionPerformed(ActionEvent e) {
    jTextField1.setText("\u753b\u77e9\u5f62");
    GraphicObject gObj = new RectangleObject();
    gObj.setBoderColor(tiDrawingPanel.getColor());
    gObj.setEditable(true);
    tiDrawingPanel.setTempGraphic(gObj);
    tiDrawingPanel.setOpStatus(3);
  }

  void addRound_actionPerformed(ActionEvent e) {
    jTextField1.setText("\u753b\u5706\u5f62");
    GraphicObject gObj = new RoundObject();
    gObj.setBoderColor(tiDrawingPanel.getColor());
    gObj.setEditable(true);
    tiDrawingPanel.setTempGraphic(gObj);
    tiDrawingPanel.setOpStatus(3);

  }

  void addTriangle_actionPerformed(ActionEvent e) {
    jTextField1.setText("\u753b\u4e09\u89d2\u5f62");
    GraphicObject gObj = new TriangleObject();

    // Only the triangle turns snapping off on the object itself; the rectangle and round objects
    // keep their own default.
    gObj.setOnSnap(false);
    gObj.setBoderColor(tiDrawingPanel.getColor());
    gObj.setEditable(true);
    tiDrawingPanel.setTempGraphic(gObj);
    tiDrawingPanel.setOpStatus(3);

  }

  void addFree_actionPerformed(ActionEvent e) {
    jTextField1.setText("\u624b\u7ed8");
    // Unlike the shape buttons, freehand creates no temp graphic and only sets op status 5.
    tiDrawingPanel.setOpStatus(5);
  }

  /**
   * Works like the shape buttons, but also sets the text color and a font size from the current
   * add size (add size 1 gives 1 * 6 + 8 = 14), the same formula lineSizeCombo_actionPerformed
   * uses when the size changes later.
   */
  void addText_actionPerformed(ActionEvent e) {
    jTextField1.setText("\u6587\u5b57");
    TextObject gObj = new TextObject();

    gObj.setBoderColor(tiDrawingPanel.getColor());
    gObj.setForeground(tiDrawingPanel.getColor());
    gObj.setFont(new Font("\u65b0\u5b8b\u4f53", Font.PLAIN,
                          this.tiDrawingPanel.getAddSize() * 6 + 8));

    gObj.setEditable(true);
    tiDrawingPanel.setTempGraphic(gObj);
    tiDrawingPanel.setOpStatus(3);

  }

  /**
   * Also sets the cursor directly on the drawing panel, which would otherwise keep any cursor set
   * on it instead of showing this panel's cursor.
   */
  public void setCursor(Cursor cursor) {
    super.setCursor(cursor);
    tiDrawingPanel.setCursor(cursor);
  }

  public void clear() {
    // Clearing is handled entirely by the drawing panel; no state held here is reset.
    tiDrawingPanel.clear();
  }
}
