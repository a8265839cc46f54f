/*
 * A scroll pane that shows one DrawingPanel and forwards most drawing settings and actions to it.
 * setDrawingPanel puts the panel inside a fresh FlowLayout wrapper JPanel, makes that the viewport
 * view, and registers this pane for viewport changes and for the panel's "Status_Change" events.
 * loadPanel reads a stored drawing through the InfoAccesser under a key built from the three case
 * codes, and savePanel writes the current state back under the same codes. myInfo keeps the state
 * taken at the last load, panel change or successful save, while getInfo asks the current panel.
 */
package com.valriro.graphic;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import psyg.PSY_Graphic_Draw;

public class TiPaintPanal extends JScrollPane implements ChangeListener,
		MouseListener, MouseMotionListener, PropertyChangeListener {
	
	JPanel tiMultiPanel;
	DrawingPanel drawingPanel = new DrawingPanel();
	FlowLayout flowLayout = new FlowLayout();

	/**
	 * Operation modes, handed to the drawing panel through setOpStatus.
	 */
	public static final int NONE = -1;
	public static final int SELECT_AREA = 0;
	public static final int DRAW_LINE = 1;
	public static final int ADD_GRAPHIC = 2;
	public static final int ADD_GEOMETRY = 3;
	public static final int ADD_POLYGON = 4;
	public static final int ADD_FREE = 5;
	/**
	 * Line styles for setLineType; they are numbered from 0 on their own, so their values overlap
	 * with the operation modes.
	 */
	public static final int STRAIGHT_LINE = 0;
	public static final int ARROW_LINE = 1;
	public static final int DOT_LINE = 2;
	public static final int SLASH_LINE = 3;
	public static final int DOUBLE_LINE = 4;
	public static final int TRIPLE_ARROW_LINE = 5;

	int opStatus = SELECT_AREA;
	
	boolean inDraw = false;
	GraphicObject tempGraphic;
	
	/**
	 * Reads and saves drawings; loadPanel sets its classify key, and openEdit later reads that key
	 * back to reload the panel.
	 */
	InfoAccesser infoAccesser = new ServerInfoAccesser();
	/**
	 * State at the last load, panel change or successful save, returned by getSavedInfo; getInfo
	 * gives the live state instead.
	 */
	DrawingInfo myInfo;

	
	String hCode;
	String admType;
	String caseNo;
	
	/**
	 * Blank 800x600 drawing.
	 */
	public TiPaintPanal() {
		this(800, 600);
	}

	
	/**
	 * Fills the pane from storage; loadPanel falls back to a blank panel when reading fails.
	 */
	public TiPaintPanal(String hCode, String admType, String caseNo) {
		loadPanel(hCode,admType,caseNo);	
	}
	
	
	public TiPaintPanal(DrawingPanel panel){
		this.setDrawingPanel(panel);
	}
	
	public TiPaintPanal(int x, int y) {
		flowLayout.setHgap(0);
		flowLayout.setVgap(0);
		this.drawingPanel.setPreferredSize(new Dimension(x,y));
		this.setDrawingPanel(this.drawingPanel);

	}

	

	public void loadPanel(String hCode, String admType, String caseNo){
		flowLayout.setHgap(0);
		flowLayout.setVgap(0);
		try {
			this.hCode=hCode;
			this.admType=admType;
			this.caseNo=caseNo;

			// The codes are joined with no separator, e.g. "H1"+"I"+"0042" gives the key
			// "H1I0042".
			String key = hCode+admType+caseNo;
			infoAccesser.setClassify(key);
			DrawingInfo dInfo = infoAccesser.readPanelInfo(key);
			this.setDrawingPanel(dInfo.getDrawingPanel());
		} catch (Exception ex) {
			ex.printStackTrace();
			this.drawingPanel.setPreferredSize(new Dimension(800,600));
			this.setDrawingPanel(this.drawingPanel);
		}
		// Taken again here because setDrawingPanel keeps the old myInfo when the same panel object
		// is set again.
		this.myInfo = getInfo();
	}
	
	/**
	 * Same steps as the three-argument loadPanel.
	 */
	public void loadPanel(String hCode, String admType, String caseNo,String dest){
		flowLayout.setHgap(0);
		flowLayout.setVgap(0);
		try {
			this.hCode=hCode;
			this.admType=admType;
			this.caseNo=caseNo;

			String key = hCode+admType+caseNo;
			infoAccesser.setClassify(key);
			DrawingInfo dInfo = infoAccesser.readPanelInfo(key);
			this.setDrawingPanel(dInfo.getDrawingPanel());
		} catch (Exception ex) {
			ex.printStackTrace();
			this.drawingPanel.setPreferredSize(new Dimension(800,600));
			this.setDrawingPanel(this.drawingPanel);
		}
		this.myInfo = getInfo();
	}
	
	public void savePanel(){
		DrawingInfo dInfo = this.getInfo();
		// The accesser gets the codes in this order: hCode, admType, caseNo.
		Vector v = new Vector();
		v.add(hCode);
		v.add(admType);
		v.add(caseNo);
		try{
			infoAccesser.savePanel(dInfo,v);
			// The saved state moves only after the accesser returns without throwing.
			this.myInfo = dInfo;
			// Message type -1 is JOptionPane.PLAIN_MESSAGE, so the dialog shows no icon.
			JOptionPane.showMessageDialog(this,"存檔成功","",-1);
		}catch(Exception ex){
			JOptionPane.showMessageDialog(this,"存檔失敗","",-1);
		}
	}
	
	public void openEdit(){
		this.getInfo();
		// Each code must be non-null and not blank before the editor frame opens.
		if(hCode==null || "".equals(hCode.trim())) return;
		if(admType==null || "".equals(admType.trim())) return;
		if(caseNo==null || "".equals(caseNo.trim())) return;
		PSY_Graphic_Draw testFrame1=new PSY_Graphic_Draw(hCode,admType,caseNo);
		testFrame1.setBounds(0,0,800,600);

        testFrame1.setVisible(true);
        try{
			// Reloads the drawing stored under the classify key set by the last loadPanel and
			// shows it read-only; a read failure is printed and leaves the current panel as it
			// was.
			DrawingPanel dp=infoAccesser.readPanelInfo(infoAccesser.getClassify()).getDrawingPanel();
			this.setDrawingPanel(dp);
			this.drawingPanel.setEditable(false);
			
		}catch(Exception ex){
			ex.printStackTrace();
		}
    
	}
	
	
	public DrawingInfo getInfo() {
		return this.drawingPanel.getInfo();
	}
	
	public DrawingInfo getSavedInfo(){
		return this.myInfo;
	}
	
	/**
	 * Components go onto the drawing panel, which has a null layout, so each one needs its own
	 * bounds.
	 */
	public Component add(Component c) {
		return this.drawingPanel.add(c);
	}

	public DrawingPanel getDrawingPanel() {
		return drawingPanel;
	}
	
	/**
	 * Rebuilds the wrapper on every call. Callers that change the panel's preferred size, such as
	 * zoom and the background setters, call this to update the scroll range. The listeners are
	 * removed before being added, so the same panel is not registered twice. myInfo is reset to
	 * the current state only when a different panel is set or none was taken yet.
	 */
	public void setDrawingPanel(DrawingPanel panel) {
		// Compared before the field is overwritten; after the assignment the check would always
		// see the same panel.
		boolean newPanel = panel != drawingPanel || myInfo == null;
		drawingPanel=panel;
		tiMultiPanel = new JPanel();
		this.drawingPanel.setLayout(null);
		this.drawingPanel.removeMouseListener(this);
		this.drawingPanel.addMouseListener(this);
		this.drawingPanel.removeMouseMotionListener(this);
		this.drawingPanel.addMouseMotionListener(this);
		tiMultiPanel.setLayout(flowLayout);
		// The wrapper takes the panel's preferred size so the scroll range matches the drawing.
		tiMultiPanel.setPreferredSize(drawingPanel.getPreferredSize());
		tiMultiPanel.add(this.drawingPanel);
		this.setViewportView(tiMultiPanel);
		this.drawingPanel.removePropertyChangeListener("Status_Change", this);
		this.drawingPanel.addPropertyChangeListener("Status_Change", this);
		getViewport().removeChangeListener(this);
		getViewport().addChangeListener(this);
		if (newPanel) myInfo = getInfo();
		this.repaint();
	}

	// ----mouseListener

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

	// ----------- mouseMotionListener

	public void mouseDragged(MouseEvent e) {
	}

	public void mouseMoved(MouseEvent e) {
	}

	/**
	 * Runs on each scroll or viewport resize, e.g. view position (120,40) with a 500x300 extent
	 * hands the panel Rectangle(120,40,500,300).
	 */
	public void stateChanged(ChangeEvent e) {
		Point p = this.getViewport().getViewPosition();
		Dimension d = this.getViewport().getExtentSize();
		this.drawingPanel.setImageViewSize(new Rectangle(p, d));
		this.drawingPanel.repaint();
	}
	
	public GraphicObject[] getSelection(){
		Hashtable h = GraphicObject.getSelection(drawingPanel);
		// Array order follows Hashtable iteration, not the order of selection.
		return (GraphicObject[]) h.values().toArray(new GraphicObject[h.size()]);
	}
	
	public GraphicObject getTempGraphic() {
		return this.drawingPanel.getTempGraphic();
	}

	public void setTempGraphic(GraphicObject tempGraphic) {
		this.drawingPanel.setTempGraphic(tempGraphic);
	}

	public int getOpStatus() {
		return this.drawingPanel.getOpStatus();
	}

	public void setOpStatus(int opStatus) {
		this.drawingPanel.setOpStatus(opStatus);
	}

	public int getLineType() {
		return this.drawingPanel.getLineType();
	}

	public void setLineType(int lineType) {
		this.drawingPanel.setLineType(lineType);
	}

	// --------------- propertyChangeListener

	public void propertyChange(PropertyChangeEvent e) {
		// Fired again from this pane so its own listeners get the panel's Status_Change events;
		// PropertyChangeSupport drops the event when the old and new values are equal and
		// non-null.
		this.firePropertyChange(e.getPropertyName(), e.getOldValue(), e
				.getNewValue());
	}

	public void clear() {
		this.drawingPanel.clear();
	}

	public boolean isEditable() {
		return this.drawingPanel.isEditable();
	}

	public void setEditable(boolean editable) {
		this.drawingPanel.setEditable(editable);
	}
	
	public void setBackgroundImage(Image image){
		this.drawingPanel.setBackgroundImage(image);
		// Expects a loaded image: getWidth and getHeight return -1 while its size is still
		// unknown.
		drawingPanel.setPreferredSize(new Dimension(image.getWidth(this),image.getHeight(this)));
		this.setDrawingPanel(drawingPanel);
	}
	
	public void setBackgroundImage(Image image, int x, int y, int width, int height){
		this.drawingPanel.setBackgroundImage(image, x, y, width, height);
		// The scroll size comes from the whole image, not from the width and height arguments.
		drawingPanel.setPreferredSize(new Dimension(image.getWidth(this),image.getHeight(this)));
		this.setDrawingPanel(drawingPanel);

	}
	
	/**
	 * Keeps the point at the centre of the view in place, e.g. view x 100, extent width 400, rate
	 * 2: centre 300 becomes 600, and minus half the extent gives x 400; results below 0 are
	 * clamped to 0.
	 */
	public void zoom(double rate) {
		Point p = this.getViewport().getViewPosition();
		p.x = Math.max(0, (int) Math.round((p.getX()+getViewport().getExtentSize().getWidth()/2)*rate-getViewport().getExtentSize().getWidth()/2));
		p.y = Math.max(0, (int) Math.round((p.getY()+getViewport().getExtentSize().getHeight()/2)*rate-getViewport().getExtentSize().getHeight()/2));
		drawingPanel.zoom(rate);
		// The wrapper is rebuilt at the zoomed size before the new position is set.
		setDrawingPanel(drawingPanel);
		this.getViewport().setViewPosition(p);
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
	}

	public boolean isOnSnap() {
		return drawingPanel.isOnSnap();
	}

	public void setOnSnap(boolean onSnap) {
		drawingPanel.setOnSnap(onSnap);
	}
	
}
