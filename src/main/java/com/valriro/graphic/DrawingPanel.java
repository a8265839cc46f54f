package com.valriro.graphic;

import com.valriro.printer.DrawingPrintInfo;
import com.valriro.printer.PObjInfo;
import com.valriro.printer.PrintObject;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.event.MouseInputAdapter;

/**
 * The drawing surface: GraphicObjects are its children (null layout) and the lines it paints
 * itself. The op status picks what a mouse gesture does: 0 selects with a rubber band (or picks
 * and moves lines), 1 draws a line of the current line type, 2 places the temp graphic at the
 * click, 3 drags out the temp graphic's size, 5 draws freehand. Placing ends in status 0; every
 * status change fires "Status_Change".
 */
public class DrawingPanel extends JPanel implements PrintObject, Printable {
	Vector lines = new Vector();
	/**
	 * The line being drawn in status 1.
	 */
	Line tempLine;
	GraphicObject tempGraphic;
	int opStatus = TiPaintPanal.SELECT_AREA;
	int lineType = GraphicGroup.STRAIGHT_LINE;
	boolean editable = true;
	boolean checkered = true;
	boolean onSnap = true;
	boolean dotStroke = false;
	Color color = Color.black;
	int addSize = 1;
	int snapInterval = GraphicObject.getSnapInterval();
	double zoomRate = 1;
	Image backgroundImage;
	/**
	 * Where the background image goes (at zoom 1); null means at 0,0 in its own size.
	 */
	Rectangle backgroundBounds;
	String backgroundURL = "";
	Rectangle imageViewSize;

	Point pressPoint;
	Point lastPoint;
	/**
	 * The rubber band in status 0, the dragged-out size in status 3.
	 */
	Rectangle band;
	boolean movingLines;

	/**
	 * Paints lines the way a group paints its own, here with no margin.
	 */
	private final GraphicGroup linePainter = new GraphicGroup();
	JPopupMenu popup = new JPopupMenu();
	JMenuItem menuItemGrouped = new JMenuItem("群组");
	JMenuItem menuItemDisGroup = new JMenuItem("取消群组");
	JMenuItem menuItemSaveAs = new JMenuItem("存入本端元件库");

