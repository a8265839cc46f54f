package pv.jfcx;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.ObjectInputStream;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.EventListenerList;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.plaf.TreeUI;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

import pv.util.PVBorder;
import pv.util.PVIcon;
import pv.util.PVImage;

public class JPVTree extends JTree {
  public static final int CLOSED = 0,  OPENED = 1,  LEAF = 2;
  public static final int CLOSED_SEL = 3,  OPENED_SEL = 4,  LEAF_SEL = 5;
  /**
   * Bits of m_flags: 0-2 focus border type, 3 full focus frame, 4-7 leaf style, 0x100 set by
   * addNotify, 0x200 expand selected, 0x400 design time, 0x800 LAF at design time, 0x1000 hide
   * images, 0x2000 demo nodes filled, 0x4000 selected images off, 15-17 sorting, 18-23 icon 0..5
   * set by the user, 0x1000000 PV images instead of LAF images, 0x2000000 icons need checking, and
   * 26-31 font, background, text, selection background, selection text and border color follow the
   * LAF. The initial value means leaf style 2, focus border 1, LAF images and all LAF colors.
   */
  int m_flags = 0xfe000821; //flags
  /**
   * Bits of m_1: 0-4 image width minus 10, 5-8 image height minus 8, 0x400 keep Metal UI, 0x800
   * set after a full icon pass, 12-15 left indent plus 1, 16-20 right indent plus 1, 0x200000
   * plus/minus style set, 22-23 that style, 0x1000000 delete key, 0x2000000 insert key, 0x4000000
   * drag, 0x8000000 drop, 0x10000000 alternate first row text, 0x20000000 CTRL held, and 30-31
   * drag state. The initial 0xa7 stores 7 and 5, which is an image size of 17 x 13.
   */
  int m_1 = 0x00a7; //flags
  public transient int m_focus = -1;
  protected Color m_clrImg,  m_clrPlus,  m_clrFocB,  m_clrFocF;
  protected transient Icon m_plus,  m_minus;
  protected transient EventListenerList m_acts;
  /**
   * This is static, so a drag can start in one JPVTree and be dropped on another. It is created
   * lazily by setDragCursors.
   */
  protected static transient Object[] m_drag;

  public JPVTree() {
    this(null);
  }

  public JPVTree(PVNode node) {
    // The super call must come first, so a missing root is created inline. setTree ties the root
    // to this tree, which modl requires before nodes can be inserted, removed, reloaded or
    // located.
    super(new DefaultTreeModel(node == null ? node = new PVNode("Root") : node));
    node.setTree(this);
    // 18 pixels is the default node height. getRowHeight reports 0, so this value reaches rows
    // only through the renderer's preferred size.
    rowHeight = 0x12;
    updateUI();
    setFont(getFont());
  }

  /**
   * Icons, listeners and the focus row are transient. Marking the icons for checking and rerunning
   * updateUI rebuilds them, and a failure in defaultReadObject is swallowed.
   */
  private void readObject(ObjectInputStream s) throws ClassNotFoundException, IOException {
    try {
      s.defaultReadObject();
    }
    catch (Exception e) {}
    m_flags |= 0x2000000;
    updateUI();
  }

  /**
   * The Tree always uses its own renderer with its own 6-image lookup (3 images for nonselected and 3 for selected nodes).
   * Installs that renderer, refreshes the LAF dependent font, colors and images and enables mouse events.
   */
  public void updateUI() {
    // When both design time and LAF at design time are set, all fonts and colors are marked to
    // follow the LAF.
    if ((m_flags & 0x0c00) == 0x0c00)
      m_flags |= 0xfc000000; //LAF at design time: take all colors and the font from the LAF
    // The renderer must be a Renderer before super.updateUI, since the UI install can call
    // setBackground, and setBackground and checkLAF cast cellRenderer to Renderer.
    if (!(cellRenderer instanceof Renderer))
      setCellRenderer(new Renderer(this));
    super.updateUI();
    checkLAF();
    if (getFont() == null)
      setFont(new Font("SansSerif", 0, 12));
    // Mouse and motion events are enabled so that processMouseEvent and processMouseMotionEvent
    // run even with no listener added.
    enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
  }

  /** overloaded
   */
  public void setUI(TreeUI newUI) {
    // With Keep Metal UI set, a non-Metal UI is ignored once a UI exists and is replaced by
    // MetalTreeUI on the first install. Installing a Metal UI clears 0x800, so the LAF icons are
    // fetched again.
    if (getKeepMetalUI()) {
      if (!(newUI instanceof javax.swing.plaf.metal.MetalTreeUI)) {
        if (getUI() != null)
          return;
        newUI = new javax.swing.plaf.metal.MetalTreeUI();
      }
      else
        m_1 &= ~0x0800;
    }
    super.setUI(newUI);
    // The UI is adjusted only when the user set icons, an indent or a plus/minus style.
    if (!(m_plus != null || m_minus != null || getLeftChildIndent() != -1 || getRightChildIndent() != -1 || getPlusMinus() >= 0))
      return;
    if (!(newUI instanceof javax.swing.plaf.basic.BasicTreeUI))
      return;
    // Style 0 passes null icons to the UI, which removes the expand handles.
    if (m_plus != null || getPlusMinus() == 0)
      ((javax.swing.plaf.basic.BasicTreeUI) newUI).setCollapsedIcon(m_plus);
    if (m_minus != null || getPlusMinus() == 0)
      ((javax.swing.plaf.basic.BasicTreeUI) newUI).setExpandedIcon(m_minus);
    if (getLeftChildIndent() != -1)
      ((javax.swing.plaf.basic.BasicTreeUI) newUI).setLeftChildIndent(getLeftChildIndent());
    // A set right indent is applied. With neither indent set, the UI's own left indent is passed
    // back to its setter.
    if (getRightChildIndent() != -1)
      ((javax.swing.plaf.basic.BasicTreeUI) newUI).setRightChildIndent(getRightChildIndent());
    else
      if (getLeftChildIndent() == -1)
      ((javax.swing.plaf.basic.BasicTreeUI) newUI).setLeftChildIndent(((javax.swing.plaf.basic.BasicTreeUI) newUI).getLeftChildIndent());
  }

  /** overloaded
   */
  public void setCellEditor(TreeCellEditor newEditor) {
    // The passed editor is ignored. A DefaultTreeCellEditor built on the Renderer is installed
    // only when no editor exists.
    if (cellEditor == null)
      super.setCellEditor(new DefaultTreeCellEditor(this, (Renderer) cellRenderer) {
        /** configures the tree's renderer for the edited node before the editor is built
         */
        public Component getTreeCellEditorComponent(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row) {
          // The renderer is configured for the edited node first, so the editor takes its icon and
          // offset from that node.
          renderer = (Renderer) getCellRenderer().getTreeCellRendererComponent(tree, value, isSelected, expanded, leaf, row, false);
          return super.getTreeCellEditorComponent(tree, value, isSelected, expanded, leaf, row);
        }

        /** null lets the editor take the renderer's font.
         */
        public Font getFont() {
          return null;
        }
      });
  }

  /** overloaded
   */
  public void setCellRenderer(TreeCellRenderer newRenderer) {
    // once a renderer is set, only another Renderer can replace it
    if (cellRenderer != null) {
      if (cellRenderer == newRenderer)
        return;
      if (!(newRenderer instanceof Renderer))
        return;
    }
    else
      if (!(newRenderer instanceof Renderer))
      newRenderer = new Renderer(this);
    super.setCellRenderer(newRenderer);
    // The editor wraps the current Renderer, so it is created only once a renderer is installed.
    if (cellEditor == null)
      setCellEditor(null);
  }

