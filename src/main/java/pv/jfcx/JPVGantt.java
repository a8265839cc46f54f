package pv.jfcx;

import java.awt.AWTEventMulticaster;
import java.awt.Adjustable;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import pv.util.PVBar;
import pv.util.PVBorder;
import pv.util.PVModel;

/** A visual component that creates Gantt charts.<br>
This component shows a hierarchical structure on the left side, and time spans on the right side.<br>
The component is formed by a tree at the left and a painting area at the right,
with a header of up to four levels over the painting area.
The boundaries of the tree and painting rows match.<br>
The tree part can be resized by dragging the right edge of the upper left corner
(when the resize cursor appears).<br>
<br>
Node data and appearance are handled by a {@link PVModel PVModel}, which is managed by
method {@link #getModel() getModel}.<br>
<br>
You can use numbers as column values instead of dates.
@see pv.util.PVModel
@see pv.util.PVBar
@see pv.jfcx.JPVGanttNode */
public class JPVGantt extends JScrollPane implements MouseListener, MouseMotionListener, AdjustmentListener {

    /** First header level, the one of the columns. */
    public static final int HEADER1 = 0;
    /** Second header level. */
    public static final int HEADER2 = 1;
    /** Third header level. */
    public static final int HEADER3 = 2;
    /** Fourth header level. */
    public static final int HEADER4 = 3;


    /** Action id sent when the tree width changes. */
    public static final int RESIZED = 1;
    /** Action id sent when the selection changes; also the focus state of a bar. */
    public static final int SELECTED = 2;
    /** Tree */
    protected JPVTree m_tree;
    /** Painter */
    protected JComponent m_painter;
    /** Header */
    protected JComponent m_header;
    /** Model */
    public PVModel m_model;
    /** Bar appearance, in painter */
    public PVBar m_bar = new PVBar(null, Color.darkGray, null, null, 1);
    /** Bar appearance, in painter header  */
    public PVBar m_headerBar = new PVBar(null, null, null, null, 11);
    /** Bar appearance, on focus */
    public PVBar m_focusBar = new PVBar(UIManager.getColor("Tree.selectionBackground"), Color.blue, null, null, 1);
    /** Bar appearance, on selection */
    public PVBar m_selectedBar = new PVBar(UIManager.getColor("Tree.selectionBackground"), null, null, null, 0);
    /** Start of column 0: a Date, Calendar or Number */
    public Object m_oStart;

    Color m_cT = Color.gray;
    Color m_cL = Color.gray;
    /** Columns */
    int m_iCols = 24;
    /** Column width */
    int m_iColW = 60;
    /** Start value of column 0 */
    long m_iStart  = 0;
    /** Range */
    long m_iRange  = 24*60*60*1000;
    /** Units of header level 1 */
    long m_H1U    = 60*60*1000;
    /** Units of header level 2 */
    long m_H2U    = 0;
    /** Units of header level 3 */
    long m_H3U    = 0;
    /** Units of header level 4 */
    long m_H4U    = 0;
    /** Total height of the headers. */
    int m_Hh = 20;
    /** Width of the tree part. */
    int m_treeW = 130;
    /** Row height. */
    protected int m_h;

    /** Date formats */
    protected Vector m_format;
    /** Headers of every level */
    protected Vector m_head;
    /** Flags: margin, spacing, selection style, grids and state bits */
    int m_flags = 0x00320040;
    /** Heights of the four header levels, one byte each */
    int m_headerHeights = 0x00000014;

    // Focused row.
    transient int m_row = -1;
    // Cursor of the upper left corner.
    transient int m_iCursor;
    // Selected nodes. Transient. Can be recalculated.
    protected transient int[] m_sel;

    /** Use only in renderer methods */
    public transient long m_columnValue;

    /** Use only in renderer methods */
    public transient int m_headerID;
    /** Use only in renderer methods */
    public transient int m_packedID;

    /** Background image or icon of the tree. Transient. */
    public transient Object m_imageTree;
    /** Background image or icon of the painter. Transient. */
    public transient Object m_imagePainter;
    // Rows
	protected transient Vector m_data;
    // Action listeners
    transient ActionListener m_aLs;



    /** Creates a component containing a tree with default nodes and the painting area. */
    public JPVGantt() {
        this(null);
    }

    /** Creates a component with the specified tree-nodes and the painting area. */
    public JPVGantt(PVNode top) {
        // init0 must run first: setTreeWidth sizes the row header that init0 creates.
        init0(top);
        JComponent w;
        (w = new JLabel()).setOpaque(true);
        setCorner(UPPER_LEFT_CORNER, w);
        setCorner(LOWER_LEFT_CORNER, new JScrollBar(JScrollBar.HORIZONTAL));
        setTreeWidth(m_treeW);
        setBorder(null);
        // headers
        int h = 4;
        m_format = new Vector(h);
        m_head = new Vector(h);
        // Only HEADER1 gets a default format. o is nulled after the first pass, so the other
        // levels start with no format and show no text.
        Object o = new SimpleDateFormat("h:mm a");
        ((DateFormat)o).setTimeZone(TimeZone.getDefault());
        while (h-->0) {
          m_head.addElement(new Vector(0));
          m_format.addElement(o);
          o = null;
        }
    }

    /**
     * Optional state follows the default fields as name and value pairs ended by null; readObject
     * reads the same layout. Listeners are written only when the multicaster is Serializable.
     */
    private void writeObject(ObjectOutputStream s) throws IOException {
      s.defaultWriteObject();
      if (m_aLs instanceof Serializable) {
        s.writeObject("aLs");
        s.writeObject(m_aLs);
      }
      s.writeObject(null);
    }

    private void readObject(ObjectInputStream s) throws ClassNotFoundException, IOException {
      s.defaultReadObject();
      Object k;
      while ((k = s.readObject()) != null) {
        if ("aLs".equals(k)) addActionListener((ActionListener)s.readObject());
      }
      // Transient caches are rebuilt after the listeners are restored.
      init0(null);
    }

    /**
     * Rebuilds transient state after construction or deserialization: row cache, focus row and
     * corner cursor. Then it reattaches tree, painter and header; an existing tree is kept.
     */
    void init0(PVNode top) {
        m_row = -1;
        m_iCursor = 0;
		if (m_data == null) {
		  m_data = new Vector();
		}
        if (m_tree == null) {
          tree(top);
        }
        setRowHeaderView(getTree());
        // painter
        getViewport().setView(getPainter());
        // header
        setColumnHeaderView(getHeader());
        try {
            // Simple scroll mode repaints the whole view on each scroll; painter and header draw
            // only their visible rectangle.
            getViewport().setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
            getRowHeader().setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
            getColumnHeader().setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
        } catch (Error e) {
        }
    }



    /** Sets the tree to contain a bunch of default nodes.
    @param b true to set tree to contain default nodes, false to empty nodes.
    @see #getDemoNodes */
    public void setDemoNodes(boolean b) {
        if (getDemoNodes() == b) return;
        DefaultMutableTreeNode m = new PVNode("Gantt");
        m_flags &= ~0x00000008;
        if (b) {
            m_flags |= 0x00000008;
            Calendar c, c1, c2, c3, c4, c5, c6, c7, c8, c9;
            c = new GregorianCalendar();
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c1 = (Calendar)c.clone();
            // Start is today with hour and minute 0; seconds and milliseconds keep their current
            // value.
            setStartObject(c);
            c1.add(Calendar.MINUTE, 70);
            c2 = (Calendar)c1.clone();
            DefaultMutableTreeNode r2;
            JPVGanttNode n1 = new JPVGanttNode("Node", new Object[] {c, c1}, null);
            n1.add(new JPVGanttNode("Pink", new Object[] {c, c2}, Color.pink));
            n1.add(new JPVGanttNode("No data"));
            c3 = (Calendar)c.clone();
            c4 = (Calendar)c1.clone();
            c5 = (Calendar)c2.clone();
            c3.add(Calendar.MINUTE, 10);
            c4.add(Calendar.MINUTE, 60);
            c5.add(Calendar.MINUTE, 90);
            n1.addData(c4, c5, Color.lightGray);
            c6 = (Calendar)c4.clone();
            c7 = (Calendar)c5.clone();
            c6.add(Calendar.MINUTE, 20);
            c7.add(Calendar.MINUTE, 50);
            JPVGanttNode r = new JPVGanttNode("Orange", new Object[] {c3, c6}, Color.orange);
            m.add(r);
            c8 = (Calendar)c3.clone();
            c9 = (Calendar)c6.clone();
            c8.add(Calendar.MINUTE, 20);
            c9.add(Calendar.MINUTE, 10);
            c7.add(Calendar.MINUTE, 40);
            r.addData(c9, c7, null);
            r2 = new JPVGanttNode("Cyan", new Object[] {c8, c7}, Color.cyan);
            r2.add(new JPVGanttNode("No data"));
            n1.add(r2);
            m.add(n1);
            // add moves a node that already has a parent, so Cyan leaves Node and becomes a root
            // child after it.
            m.add(r2);
            m.add(new JPVGanttNode("Node", new Object[] {c8, c9}, null));
        } else {
            m = new PVNode();
        }
        getTree().setModel(new DefaultTreeModel(m));
        fix();
    }