	public DrawingPanel() {
		setLayout(null);
		setBackground(Color.white);
		GraphicObject.selection.put(this, new Hashtable());
		GraphicObject.selectedLine.put(this, new Hashtable());
		linePainter.alignmentX = linePainter.alignmentY = 0;

		MouseInputAdapter mouse = new MouseInputAdapter() {
			public void mousePressed(MouseEvent e) {
				this_mousePressed(e);
			}

			public void mouseDragged(MouseEvent e) {
				this_mouseDragged(e);
			}

			public void mouseReleased(MouseEvent e) {
				this_mouseReleased(e);
			}
		};
		addMouseListener(mouse);
		addMouseMotionListener(mouse);
		// A selected object takes Delete itself; lines picked on the panel are deleted here.
		setFocusable(true);
		addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				// It asks only when something is selected.
				if (e.getKeyCode() == KeyEvent.VK_DELETE
						&& getSelection().size() + selectedLines().size() > 0) {
					GraphicObject.deleteSelection(DrawingPanel.this);
				}
			}
		});

		// Lines and mixed selections are grouped from here; the other two entries belong to an
		// object's own menu and stay off on the panel.
		menuItemGrouped.addActionListener(new DrawingPanelGroupListener(this));
		menuItemDisGroup.addActionListener(new DrawingPanelNoopListener1());
		menuItemSaveAs.addActionListener(new DrawingPanelNoopListener2());
		menuItemDisGroup.setEnabled(false);
		menuItemSaveAs.setEnabled(false);
		popup.add(menuItemGrouped);
		popup.add(menuItemDisGroup);
		popup.add(menuItemSaveAs);
	}

	Hashtable selectedLines() {
		return (Hashtable) GraphicObject.selectedLine.get(this);
	}

	void this_mousePressed(MouseEvent e) {
		boolean ctrl = e.isControlDown() || GraphicObject.ctrlPressed;
		// An object passes its own press on to the parent's listeners so that the others let go
		// of their selection; the lines do the same.
		if (e.getSource() != this) {
			if (!ctrl) {
				clearLineSelection();
			}
			return;
		}
		if (!editable) {
			return;
		}
		if (e.isPopupTrigger()) {
			showPopup(e);
			return;
		}
		requestFocusInWindow();
		pressPoint = lastPoint = e.getPoint();
		switch (opStatus) {
		case TiPaintPanal.SELECT_AREA:
			if (!ctrl) {
				clearLineSelection();
			}
			Line hit = lineAt(pressPoint);
			if (hit == null) {
				band = new Rectangle(pressPoint);
			} else if (ctrl && hit.selected) {
				hit.selected = false;
				selectedLines().remove(hit);
			} else {
				hit.selected = true;
				selectedLines().put(hit, hit);
				movingLines = true;
			}
			break;
		case TiPaintPanal.DRAW_LINE:
			tempLine = newLine(snap(pressPoint), snap(pressPoint), lineType);
			break;
		case TiPaintPanal.ADD_GRAPHIC:
			if (tempGraphic != null) {
				Rectangle r = tempGraphic.getBounds();
				placeTempGraphic(new Rectangle(pressPoint.x, pressPoint.y,
						(int) Math.round(r.width * zoomRate), (int) Math.round(r.height * zoomRate)));
			}
			break;
		case TiPaintPanal.ADD_GEOMETRY:
			if (tempGraphic != null) {
				band = new Rectangle(pressPoint);
			}
			break;
		default:
			break;
		}
		repaint();
	}

	void this_mouseDragged(MouseEvent e) {
		if (!editable || pressPoint == null || e.getSource() != this) {
			return;
		}
		Point p = e.getPoint();
		switch (opStatus) {
		case TiPaintPanal.SELECT_AREA:
			if (movingLines) {
				for (Enumeration em = selectedLines().elements(); em.hasMoreElements();) {
					Line l = (Line) em.nextElement();
					l.startPointTemp.setLocation(snap(new Point(l.startPoint.x + p.x - pressPoint.x,
							l.startPoint.y + p.y - pressPoint.y)));
					l.endPointTemp.setLocation(snap(new Point(l.endPoint.x + p.x - pressPoint.x,
							l.endPoint.y + p.y - pressPoint.y)));
				}
			} else if (band != null) {
				band = bandTo(p);
			}
			break;
		case TiPaintPanal.DRAW_LINE:
			if (tempLine != null) {
				tempLine.setLine(tempLine.startPoint, snap(p));
			}
			break;
		case TiPaintPanal.ADD_GEOMETRY:
			if (band != null) {
				band = bandTo(p);
			}
			break;
		case TiPaintPanal.ADD_FREE:
			// Freehand is kept as short lines; dotted ones are long enough to show a dash.
			if (lastPoint.distance(p) >= (dotStroke ? 14 : 3)) {
				lines.add(newLine(lastPoint, p,
						dotStroke ? GraphicGroup.DOT_LINE : GraphicGroup.STRAIGHT_LINE));
				lastPoint = p;
			}
			break;
		default:
			break;
		}
		repaint();
	}

	void this_mouseReleased(MouseEvent e) {
		if (!editable || e.getSource() != this) {
			return;
		}
		if (e.isPopupTrigger()) {
			pressPoint = null;
			band = null;
			tempLine = null;
			movingLines = false;
			repaint();
			showPopup(e);
			return;
		}
		if (pressPoint == null) {
			return;
		}
		switch (opStatus) {
		case TiPaintPanal.SELECT_AREA:
			if (movingLines) {
				moveSelection(e.getPoint());
			} else if (band != null) {
				selectIn(band);
			}
			break;
		case TiPaintPanal.DRAW_LINE:
			if (tempLine != null && !tempLine.startPoint.equals(tempLine.endPoint)) {
				lines.add(tempLine);
			}
			tempLine = null;
			break;
		case TiPaintPanal.ADD_GEOMETRY:
			if (band != null && tempGraphic != null) {
				Rectangle r = band;
				if (r.width < 1 || r.height < 1) {
					// A click without a drag keeps the size the object already has, at the current zoom.
					Rectangle s = tempGraphic.getBounds();
					r = new Rectangle(band.x, band.y, (int) Math.round(s.width * zoomRate),
							(int) Math.round(s.height * zoomRate));
				}
				if (r.width > 0 && r.height > 0) {
					placeTempGraphic(r);
				}
			}
			break;
		default:
			break;
		}
		pressPoint = null;
		band = null;
		movingLines = false;
		repaint();
	}

	Rectangle bandTo(Point p) {
		return new Rectangle(Math.min(pressPoint.x, p.x), Math.min(pressPoint.y, p.y),
				Math.abs(p.x - pressPoint.x), Math.abs(p.y - pressPoint.y));
	}

	Line newLine(Point start, Point end, int type) {
		Line l = new Line();
		l.setLine(start, end);
		l.type = type;
		l.color = color;
		l.size = addSize;
		return l;
	}

	Point snap(Point p) {
		if (!onSnap) {
			return new Point(p);
		}
		int step = Math.max(1, (int) Math.round(snapInterval * zoomRate));
		return new Point(Math.round((float) p.x / step) * step, Math.round((float) p.y / step) * step);
	}

	Line lineAt(Point p) {
		for (int i = lines.size() - 1; i >= 0; i--) {
			Line l = (Line) lines.get(i);
			if (Line2D.ptSegDist(l.startPoint.x, l.startPoint.y, l.endPoint.x, l.endPoint.y, p.x,
					p.y) <= 3 + l.size) {
				return l;
			}
		}
		return null;
	}

	void clearLineSelection() {
		for (Enumeration em = selectedLines().elements(); em.hasMoreElements();) {
			((Line) em.nextElement()).selected = false;
		}
		selectedLines().clear();
	}

	/**
	 * Selects the objects and lines that lie wholly inside the band, as a set that can be dragged
	 * together.
	 */
	void selectIn(Rectangle r) {
		Hashtable h = getSelection();
		GraphicObject first = null;
		Component[] cs = getComponents();
		for (int i = 0; i < cs.length; i++) {
			if (cs[i] instanceof GraphicObject && r.contains(cs[i].getBounds())) {
				GraphicObject gObj = (GraphicObject) cs[i];
				gObj.selected = true;
				gObj.lastSelectStatus = true;
				h.put(gObj, gObj);
				first = gObj;
			}
		}
		for (int i = 0; i < lines.size(); i++) {
			Line l = (Line) lines.get(i);
			if (r.contains(l.startPoint) && r.contains(l.endPoint)) {
				l.selected = true;
				selectedLines().put(l, l);
			}
		}
		if (first != null) {
			// Gives an object the keys, so Delete and Ctrl reach the selection.
			first.grabFocus();
		}
	}

	/**
	 * Ends a drag that started on a line: the lines take their preview places and the selected
	 * objects move by as much.
	 */
	void moveSelection(Point p) {
		for (Enumeration em = selectedLines().elements(); em.hasMoreElements();) {
			Line l = (Line) em.nextElement();
			l.setLine(l.startPointTemp, l.endPointTemp);
		}
		for (Enumeration em = getSelection().elements(); em.hasMoreElements();) {
			GraphicObject gObj = (GraphicObject) em.nextElement();
			Rectangle b = gObj.getBounds();
			gObj.setBounds(b.x + p.x - pressPoint.x, b.y + p.y - pressPoint.y, b.width, b.height);
		}
	}

	void placeTempGraphic(Rectangle r) {
		GraphicObject gObj = tempGraphic;
		setZoom(gObj, zoomRate);
		gObj.setDrawable(true);
		gObj.selected = false;
		gObj.setBounds(r);
		add(gObj);
		tempGraphic = null;
		setOpStatus(TiPaintPanal.SELECT_AREA);
	}

	void showPopup(MouseEvent e) {
		menuItemGrouped.setEnabled(getSelection().size() + selectedLines().size() > 1);
		popup.show(this, e.getX(), e.getY());
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2d = (Graphics2D) g.create();
		if (backgroundImage != null) {
			if (backgroundBounds != null) {
				g2d.drawImage(backgroundImage, (int) Math.round(backgroundBounds.x * zoomRate),
						(int) Math.round(backgroundBounds.y * zoomRate),
						(int) Math.round(backgroundBounds.width * zoomRate),
						(int) Math.round(backgroundBounds.height * zoomRate), this);
			} else if (backgroundImage.getWidth(this) > 0) {
				g2d.drawImage(backgroundImage, 0, 0,
						(int) Math.round(backgroundImage.getWidth(this) * zoomRate),
						(int) Math.round(backgroundImage.getHeight(this) * zoomRate), this);
			}
		}
		if (checkered && !isPaintingForPrint()) {
			paintGrid(g2d);
		}
		paintLines(g2d, lines);
		g2d.setStroke(new BasicStroke(1));
		for (Enumeration em = selectedLines().elements(); em.hasMoreElements();) {
			Line l = (Line) em.nextElement();
			g2d.setColor(Color.black);
			g2d.drawRect(l.startPoint.x - 2, l.startPoint.y - 2, 4, 4);
			g2d.drawRect(l.endPoint.x - 2, l.endPoint.y - 2, 4, 4);
			if (movingLines) {
				g2d.drawLine(l.startPointTemp.x, l.startPointTemp.y, l.endPointTemp.x, l.endPointTemp.y);
			}
		}
		if (tempLine != null) {
			Vector v = new Vector();
			v.add(tempLine);
			paintLines(g2d, v);
		}
		if (band != null) {
			g2d.setColor(Color.black);
			g2d.setStroke(new BasicStroke(1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 10,
					new float[] { 5.0f, 3.0f }, 0));
			if (opStatus == TiPaintPanal.ADD_GEOMETRY && tempGraphic != null) {
				tempGraphic.startX = band.x - tempGraphic.alignmentX / 2;
				tempGraphic.startY = band.y - tempGraphic.alignmentY / 2;
				tempGraphic.endWidth = band.width + tempGraphic.alignmentX;
				tempGraphic.endHeight = band.height + tempGraphic.alignmentY;
				tempGraphic.paintDraging(g2d);
			} else {
				g2d.draw(band);
			}
		}
		g2d.dispose();
	}

	void paintGrid(Graphics2D g2d) {
		Rectangle r = g2d.getClipBounds() == null ? new Rectangle(getSize()) : g2d.getClipBounds();
		if (imageViewSize != null) {
			r = r.intersection(imageViewSize);
		}
		int step = Math.max(2, (int) Math.round(snapInterval * zoomRate));
		g2d.setColor(Color.lightGray);
		for (int x = r.x / step * step; x <= r.x + r.width; x += step) {
			for (int y = r.y / step * step; y <= r.y + r.height; y += step) {
				g2d.fillRect(x, y, 1, 1);
			}
		}
	}

	void paintLines(Graphics2D g2d, Vector v) {
		linePainter.lines.clear();
		for (int i = 0; i < v.size(); i++) {
			linePainter.lines.put(v.get(i), v.get(i));
		}
		linePainter.setFont(getFont());
		linePainter.paintComponent(g2d);
		linePainter.lines.clear();
	}

	/**
	 * Draws the panel and its objects scaled into width x height, keeping the proportions.
	 */
	void paintScaled(Graphics2D g2d, double width, double height) {
		Dimension d = getPreferredSize();
		if (getWidth() <= 0 || getHeight() <= 0) {
			setSize(d);
		}
		double rate = Math.min(width / d.getWidth(), height / d.getHeight());
		AffineTransform old = g2d.getTransform();
		g2d.scale(rate, rate);
		print(g2d);
		g2d.setTransform(old);
	}

	/**
	 * Draws at the panel's location, fitted into width x height.
	 */
	public void printFlexible(Graphics2D g2d, double width, double height) {
		g2d.translate(getX(), getY());
		paintScaled(g2d, width, height);
		g2d.translate(-getX(), -getY());
	}

	public void printObj(Graphics2D g2d) {
		Dimension d = getPreferredSize();
		printFlexible(g2d, d.getWidth(), d.getHeight());
	}

	/**
	 * One page: the drawing fitted into the imageable area.
	 */
	public int print(Graphics g, PageFormat pf, int pi) {
		if (pi > 0) {
			return NO_SUCH_PAGE;
		}
		Graphics2D g2d = (Graphics2D) g;
		g2d.translate(pf.getImageableX(), pf.getImageableY());
		paintScaled(g2d, pf.getImageableWidth(), pf.getImageableHeight());
		return PAGE_EXISTS;
	}

	public void saveToJpg() {
		JFileChooser chooser = new JFileChooser();
		if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		File f = chooser.getSelectedFile();
		if (!f.getName().toLowerCase().matches(".*\\.jpe?g")) {
			f = new File(f.getPath() + ".jpg");
		}
		Dimension d = getPreferredSize();
		BufferedImage img = new BufferedImage(d.width, d.height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g2d = img.createGraphics();
		g2d.setColor(Color.white);
		g2d.fillRect(0, 0, d.width, d.height);
		paintScaled(g2d, d.width, d.height);
		g2d.dispose();
		try {
			ImageIO.write(img, "jpg", f);
		} catch (Exception ex) {
			ex.printStackTrace();
			JOptionPane.showMessageDialog(this, "保存失败", "", JOptionPane.PLAIN_MESSAGE);
		}
	}

	public PObjInfo getPObjInfo() {
		return new DrawingPrintInfo(getInfo(), backgroundURL);
	}

	/**
	 * The drawing at zoom 1, with the background URL and the zoom to show it at again.
	 */
	public DrawingInfo getInfo() {
		DrawingImgInfo info = new DrawingImgInfo();
		info.imageURL = backgroundURL;
		info.zoomRate = zoomRate;
		double rate = 1 / zoomRate;
		if (isPreferredSizeSet()) {
			info.setSize(new Dimension((int) Math.round(getPreferredSize().width * rate),
					(int) Math.round(getPreferredSize().height * rate)));
		}
		Component[] cs = getComponents();
		for (int i = 0; i < cs.length; i++) {
			if (cs[i] instanceof GraphicObject) {
				GraphicInfo gi = ((GraphicObject) cs[i]).getInfo();
				Rectangle r = gi.rectangle;
				gi.rectangle = new Rectangle((int) Math.round(r.x * rate), (int) Math.round(r.y * rate),
						(int) Math.round(r.width * rate), (int) Math.round(r.height * rate));
				info.gInfos.add(gi);
			}
		}
		for (int i = 0; i < lines.size(); i++) {
			info.lines.add(((Line) lines.get(i)).copy(rate));
		}
		return info;
	}

	public Hashtable getSelection() {
		return GraphicObject.getSelection(this);
	}

	public GraphicObject getTempGraphic() {
		return tempGraphic;
	}

	public void setTempGraphic(GraphicObject tempGraphic) {
		this.tempGraphic = tempGraphic;
	}

	public int getOpStatus() {
		return opStatus;
	}

	/**
	 * Outside status 0 the objects hand their mouse events on to the panel, so a line or a new
	 * object can start on top of them.
	 */
	public void setOpStatus(int opStatus) {
		int old = this.opStatus;
		this.opStatus = opStatus;
		GraphicObject.evenTransfer = opStatus != TiPaintPanal.SELECT_AREA;
		tempLine = null;
		band = null;
		setCursor(Cursor.getPredefinedCursor(opStatus == TiPaintPanal.SELECT_AREA ? Cursor.DEFAULT_CURSOR
				: Cursor.CROSSHAIR_CURSOR));
		firePropertyChange("Status_Change", old, opStatus);
	}

	public int getLineType() {
		return lineType;
	}

	public void setLineType(int lineType) {
		this.lineType = lineType;
	}

	public void clear() {
		removeAll();
		lines.clear();
		getSelection().clear();
		selectedLines().clear();
		tempLine = null;
		band = null;
		repaint();
	}

	public boolean isEditable() {
		return editable;
	}

	/**
	 * A panel that is not editable takes no gestures, and its objects can't be moved.
	 */
	public void setEditable(boolean editable) {
		this.editable = editable;
		Component[] cs = getComponents();
		for (int i = 0; i < cs.length; i++) {
			if (cs[i] instanceof GraphicObject) {
				((GraphicObject) cs[i]).setDrawable(editable);
			}
		}
	}

	/**
	 * Takes the image from the URL; null or "" removes the background.
	 */
	public void setBackgroundImage(String url) {
		backgroundURL = url == null ? "" : url;
		backgroundImage = null;
		backgroundBounds = null;
		if (!"".equals(backgroundURL)) {
			try {
				backgroundImage = new ImageIcon(new URL(backgroundURL)).getImage();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		repaint();
	}

	public void setBackgroundImage(Image image) {
		backgroundImage = image;
		backgroundBounds = null;
		backgroundURL = "";
		repaint();
	}

	public void setBackgroundImage(Image image, int x, int y, int width, int height) {
		backgroundImage = image;
		backgroundBounds = new Rectangle(x, y, width, height);
		backgroundURL = "";
		repaint();
	}

	public String getBackgroundURL() {
		return backgroundURL;
	}

	/**
	 * Sets the zoom to rate (1 is the saved size): the objects, lines and preferred size scale
	 * from the current rate.
	 */
	public void zoom(double rate) {
		double f = rate / zoomRate;
		zoomRate = rate;
		Component[] cs = getComponents();
		for (int i = 0; i < cs.length; i++) {
			if (cs[i] instanceof GraphicObject) {
				GraphicObject gObj = (GraphicObject) cs[i];
				setZoom(gObj, rate);
				Rectangle b = gObj.getBounds();
				gObj.setBounds((int) Math.round(b.x * f), (int) Math.round(b.y * f),
						(int) Math.round(b.width * f), (int) Math.round(b.height * f));
				if (gObj instanceof GraphicGroup) {
					// Places the members now: the resize event is lost when the panel is re-parented.
					((GraphicGroup) gObj).this_componentResized(null);
				}
			}
		}
		for (int i = 0; i < lines.size(); i++) {
			Line l = (Line) lines.get(i);
			Line z = l.copy(f);
			l.setLine(z.startPoint, z.endPoint);
		}
		if (isPreferredSizeSet()) {
			setPreferredSize(new Dimension((int) Math.round(getPreferredSize().width * f),
					(int) Math.round(getPreferredSize().height * f)));
		}
		revalidate();
		repaint();
	}

	static void setZoom(GraphicObject gObj, double rate) {
		gObj.zoomRate = rate;
		if (gObj instanceof GraphicGroup) {
			for (Enumeration em = ((GraphicGroup) gObj).gObjects.keys(); em.hasMoreElements();) {
				setZoom((GraphicObject) em.nextElement(), rate);
			}
		}
	}

	public double getZoomRate() {
		return zoomRate;
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public int getAddSize() {
		return addSize;
	}

	public void setAddSize(int addSize) {
		this.addSize = addSize;
	}

	public boolean isCheckered() {
		return checkered;
	}

	public void setCheckered(boolean checkered) {
		this.checkered = checkered;
		repaint();
	}

	public boolean isOnSnap() {
		return onSnap;
	}

	public void setOnSnap(boolean onSnap) {
		this.onSnap = onSnap;
	}

	public boolean isDotStroke() {
		return dotStroke;
	}

	public void setDotStroke(boolean dotStroke) {
		this.dotStroke = dotStroke;
	}

	public int getSnapInterval() {
		return snapInterval;
	}

	public void setSnapInterval(int snapInterval) {
		this.snapInterval = snapInterval;
		repaint();
	}

	/**
	 * The part of the panel in view; the grid is drawn there only.
	 */
	public void setImageViewSize(Rectangle imageViewSize) {
		this.imageViewSize = imageViewSize;
	}
}