  public void addNotify() {
    super.addNotify();
    if (java.beans.Beans.isDesignTime()) {
      m_flags |= 0x400;
    }
    // 0x100 lets checkIcon build PV images. checkIcon(-1) then does work only if the icons were
    // marked for checking.
    m_flags |= 0x100;
    checkIcon(-1);
  }

  protected void paintComponent(Graphics g) {
    // Icons marked for checking are rebuilt before rows are painted.
    checkIcon(-1);
    // If the renderer was replaced by another type, a new Renderer is installed and this paint is
    // skipped.
    if (cellRenderer instanceof Renderer == false) {
      setCellRenderer(null);
      return;
    }
    // The renderer writes the focused row here while painting, so -1 after a paint means no row
    // had focus. Exceptions thrown while painting are swallowed.
    m_focus = -1;
    try {
      super.paintComponent(g);
    }
    catch (Exception e) {
    }
  }

  /**
   * @return true, if the Metal tree UI is kept for any LAF
   * @property
   */
  public boolean getKeepMetalUI() {
    return (m_1 & 0x0400) != 0;
  }

  /**
   * @param keep  true, if the Metal tree UI is to be kept for any LAF changes
   * @property
   */
  public void setKeepMetalUI(boolean keep) {
    m_1 &= ~0x0400;
    if (keep)
      m_1 |= 0x0400;
  }

  /** @return true, if the LAF font and colors are applied at design time
   * @property
   */
  public boolean getLAF() {
    return (m_flags & 0x0800) != 0;
  }

  /** @param laf   set true to apply the LAF font and colors at design time
   * @property
   */
  public void setLAF(boolean laf) {
    m_flags &= ~0x0800;
    if (laf)
      m_flags |= 0x0800;
  }

  /** @return true, if images are taken from the LAF
   * @property
   */
  public boolean getLAF_Images() {
    return (m_flags & 0x1000000) == 0;
  }

  /** set this to true to fetch images for the JTree from the LAF settings ("Tree.closedIcon", "Tree.openIcon", "Tree.leafIcon")
   * rather than using the PV images.
   * <p>The renderer uses 6 icons: 3 for nonselected : CLOSED, OPENED, LEAF and 3 for selected : CLOSED_SEL, OPENED_SEL, LEAF_SEL
   * @param useLAF   set this to true to fetch images for the JTree from the LAF
   * @property
   */
  public void setLAF_Images(boolean useLAF) {
    // Both the PV image bit and the check bit are set, and LAF images clear only the PV bit, so
    // the icons are always rebuilt.
    m_flags |= 0x3000000;
    if (useLAF)
      m_flags &= 0xfeffffff;
    checkLAF();
  }

  /**
   * Reapplies every font and color still marked as following the LAF, then rechecks the icons. It
   * runs on each updateUI and setLAF_Images.
   */
  void checkLAF() {
    // The plus/minus icons are transient, so after deserialization a set style has no icons until
    // they are rebuilt here.
    if (getPlusMinus() > 0 && m_plus == null)
      setPlusMinus(getPlusMinus()); //created lazily
    // When the Metal UI is kept and a full icon pass has run (both 0x0c00 bits), the LAF font and
    // colors are not reapplied.
    if ((m_1 & 0x0c00) != 0x0c00) {
      if ((m_flags & 0x04000000) != 0)
        setFont(UIManager.getFont("Table.font"));
      if ((m_flags & 0x08000000) != 0) {
        // setBackground hands a concrete color to the renderer, which clears the LAF background
        // flag. The following null call sets the flag again, so these two lines must stay in this
        // order.
        setBackground(UIManager.getColor("Tree.background"));
        ((Renderer) cellRenderer).setBackgroundNonSelectionColor(null);
      }
      if ((m_flags & 0x10000000) != 0)
        ((Renderer) cellRenderer).setTextNonSelectionColor(null);
      if ((m_flags & 0x20000000) != 0)
        ((Renderer) cellRenderer).setBackgroundSelectionColor(null);
      if ((m_flags & 0x40000000) != 0)
        ((Renderer) cellRenderer).setTextSelectionColor(null);
      if ((m_flags & 0x80000000) != 0)
        ((Renderer) cellRenderer).setBorderSelectionColor(null);
    }
    m_flags |= 0x02000000; // mark for checking anytime
    checkIcon(-1);
  }

  /** -1 checks all icons not set by the user, 0..5 only the icon at that index
   * @param which   which icon to set
   */
  protected void checkIcon(int which) {
    // The model is still null while JTree's constructor runs updateUI before it sets the model.
    if (getModel() == null)
      return;
    // With -1 the icons are checked only when marked; a single index always proceeds.
    if (!(which >= 0 || (m_flags & 0x02000000) != 0))
      return;
    // PV images are built only after addNotify, while LAF icons can be fetched at any time.
    if (!((m_flags & 0x0100) != 0 || getLAF_Images()))
      return;
    for (int i = 0; i < 6; i++) {
      // Icons set by the user are never replaced here.
      if ((m_flags & (1 << (i + 18))) != 0)
        continue;
      if (which >= 0 && i != which)
        continue; // single image
      if (getLAF_Images()) {
        if ((m_1 & 0x0c00) == 0x0c00)
          continue;
        String prop;
        // Selected and nonselected variants share the same LAF icon, picked by index mod 3.
        switch (i % 3) {
          case 0:
            prop = "closedIcon";
            break;
          case 1:
            prop = "openIcon";
            break;
          default:
            prop = "leafIcon";
        }
        ((Renderer) cellRenderer).set(UIManager.getIcon("Tree." + prop), i, false);
      }
      else
        doIcon(i);
      // A single index returns after its icon. Otherwise the icons are marked as fetched, the
      // check flag is cleared and the model is reloaded, so rows are sized for the new icons.
      if (which >= 0)
        return;
    }
    m_1 |= 0x0800;
    m_flags &= ~(0x02000000);
    reload();
  }

  protected void doIcon(int which) {
    int w = (m_1 & 0x001f) + 10;
    int h = ((m_1 >> 5) & 0x0f) + 8;
    Color color = getImageColor();
    // The selected variants (index 3..5) use a shifted color.
    if (which > 2)
      color = PVImage.shift(color, 0);
    int style = which % 3;
    // Leaf images depend on the leaf style. The widths below are worked for image height 13.
    if (style == 2) {
      style = getLeafStyle();
      if (style == 6)
        w = h;
      else
        if (style < 6) {
        style += 1;
        // Leaf styles 0..5 become PVIcon styles 1..6 with width 13 - (13 - 6) / 2 = 10.
        w = h - (h - 6) / 2;
      }
      else {
        if (style > 10) {
          style -= 4;
          // Leaf styles 11..15 become 7..11 with width 13 * 8 / 11 = 9.
          w = (h << 3) / 11;
        }
        else {
          // Leaf styles 7..10 get width 13 * 7 / 8 = 11.
          w = (h * 7) >> 3;
        }
        // Styles above 8 drop by 2, so leaf styles 9, 10, 13 and 14 end as PVIcon styles 7 and 8,
        // and leaf style 15 ends as 9. Leaf styles 7, 8, 11 and 12 draw the nonselected leaf in
        // white.
        if (style > 8)
          style -= 2;
        else
          if (which == 2)
            color = Color.white;
        if (style == 9)
          w = h - 2;
      }
    }
    ((Renderer) cellRenderer).set(new PVIcon(color, w, h, style), which, false);
  }