    /** Returns true if the nodes are default with the component.
     * @see #setDemoNodes */
    public boolean getDemoNodes() {
        return (m_flags & 0x00000008) != 0;
    }

    /** Sets the preferred size of the component. With null the preferred size
     * follows the current size of the component.
     * @param d a dimension specifying the preferred width and height of the component.
     */
    public void setPreferredSize(Dimension d) {
        m_flags |= 0x00000100;
        if (d == null) {
            m_flags &= ~0x00000100;
        }
        super.setPreferredSize(d);
    }

    public Dimension getPreferredSize() {
        Dimension d;
        // Without an explicit preferred size, the current size is used. A side under 2 pixels, as
        // on an unsized component, becomes 300 (0x12c).
        d = new Dimension((m_flags & 0x00000100)==0? getSize() : super.getPreferredSize());
        if (d.width < 0x00000002) {
            d.width = 0x00000012c;
        }
        if (d.height < 0x00000002) {
            d.height = 0x00000012c;
        }
        return d;
    }

    /** Sets or replaces a component in a corner of the scroll pane.
     * The lower left corner must be an Adjustable. */
    public void setCorner(String key, Component corner) {
        // scrol casts the lower left corner to Adjustable, so other components are ignored.
        if (key.equals(LOWER_LEFT_CORNER)) {
            if (!(corner instanceof Adjustable)) {
                return; // error
            }
            ((Adjustable)corner).addAdjustmentListener(this);
        }
        // The upper left corner receives the mouse events for dragging the tree width. Its border
        // draws inner lines right and bottom, plus a grip 6 pixels from the right edge when
        // resizable. The right inset leaves room for the grip.
        if (key.equals(UPPER_LEFT_CORNER)) {
            corner.addMouseMotionListener(this);
            corner.addMouseListener(this);
            if (corner instanceof JComponent) {
                ((JComponent)corner).setBorder(
                 new AbstractBorder() {
                         public void paintBorder(Component c,
                         Graphics g, int x, int y, int w, int h) {
                            if (m_cT != null) {
                                g.setColor(m_cT);
                                g.drawLine(x+w-1, y, x+w-1, y+h);
                                g.drawLine(x, y+h-1, x+w, y+h-1);
                            }
                            if (getResizable()) {
                                PVBorder.draw(g, new Rectangle(x+w-6, y+2, 3,h-5), 196610, c.getBackground());
                            }
                          }
                         public Insets getBorderInsets(Component c) {
                            return new Insets(0, 0, 1, getResizable()? 6 : 1);
                         }
                         public boolean isBorderOpaque() {
                            return false;
                         }
                       });
            }
        }
        super.setCorner(key, corner);
    }

    protected void paintComponent(Graphics g) {
        // The tree does not paint while this flag is set. Until tree, painter, header and row
        // cache all exist, nothing is painted and the flag stays set.
        m_flags |= 0x00800000;
        if (ok()) {
          // the flag stays set if painting fails, which stops the tree from painting
          try {
            super.paintComponent(g);
            m_flags &= ~0x00800000;
          } catch (Exception ex) {
          }
        }
    }

    boolean ok() {
        return m_tree != null && m_painter != null && m_header != null && m_data != null;
    }



    JPVTree tree(PVNode top) {
        // Create tree
        m_tree = new JPVTree(top) {
            // Bits 0-28: row count
            // Bit 30: row data is up to date
            // Bit 31: selection is synchronized
            // Transient
            transient int m_q = 0;
            // Any tree selection change marks the selection unsynchronized, so the next tree paint
            // copies it to the painter.
            protected void fireValueChanged(TreeSelectionEvent e) {
                super.fireValueChanged(e);
                m_q &= 0x7fffffff;
            }
            public void treeDidChange() {
                super.treeDidChange();
                int i = getRowCount();
                // A change in row count marks the row data stale; the next tree paint then calls
                // fix.
                if ((m_q & 0x1fffffff) != i) {
                    m_q &= 0xbfffffff;
                }
                m_q = (m_q & 0xe0000000) | i;
            }

            // Values below 5 become 17. The height is mirrored into m_h so painter rows stay level
            // with tree rows.
            public void setRowHeight(int rowHeight) {
                if (rowHeight < 5)
                    rowHeight = 17;
                if (JPVGantt.this != null)
                    JPVGantt.this.m_h = rowHeight;
                this.rowHeight = rowHeight;
                super.setRowHeight(rowHeight);
            }
            protected void paintComponent(Graphics g) {
                if (JPVGantt.this == null || (JPVGantt.this.m_flags & 0x00800000)!=0) {
                    return;
                }
                // Row data is rebuilt lazily here, before painting.
                if ((m_q & 0x40000000) == 0) {
                    JPVGantt.this.fix();
                }
                Rectangle r = getVisibleRect();
                img(g, r, m_imageTree, this, true);
                super.paintComponent(g);
                int w = getWidth();
                // Keeps the lower left scroll bar in step with the tree's horizontal position.
                scrol(r, w);
                if (m_cT != null) {
                    g.setColor(m_cT);
                    w = r.x + m_treeW - 1;
                    g.drawLine(w, r.y, w, r.y+r.height);
                }
                // synchronize the focus and selection with the painter
                int a;
                try {
                    // Runs only when selection or row data changed since the last sync, or the
                    // focus row moved.
                    if ((m_q & 0xc0000000) != 0xc0000000 || JPVGantt.this.m_row != m_focus) {
                        // Skipped once after setSelection, whose rows and focus row must not be
                        // overwritten from the tree.
                        if ((JPVGantt.this.m_flags & 0x800) == 0) {
                            a = m_focus;
                            if (a == -1) {
                                a = getLeadSelectionRow();
                            }
                            // Styles 1 and 3 take the tree's selection rows as the painter
                            // selection. The assignment also keeps the style in w for the repaint
                            // test below.
                            if (((w = JPVGantt.this.getSelectionStyle()) & (0x4|0x1)) == 0x1) {
                                JPVGantt.this.m_sel = getSelectionRows();
                            }
                            if (a != JPVGantt.this.m_row) {
                                JPVGantt.this.m_row = a;
                                Rectangle r1 = getRowBounds(a);
                                Rectangle r2 = JPVGantt.this.m_painter.getVisibleRect();
                                // Scrolls the painter only vertically: the target keeps the
                                // painter's visible x and width, trimmed by 2 pixels on each side.
                                if (r1 != null && (r1.y < r2.y || r1.y+r1.height > r2.y+r2.height)) {
                                    r1.x = r2.x+2;
                                    r1.width = r2.width-4;
                                    JPVGantt.this.m_painter.scrollRectToVisible(r1);
                                    // A w of 0 skips the repaint below, since the scroll already
                                    // repaints the view.
                                    w = 0x00;
                                }
                            }
                            // Only styles 1 to 3 repaint here.
                            if (w>0x00 && w<0x4) JPVGantt.this.m_painter.repaint();
                        }
                    }
                    m_q |= 0xc0000000;
                    JPVGantt.this.m_flags &= ~0x800;
                } catch (Exception ex) {
                }
            }
            // Used by L&F changes
            public void updateUI() {
                super.updateUI();
                if (JPVGantt.this != null) {
                    // A look-and-feel change resets the row height; m_h is reapplied so rows stay
                    // aligned with the painter.
                    setRowHeight(JPVGantt.this.m_h);
                }
            }
      };
      // Default row height
      m_h = 0x11;
      // Force default row height
      setRowHeight(m_h);
      m_tree.setScrollsOnExpand(false);
      return m_tree;
    }

