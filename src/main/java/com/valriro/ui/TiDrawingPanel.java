/*
 * Shows a stored drawing in a scroll pane and lets the rest of the UI work on it. The drawing
 * panel sits inside a TiMultiPanel with a flow layout. Drawings are loaded and saved as
 * DrawingInfo records through a ServerInfoAccesser, keyed by the three strings hCode, admType and
 * caseNo in that order. myInfo holds the snapshot taken at the last load, save or panel swap. Most
 * getters and setters simply forward to the current DrawingPanel. setDrawingPanel rebuilds the
 * wrapper and must be called again after the panel's size changes, as setBackgroundImage and zoom
 * do.
 */
package com.valriro.ui;

import com.valriro.graphic.DrawingInfo;
import com.valriro.graphic.DrawingPanel;
import com.valriro.graphic.GraphicObject;
import com.valriro.graphic.InfoAccesser;
import com.valriro.graphic.ServerInfoAccesser;
import com.valriro.printer.PObjInfo;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterJob;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.print.attribute.Attribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import psyg.PSY_Graphic_Draw;

public class TiDrawingPanel extends JScrollPane  implements   ChangeListener,  MouseListener,
    MouseMotionListener,PropertyChangeListener
{
  TiMultiPanel tiMultiPanel;
  protected DrawingPanel drawingPanel = new DrawingPanel();
  FlowLayout flowLayout = new FlowLayout();

  public static final int NONE = -1;
  public static final int SELECT_AREA = 0;
  public static final int DRAW_LINE = 1;
  public static final int ADD_GRAPHIC = 2;
  public static final int ADD_GEOMETRY=3;
  public static final int ADD_POLYGON=4;
  public static final int ADD_FREE=5;

  public static final int STRAIGHT_LINE = 0;
  public static final int ARROW_LINE = 1;
  public static final int DOT_LINE = 2;
  public static final int SLASH_LINE = 3;
  public static final int DOUBLE_LINE = 4;
  public static final int TRIPLE_LINE = 5;
  public static final int ONE_SLASH_LINE = 6;

  int opStatus=SELECT_AREA;
  boolean inDraw=false;
  GraphicObject tempGraphic;
  InfoAccesser infoAccesser=new ServerInfoAccesser();
  DrawingInfo myInfo;
  String hCode, admType, caseNo;
  /**
   * Copies of the last values passed to setCheckered and setOnSnap; isCheckered and isOnSnap read
   * the drawing panel instead.
   */
  boolean checkered=true;
  boolean onSnap=true;

  public TiDrawingPanel() {
    this(800,600);
  }

  public TiDrawingPanel(String hCode, String admType, String caseNo) {
    loadPanel(hCode, admType, caseNo);
  }

  /**
   * Unlike the other constructors, this one leaves the flow layout gaps at FlowLayout's default of
   * 5 pixels.
   */
  public TiDrawingPanel(DrawingPanel panel) {

    setDrawingPanel(panel);
  }

  public TiDrawingPanel(int x,int y) {
    flowLayout.setHgap(0);
    flowLayout.setVgap(0);

    drawingPanel.setPreferredSize(new Dimension(x,y));

    setDrawingPanel(drawingPanel);
  }

  public void loadPanel(String hCode, String admType, String caseNo) {
    flowLayout.setHgap(0);
    flowLayout.setVgap(0);

    // A blank key part clears the current drawing, but loading still goes on with that key.
    if (hCode == null || "".equals(hCode.trim())) {
            clear();
    }
    if (admType == null || "".equals(admType.trim())) {
            clear();
    }
    if (caseNo == null || "".equals(caseNo.trim())) {
            clear();
    }

    try {
      this.hCode=hCode;
      this.admType=admType;
      this.caseNo=caseNo;
      Vector key = new Vector();
      key.add(hCode);
      key.add(admType);
      key.add(caseNo);
      // The classify key is the three parts joined with no separator, so "H1", "I" and "42" give
      // "H1I42"; a null hCode becomes the text "null".
      String skey = new StringBuffer(String.valueOf(hCode)).append(admType).append(caseNo).toString();
      infoAccesser.setClassify(skey);
      DrawingInfo dInfo = infoAccesser.readPanelInfo(key);
      // If nothing is stored under this key, an empty 800x600 drawing is used.
      if(dInfo==null) {
        dInfo=new DrawingInfo();
        dInfo.setSize(new Dimension(800,600));
      }
      setDrawingPanel(dInfo.getDrawingPanel());
    }
    catch(Exception ex) {
      ex.printStackTrace();
        // On any read failure, the existing panel is kept and resized to 800x600.
        drawingPanel.setPreferredSize(new Dimension(800, 600));
      setDrawingPanel(drawingPanel);
    }

    // Records the loaded state as the baseline that getSavedInfo returns.
    myInfo=getInfo();
  }

  /**
   * Returns false when any key part is null or blank, or when the lookup throws. It uses its own
   * accessor, so it needs no instance.
   */
  public static boolean containsPanel( String hCode, String admType, String caseNo){
      if (hCode == null || "".equals(hCode.trim())) {
              return false;
      }
      if (admType == null || "".equals(admType.trim())) {
              return false;
      }
      if (caseNo == null || "".equals(caseNo.trim())) {
              return false;
      }

          try {
            Vector key = new Vector();
            key.add(hCode);
            key.add(admType);
            key.add(caseNo);
            String skey = new StringBuffer(String.valueOf(hCode)).append(admType).append(caseNo). toString();
            InfoAccesser ia=new ServerInfoAccesser();
            return ia.containsPanel(key);
          }
          catch(Exception ex) {
            ex.printStackTrace();
          }
          return false;

  }

  public void saveToJpg() {
    drawingPanel.saveToJpg();
  }

  // Sets up an A4 page and the print dialogs, logs the print service and prints the panel.
  public void printPanel() {

     PageFormat pf = new PageFormat();
     Paper pp=pf.getPaper();
     // Sets the imageable area to the whole sheet, so no margins are kept.
     pp.setSize(595.275590551181,841.8897637795276);
     System.out.println("Imageable ="+pp.getImageableX()+" ,"+pp.getImageableY());
     pp.setImageableArea(0,0,595.275590551181,841.8897637795276);
     PrinterJob printJob = PrinterJob.getPrinterJob();

     // With no default printer the service is null; the print dialog still offers the others.
     if (printJob.getPrintService() != null) {
     printJob.getPrintService().getSupportedAttributeCategories();
     System.out.println("printJob.getJobName() ="+printJob.getJobName());
     

     System.out.println("printJob.getPrintService() ="+printJob.getPrintService());
     Class[] sacca=printJob.getPrintService().getSupportedAttributeCategories();

     for (int i=0;i<sacca.length;i++) {
       System.out.println("sacca("+ i+") = "+sacca[i]);
     }

     PrintServiceAttributeSet psas = printJob.getPrintService().getAttributes();
     Attribute[] aa=psas.toArray();
     for (int i=0;i<aa.length;i++) {
       System.out.println("aa("+i+") = "+aa[i] + ", " + aa[i].getName()+ ", "+aa[i].getCategory());

     }
     System.out.println("printJob.getPrintService() ="+printJob.getPrintService().getAttributes());
     }
     pf.setPaper(pp);
     pf.setOrientation(PageFormat.REVERSE_LANDSCAPE);
      // If the user cancels, pageDialog returns the format unchanged, and printing then uses the
      // reverse-landscape page set up above.
      pf = printJob.pageDialog(pf);
      System.out.println("printJob.getPrintService() ="+printJob.getPrintService());
      printJob.setPrintable(drawingPanel,pf);
      // If the print dialog is cancelled, nothing is printed.
      if(printJob.printDialog()) {
        System.out.println("printJob.getPrintService() ="+printJob.getPrintService());
        try {
          printJob.print();
        }
        catch(Exception ex) {
          ex.printStackTrace();
          JOptionPane.showMessageDialog(this,"列印失败","",JOptionPane.PLAIN_MESSAGE);
        }
      }
  }

  public PObjInfo getPObjInfo() {
    return drawingPanel.getPObjInfo();
  }

  /**
   * Saves only when all three key parts are non-blank; otherwise it returns without any message.
   * myInfo moves to the saved state only when the save succeeds.
   */
  public void savePanel() {
    DrawingInfo dInfo = getInfo();

    if(hCode != null && !"".equals(hCode.trim())) {
      if(admType != null && !"".equals(admType.trim())) {
        if(caseNo != null && !"".equals(caseNo.trim())) {
          Vector v=new Vector();
          v.add(hCode);
          v.add(admType);
          v.add(caseNo);
          try {
            infoAccesser.savePanel(dInfo,v);
            myInfo=dInfo;
            JOptionPane.showMessageDialog(this,"保存成功","",JOptionPane.PLAIN_MESSAGE);
          }
          catch(Exception ex) {
            JOptionPane.showMessageDialog(this,"保存失败","",JOptionPane.PLAIN_MESSAGE);
          }

        }
      }
    }
  }

  /**
   * Does nothing unless all three key parts are non-blank.
   */
  public void openEdit() {
    getInfo();

    if(hCode==null || "".equals(hCode.trim())) {
      return;
    }
    if(admType==null || "".equals(admType.trim())) {
      return;
    }
    if(caseNo==null || "".equals(caseNo.trim())) {
      return;
    }
    PSY_Graphic_Draw testFrame1=new PSY_Graphic_Draw(hCode,admType,caseNo);
    testFrame1.setBounds(0, 0, 800, 600);
    testFrame1.setVisible(true);


           // Right after the editor frame is shown, reads the stored drawing again and shows it
           // here read-only. If the read fails or returns null, the exception is printed and the
           // current panel stays.
           Vector v=new Vector();
           v.add(hCode);
           v.add(admType);
           v.add(caseNo);

           DrawingPanel dp;

           try {
             dp=infoAccesser.
                 readPanelInfo(v).getDrawingPanel();
             setDrawingPanel(dp);
             drawingPanel.setEditable(false);
           }
           catch(Exception ex) {
             ex.printStackTrace();
           }
  }

  public DrawingInfo getInfo() {
    return drawingPanel.getInfo();
  }
  public DrawingInfo getSavedInfo() {
    return myInfo;
  }

  public Component add(Component c) {
    return drawingPanel.add(c);
  }

  public DrawingPanel getDrawingPanel()
  {
    return drawingPanel;
  }

  public void setDrawingPanel(DrawingPanel panel) {
    // Computed before the assignment: the baseline is refreshed only when a different panel comes
    // in or none has been recorded yet. Re-installing the same panel, as zoom and
    // setBackgroundImage do, keeps the saved baseline.
    boolean swapped = panel != drawingPanel || myInfo == null;
    drawingPanel = panel;
    // A new wrapper is built on every call and takes the panel's current preferred size, so the
    // scroll extent follows zoom and background changes.
    tiMultiPanel = new TiMultiPanel();

    // The null layout lets children added through add be placed at absolute positions.
    drawingPanel.setLayout(null);

    // Removing the listeners before adding them keeps repeated calls on the same panel from
    // registering this object twice.
    drawingPanel.removeMouseListener(this);
    drawingPanel.removeMouseMotionListener(this);
    drawingPanel.addMouseListener(this);
    drawingPanel.addMouseMotionListener(this);
    tiMultiPanel.setLayout(flowLayout);

    tiMultiPanel.setPreferredSize(drawingPanel.getPreferredSize());
    tiMultiPanel.add(drawingPanel);

    setViewportView(tiMultiPanel);

    // Only "Status_Change" events are subscribed, so propertyChange forwards just those.
    drawingPanel.removePropertyChangeListener("Status_Change",this);
    drawingPanel.addPropertyChangeListener("Status_Change",this);

    getViewport().removeChangeListener(this);
    getViewport().addChangeListener(this);

    if (swapped) {
      myInfo=getInfo();
    }

    repaint();

  }

  public void mousePressed(MouseEvent e) {
  }
  public void mouseReleased(MouseEvent e) {
  }

  public void mouseEntered(MouseEvent e) {
  }

  public void mouseExited(MouseEvent e) {
  }

  public void mouseClicked(MouseEvent e) {
  }
  public void mouseDragged(MouseEvent e) {
  }

  public void mouseMoved(MouseEvent e) {
  }

  public void stateChanged(ChangeEvent e) {
  }

  public Hashtable getSelection() {
    return drawingPanel.getSelection();
  }

  public GraphicObject getTempGraphic() {
    return drawingPanel.getTempGraphic();
  }

  public void setTempGraphic(GraphicObject tempGraphic) {
    drawingPanel.setTempGraphic(tempGraphic);
  }

  public int getOpStatus() {
    return drawingPanel.getOpStatus();
  }

  public void setOpStatus(int opStatus) {

    drawingPanel.setOpStatus(opStatus);
  }


  public int getLineType() {
    return drawingPanel.getLineType();
  }

  public void setLineType(int lineType) {
    drawingPanel.setLineType(lineType);
  }

  // Forwards the drawing panel's property changes to this component's listeners.
  public void propertyChange(PropertyChangeEvent e) {
    firePropertyChange(e.getPropertyName(),
                            e.getOldValue(),e.getNewValue());
  }

  public void clear() {
    drawingPanel.clear();
  }

  public boolean isEditable() {
    return drawingPanel.isEditable();
  }

  public void setEditable(boolean editable) {
    drawingPanel.setEditable(editable);
  }

  public void setBackgroundImage(Image image) {

    drawingPanel.setBackgroundImage(image);
      // Image.getWidth and getHeight return -1 while the size is still unknown, so the image
      // should be fully loaded first.
      drawingPanel.setPreferredSize(
          new Dimension(image.getWidth(this),
                        image.getHeight(this)));

    // Re-installs the panel so the wrapper takes the new preferred size.
    setDrawingPanel(drawingPanel);

  }

  // Zooms the panel while keeping the centre of the visible area in place.
  public void zoom(double rate) {
    // Treats rate as the new absolute zoom rate, so the scale factor is rate / rate2. Example:
    // view at (100,50), extent 400x300, rate 1 to 2. The centre x is 100+200=300, which becomes
    // 600, minus 200 gives 400. The centre y is 50+150=200, which becomes 400, minus 150 gives
    // 250.
    Point p = getViewport().getViewPosition();
    double rate2 = drawingPanel.getZoomRate();

    drawingPanel.zoom(rate);

    p.x = Math.max(0, (int)Math.round(
      (p.getX() + getViewport().getExtentSize().getWidth() / 2) * rate / rate2 -
        getViewport().getExtentSize().getWidth() / 2));
    p.y = Math.max(0, (int)Math.round(
      (p.getY() + getViewport().getExtentSize().getHeight() / 2) * rate / rate2 -
        getViewport().getExtentSize().getHeight() / 2));
    // The wrapper is resized to the zoomed panel before the position is applied, so the new
    // position fits the larger view.
    setDrawingPanel(drawingPanel);
    getViewport().setViewPosition(p);


  }

  public Color getColor() {
    return drawingPanel.getColor();
  }

  public void setColor(Color color) {

    drawingPanel.setColor(color);
  }

  public int getAddSize() {
    return drawingPanel.getAddSize();
  }

  public void setAddSize(int addSize) {
    drawingPanel.setAddSize(addSize);
  }

  public boolean isCheckered() {
    return drawingPanel.isCheckered();
  }

  public void setCheckered(boolean checkered) {
    drawingPanel.setCheckered(checkered);
    this.checkered=checkered;
  }

  public boolean isOnSnap() {
    return drawingPanel.isOnSnap();
  }

  public void setOnSnap(boolean onSnap) {
    drawingPanel.setOnSnap(onSnap);
    this.onSnap=onSnap;
  }
  public boolean isDotStroke() {
    return drawingPanel.isDotStroke();
  }
  public void setDotStroke(boolean dotStroke) {
    drawingPanel.setDotStroke(dotStroke);
  }

  public void setCursor(Cursor cursor) {
    super.setCursor(cursor);
    // Also set on the drawing panel, because it covers the viewport and would otherwise show its
    // own cursor.
    drawingPanel.setCursor(cursor);
  }

  public int getSnapInterval() {
    return drawingPanel.getSnapInterval();
  }

  public void setSnapInterval(int snapInterval) {
    drawingPanel.setSnapInterval(snapInterval);
    // Also passed to GraphicObject's static setter, so it is not held only by this panel.
    GraphicObject.setSnapInterval(snapInterval);
  }

}