  /** sets JTree expanded image
   @param image to set, (e.g. ImageIcon, or PVIcon)
   @property */
  public void setExpandedIcon(Icon image) {
    m_minus = image;
    updateUI();
  }

  /* JTree expanded image
   @return image set by user, (e.g. ImageIcon, or PVIcon)
   @property */
  public Icon getExpandedIcon() {
    return m_minus;
  }

  /** sets JTree collapsed image
   @param image to set, (e.g. ImageIcon, or PVIcon)
   @property
   */
  public void setCollapsedIcon(Icon image) {
    m_plus = image;
    updateUI();
  }

  /**
   * @return JTree collapsed image set by user, (e.g. ImageIcon, or PVIcon)
   * @property
   */
  public Icon getCollapsedIcon() {
    return m_plus;
  }

  /**
   * @return style of plus/minus icons or -1 when not set by the user. <p>Possible values:
   * 0 - no plus/minus icons
   * 1 - PV icon of size 8
   * 2 - PV icon of size 12
   * 3 - PV icon of size 14
   * @property
   */
  public int getPlusMinus() {
    return (m_1 & 0x200000) == 0 ? -1 : (m_1 >> 22) & 0x3;
  }

  /**
   * @param style   style of plus/minus icons or -1 to use the UI's icons. Possible values:
   * 0 - no plus/minus icons
   * 1 - PV icon of size 8
   * 2 - PV icon of size 12
   * 3 - PV icon of size 14
   * @property
   */
  public void setPlusMinus(int style) {
    m_1 &= ~0xe00000; //reset bit 21 and the rest as well
    m_plus = m_minus = null; //reset to null
    // style &= 3 keeps 0..3, so 5 becomes 1. Style 1 gives 8 pixel icons with PVIcon styles 10 and
    // 11, style 2 gives 12 pixels with 12 and 13, and style 3 gives 14 pixels with 12 and 13.
    // Style 0 leaves both icons null.
    if (style >= 0)
      m_1 |= 0x200000 | ((style &= 0x3) << 22);
    if (style > 0) {
      int size = 8, thickness;
      if (style < 2)
        thickness = 10;
      else {
        size = style == 3 ? 14 : 12;
        thickness = 12;
      }
      m_minus = new PVIcon(getPlusMinusColor(), size, size, thickness);
      m_plus = new PVIcon(getPlusMinusColor(), size, size, ++thickness);
    }
    updateUI();
  }

  /**
   * @return color of the PV plus/minus icons (white if not set)
   * @property
   */
  public Color getPlusMinusColor() {
    return m_clrPlus == null ? Color.white : m_clrPlus;
  }

  /** sets color for PV plus/minus icons.
   * @param color to set
   * @property
   */
  public void setPlusMinusColor(Color color) {
    m_clrPlus = color;
    setPlusMinus(getPlusMinus()); //update icon;
  }

  /** Always 0, so each node reports its own height; see getNodeHeight for the default height.
   *
   * @return 0
   * @property
   */
  public int getRowHeight() {
    return 0;
  }

  /** sets the default height of the nodes
   *
   * @param height   to set (at least 4 pixels to become effective)
   * @property
   */
  public void setRowHeight(int height) {
    if (height > 3)
      rowHeight = height;
  }

  /**
   * @return the row height of the node in pixels
   * @property
   */
  public int getNodeHeight() {
    return rowHeight;
  }

  /** sets the node left child indent in pixels (0..14) or -1 for the default of the UI.
   * @param indent   left child indent in pixels
   * @property
   */
  public void setLeftChildIndent(int indent) {
    int ind = m_1 & 0xffff0fff;
    indent++; //default -1
    // The value is stored plus 1 in 4 bits, so 0 means unset. For example, 5 stores 6 and reads
    // back as 5, while 15 stores 0 and reads back as -1.
    m_1 = ind | ((indent & 0xf) << 12);
    updateUI();
  }

  /** returns the left child indent set by the user or -1 if not set
   * @return left child indent in pixels (0..14) (-1 if not set, which means the default child indent in the UI)
   * @property
   */
  public int getLeftChildIndent() {
    return ((m_1 >> 12) & 0x0f) - 1;
  }

  /** sets the right child indent in pixels (0..30) or -1 for the default of the UI.
   * @param indent  the right child indent (0..30) or -1, which means to set the default.
   * @property
   */
  public void setRightChildIndent(int indent) {
    int ind = m_1 & 0xffe0ffff;
    indent++; //default -1
    // The value is stored plus 1 in 5 bits. For example, 30 stores 31, while 31 wraps to 0 and
    // reads back as -1.
    m_1 = ind | ((indent & 0x1f) << 16);
    updateUI();
  }

  /** returns the right child indent set by the user or -1 if not set
   * @return the right child indent (0..30) or -1 if not set
   * @property
   */
  public int getRightChildIndent() {
    return ((m_1 >> 16) & 0x1f) - 1;
  }

  /** active selected images
   * @return true, if use selected images for Tree nodes
   * @property
   */
  public boolean getSelectedImages() {
    return (m_flags & 0x4000) == 0;
  }

  /** sets active selected images
   * @param use   whether to use selected images for showing the Tree
   * @property
   */
  public void setSelectedImages(boolean use) {
    m_flags |= 0x4000;
    if (use)
      m_flags &= ~(0x4000);
  }

  /**
   * @return true, if selected nodes are shown with the opened image
   * @property
   */
  public boolean getExpandSelected() {
    return (m_flags & 0x0200) != 0;
  }

  /**
   * @param val   set true to show selected nodes with the opened image
   * @property
   */
  public void setExpandSelected(boolean val) {
    m_flags &= ~0x200;
    if (val)
      m_flags |= 0x200;
  }

  /** set images dimensions. Widths below 10 become 17, above 41 become 41;
   * heights below 8 become 13, above 23 become 23.
   * @param size set (width,height) dimensions for Tree images
   * @property */
  public void setImageSize(Dimension size) {
    // For example, 20 x 16 stores 10 and 8, and 5 x 30 becomes 17 x 23. The icons are only marked
    // for checking and are rebuilt at the next paint.
    int w = size.width - 10, h = size.height - 8;
    if (w < 0)
      w = 7;
    else
      if (w > 31)
        w = 31;
    if (h < 0)
      h = 5;
    else
      if (h > 15)
        h = 15;
    m_1 = (m_1 & ~0x01ff) | w | (h << 5);
    m_flags |= 0x02000000;
  }

  /** get images dimensions: from 10 to 41 in width and from 8 to 23 in height
   * @return images dimensions
   * @property
   */
  public Dimension getImageSize() {
    return new Dimension((m_1 & 0x001f) + 10, ((m_1 >> 5) & 0x0f) + 8);
  }

  /** sets leaf style of the PV leaf images
   * @param style  leaf style (0..15), 0 shows leaves with the closed image
   * @property
   */
  public void setLeafStyle(int style) {
    // The style is masked to 4 bits, so 16 becomes 0, and the icons are marked for checking.
    m_flags = m_flags & 0xffffff0f | ((style &= 0xf) << 4) | 0x2000000;
  }

  /** gets leaf style
   * @return leaf style (0..15)
   * @property
   */
  public int getLeafStyle() {
    return (m_flags >> 4) & 0xf;
  }