    /** Sets the tree that draw at the left side of the component. */
    public void createTree(PVNode top) {
        // A new tree starts with its row data flagged stale, so the painter is rebuilt on its
        // first paint.
        setRowHeaderView(tree(top));
    }

    /** Returns the tree that draw at the left side of the component.
     * If it returns null it is because the internal tree has not yet been created. */
    public JPVTree getTree() {
        return m_tree;
    }

    /** Returns the component where the tree-nodes data are drawn. */
    public JComponent getPainter() {
        if (m_painter == null) {
          //--- Create Painter
          m_painter = new JComponent() {
            protected void paintComponent(Graphics g) {
            try {
              Rectangle r = null;
              if (!getPaintAll())   {
                // Only the visible part is painted, unless paint-all is set or the visible part is
                // under 10 pixels wide.
                r = getVisibleRect();
                if (r.width < 10) r = null;
              }
              if (r == null) {
                r = new Rectangle(getSize());
              }
              img(g, r, m_imagePainter, this, false);
              int i = m_iCols*m_iColW, w;
              // Extends up to 10 pixels left and right and 5 up, within the columns, so bars and
              // grid lines cut by the view edge are drawn whole.
              w = (w = r.x)>10? 10 : w;
              r.x -= w;
              r.width += w;
              if ((w = i-(r.x+r.width))>0) r.width += w>10? 10 : w;
              if ((w = r.y)>0x5) w = 0x5;
              r.y -= w;
              r.height += w;
              // from here width and height hold the right and bottom edges
              r.width += r.x;
              r.height += r.y;
              if (r.width > i) r.width = i;
              if (m_cL != null) {
                g.setColor(m_cL);
                if ((i = (getHorizontalGrid()*m_h)) != 0) {
                    // Lines fall on the last pixel of each grid group. Example: horizontal grid 2,
                    // row height 17: lines at y 33, 67, 101.
                    w = r.y / i * i;
                    while ((w = w+i) <= r.height) g.drawLine(r.x, w-1, r.width, w-1);
                }
                if ((i = (getVerticalGrid()*m_iColW)) != 0) {
                    // Example: vertical grid 3, columns 60 wide: lines at x 179, 359.
                    w = r.x / i * i;
                    while ((w = w+i) <= r.width) g.drawLine(w-1, r.y, w-1, r.height);
                }
              }
              int sp = getSpacing();
              int o2 = (sp+1)/2;
              // Starts at the first row touching the top. Bars sit below half the spacing, rounded
              // up, and are m_h minus spacing high. Example: spacing 4, row height 17: bars 13
              // pixels high, starting 2 pixels into the row.
              int k = r.y / m_h - 1;
              int a, y = o2 + ++k*m_h, o3 = m_h-sp;
              Object aa = null;
              for (; k<m_data.size(); k++) {
                a = 0;
                Vector v = null, vv;
                if ((vv = row(k)) != null && (v = (Vector)vv.elementAt(0)) != null) {
                    a = v.size();
                    aa = vv.elementAt(1);
                }
                // Bars paint from last to first, so earlier bars cover later ones where they
                // overlap.
                while (a-->0) {
                    Object oo = null;
                    Point p = (Point)v.elementAt(a);
                    // Point x is the left pixel and y the width; bars wholly outside the widened
                    // view are skipped.
                    if ((p.x+p.y <= r.x || p.x >= r.width)) {
                        continue;
                    }
                    Rectangle r2 = new Rectangle(p.x, y, p.y, o3);
                    if (r2.x+r2.width > r.width) r2.width = r.width-r2.x;
                    if (r2.x < r.x) {
                        r2.width -= r.x-r2.x;
                        r2.x = r.x;
                    }
                    oo = aa;
                    // A Vector appearance gives one entry per bar; a bar past its end takes the
                    // default.
                    if (oo instanceof Vector) {
                        oo = ((Vector)oo).size()>a? ((Vector)oo).elementAt(a) : null;
                    }
                    PVBar bb;
                    // A PVBar appearance is used as given; a Color or Image goes on a copy of
                    // m_bar, leaving m_bar unchanged.
                    if (oo instanceof PVBar)
                        bb = (PVBar)oo;
                    else {
                    bb = (PVBar)m_bar.clone();
                    if (oo instanceof Color) {
                        bb.m_back = (Color)oo;
                    }
                    if (oo instanceof Image) {
                        bb.m_image = (Image)oo;
                    }
                    }
                    bb.m_this = bb;
                    // m_packedID is set before each bar so renderers can tell which bar is
                    // painted. Focused bars take m_focusBar, selected ones m_selectedBar, each
                    // linked back to the row's bar through m_this.
                    if ((i = isSelected(m_packedID = pack(k, a)))>0x0) {
                        bb.m_this = (i == SELECTED)? m_focusBar : m_selectedBar;
                        bb.m_this.m_this = bb;
                        // Bit 1 of getLargeSelectedBar enlarges selected bars and bit 2 the
                        // focused bar, by one pixel on each side.
                        if ((i&getLargeSelectedBar())!=0) r2.grow(0x1, 0x1);
                    }
                    bb.paint(g, r2, this);
                }
                if ((y += m_h) >= r.height) break;
              }
            } catch (Exception ex) {
            }
            }
            public Dimension getPreferredSize() {
                // Example: 24 columns 60 wide and 10 rows 17 high give 1440 by 170.
                return new Dimension(m_iCols*m_iColW, m_data.size()*m_h);
            }
          };
          m_painter.setOpaque(true);
          m_painter.setBackground(Color.white);
          m_painter.addMouseListener(this);
        }
        return m_painter;
    }

    /**
     * Paints background and optional image over r. The painter fills when opaque; the tree fills
     * only under an image and otherwise paints its own background. Image and ImageIcon are
     * stretched over r; other Icons are painted unscaled at its top left.
     */
    void img(Graphics g, Rectangle r, Object m_image, JComponent v, boolean tree) {
            Image img;
            // clipping r
            if ((v.isOpaque() && !tree) || (tree && m_image != null)) {
                g.setColor(v.getBackground());
                g.fillRect(r.x, r.y, r.width, r.height+1);
            }
            if (m_image != null) {
                if ((img = m_image instanceof Image ? (Image)m_image : (m_image instanceof ImageIcon? ((ImageIcon)m_image).getImage() : null)) != null) {
                  g.drawImage(img, r.x, r.y, r.width, r.height, null);
                } else if (m_image instanceof Icon) {
                  ((Icon)m_image).paintIcon(v, g, r.x, r.y);
                }
            }
    }

    /** Returns the component where the time headers are drawn. */
    public JComponent getHeader() {
        if (m_header == null) {
          //--- Create Header
          m_header = new JComponent() {
            protected void paintComponent(Graphics g) {
            try {
                // A Date or Calendar start aligns header steps to calendar fields; a Number start
                // leaves c null and steps by value.
                Object start = getStartObject();
                Calendar c = null;
                if (start instanceof Date) {
                    c = new GregorianCalendar();
                    c.setTime((Date)start);
                } else if (start instanceof Calendar) {
                    c = (Calendar)start;
                }
                if (isOpaque()) {
                    g.setColor(getBackground());
                    g.fillRect(0, 0, getWidth(), getHeight());
                }
                Rectangle r = getVisibleRect();
                if (r.width < 0x2) {
                    r = new Rectangle(getSize());
                }
                // height carries the full width of the columns, width the right edge
                if ((r.height = m_iCols*m_iColW) < r.width) r.width = r.height;
                r.width += r.x;
                // Paint-all covers every column from 0.
                if (getPaintAll()) {
                    r.x = 0;
                    r.width = r.height;
                }
                for (int h = 0; h < 4; h++) {
                    head(g, c, r, m_headerID = h);
                }
            } catch (Exception ex) {
            }
            }
            public Dimension getPreferredSize() {
                return new Dimension(m_iCols*m_iColW, m_Hh);
            }
          };
          m_header.setOpaque(true);
        }
        return m_header;
    }