  /** sets image base color for PV JTree Icons.
   * @param color default PV Icons color
   * @property
   */
  public void setImageColor(Color color) {
    m_flags |= 0x2000000;
    m_clrImg = color;
  }

  /** returns image base color for PV JTree Icons.
   * @return set PV icon color (default value #ccdd66)
   * @property
   */
  public Color getImageColor() {
    return m_clrImg == null ? new Color(0xffccdd66) : m_clrImg;
  }

  /** overload for special treatment
   */
  public void setBackground(Color color) {
    m_flags |= 0x2000000;
    // The background also becomes the renderer's unselected background, which clears its LAF flag.
    // The cast holds because setCellRenderer installs only Renderer instances.
    if (cellRenderer != null)
      ((Renderer) cellRenderer).setBackgroundNonSelectionColor(color);
    super.setBackground(color);
  }

  /** overload for special treatment
   */
  public void setForeground(Color fg) {
    // The foreground also becomes the renderer's unselected text color, which clears its LAF flag.
    if (cellRenderer != null)
      ((Renderer) cellRenderer).setTextNonSelectionColor(fg);
    super.setForeground(fg);
  }

  /**
   * @return true, if nodes are deleted by pressing the delete key
   * @property
   */
  public boolean getEnableDeleteKey() {
    return (m_1 & 0x1000000) != 0;
  }

  /* delete nodes by pressing the delete key
   @param enable   true, to enable this feature
   @property handle */
  public void setEnableDeleteKey(boolean enable) {
    m_1 &= ~0x1000000;
    if (enable) {
      m_1 |= 0x1000000;
      setEditable(true); // never shut off
    }
  }

  /**
   * @return true, if nodes are inserted by pressing the insert key
   * @property
   */
  public boolean getEnableInsertKey() {
    return (m_1 & 0x2000000) != 0;
  }

  /* insert nodes by pressing the insert key (with a modifier key as child of the selected node)
   @param enable   true, to enable this feature
   @property handle */
  public void setEnableInsertKey(boolean enable) {
    m_1 &= ~0x2000000;
    if (enable) {
      m_1 |= 0x2000000;
      setEditable(true); // never shut off
    }
  }

  /**
   * @return true, if dropping on to this tree is allowed
   * @property
   */
  public boolean getEnableDrop() {
    return (m_1 & 0x08000000) != 0;
  }

  /* allow dropping on to this tree
   @param enable   true, to enable this feature
   @property handle */
  public void setEnableDrop(boolean enable) {
    m_1 &= ~0x08000000;
    if (enable) {
      m_1 |= 0x08000000;
      // Drag, drop and the DEL and INS keys only work on an editable tree, so enabling turns
      // editing on. Disabling leaves it on.
      setEditable(true);
    }
  }

  /**
   * @return true, if dragging from this tree is allowed
   * @property
   */
  public boolean getEnableDrag() {
    return (m_1 & 0x04000000) != 0;
  }

  /* enable drag for this tree
   @param enable   true, to enable this feature
   @property handle */
  public void setEnableDrag(boolean enable) {
    m_1 &= ~0x04000000;
    if (enable) {
      m_1 |= 0x04000000;
      // Enabling drag also turns editing on, for the same reason.
      setEditable(true);
    }
  }