    /** Sets the data model for a <code>JPVGantt</code>.
     * @param model the <code>PVModel</code> to use as the data model for a
     * <code>JPVGantt</code>.
     */
    public void setModel(PVModel model) {
        m_model = model;
    }

    /** Returns the data model for a <code>JPVGantt</code>.
     */
    public PVModel getModel() {
        return m_model;
    }





    /**
     * Returns the row height, the number of pixels between horizontal line at the top and bottom of
     * each row.
     *
     * @see #getSpacing
     */
    public int getRowHeight() {
        return m_h;
    }

    /**
     * Sets the row height. Values below 5 are replaced by 17.
     *
     * @see #getSpacing
     */
    public void setRowHeight(int h) {
        // The tree replaces heights below 5 with 17 and writes the result back to m_h; it reloads
        // only when the height changed.
        boolean x;
        x = m_h!=h;
        JPVTree t;
        m_h = h;
        t = m_tree;
        t.setRowHeight(h);
        if (x) {
          t.reload(t.getRoot());
        }
    }

    /**
     * Gets the resizable property.
     *
     * @return true is resize enabled.
     */
    public boolean getResizable() {
        // The bit is set when resizing is off, so the default 0 means resizable.
        return (m_flags & 0x00000080) == 0;
    }

    /**
     * Sets the resizable property.
     *
     * @param c   true to enable resize.
     */
    public void setResizable(boolean c) {
        m_flags |= 0x00000080;
        if (c) {
            m_flags &= ~0x00000080;
        }
    }

    /**
     * Return the paint all property. If true, the whole painter and header are painted,
     * no matter the visible part of the component. If not, paint is limited to the visible part.<br>
     * Default is false.
     *
     * @see #setPaintAll
     */
    public boolean getPaintAll() {
        return (m_flags & 0x00008000) != 0;
    }

    /**
     * Set the paint all property.
     *
     * @param b   true if paint all (painter and header).
     */
    public void setPaintAll(boolean b) {
        m_flags &= ~0x00008000;
        if (b) {
          m_flags |= 0x00008000;
        }
    }

    /**
     * Returns the left margin.
     *
     * @see #setMargin
     */
    public int getMargin() {
        return m_flags & 0x7;
    }

    /**
     * Sets the left margin.
     *
     * @see #getMargin
     */
    public void setMargin(int i) {
        // Margin is 0 to 7 pixels; larger values keep only the low three bits, so 9 becomes 1.
        m_flags &= ~0x7;
        m_flags |= i&0x7;
    }

    /**
     * Returns the spacing of the bars.
     *
     * @see #setSpacing
     */
    public int getSpacing() {
        return (m_flags >> 4) & 0x7;
    }

    /**
     * Sets the spacing of the bars.
     *
     * @see #getSpacing
     */
    public void setSpacing(int i) {
        // Spacing is 0 to 7 pixels, split above and below the bars.
        m_flags &= ~0x70;
        m_flags |= (i&0x7) << 4;
    }

    /**
     * Returns the style of rows selection, one of nothing,
     * multiselection, right selection and focus, or focus.
     *
     * @return one of the defined constants.
     *
     * @see #setSelectionStyle
     */
    public int getSelectionStyle() {
        return (m_flags >> 20) & 0x7;
    }



    /**
     * Set the style of rows selection, one of nothing,
     * multiselection, right selection and focus, or focus.
     *
     * @param i   one of the defined constants.
     *
     * @see #getSelectionStyle
     */
    public void setSelectionStyle(int i) {
        // Style is 0 to 7, stored in bits 20 to 22.
        m_flags &= ~0x700000;
        m_flags |= (i&0x7) << 20;
    }



    /**
     * Returns the background color of the tree component.
     * @return color.
     */
    public Color getTreeBackground() {
        return m_tree.getBackground();
    }

    /**
     * Sets the background color of the tree component.
     * @param c color.
     */
    public void setTreeBackground(Color c) {
        if (c != getTreeBackground()) {
            m_tree.setBackground(c);
        }
    }


    /**
     * Returns the background color of the painter component.
     * @return color.
     */
    public Color getPainterBackground() {
        return m_painter.getBackground();
    }

    /**
     * Sets the background color of the painter component.
     * @param c color.
     */
    public void setPainterBackground(Color c) {
        if (c != getPainterBackground()) {
            m_painter.setBackground(c);
        }
    }


    /**
     * Returns the header background color.
     * @return color.
     */
    public Color getHeaderBackground() {
        return m_header.getBackground();
    }

    /**
     * Sets the header background color.
     * @param c color.
     */
    public void setHeaderBackground(Color c) {
        if (c != getHeaderBackground()) {
            m_header.setBackground(c);
        }
    }


    /**
     * Returns the labels background color.
     * @return color.
     */
    public Color getLabelBackground() {
        return getCorner(UPPER_LEFT_CORNER).getBackground();
    }

    /**
     * Sets the labels background color.
     * @param c color.
     */
    public void setLabelBackground(Color c) {
        if (c != getLabelBackground()) {
            getCorner(UPPER_LEFT_CORNER).setBackground(c);
        }
    }



    /** Returns the color of the lines that separate tree, header and painter parts. */
    public Color getInnerBorderColor() {
        return m_cT;
    }

    /** Sets the color of the lines that separate tree, header and painter parts.
     * If the color you set is null no internal border is drawn. */
    public void setInnerBorderColor(Color c) {
        m_cT = c;
    }

    /** Returns the color of the painter grid.
     * @see #setGridColor */
    public Color getGridColor() {
        return m_cL;
    }

    /** Sets the color of the painter grid.
     * @param c the color to sets. If it is null the grid won't be drawn, independently of other settings.
     * @see #getGridColor
     * @see #setVerticalGrid
     * @see #setHorizontalGrid */
    public void setGridColor(Color c) {
        m_cL = c;
    }

    /** Returns the horizontal space of painter squares (in column units of width),
     * creating vertical grids. If it is 0 no vertical grid is drawn.
     * @see #getGridColor */
    public int getVerticalGrid() {
        return m_flags >> 28 & 0xf;
    }

    /** Sets the horizontal space of painter squares (in column units of width),
     * creating vertical grids. If you set 0 no vertical grid is drawn.
     * @param i units of horizontal space between vertical lines
     * @see #getHorizontalGrid
     * @see #setGridColor */
    public void setVerticalGrid(int i) {
        // 0 to 15, in the top four bits.
        m_flags = m_flags&0xfffffff | (i&0xf)<<28;
    }

    /** Returns the vertical space of painter squares (in tree row number units),
     * creating horizontal grids. If it is 0 no horizontal grid is drawn.
     * @see #getGridColor */
    public int getHorizontalGrid() {
        return m_flags >> 24 & 0xf;
    }

    /** Sets the vertical space of painter squares (in tree row number units),
     * creating horizontal grids. If it is 0 no horizontal grid is drawn.
     * @param i units of vertical space between horizontal lines
     * @see #getGridColor */
    public void setHorizontalGrid(int i) {
        // 0 to 15, in bits 24 to 27.
        m_flags = m_flags&0xf0ffffff | (i&0xf)<<24;
    }


  /**
   * Returns the bar border color.
   */
  public Color getBarBorderColor() {
    return m_bar.getBorderColor();
  }

  /**
   * Sets the bar border color.
   */
  public void setBarBorderColor(Color c) {
    m_bar.m_borderColor = c;
  }


  /**
   * Returns the bar border.
   */
  public int getBarBorder() {
    return m_bar.getBorder();
  }

  /**
   * Sets the bar border.
   */
  public void setBarBorder(int b) {
    m_bar.m_border = b;
  }

  /**
   * Returns the bar background color.
   */
  public Color getBarBackground() {
    return m_bar.getBack();
  }

  /**
   * Sets the bar background color.
   */
  public void setBarBackground(Color c) {
    m_bar.m_back = c;
  }

  /**
   * Returns the focus bar border.
   */
  public int getFocusBarBorder() {
    return m_focusBar.getBorder();
  }

  /**
   * Sets the focus bar border.
   */
  public void setFocusBarBorder(int b) {
    m_focusBar.m_border = b;
  }

  /**
   * Returns the selected bar border.
   */
  public int getSelectedBarBorder() {
    return m_selectedBar.getBorder();
  }

  /**
   * Sets the selected bar border.
   */
  public void setSelectedBarBorder(int b) {
    m_selectedBar.m_border = b;
  }


  /**
   * Returns the focus bar background color.
   */
  public Color getFocusBarBackground() {
    return m_focusBar.getBack();
  }

  /**
   * Sets the focus bar background color.
   */
  public void setFocusBarBackground(Color c) {
    m_focusBar.m_back = c;
  }

  /**
   * Returns the selected bar background color.
   */
  public Color getSelectedBarBackground() {
    return m_selectedBar.getBack();
  }

  /**
   * Sets the selected bar background color.
   */
  public void setSelectedBarBackground(Color c) {
    m_selectedBar.m_back = c;
  }

  /**
   * Returns which bars are drawn one pixel larger on each side:
   * bit 1 for selected bars, bit 2 for the focused bar.
   *
   * @see #setLargeSelectedBar
   */
  public int getLargeSelectedBar() {
    return m_flags >> 12 & 0x3;
  }

  /**
   * Sets which bars are drawn one pixel larger on each side:
   * bit 1 for selected bars, bit 2 for the focused bar.
   *
   * @see #getLargeSelectedBar
   */
  public void setLargeSelectedBar(int i) {
    m_flags &= ~0x3000;
    m_flags |= (i&0x3) << 12;
  }







  /**
   * Returns the header begin. Usually PVGantt range is set by referencing it
   * to the begin value, so this property is important.
   *
   * @see #setStartObject
   */
  public Object getStartObject() {
    return m_oStart;
  }

  /**
   * Sets the header begin.
   *
   * @see #getStartObject
   */
  public void setStartObject(Object dateCalendarLongOrNumber) {
    // Keeps the object, which aligns calendar headers, and its numeric value, which positions
    // bars. The value is milliseconds for Date and Calendar, longValue for Number, 0 for anything
    // else. Bars move only after fix or refresh.
    m_iStart = 0;
    m_oStart = dateCalendarLongOrNumber;
    if (dateCalendarLongOrNumber instanceof Calendar) dateCalendarLongOrNumber = ((Calendar)dateCalendarLongOrNumber).getTime();
    if (dateCalendarLongOrNumber instanceof Date) m_iStart = ((Date)dateCalendarLongOrNumber).getTime();
    if (dateCalendarLongOrNumber instanceof Number) m_iStart = ((Number)dateCalendarLongOrNumber).longValue();
  }

  /**
   * Returns the column 0 initial value.
   *
   * Usually PVGantt range is set by referencing it
   * to the begin value, so this property is important.
   *
   * @see #setStartValue
   */
  public long getStartValue() {
    return m_iStart;
  }

  /**
   * Sets the initial value of the column 0.
   *
   * @see #getStartObject
   */
  public void setStartValue(long v) {
     // Changes only the numeric value; the start object used by the headers stays as it was.
     m_iStart = v;
  }


  /**
   * Returns the Range of the component.
   *
   * @see #setRange
   */
  public long getRange() {
    return m_iRange;
  }

  /**
   * Sets the Range, the span of values covered by the columns.
   *
   * @see #getRange
   */
  public void setRange(long x) {
    // Column count is the range divided by HEADER1 units, rounded up. Example: 90 minutes with
    // one-hour units gives 2 columns; the default day gives 24.
    m_iRange = x;
    m_iCols = (int)(((m_iRange - 1)/m_H1U)+1);
  }

  /**
   * Gets the units of headers to be compared with Columns units to identify the header at every level.
   *
   * @see #setRange
   * @see #setUnitsOfHeadersAt
   * @see #getColumnWidth
   * @see #getStartValue
   * @see #getRange
   * @see #getStartObject
   * @see #getColumnCount
   * @see #getHeadersAt
   * @see #addColumnToHeadersAt
   */
  public long getUnitsOfHeadersAt(int level) {
    return level == HEADER1? m_H1U : (level == HEADER2? m_H2U : (level == HEADER3? m_H3U : m_H4U));
  }

  /**
   * Sets Headers Units.
   *
   * @see #setRange
   * @see #getUnitsOfHeadersAt
   * @see #getColumnWidth
   * @see #getStartValue
   * @see #getRange
   * @see #getStartObject
   * @see #getColumnCount
   * @see #getHeadersAt
   * @see #addColumnToHeadersAt
   */
  public void setUnitsOfHeadersAt(long x, int level) {
    // HEADER1 units divide every pixel calculation, so only positive values are taken and the
    // column count is recomputed. Other levels take any value; 0 or less places their headers by
    // their own values.
    if (level == HEADER1 && x > 0) {
       long l = m_iRange - 1;
       m_H1U = x;
       m_iCols = (int)(l/m_H1U+1);
    }
    if (level == HEADER2) m_H2U = x;
    if (level == HEADER3) m_H3U = x;
    if (level == HEADER4) m_H4U = x;
  }

  /**
   * Returns the number of columns that PVGantt contains.
   * It uses Range and the units of the first header level.
   *
   * @see #setRange
   * @see #setUnitsOfHeadersAt
   * @see #getColumnWidth
   * @see #getStartValue
   * @see #getRange
   * @see #getStartObject
   * @see #getHeadersAt
   * @see #addColumnToHeadersAt
   */
  public int getColumnCount() {
    return m_iCols;
  }

  /**
   * Returns the column width. It is same for all columns.
   *
   * @see #setColumnWidth
   */
  public int getColumnWidth() {
    return m_iColW;
  }

  /**
   * Sets the column width. It must be greater than 0 to work.
   *
   * @see #getColumnWidth
   */
  public void setColumnWidth(int v) {
    // Cached bar positions use the old width until refresh runs.
    if (v > 0)   m_iColW = v;
  }


  /**
   * Returns the header bar border.
   *
   * @see #setHeaderBorder
   */
  public int getHeaderBorder() {
    return m_headerBar.getBorder();
  }

  /**
   * Sets the header bar border.
   *
   * @see #getHeaderBorder
   */
  public void setHeaderBorder(int b) {
    m_headerBar.m_border = b;
  }


  /**
   * Sets the Format of headers of level, used to print a Date or a Long.
   *
   * @see #getFormatOfHeadersAt
   */
  public void setFormatOfHeadersAt(Format f, int level) {
    // level is 0 to 3; a null format leaves that level's cells without text.
    m_format.setElementAt(f, level);
  }

  /**
   * Returns the Format of headers of level, used to print a Date or a Long.
   *
   * @see #setFormatOfHeadersAt
   */
  public Format getFormatOfHeadersAt(int level) {
    return (Format)m_format.elementAt(level);
  }

  /**
   * Returns if headers are relative to start.
   *
   * @see #setRelativeHeaders
   */
  public boolean getRelativeHeaders() {
    return (m_flags & 0x00004000) != 0;
  }

  /**
   * Set relative headers.
   *
   * @see #getRelativeHeaders
   */
  public void setRelativeHeaders(boolean v) {
    m_flags &= ~0x00004000;
    if (v) m_flags |= 0x00004000;
  }


  /**
   * Returns the height of PVGantt headers, depending on level.
   *
   * @see #setHeightOfHeadersAt
   */
  public int getHeightOfHeadersAt(int h) {
    return (m_headerHeights >> (h*8)) & 0xff;
  }

  /**
   * Sets the height of PVGantt headers, depending on level.
   *
   * @see #getHeightOfHeadersAt
   */
  public void setHeightOfHeadersAt(int v, int h) {
    // One byte per level, 0 to 255; the total becomes the header height. Example: HEADER1 20 and
    // HEADER2 15 give m_headerHeights 0x0F14 and a 35-pixel header.
    m_headerHeights &= ~(0xff << (h*8));
    m_headerHeights |= (v&0xff) << (h*8);
    v = 0;
    for (int i = 0; i < 4; i++) {
        v += (m_headerHeights >> (i*8)) & 0xff;
    }
    m_Hh = v;
  }

  /**
   * Returns the headers of a level.
   *
   * @see #addColumnToHeadersAt
   */
  public Vector getHeadersAt(int h) {
    return (Vector)m_head.elementAt(h);
  }