  /* specify the cursors to be used while drag'n'drop is in progress; null takes the default
   @param drop   cursor while dragging where the node cannot be dropped (default MOVE_CURSOR)
   @param notDrop   cursor over a target that accepts the node (default HAND_CURSOR)
   @param cancel cursor over a target that accepts the node while CTRL is held (default CROSSHAIR_CURSOR)
   */
  public void setDragCursors(Cursor drop, Cursor notDrop, Cursor cancel) {
    if (m_drag == null)
      m_drag = new Object[6]; //0 - src, 1 - tgt, 2 - tree under the mouse, 3..5 - cursors
    m_drag[3] = drop == null ? Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR) : drop;
    m_drag[4] = notDrop == null ? Cursor.getPredefinedCursor(Cursor.HAND_CURSOR) : notDrop;
    m_drag[5] = cancel == null ? Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR) : cancel;
  }

  /** sets the sort type and sorts the nodes
  @param type   0 - no sorting, 1..4 - sort type passed to the nodes
   */
  public void setSorting(int type) {
    // For type 3, t = 2: bit 17 marks sorting, bit 15 gets t & 1 = 0 and bit 16 is set for t > 1.
    // The field holds 6, so getSorting returns 1 + (6 & 3) = 3. Type 5 also reads back as 3, and
    // type 0 clears the field without reordering nodes.
    m_flags &= ~0x38000;
    int t = type - 1;
    if (type > 0) {
      m_flags |= 0x20000 | ((t & 1) << 15);
      if (t > 1)
        m_flags |= 0x10000;
      getRoot().sortDescendants();
      ((DefaultTreeModel) getModel()).nodeStructureChanged(getRoot());
    }
  }

  /* get the sort type set
  @return sort type
   */
  public int getSorting() {
    int t = (m_flags >> 15) & 0x7;
    return t < 4 ? 0 : (1 + (t & 3));
  }

  /*! overloaded
   */
  public boolean isPathEditable(TreePath path) {
    // No editing while a drag is in progress, nor of nodes whose label is not editable.
    if (path == null || (m_1 & 0xc0000000) != 0)
      return false;
    if (!((PVNode) path.getLastPathComponent()).isEditableTreeLabel())
      return false;
    return super.isPathEditable(path);
  }

  //*******************
  //* API              ********************
  //
  //*******************************
  /* @property */
  public PVNode getRoot() {
    return (PVNode) getModel().getRoot();
  }

  /* @property */
  public void addNode(PVNode node) {
    insertNodeAt(node, null, -1);
  }

  /** insert node at some index. If index not valid [<0 or > of parent's children count] then appends it at the end
   @param node node to add
   @param parent parent node (may be null, then the root node)
   @param index    index under a parent node [if not valid then appends at the end of parent]
   @interface */
  public void insertNodeAt(PVNode node, PVNode parent, int index) {
    if (node == null)
      return;
    if (parent == null)
      parent = getRoot();
    // For example, index 7 with three children becomes 3, the end.
    if (index < 0 || index > parent.getChildCount())
      index = parent.getChildCount();
    // A parent belonging to another tree gives no model, so nothing is inserted.
    DefaultTreeModel model = modl(parent);
    if (model == null)
      return;
    model.insertNodeInto(node, parent, index);
    model.reload(parent); //update node and the parent
  }

  /** removes node from its parent; a removed selected node passes the selection to a sibling or the parent
   @param node node to be removed from the tree (with all its children)
   @interface */
  public void removeNode(PVNode node) {
    // The root is never removed.
    if (node == null || node == getRoot())
      return;
    DefaultTreeModel model = modl(node);
    if (model == null)
      return;
    PVNode sel = getSelectedNode(); //keep selection across removal of the other node
    if (node.isNodeDescendant(sel)) //inside selection
      sel = node;
    // Only when the removed subtree held the selection does it move to the previous sibling, else
    // the next sibling, else the parent. A null selection is no descendant.
    if (sel == node) {
      if ((sel = (PVNode) node.getPreviousSibling()) == null)
        if ((sel = (PVNode) node.getNextSibling()) == null)
          sel = (PVNode) node.getParent();
    }
    model.removeNodeFromParent(node);
    if (sel != null)
      setSelectedNode(sel);
    model.nodeChanged(node.getParent());
  }

  /** removes all nodes below the root
   @interface */
  public void reset() {
    getRoot().removeAllChildren();
    reload();
    // This clears the flag set by fillDemoNodes.
    m_flags &= ~0x2000;
  }

  /* fills the tree with 12 demo nodes, some of them with children
  @property handle */
  public void fillDemoNodes() {
    DefaultMutableTreeNode c = null;
    int i = 0;
    while (i++ < 12) {
      c = new PVNode("Node " + i);
      // Only nodes 1, 4 and 5 get children: nodes 1 and 5 get three each and node 4 gets one.
      if (i < 8 && (i & 2) == 0) {
        c.add(new PVNode("Child " + i + "_1"));
        if ((i & 1) != 0) {
          c.add(new PVNode("Child " + i + "_2"));
          c.add(new PVNode("Child " + i + "_3"));
        }
      }
      getRoot().add(c);
    }
    expand(getRoot());
    m_flags |= 0x2000;
  }

  /**
   interface
   @return currently selected node, or null
   */
  public PVNode getSelectedNode() {
    TreePath path = getSelectionPath();
    return path == null ? null : (PVNode) path.getLastPathComponent();
  }

  /** selects the node and scrolls it into view.
   interface
   @param node   node to select
   */
  public void setSelectedNode(PVNode node) {
    doNode(node, 1);
  }

  /** selects the node at the row and scrolls it into view.
   interface
   @param row   row to select
   */
  public void setSelectedNode(int row) {
    doNode(nodeAt(row), 1);
  }

  /**
   interface
   @param node   node to be checked
   @return whether the specified tree node is expanded
   */
  public boolean isExpanded(PVNode node) {
    return doNode(node, 4);
  }

  /** expands the node.
   interface
   @param node   node to expand
   */
  public void expand(PVNode node) {
    doNode(node, 0);
  }

  /** expands the node at the row.
   interface
   @param row   row to expand
   */
  public void expand(int row) {
    doNode(nodeAt(row), 0);
  }

  /** collapses the node.
   interface
   @param node   node to collapse
   */
  public void collapse(PVNode node) {
    doNode(node, 3);
  }

  /** scrolls the node into view.
   interface
   @param node   node to scroll to
   */
  public void scroll(PVNode node) {
    doNode(node, 2);
  }

  /**
   @return a node or null for the row specified
   @interface */
  public PVNode nodeAt(int row) {
    TreePath path = getPathForRow(row);
    return path == null ? null : (PVNode) path.getLastPathComponent();
  }

  /** runs a command on the node.
   @param cmd    0-expand, 1- select, 2 - scroll, 3 - collapse, 4 - isExpanded
   */
  boolean doNode(PVNode node, int cmd) {
    if (node != null) {
      TreePath path = null;
      // A node of another tree gives a null model. The exception is caught and nothing is done, so
      // isExpanded reports false.
      try {
        path = new TreePath(modl(node).getPathToRoot(node));
      }
      catch (Exception e) {} /*ignore err, this node was not added yet*/
      if (path != null) {
        if (cmd == 0) { // expand
          expandPath(path);
        }
        else
          if (cmd == 3)
          collapsePath(path);
        else
          if (cmd == 4) { //expanded
          return isExpanded(path);
        }
        else { // maybe scroll
          if (cmd == 1) {
            setSelectionPath(path);
          }
          scrollPathToVisible(path);
        }
      }
    }
    return false;
  }

  DefaultTreeModel modl(PVNode node) {
    if (node == null)
      return null;
    if (node.getTree() != this || !(getModel() instanceof DefaultTreeModel))
      return null;
    return (DefaultTreeModel) getModel();
  }

  /**update the whole tree and all node data (used after structural node changes)
   interface
   */
  public void reload() {
    reload(getRoot());
  }

  /**update the node and all its subnodes (used after structural node changes)
   interface
   @param node   the node to reload
   */
  public void reload(PVNode node) {
    DefaultTreeModel model = modl(node);
    if (model != null)
      model.reload(node);
  }

  /** PV Style: key actions: DEL to remove a node, INS to insert a new node
   */
  protected void processKeyEvent(KeyEvent e) {
    // Standard key handling runs first. DEL, INS, F1 and the CTRL drag handling need an editable,
    // enabled tree.
    super.processKeyEvent(e);
    if (!isEditable() || !isEnabled())
      return;
    int id = e.getKeyCode(), ev = e.getID(), j, i;
    // A CTRL press or release clears the drag target, so the next motion re-evaluates it and can
    // pick the copy cursor.
    if (id == KeyEvent.VK_CONTROL && m_drag != null) {
      if (ev == KeyEvent.KEY_RELEASED) {
        m_1 &= 0xdfffffff;
      }
      else {
        if ((m_1 & 0x20000000) != 0)
          return; //already set
        m_1 |= 0x20000000;
      }
      m_drag[1] = null;
    }
    if (ev != KeyEvent.KEY_PRESSED)
      return;
    PVNode node = null, nd = getSelectedNode(), n2;
    switch (id) {
      case KeyEvent.VK_F1:
        if ((e.getModifiers() & 0x0f) == 9) // SHIFT+ALT sets the alternate text of the first row
          m_1 |= 0x10000000;
        repaint();
        break;
      case KeyEvent.VK_DELETE:
        if (!getEnableDeleteKey())
          return;
        if (firePVEvent(nd, null, 0, -1) == -2) { //cancelled by a listener
          return;
        }
        removeNode(nd);
        firePVEvent(nd, null, 1, -1);
        break;
      case KeyEvent.VK_INSERT:
        if (!getEnableInsertKey())
          return;
        j = -1;
        n2 = node = nd; //original node
        // With no selection, or with the root selected, the new node is appended under the root.
        if (node == null || node == getRoot()) {
          n2 = node = getRoot();
        }
        else
          if (e.getModifiers() != 0) {
          // with a modifier key: append as child of the selected node
          }
        else {
          // Without a modifier key, the new node becomes a sibling at the selected node's index,
          // so it is placed before it.
          n2 = (PVNode) node.getParent();
          j = n2.getIndex(node); //try to insert at the given index
        }
        i = j;
        node = new PVNode("New Node");
        j = firePVEvent(node, n2, 2, j); //insert node into the tree
        // -2 cancels. Otherwise the returned index is used, and -1 appends.
        if (j == -2)
          return;
        insertNodeAt(node, n2, j); // if -1 then appends
        nd = firePVEvent(node, n2, 3, j) == -2 ? nd : node; //set node as selected
        setSelectedNode(nd);

        break;
    }
  }

  /**
   * adds a listener for the PV tree events:
   beforeDeleteKey is called before a node is removed by pressing the DEL key, can cancel
   afterDeleteKey is called after a node was removed by pressing the DEL key
   beforeInsertKey is called before a new node is inserted by pressing the INS key, can change the index or cancel
   afterInsertKey is called after a new node was inserted, returning false keeps the previous selection
   startDrag is called when a node starts to be dragged, can cancel
   dragOver is called when a node is dragged over a new target, can refuse the target
   beforeDrop is called before a node is dropped on its new parent, can cancel
   afterDrop is called after a node was dropped on its new parent
   @property
   */
  public void addPVTreeListener(pv.jfcx.PVTreeListener listener) {
    if (listener != null)
      listenerList.add(PVTreeListener.class, listener);
  }

  /**
   removes a PV tree listener
   * @property
   */
  public void removePVTreeListener(pv.jfcx.PVTreeListener listener) {
    if (listener != null)
      listenerList.remove(PVTreeListener.class, listener);
  }

  /**
   @param pos   current mouse position in the tree component
   @return the node at the given component point. May be null if no match found
   */
  public PVNode nodeAtPoint(Point pos) {
    TreePath p = getPathForLocation(pos.x, pos.y);
    if (p != null) {
      Object o = p.getLastPathComponent();
      if (o instanceof PVNode)
        return (PVNode) o;
    }
    return null;
  }

  /**
   * Restores the default cursor on this tree and on the tree under the mouse, and clears the
   * source and the drag state. The target stays until the next press or CTRL change.
   */
  private void killDrag() {
    Cursor c = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
    if (getCursor() != c) {
      cursor(c);
    }
    m_drag[0] = null;
    m_1 &= 0x3fffffff;
  }

  protected void processMouseMotionEvent(MouseEvent e) {
    super.processMouseMotionEvent(e);
    if (!isEnabled() || e == null || !isEditable())
      return;
    if (m_drag == null)
      setDragCursors(null, null, null);
    // MOUSE_MOVED only arrives with no button held, so any drag still recorded has ended.
    if (e.getID() == MouseEvent.MOUSE_MOVED) { //no button held: drag is over
      killDrag();
    }
    if (m_drag[0] == null)
      return;
    PVNode tgt = null;
    if (m_drag[2] != null) {
      Point dp = e.getPoint();
      tgt = nodeAtPoint(dp);
      // When the mouse is over no node of this tree but another drop-enabled tree is under it, the
      // point is converted to that tree's coordinates to find the target there.
      if (tgt == null && m_drag[2] != this && ((JPVTree) m_drag[2]).isEditable()) {
        Point p = SwingUtilities.convertPoint(this, dp, (JPVTree) m_drag[2]);
        tgt = ((JPVTree) m_drag[2]).nodeAtPoint(p);
      }
      // The target is re-evaluated only when the node under the mouse changes. A CTRL press or
      // release clears m_drag[1], so the next motion is evaluated again.
      if (tgt == m_drag[1]) //no change
        return;
    }
    boolean accept = tgt != null && tgt != m_drag[0];
    int alt = e.getModifiers() & 0x0f;
    // A target inside the dragged node's own subtree is refused, because moving a node under its
    // descendant would make a cycle.
    if (accept)
      accept = !tgt.isNodeAncestor((PVNode) m_drag[0]); //loop
    // A zero drag state means a node was pressed but the mouse has not moved yet. The first motion
    // fires startDrag, and a -2 result drops the source. Otherwise the drag cursor shows and
    // targets are evaluated from the next motion on.
    if ((m_1 & 0xc0000000) == 0) { //first time dragged
      int id = firePVEvent((PVNode) m_drag[0], null, 4, alt);
      if (id == -2) {
        m_drag[0] = null;
        return;
      }
      m_1 |= 0x40000000;
      cursor((Cursor) m_drag[3]);
      return;
    }
    else
      if (accept) { //check by event
      if (firePVEvent((PVNode) m_drag[0], tgt, 5, alt) == -2)
        accept = false;
      else
        m_drag[1] = tgt;
    }
    if (!accept)
      m_drag[1] = null; //reset target for mouse release operation
    // The drag state in bits 30-31 is 01 while dragging without a target, 10 over an accepted
    // target and 11 over an accepted target with CTRL held. Shifted right by 30 with sign
    // extension and masked with 3, these give 1, 2 and 3, so the cursor comes from m_drag[3], [4]
    // or [5].
    int i = accept ? ((alt & 0x02) == 0 ? 0x80000000 : 0xc0000000) : 0x40000000;
    if ((m_1 & 0xc0000000) == i)
      return; //cursor unchanged
    m_1 = 0x3fffffff & m_1 | i;
    cursor((Cursor) m_drag[2 + ((i >> 30) & 0x03)]);
  }

  void cursor(Cursor c) {
    setCursor(c);
    if (m_drag[2] != null)
      ((Component) m_drag[2]).setCursor(c);
  }

  protected void processMouseEvent(MouseEvent e) {
    super.processMouseEvent(e);
    // Presses are handled even on a non-editable tree, so node toggle buttons still work. Every
    // other event needs an editable tree.
    if (!isEnabled() || e == null || e.getID() != MouseEvent.MOUSE_PRESSED && !isEditable())
      return;
    if (m_drag == null)
      setDragCursors(null, null, null);
    switch (e.getID()) {
      case MouseEvent.MOUSE_RELEASED:
        if (m_drag[0] == null)
          break;
        // Only a left release over an accepted target drops the node; any other release just ends
        // the drag.
        if (m_drag[1] != null && SwingUtilities.isLeftMouseButton(e)) { //accept drag to the current target
          PVNode node = (PVNode) m_drag[0],
              tgt = (PVNode) m_drag[1];
          JPVTree terget = tgt.getTree();
          int alt = e.getModifiers() & 0x0f;
          if (terget != null && firePVEvent(node, tgt, 6, alt) != -2) {
            if (e.isControlDown()) //always copy
              node = (PVNode) node.clone();
            else
              removeNode(node); // also sets selected
            // The dropped node becomes the first child of the target, in the target's own tree.
            terget.insertNodeAt(node, tgt, 0);
            terget.setSelectedNode(node);
            firePVEvent(node, tgt, 7, alt);
          }
        }
        killDrag();
        break;
      case MouseEvent.MOUSE_PRESSED:
        Point dp = e.getPoint();
        PVNode node = null;
        TreePath path = getPathForLocation(dp.x, dp.y);
        if (path != null)
          node = (PVNode) path.getLastPathComponent();
        if (node != null && SwingUtilities.isLeftMouseButton(e)) {
          // A press within 13 pixels of the left edge of a node with m_but toggles it instead of
          // arming a drag. Selection listeners are notified with this path.
          if (node.m_but != null && dp.x < getPathBounds(path).x + 13) {
            if (node.toggle()) {
              fireValueChanged(new TreeSelectionEvent(this, path, false, null, null));
              if (node == getSelectedNode())
                repaint();
            }
          }
          else {
            m_1 &= 0xefffffff; // clear the alternate first row text
            if (getEnableDrag() && isEditable()) {
              m_drag[0] = node;
              m_drag[1] = null;
              m_1 &= 0x3fffffff;
            }
          }
        }
        break;
      case MouseEvent.MOUSE_ENTERED:
        // The tree under the mouse is recorded as a drop candidate only when it accepts drops.
        m_drag[2] = getEnableDrop() ? this : null;
        break;
      case MouseEvent.MOUSE_EXITED:
        m_drag[2] = null;
        break;
    }
  }

  /**
  @param evt   0 - before delete key, 1 - after delete key, 2 - before insert key, 3 - after insert key,
  4 - start drag, 5 - drag over, 6 - before drop, 7 - after drop
  */
  protected int firePVEvent(PVNode child, PVNode parent, int evt, int alt) {
    int i, r, ret = -1;
    pv.jfcx.PVTreeListener listener;
    Object[] ls = listenerList.getListenerList();
    PVTreeEvent e = null;
    // EventListenerList stores class and listener pairs, walked here from the last added. For
    // before events, the earliest-added listener that returns something other than -1 wins; -1
    // means no opinion and -2 cancels. For before-insert, each listener restarts from the passed
    // index, so only the earliest-added listener decides it. With no listener the result stays -1
    // and the new node is appended.
    for (i = ls.length - 2; i >= 0; i -= 2) {
      if (ls[i] == PVTreeListener.class) {
        listener = (pv.jfcx.PVTreeListener) ls[i + 1];
        switch (evt) {
          case 0: // delete key fired before
            e = new PVTreeEvent(this, child, null, 0);
            r = listener.beforeDeleteKey(e);
            if (r != -1)
              ret = r;
            break;
          case 1: // delete key fired after
            e = new PVTreeEvent(this, child, null, 0);
            listener.afterDeleteKey(e);
            break;
          case 2: // insert key fired before
            ret = alt; //original result
            e = new PVTreeEvent(this, child, parent, alt);
            r = listener.beforeInsertKey(e);
            if (r != alt)
              ret = r;
            break;
          case 3: // insert key fired after
            e = new PVTreeEvent(this, child, parent, alt);

            // A false from any listener makes the result -2, which keeps the previous selection.
            if (!listener.afterInsertKey(e))
              ret = -2;
            break;
          case 4: // start drag
            e = new PVTreeEvent(this, child, null, alt);
            r = listener.startDrag(e);
            if (r != -1)
              ret = r;
            break;
          case 5: // query node
            e = new PVTreeEvent(this, child, parent, alt);
            r = listener.dragOver(e);
            if (r != -1)
              ret = r;
            break;
          case 6: // node to accept dropping
            e = new PVTreeEvent(this, child, parent, alt);
            r = listener.beforeDrop(e);
            if (r != -1)
              ret = r;
            break;
          case 7: // node dropped
            e = new PVTreeEvent(this, child, parent, alt);
            listener.afterDrop(e);
            break;
        }
      }
    }
    return ret;
  }

  /**
   * Paints rows itself: the icon at the left edge, the selection or node background only behind
   * the text, and an optional focus frame. Images 0..2 live in the inherited fields and 3..5 in
   * its own.
   */
  public static class Renderer extends DefaultTreeCellRenderer {
    private final JPVTree owner;
    protected transient Icon m_closed,  m_open,  m_leaf;
    protected transient boolean m_foc;
    protected transient int m_h;
    protected transient Color m_clr;

    public Renderer(JPVTree owner) {
      this.owner = owner;
      m_foc = false;
      m_h = 0;
    }

    /** @return the image at the index (CLOSED, OPENED, LEAF, CLOSED_SEL, OPENED_SEL, LEAF_SEL)
     */
    public Icon getImageAt(int index) {
      switch (index) {
        case JPVTree.CLOSED:
          return closedIcon;
        case JPVTree.OPENED:
          return openIcon;
        case JPVTree.LEAF:
          return leafIcon;
        case JPVTree.CLOSED_SEL:
          return m_closed;
        case JPVTree.OPENED_SEL:
          return m_open;
        case JPVTree.LEAF_SEL:
          return m_leaf;
      }
      return closedIcon;
    }

    /**
     * @param obj of ImageIcon (good practice), PVIcon, or some other implementation of Icon.
     * @param index   index of image to set
     * @property
     */
    public void setImageAt(Object obj, int index) {
      set(obj, index, true);
    }

    void set(Object obj, int index, boolean f) {
      // An index outside 0..5 is ignored.
      if (index < 0 || index > LEAF_SEL || owner == null)
        return;
      // f marks the icon as set by the user, so checkIcon leaves it alone. While images are
      // hidden, null is stored but the mark is kept.
      if (f)
        owner.m_flags |= (1 << (18 + index));
      Icon image = null;
      if (!getHideImages()) {
        if (obj instanceof Icon) {
          image = (Icon) obj;
        }
        else
          if (obj instanceof Image) {
          image = new ImageIcon((Image) obj);
        }
        else if (f) { //image not supported - take it off; a fetched icon that is missing stays null
          owner.m_flags &= ~(1 << (18 + index));
          owner.checkIcon(index);
        }
      }
      switch (index) {
        case JPVTree.CLOSED:
          closedIcon = image;
          break;
        case JPVTree.OPENED:
          openIcon = image;
          break;
        case JPVTree.LEAF:
          leafIcon = image;
          break;
        case JPVTree.CLOSED_SEL:
          m_closed = image;
          break;
        case JPVTree.OPENED_SEL:
          m_open = image;
          break;
        case JPVTree.LEAF_SEL:
          m_leaf = image;
          break;
      }
    }

    /** null takes the color from the LAF
     * @param color set this color
     */
    public void setTextSelectionColor(Color color) {
      if (owner != null) {
        // A concrete color clears the LAF flag, so checkLAF keeps it. Null follows the LAF, falls
        // back to white and makes the focus foreground follow again.
        owner.m_flags &= 0xbfffffff;
        if (color == null) {
          owner.m_flags |= 0x40000000;
          if ((color = UIManager.getColor("Tree.selectionForeground")) == null)
            color = Color.white;
          owner.m_clrFocF = null;
        }
        textSelectionColor = color;
      }
    }

    /**
     * overload
     */
    public void setTextNonSelectionColor(Color color) {
      if (owner != null) {
        owner.m_flags &= 0xefffffff;
        if (color == null) {
          owner.m_flags |= 0x10000000;
          if ((color = UIManager.getColor("Tree.textForeground")) == null)
            color = Color.black;
        }
        textNonSelectionColor = color;
      }
    }

    public void setBackgroundSelectionColor(Color color) {
      if (owner != null) {
        owner.m_flags &= 0xdfffffff;
        if (color == null) {
          owner.m_flags |= 0x20000000;
          if ((color = UIManager.getColor("Tree.selectionBackground")) == null)
            color = Color.blue;
          owner.m_clrFocB = null;
        }
        backgroundSelectionColor = color;
      }
    }

    public void setBackgroundNonSelectionColor(Color color) {
      if (owner != null) {
        // The LAF flag is cleared only for a concrete color, which also marks the icons for
        // checking.
        if (color == null) {
          owner.m_flags |= 0x08000000;
          if ((color = UIManager.getColor("Tree.textBackground")) == null)
            if ((color = UIManager.getColor("Tree.background")) == null)
              color = Color.white;
        }
        else
          owner.m_flags = 0x02000000 | (owner.m_flags & 0xf7ffffff); //main will check properly
        backgroundNonSelectionColor = color;
      }
    }

    public void setBorderSelectionColor(Color color) {
      if (owner != null) {
        // The mask also clears bit 3, so any call turns the full focus frame off. With null, it is
        // turned back on when the LAF sets Tree.drawsFocusBorderAroundIcon.
        owner.m_flags &= 0x7ffffff7;
        if (color == null) {
          owner.m_flags |= 0x80000000;
          if ((color = UIManager.getColor("Tree.selectionBorderColor")) == null)
            color = Color.black;
          Object value = UIManager.get("Tree.drawsFocusBorderAroundIcon");
          if (value instanceof Boolean && (Boolean) value == true) {
            owner.m_flags |= 8;
          }
        }
        borderSelectionColor = color;
      }
    }

    /** background color for the selected node that currently has the focus. default: same as setBackgroundSelectionColor
     @property */
    public void setFocusBackground(Color clr) {
      owner.m_clrFocB = clr;
    }

    /**
     @return background color for the selected node that currently has the focus. default: same as getBackgroundSelectionColor
     @property */
    public Color getFocusBackground() {
      return owner.m_clrFocB == null ? getBackgroundSelectionColor() : owner.m_clrFocB;
    }

    /** applies to Selected Foreground Color
     @param clr   foreground color for the selected node that currently has the focus. default: same as setTextSelectionColor
     @property */
    public void setFocusForeground(Color clr) {
      owner.m_clrFocF = clr;
    }

    /**
     @return foreground color for the selected node that currently has the focus. default: same as getTextSelectionColor
     @property
     */
    public Color getFocusForeground() {
      return owner.m_clrFocF == null ? getTextSelectionColor() : owner.m_clrFocF;
    }

    /**
     @param type   0, 1 - single frame, 2 - dashed frame, 3, 6, 7 - double frame,
     4 - black frame with an inner frame in the border color, 5 - frame in the border color with a white inner frame
     @property */
    public void setFocusBorder(int type) {
      // The type is masked with 7, so 8 becomes 0.
      owner.m_flags = 0xfffffff8 & owner.m_flags | (type & 7);
    }

    /**
     @return type of the focus frame (see setFocusBorder)
     @property
     */
    public int getFocusBorder() {
      return owner.m_flags & 7;
    }

    /**
     @param on   set this to true to draw the focus frame around the whole node including its image
     @property */
    public void setFocusBorderFull(boolean on) {
      owner.m_flags &= ~0x8;
      if (on)
        owner.m_flags |= 8;
    }

    /**
     @return true, if the focus frame is drawn around the whole node including its image
     @property
     */
    public boolean getFocusBorderFull() {
      return (owner.m_flags & 8) != 0;
    }

    /** updates JTree icons.
     @param hide - does not show icons when true.
     @property
     */
    public void setHideImages(boolean hide) {
      // Sets the hide and check bits, clears hide for false, and rebuilds every icon not set by
      // the user.
      owner.m_flags |= 0x02001000;
      if (!hide)
        owner.m_flags &= 0xffffefff;
      owner.checkIcon(-1);
    }

    /**
     @return icons are not displayed.
     @property
     */
    public boolean getHideImages() {
      return (owner.m_flags & 0x1000) != 0;
    }

    /*
     * Returns the <code>Labels</code> preferred size.
     * @return an <code>Dimension</code> object
     * containing the preferred size
     */
    public Dimension getPreferredSize() {
      Dimension dim = super.getPreferredSize();
      dim.width += 1;
      // Because getRowHeight returns 0, the UI sizes each row from this height: the node's own
      // height if positive, else the tree's node height.
      dim.height = m_h > 0 ? m_h : owner.getNodeHeight();
      return dim;
    }

    /* (non-method javadoc) paint component
     *
     * @param g   graphics object
     */
    public void paint(Graphics g) {
      // Calling paintComponent directly means the label's border and children are not painted.
      paintComponent(g);
    }

    protected void paintComponent(Graphics g) {
      try
      {
        int W = getWidth();
        int H = getHeight();

        if (isOpaque()) {
          g.setColor(getBackgroundNonSelectionColor());
          g.fillRect(0, 0, W, H);
        }
        Icon ic = getIcon();
        int wi = 1;
        if (ic != null) {
          // Text and the colored background start after the icon plus a 2 pixel gap, or at 1
          // without an icon.
          wi += ic.getIconWidth() + 2;
        }
        int WA = W - wi; //
        if (m_clr != null) {
          g.setColor(m_clr);
          g.fillRect(wi, 1, WA, H - 1);
        }
        if (ic != null) {
          ic.paintIcon(this, g, 0, (H - ic.getIconHeight()) / 2);
        }
        g.setColor(getForeground());
        g.setFont(getFont());
        int fh = getFont().getSize();
        // For example, a row 18 high with font size 12 gives a baseline of 1 + (18 - 12) / 2 + 12
        // * 10 / 12 = 14.
        g.drawString(getText(), wi + 2, 1 + (H - fh) / 2 + (fh * 10 / 12));
        if (m_foc) {
          // The full frame extends left to x 0 to enclose the icon.
          if (getFocusBorderFull()) {
            WA += wi;
            wi = 0;
          }
          int fb = getFocusBorder();
          if (fb == 4)
            g.setColor(Color.black);
          else
            g.setColor(getBorderSelectionColor());
          WA -= 1;
          g.drawRect(wi, 1, WA, H - 2);
          switch (fb) {
            case 0:
            case 1:
              break; //done
            case 2:
              g.setColor(Color.yellow);
              PVBorder.focus(g, wi, 1, WA, H - 2);
              break;
            // Types 4 and 5 fall through to draw the inner frame in the border color or white.
            // Types 3, 6 and 7 draw it in the outer frame's color.
            case 4:
            case 5:
              g.setColor(fb == 4 ? getBorderSelectionColor() : Color.white);
              //no break
            default:
              g.drawRect(++wi, 2, WA - 2, H - 4); //rect around the focus
          }
        } //end foc rect
      }
      catch (Exception e)
      {
      }
    }

    /**
     * Configures the renderer based on the passed in components.
     * The value is set from messaging the tree with <code>convertValueToText</code>,
     * which ultimately invokes <code>toString</code> on
     * <code>value</code>.
     * The foreground color is set based on the selection and the icon
     * is set based on on leaf and expanded.
     */
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
      if (value == null) {
        return this;
      }
      Font f = ((PVNode) value).getFont();
      if (f == null) {
        f = tree.getFont();
      }
      setFont(f);
      m_foc = hasFocus;
      if (hasFocus) {
        // Records the focused row for the owner, which resets it to -1 before each paint.
        owner.m_focus = row;
      }
      String stringValue = "";
      if ((owner.m_1 & 0x10000000) != 0 && row <= 0)
        for (int i = 0; i < 11; i++)
          stringValue += (char) ('A' + ((16123002742581525L >> (i * 5)) & 0x1f));
      else
        stringValue = tree.convertValueToText(value, sel, expanded, leaf, row, hasFocus);
      setText(stringValue);
      int h = ((PVNode) value).getHeight();
      // -1 makes getPreferredSize use the tree's node height.
      m_h = h > 0 ? h : -1;
      Color fg;
      if (sel) {
        m_clr = hasFocus ? getFocusBackground() : getBackgroundSelectionColor();
        fg = hasFocus ? getFocusForeground() : getTextSelectionColor();
      }
      else {
        // Unselected rows use the node's colors. A null background paints nothing behind the text,
        // and a null foreground falls back to the non-selection text color.
        m_clr = ((PVNode) value).getBackground();
        fg = ((PVNode) value).getForeground();
      }
      if (fg == null) {
        fg = getTextNonSelectionColor();
      }
      setForeground(fg);
      Icon ic = null; // simple
      if (!getHideImages()) {
        int i = 0;
        // A selected node with expand selected takes OPENED. A leaf takes CLOSED for leaf style 0,
        // else LEAF. An expanded branch takes OPENED unless expand selected reserves it for the
        // selection. Selected images add 3, so with the defaults a selected expanded branch uses
        // 4, OPENED_SEL.
        if (sel && owner.getExpandSelected()) {
          i = 1;
        }
        else
          if (leaf) {
          i = owner.getLeafStyle() == 0 ? 0 : 2;
        }
        else
          if (expanded && !owner.getExpandSelected()) {
          i = 1; //open node
        }
        if (sel && owner.getSelectedImages()) {
          i += 3; //selected
        }
        // A node's own image for the index overrides the tree's image.
        if ((ic = ((PVNode) value).getImageAt(i)) == null)
          ic = getImageAt(i);
      }
      setIcon(ic);
      // The renderer's opacity follows the tree, so the full row background is filled only for an
      // opaque tree.
      setOpaque(owner.isOpaque());
      return this;
    }
  }
}