  /**
   * Adds header to the row of headers of heightLevel.
   * Columns have a long value with respect to time begin.
   *
   * @see #getHeadersAt
   */
  public PVBar addColumnToHeadersAt(long l, String s, Color c, int h) {
    PVBar b = new PVBar(c, s);
    // The value is kept as a Long in m_o; with relative headers it counts from the start value.
    b.m_o = new Long(l);
    getHeadersAt(h).addElement(b);
    return b;
  }







    public void adjustmentValueChanged(AdjustmentEvent e) {
        Rectangle r;
        // Ignored while scrol updates the bar.
        if ((m_flags & 0x00000200)==0) {
          m_flags |= 0x00000400;
          (r = m_tree.getVisibleRect()).x = e.getValue();
          m_tree.scrollRectToVisible(r);
          m_flags &= ~0x00000400;
        }
    }

    /** Set the width of the tree part. The default is 130 pixels. */
    public void setTreeWidth(int innerLineX1) {
        JComponent c = (JComponent)getRowHeader();
        m_treeW = innerLineX1;
        // The scroll pane takes only the width of the row header. The new width reaches listeners
        // as the event's modifiers.
        c.setPreferredSize(new Dimension(innerLineX1, 100));
        if (m_aLs != null) m_aLs.actionPerformed(new ActionEvent(this, RESIZED, null, innerLineX1));
        revalidate();
        repaint();
    }

    /** Returns the width of the tree part. The default is 130 pixels. */
    public int getTreeWidth() {
        return m_treeW;
    }

    /**
       Rebuilds the row data from the tree and repaints the painter.<br>
       Call it after changing the tree by program, for example after a programmed
       expansion or collapse. */
    public void fix() {
       if (ok()) {
          int i = m_tree.getRowCount();
          // Styles 4 and 5 keep their own row indices, which no longer match once rows appear or
          // vanish, so their selection is dropped; lower styles follow the tree.
          if (getSelectionStyle() > 3 && i != m_data.size()) {
            m_sel = null;
          }
          m_data.setSize(i);
          // Rows fill from the last after setSize, so cache entries for rows that remain are
          // reused.
          while ((i--)>0) {
            fillData(m_tree.nodeAt(i), i);
          }

          m_painter.revalidate();
          m_painter.repaint();
       }
    }


    /**
     * Mirrors the tree's visible part r and width w onto the lower left scroll bar. If the whole
     * tree fits, the bar spans the view from 0 and is disabled.
     */
    void scrol(Rectangle r, int w) {
        if (r.width>=w) {
          w = r.width;
          r.x = 0;
        }
        Adjustable sb = (Adjustable)lowerLeft;
        if (((m_flags & 0x00000200)==0) &&
            (w != sb.getMaximum() || r.width != sb.getVisibleAmount() || r.x != sb.getValue())) {
            // Bit 0x200 keeps adjustmentValueChanged from scrolling the tree while the bar is
            // being set.
            m_flags |= 0x00000200;
            sb.setMaximum(w);
            sb.setVisibleAmount(r.width);
            sb.setBlockIncrement(r.width);
            lowerLeft.setEnabled(w>r.width);
            sb.setValue(r.x);
            m_flags &= ~0x00000200;
        }
    }

    public Insets getInsets() {
        Insets sI = super.getInsets();
        // The margin is a strip left of tree and header, painted in paintBorder.
        sI.left += getMargin();
        return sI;
    }

    protected void paintBorder(Graphics g) {
        try {
            int y;
            Rectangle r = new Rectangle(getSize());
            Border b = getBorder();
            if (b != null) {
                b.paintBorder(this, g, r.x, r.y, r.width, r.height);
                r.x += b.getBorderInsets(this).left;
                r.y += y = b.getBorderInsets(this).top;
                r.height -= y + b.getBorderInsets(this).bottom;
            }
            // The margin strip is painted in parts matching what lies beside it. Corner color runs
            // along the header, lower corner color along the scroll bar when shown, and tree
            // background between, with an inner border line at each join.
            if (getMargin() < 1) return;
            g.setColor(upperLeft.getBackground());
            g.fillRect(r.x, r.y, getMargin(), y = m_Hh);
            r.y += y;
            r.height -= y;
            Component c = getCorner(LOWER_LEFT_CORNER);
            y = 0;
            if (c != null && c.isVisible()) {
               r.height -= (y = c.getSize().height - 1);
               g.setColor(c.getBackground());
               g.fillRect(r.x, r.y+r.height, getMargin(), y);
            }
            g.setColor(m_tree.getBackground());
            g.fillRect(r.x, r.y, getMargin(), r.height);
            // inner corner border
            g.setColor(m_cT);
            g.drawLine(r.x, r.y-1,  r.x+getMargin(), r.y-1);
            if (y != 0) {
                r.y += r.height - 1;
                g.drawLine(r.x, r.y,  r.x+getMargin(), r.y);
            }
        } catch (Exception ex) {
        }
    }

    /* This implementation uses the AWT event dispatching mechanism and
     * notifies all listeners that have registered interest for notification
     * on this event type. The listener object will have its <B>actionPerformed</b> method
     * called when this component has been modified in some way.
     * The event id will be one following:<br>
     * - 1 (RESIZED) for a tree width setting.<br>
     * - 2 (SELECTED) for a selection change.<br>
     * You should test id value when your listener implements actionPerformed.
     * 
     * @param    l        the listener.
     * @see AWTEventMulticaster
     */
    public void addActionListener(ActionListener l) {
        m_aLs = AWTEventMulticaster.add(m_aLs, l);
    }

    public void removeActionListener(ActionListener l) {
        m_aLs = AWTEventMulticaster.remove(m_aLs, l);
    }



  public void mouseClicked(MouseEvent e) {
  }

  /** Mouse press to select */
  public void mousePressed(MouseEvent e) {
        doMouse(e);
  }

  public void mouseReleased(MouseEvent e) {
      doMouse(e);
  }

  public void mouseEntered(MouseEvent e) {
  }

  public void mouseExited(MouseEvent e) {
  }

  public void mouseDragged(MouseEvent e) {
     doMouse(e);
  }

  public void mouseMoved(MouseEvent e) {
     doMouse(e);
  }

  void doMouse(MouseEvent e) {
    if ((e.getModifiers() & 0x1804) != 0) return;
    Vector q = null;
    Point p;
    int k = -1,
        x = e.getX(),
        y = e.getID();
    if (e.getSource() == upperLeft && getResizable()) {
            // Dragging the corner edge sets the tree width
            if (y == MouseEvent.MOUSE_DRAGGED && m_iCursor != 0 && x > 0x32 && x != m_treeW && x + 0x32 < getWidth()) {
                // The tree width stays more than 50 pixels (0x32) from both sides, and changes
                // only while the resize cursor shows. Example: a 400-pixel component allows 51 to
                // 349.
                setTreeWidth(x);
            }
            if (y == MouseEvent.MOUSE_RELEASED) {
                x = 0; // release restores the default cursor
                y = MouseEvent.MOUSE_MOVED + x;
            }
            if (y == MouseEvent.MOUSE_MOVED) {
              // The resize cursor shows within 6 pixels of the tree's right edge; the cursor
              // toggles only when that disagrees with the current one.
              if ((((x+6) < m_treeW) != (m_iCursor==0))) {
                  upperLeft.setCursor(Cursor.getPredefinedCursor((m_iCursor = m_iCursor==0? Cursor.W_RESIZE_CURSOR : Cursor.DEFAULT_CURSOR)));
              }
            }
    }
    int sp = getSpacing(), yy=e.getY()%m_h,l0=e.getY()/m_h;
    if (e.getSource() == m_painter && y==MouseEvent.MOUSE_PRESSED) {
        m_tree.requestFocus();
        // Only the bar band of the row takes clicks. Example: spacing 4, row height 17: offsets 2
        // to 13.
        if (yy>=sp/2 && yy+sp<=m_h && l0>=0x0 && l0<m_data.size() && row(l0) != null) q = (Vector)row(l0).elementAt(0);
    }
    // find the bar under the mouse
    if (q!=null) {
    k = q.size();
    while (k-->0) {
        // Edges count as hits; the highest bar index found first wins.
        if (x>=(p = (Point)q.elementAt(k)).x && x<=p.x+p.y) {
           break;
        }
    }
    }
    // Selecting
    int ss;
    if (k >= 0 && (ss = getSelectionStyle())>0x0) {
        // Bar selection keeps the bar index
        if (ss == 0x5) l0 = pack(l0, k);
        // Control toggles the entry in the selection; a plain click replaces the selection.
        if (!e.isControlDown()) {
            setSelection(new int[] {l0});
        } else {
            // switch
            if (!select(l0)) {
                unselect(l0);
            }
        }
    }
  }

  /** Sets the nodes selected on the rows.
  @param q0 the selected rows.
  @see #getSelection */
  public void setSelection(int[] q0) {
      // For styles below 4 the rows go to the tree and the first becomes the focus row; bit 0x800
      // keeps the next tree paint from overwriting it. Styles 4 and 5 leave the tree and focus row
      // alone. Listeners get SELECTED with the focus row as modifiers.
      m_sel = q0;
      if (getSelectionStyle()<0x4) {
                              m_flags |= 0x00000800;
                              m_tree.setSelectionRows(q0);
                              m_row = -1;
                              if (q0!=null && q0.length>0) m_row = q0[0];
      }
      m_painter.repaint();
      if (m_aLs != null) m_aLs.actionPerformed(new ActionEvent(this, SELECTED, null, m_row));
  }

  /** Gets the nodes selected on the rows.
  @return array of selection.
  @see #setSelection */
  public int[] getSelection() {
    return m_sel;
  }

  /** Pack two integers into one.
  @see #unpack */
  public static int pack(int l, int k) {
    // Row in the low 20 bits, bar index above, so rows must stay below 1,048,576. Example: pack(3,
    // 2) = 2,097,155, unpacked as row 3 and bar 2.
    return l | k<<20;
  }

  /** Unpack one packed.
  @param b true for the low 20 bits, false for the bits above.
  @see #pack */
  public static int unpack(int ll, boolean b) {
  // The shift is unsigned, so bar indices up to 4095 come back unchanged.
  return b? ll & 0xFFFFF : ll >>> 20;
  }

  /** Select only if not selected.
  @return true if modifies selection.
  @see #unselect */
  public boolean select(int l0) {
      int i = -1, z, a = m_sel == null? 0 : m_sel.length;
      while ((++i)<a) {
        if (m_sel[i] == l0) return false;
      }
      // The new entry goes first, so it becomes the focus row. Example: {4, 7} plus 2 gives {2, 4,
      // 7}. An entry already present changes nothing and sends no event.
      int[] q0 = new int[z=++a];
      q0[0] = l0;
      while ((z--)>1) {
          q0[z] = m_sel[z-1];
      }
      setSelection(q0);
      return true;
  }

  /** Unselect only if selected.
  @return true if modifies selection.
  @see #select */
  public boolean unselect(int l0) {
      boolean b = true;
          int i = -1, z, a = m_sel == null? 0 : m_sel.length;
          while ((++i)<a && (m_sel[i] != l0))
            ;
          if (i>=a) return false;
          --a;
          int[] q0 = new int[a];
          z = a;
          // Entries after i shift down one. Example: removing 4 from {2, 4, 7} gives {2, 7};
          // removing the only entry leaves an empty array, not null.
          while ((z--)>0) {
            if (i==z+1) b = false;
              q0[z] = m_sel[z+(b?1:0)];
          }
          setSelection(q0);
      return true;
  }

        /** Check if node is selected. Returns 1 if selected, 2 if focused, else 0.
        @see #getSelectionStyle */
        public int isSelected(int l) {
          // Style bit 0x2 marks the focused row, compared on the row part only. Bits 0x5 test the
          // selection: by packed row and bar for style 5, by row for the others. Focus is tested
          // first, and its 2 matches SELECTED.
          int q;
          int o = getSelectionStyle();
          if ((o & 0x2)!=0 && m_row==unpack(l, true)) return 0x2;
          if ((o & 0x5)!=0 && m_sel!=null) {
              if (o != 5) l = unpack(l, true);
              q = m_sel.length;
              while (q-- > 0) {
                  if (m_sel[q] == l) return 0x1;
              }
          }
          return 0x0;
        }






    /**
     * Paints one header level across the visible columns; a level under 2 pixels high is skipped.
     * HEADER1 steps exactly one column per unit. With a Date or Calendar start, the other levels
     * step by calendar fields and take their widths from elapsed time, so months of different
     * length get different widths. Levels stack upward: with HEADER1 20 and HEADER2 15 high,
     * HEADER2 is drawn at y 0 and HEADER1 at y 15.
     */
    void head(Graphics g, Calendar c, Rectangle cr, int headerLevel) {
        int i, h = getHeightOfHeadersAt(headerLevel),
          w = 0, y = 0, x = 0, f, x0;
        if (h < 2) return;
        if (headerLevel == HEADER1) w = m_iColW;
        PVBar bar;
        Vector v = getHeadersAt(headerLevel);
        Format fd = getFormatOfHeadersAt(headerLevel);
        long j, o = getStartValue();
        j = getUnitsOfHeadersAt(headerLevel);
        long k = o,
             off = getRelativeHeaders()? o : 0,
             u = o + m_iCols*m_H1U;
        // calendar step count and field
        f = (int)j;
        int iC = Calendar.MILLISECOND;
        i = v == null? 0 : v.size();
        // higher levels are drawn above this one
        int y2 = headerLevel;
        while (y2++<0x3) y += getHeightOfHeadersAt(y2);
        bar = m_headerBar;
        // Units of 0 or less place this level by the header values themselves. Headers are
        // expected in ascending value order, since each one runs up to the start of the one after
        // it and the last runs to the end of the columns. Headers without text still bound the one
        // before.
        if (j <= 0) {
          // Columns placed by their own values
          bar.m_text = null;
          int x2 = cr.height;
          try {
            while (i-->0) {
              bar.m_this = (PVBar)v.elementAt(i);
              long l3 = m_columnValue = ((Number)bar.m_this.m_o).longValue()+off;
              // Example: with relative headers, a value of 1,800,000, one-hour column units and
              // 60-pixel columns give x = 30.
              x = (int)((l3 - o)*m_iColW/m_H1U);
              if (x >= cr.width) continue;
              x = x<0? 0 : x;
              if (bar.m_this.getText() != null) {
                x2 = x2-10 > cr.width? cr.width+10 : x2;
                x = x+10 < cr.x? cr.x-10 : x;
                // header paint
                bar.paint(g, new Rectangle(x, y, x2-x, h), m_header);
              }
              x2 = x;
              // Everything further left is out of view, so the walk stops.
              if (x2 <= cr.x) break;
            }
          } catch (Exception ex) {
          }
          return;
        }
        // Index of the first visible step, less one. Example: cr.x 600, one-hour units for this
        // level and the columns, 60-pixel columns: 600*3600000/(3600000*60) - 1 = 9 steps skipped.
        x0 = (int)(cr.x*m_H1U/(j*m_iColW)) - 1;
        if (c != null) {
            c = (Calendar)c.clone();
            // Levels other than HEADER1 start on a calendar boundary. Each threshold clears the
            // field of that unit: 0x3e8 (1,000 ms) clears seconds, 0xea60 (60,000) minutes,
            // 0x36ee80 (3,600,000) hours. Hourly steps therefore count from midnight of the start
            // day.
            if (w == 0) {
                // round the start down to the unit
                c.set(iC, 0);
                if (j >= 0x3e8) {
                    c.set(Calendar.SECOND, 0);
                }
                if (j >= 0xea60) {
                    c.set(Calendar.MINUTE, 0);
                }
                if (j >= 0x36ee80) {
                    c.set(Calendar.HOUR_OF_DAY, 0);
                }
                // From 0x5265c00 (86,400,000 ms) the step counts days. From 28 days it counts
                // months, rounded to the nearest 30 days, and from 12 months it counts years.
                // Example: 30 days give (30+2)/30 = 1 month; 365 days give 367/30 = 12 months,
                // then (12+5)/12 = 1 year.
                if (j >= 0x5265c00) {
                    iC = Calendar.DAY_OF_MONTH;
                    if ((f = (int)(j/0x5265c00)) >= 0x1c) {
                        f = (f+2)/30;
                        c.set(Calendar.DAY_OF_MONTH, 1);
                        iC = Calendar.MONTH;
                        if (f >= 12) {
                            c.set(Calendar.MONTH, 0);
                            iC = Calendar.YEAR;
                            f = (f+5)/12;
                        }
                    }
                }
            } else if (j > 0x7fffffff-15) {
                // step in seconds when milliseconds overflow an int
                f = (int)((j+1000-1)/1000);
                iC = Calendar.SECOND;
            }
        }
        // skip the columns left of the visible part
        if (x0>0x0) {
            if (c == null) {
                x = (int)(j*x0*m_iColW/m_H1U);
                k += j*x0;
            } else {
                 int q3 = iC;
                 long n = (long)f*x0;
                 // Calendar.add takes an int, so a skip count past int range moves to the next
                 // larger field, rounded up.
                 if (n > 0x7fffffff-15) {
                    if (q3 == Calendar.MILLISECOND) {
                        q3 = Calendar.SECOND;
                        n = (n+1000-1)/1000;
                    } else if (q3 == Calendar.SECOND) {
                        q3 = Calendar.MINUTE;
                        n = (n+60-1)/60;
                    }
                 }
                 c.add(q3, (int)n);
                 // HEADER1 columns have a fixed width, so the pixel offset is exact; other levels
                 // recompute x from the calendar time they landed on.
                 if (w != 0) {
                     k += j*x0;
                     x = w*x0;
                 } else {
                     k = c.getTime().getTime();
                     x = (int)((k - o)*m_iColW/m_H1U);
                 }
            }
        }
        Calendar q = null;
        // Each pass paints one step from value k to x2, both in the start's units; x and x0 are
        // its left edge and width in pixels.
        while (x < cr.width) {
            long x2 = k + j;
            m_columnValue = k;
            if (c != null) {
                q = (Calendar)c.clone();
                c.add(iC, f);
                if (w == 0) {
                    int hr;
                    // Twelve-hour steps that land off the half day are pulled toward it: hours 1
                    // to 4 move back one hour, hours 10 and 11 forward one, hours 5 to 9 stay.
                    if (j == 3600000*12 && (hr = c.get(Calendar.HOUR)) != 0) {
                        c.add(Calendar.HOUR, hr/5-1);
                    }
                    x2 = c.getTime().getTime();
                }
            }
            // The last step ends where the columns end: start plus column count times HEADER1
            // units.
            x2 = x2 > u? u : x2;
            x0 = w;
            // Calendar levels take their width from elapsed time. Example: a 31-day month with
            // one-day columns 60 wide is 1,860 pixels.
            if (w == 0) x0 = (int)((x2 - o)*m_iColW/m_H1U) - x;
            if ((x + x0) > cr.x) {
                try {
                    bar.m_this = bar;
                    int aa = i;
                    // The step's appearance comes from the header, searching from the last added,
                    // whose value falls in [k, x2). Relative headers are offset by the start.
                    while ((aa--)>0) {
                        PVBar oo = (PVBar)v.elementAt(aa);
                        long l4 = ((Number)oo.m_o).longValue() + off;
                        if (l4 >= k && l4 < x2) {
                            bar.m_this = oo;
                            break;
                        }
                    }
                } catch (Exception ex) {
                }
                if (w == 0) {
                  if (x < 0) {
                     x0 += x;
                     x = 0;
                  }
                  if (x+x0-10 > cr.width) x0 = cr.width-x+10;
                  if (x+10 < cr.x)  {
                    x0 += x+10-cr.x;
                    x = cr.x-10;
                  }
                }
                // Text is the format applied to the step start: the calendar time before
                // advancing, or the numeric value. A null format leaves the cell blank.
                bar.m_text = fd == null? null : fd.format(c == null? new Long(k) : q.getTime());
                // header paint
                bar.paint(g, new Rectangle(x, y, x0, h), m_header);
            }
            x += x0;
            k = x2;
        }
    }

    Vector row(int r) {
        return (Vector)(m_data.elementAt(r));
    }

// Per row in tree
protected void fillData(PVNode r, int k) {
    // Builds cached row k from node r: bar pixel spans at index 0, appearance at index 1. The
    // cache holds pixels, so after start, range, units or column width change it is stale until
    // fix or refresh runs.
    Object[] aO;
    // A node that is itself a PVModel answers for itself; when it returns nothing, the component
    // model is asked.
    PVModel mdl = r instanceof PVModel? (PVModel)r : getModel();
    Object o = null;
    if (r != null && mdl != null) {
    o = mdl.getData(this, r);
    }
    if (o == null && getModel() != null) {
        o = getModel().getData(this, r);
    }
    int h, l, i = 2;
    Vector vv, v;
    h = 0;
    if (o !=null) {
        // Data is a Vector or Object[] of alternating start and end values.
        h = o instanceof Vector? ((Vector)o).size() : ((Object[])o).length;
    }
    // two values (start and end) per bar
    int a = (h/i);
    // A row with fewer than two values is stored as null, which painter and mouse both skip. An
    // odd last value is ignored: 5 values make 2 bars.
    if (a == 0x0) {
        // no data for this row
        m_data.setElementAt(null, k);
        return;
    }
    // row holds bar positions at 0 and appearance at 1
    if ((vv = row(k)) == null) {
        m_data.setElementAt(vv = new Vector(3), k);
    }
    vv.setSize(3);
    // Appearance
    Object oo;
    if ((oo = mdl.getAppearance(this, r)) == null && getModel() != null) {
        oo = getModel().getAppearance(this, r);
    }
    // An Object[] appearance is copied into a reused Vector, one entry per bar. Any other
    // appearance (PVBar, Color, Image) is stored as is and applies to every bar.
    if (oo instanceof Object[]) {
        aO = (Object[])oo;
        h = aO.length;
        oo = vv.elementAt(1);
        if (!(oo instanceof Vector)) {
          oo = new Vector(h);
        }
        ((Vector)oo).setSize(h);
        while ((h)-->0) {
          ((Vector)oo).setElementAt(aO[h], h);
        }
    }
    vv.setElementAt(oo, 1);
    oo = vv.elementAt(0);
    if (!(oo instanceof Vector)) {
      vv.setElementAt(oo = new Vector(a), 0);
    }
    v = (Vector)oo;
    v.setSize(a);
    // Bar positions of the row
    while (a-->0) {
        l = a*i;
        long[] b = new long[i];
        for (h=0; h<i; h++) {
            Object sO = o instanceof Vector ? ((Vector)o).elementAt(l) : ((Object[])o)[l];
            b[h] = Long.MIN_VALUE;
            // Dates and Calendars give epoch milliseconds, Numbers their long value, anything else
            // 0.
            if (!(sO instanceof Date)) {
                // Conversions
                if (sO instanceof Calendar) sO = ((Calendar)sO).getTime();
                else if (sO instanceof Number) b[h] = ((Number)sO).longValue();
                else b[h] = 0;
            }
            if (b[h] == Long.MIN_VALUE) {
                b[h] = ((Date)sO).getTime();
            }
            l++;
        }
        // A reversed pair is swapped so the end is never before the start.
        if (b[1]<b[0]) { long t = b[0]; b[0] = b[1]; b[1] = t; }
        // The Point holds the left pixel in x and the width in pixels in y, not a y coordinate.
        // Example: a start 90 minutes after the start value with one-hour columns 60 wide gives x
        // 90, and 30 minutes of length gives y 30.
        oo = v.elementAt(a);
        if (!(oo instanceof Point)) {
          v.setElementAt(oo = new Point(0, 0), a);
        }
        ((Point)oo).x = (int)((b[0] - getStartValue())*m_iColW/m_H1U);
        ((Point)oo).y = (int)((b[1] - b[0])*m_iColW/m_H1U);
    }
}






  /**
   * Rebuilds the row data and repaints painter and header.
   */
  public void refresh() {
      // Unlike fix, also repaints the header, which draws straight from start, units, formats and
      // header lists.
      fix();
      m_header.revalidate();
      m_header.repaint();
  }



}
