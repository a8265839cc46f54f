/*
 * Provides a Swing base component for diagram objects placed on a shared container. It paints the
 * object's multi-line text and eight selection handles, and turns mouse input into selecting,
 * moving, resizing, text editing and grouping. All objects on one container share one selection
 * through static tables keyed by that container; this_ancestorAdded creates those tables, and the
 * press, release, drag, delete and group code look them up. A press records the starting bounds
 * and the handle under the cursor, each drag step repaints the parent and draws dashed outlines of
 * the prospective bounds, and the release commits those bounds through setBounds, which reshape
 * snaps to a grid. Objects inside a group pass their events up to the group in its coordinates,
 * and a popup menu groups, ungroups or saves an object's description through two info accessers.
 */
package com.valriro.graphic;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;

/**
 * The component's real bounds are larger than its logical bounds by alignmentX and alignmentY,
 * half on each side, so the handles fit inside it. reshape adds that margin and getBounds removes
 * it, while code that needs the outer rectangle calls super.getBounds().
 */
public class GraphicObject extends JComponent implements Serializable {
    /**
     * Handle codes held in positionType. NONE and CENTER mean no resize and move, and TOP, BOTTOM,
     * LEFT and RIGHT are the edge midpoints. this_mouseMoved stores the corners as 1, 2, 4 and 8
     * for the NW, NE, SW and SE cursors it shows, and those are the values dragging switches on.
     */
    protected static final int NONE = -1;
    protected static final int CENTER = 0;
    protected static final int TOP = 3;//调整高度
    protected static final int BOTTOM = 12;//调整高度
    protected static final int LEFT = 5;
    protected static final int RIGHT = 10;
    /**
     * Set from the hover position by this_mouseMoved, including once at press time, and read by
     * dragging to choose between moving the whole selection and resizing along one or two edges.
     */
    protected int positionType = CENTER;

    /**
     * Committed mirror state; the release handler copies the temporary flags into these.
     */
    protected boolean xMirror = false;//x轴向镜像标志
    protected boolean yMirror = false;//y轴向镜像标志

    /**
     * Recomputed on each resize step against the committed flag, so a width or height dragged
     * through zero shows mirrored, and dragging back restores the committed state.
     */
    protected boolean xTmpMirror = false;//x轴向镜像标志,拖曳或调整大小时使用
    protected boolean yTmpMirror = false;//y轴向镜像标志

    protected long x = 0;
    protected long y = 0;

    /**
     * Grid spacing in unzoomed pixels, shared by all objects; reshape and dragging scale it by
     * zoomRate, so 5 at a zoom of 2 snaps to 10.
     */
    static int snapInterval = 5; //自动磁力对齐像素间隔
    /**
     * Press point inside the component; a drag's offset is e.getX() - adjustX, and both are reset
     * to 0 after a committed release.
     */
    protected int adjustX = 0; //x轴向调整
    protected int adjustY = 0; //y轴向调整
    /**
     * Prospective outer bounds during a drag, read by paintDraging and written to the component on
     * release; reshape sets them to the actual outer bounds.
     */
    protected int startX = 0; //x轴向起点
    protected int startY = 0; //y轴向起点
    protected int endWidth = 0; //当前宽度
    protected int endHeight = 0; //当前高度
    /**
     * Outer bounds at the press, put back into the prospective bounds when a popup trigger
     * cancels, and refreshed after each committed release.
     */
    protected int oX = 0; //x轴向起点(最初状态)
    protected int oY = 0; //y轴向起点(最初状态)
    protected int oWidth = 0; //当前宽度(最初状态)
    protected int oHeight = 0; //当前高度(最初状态)
    protected boolean repaintFlag = false;
    /**
     * Outer size as last set by reshape or dragging; onDoubleClick sizes the text pane from it.
     */
    protected int startWidth = 0; //最初宽度
    protected int startHeight = 0; //最初高度
    /**
     * Handle hit-test limits, recomputed by paintComponent from the current size, so
     * this_mouseMoved tests against the size at the last paint.
     */
    protected int innerMaxX;  //x轴向最大位置
    protected int innerMaxY; //y轴向最大位置
    protected int innerMinX; //x轴向最小位置
    protected int innerMinY; //y轴向最小位置
    protected int centerX; //x轴向中心位置
    protected int centerY; //y轴向中心位置
    /**
     * Margin around the logical bounds and size of each handle square. setBoderSize sets both to
     * the border size plus 3, so the default border of 1 matches the default 4, two pixels on each
     * side.
     */
    protected int alignmentX = 4; //x轴向对齐
    protected int alignmentY = 4; //y轴向对齐
    /**
     * Graphics of the parent, taken at press, replaced on each drag step and set to null after a
     * release, a popup or the start of editing.
     */
    protected Graphics2D bufferGraphic;
    protected Color boderColor = new Color(0, 0, 0);
    protected Color background = new Color(255, 255, 255);
    protected int boderSize = 1;
    protected boolean drawable = true;
    protected boolean editable = false;
    protected boolean drawn = false;
    protected boolean onSnap = true;
    protected boolean selected = false;
    /**
     * True after a release that selected this object, so the next plain release deselects it and a
     * click on a selected object toggles it off. A press on one of several selected objects clears
     * it so that the object can be dragged with the rest.
     */
    protected boolean lastSelectStatus = false;
    /**
     * True while innerText is embedded for editing; the painted text is hidden then so the pane
     * shows alone.
     */
    protected boolean inEdit = false;
    /**
     * Set by groupSelection on members; a grouped object forwards its mouse events to its parent
     * group and draws no handles.
     */
    protected boolean grouped = false;
    /**
     * Axis locks. With fixX the hover code turns left and right handles into move and corners into
     * vertical resizes, with fixY the reverse, and with both only moving is left.
     */
    protected boolean fixX = false;
    protected boolean fixY = false;
    /**
     * Shared by every object, since key events reach only the focused one. Ctrl keeps the current
     * selection when another object is pressed and suppresses double-click editing.
     */
    protected static boolean ctrlPressed = false;
    /**
     * When set, every object passes its mouse events to the parent's listeners in parent
     * coordinates and does no selecting, moving or resizing of its own.
     */
    protected static boolean evenTransfer = false;
    /**
     * Maps each parent container to a Hashtable holding its selected objects as both key and
     * value; selectedLine holds the parent's selected Line objects the same way.
     */
    protected static Hashtable selection = new Hashtable();
    protected static Hashtable selectedLine = new Hashtable();

    /**
     * Registered on the parent by this_ancestorAdded; it deselects this object when the parent
     * sees a press from anything else.
     */
    protected SerMouseAdapter mouseAdapter = new SerMouseAdapter(this);

    protected Stroke stroke;
    protected Stroke defaultStroke;
    /**
     * Text drawn by paintComponent. setText updates it and the pane together, but typing in the
     * pane changes only the pane until SerMouseAdapter copies the pane text back at deselection.
     */
    protected String text = "";

    /**
     * Scale applied to the drawn font size and to the snap interval.
     */
    protected double zoomRate = 1; //当前缩放比
    /**
     * Targets of the two save menu items: infoAccesser for the local library with info type 0,
     * sInfoAccesser for the shared one with type 1.
     */
    protected InfoAccesser infoAccesser = new FileInfoAccesser();
    protected InfoAccesser sInfoAccesser = new ServerInfoAccesser();
    /**
     * Transient, so default serialization leaves these Swing parts out of the written object.
     */
    protected transient JTextPane innerText = new JTextPane();
    protected transient JPopupMenu groupPopup = new JPopupMenu();
    protected transient JMenuItem menuItemGrouped = new JMenuItem();
    protected transient JMenuItem menuItemDisGroup = new JMenuItem();
    protected transient JMenuItem menuItemSaveAs = new JMenuItem();
    protected transient JMenuItem menuItemSaveAsComm = new JMenuItem();

    /**
     * Constructor
     */
    public GraphicObject() {
        super();
        try {
            // Pattern of 5 pixels on and 3 off with round caps, used by the drag code to outline
            // prospective bounds.
            float[] dashArray = { 5.0f, 3.0f };
            stroke = new SerStroke(1.0f, BasicStroke.CAP_ROUND,
                BasicStroke.JOIN_ROUND, 10.0f, dashArray, 0.0f);

            defaultStroke = new SerStroke();
            // If jbInit throws, the error is printed and the object is still built, without the
            // listeners and menu items that came after the failing step.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the edit pane's font in step with the component; drawString scales the painted font by
     * zoomRate, which the pane does not.
     */
    public void setFont(Font f) {
        super.setFont(f);
        innerText.setFont(f);
    }

    /**
     * 设置文本实现部件
     * 
     * @param s
     */
    public void setText(String s) {
        innerText.setText(s);
        text = s;
    }

    /**
     * 获取文本实现部件
     */
    public String getText() {
        // Reads the pane, so while editing it returns typed text that paintComponent does not draw
        // yet.
        return innerText.getText();
    }

    /**
     * 初始化事件监听与弹出菜单
     * 
     * @throws Exception
     */
    private void jbInit() throws Exception {
        // Ctrl and Delete arrive as key events, so the object must hold focus; the press and group
        // code call grabFocus for that.
        this.addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyPressed(KeyEvent e) {
                    this_keyPressed(e);
                }

                public void keyReleased(KeyEvent e) {
                    this_keyReleased(e);
                }
            });
        // Only the added event is used: it registers the selection tables and the parent adapter
        // once the object sits in a container.
        this.addAncestorListener(new javax.swing.event.AncestorListener() {
                public void ancestorAdded(AncestorEvent e) {
                    this_ancestorAdded(e);
                }

                public void ancestorRemoved(AncestorEvent e) {
                }

                public void ancestorMoved(AncestorEvent e) {
                }
            });
        // A release on the embedded pane runs the same release code, so a popup trigger while
        // editing ends editing and opens the menu; its coordinates are the pane's own.
        innerText.addMouseListener(new java.awt.event.MouseAdapter() {
                public void mouseReleased(MouseEvent e) {
                    this_mouseReleased(e);
                }
            });
        this.addMouseListener(new java.awt.event.MouseAdapter() {
                public void mousePressed(MouseEvent e) {
                    this_mousePressed(e);
                }

                public void mouseReleased(MouseEvent e) {
                    this_mouseReleased(e);
                }

                public void mouseExited(MouseEvent e) {
                    this_mouseExited(e);
                }

                public void mouseClicked(MouseEvent e) {
                    this_mouseClicked(e);
                }
            });
        this.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
                public void mouseDragged(MouseEvent e) {
                    this_mouseDragged(e);
                }

                public void mouseMoved(MouseEvent e) {
                    this_mouseMoved(e);
                }
            });
        this.addComponentListener(new ComponentAdapter() {
                public void componentResized(ComponentEvent e) {
                }
            });

        //按钮定义
        menuItemGrouped.setText("群组");
        menuItemGrouped.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    menuItemGrouped_actionPerformed(e);
                }
            });
        menuItemDisGroup.setText("取消群组");
        menuItemDisGroup.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    menuItemDisGroup_actionPerformed(e);
                }
            });
        menuItemSaveAs.setText("存入本端元件库");
        menuItemSaveAs.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    menuItemSaveAs_actionPerformed(e);
                }
            });
        menuItemSaveAsComm.setText("存入共用元件库");
        menuItemSaveAsComm.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    menuItemSaveAsComm_actionPerformed(e);
                }
            });
        // The items are added to the menu once here; setPopup and the release code later change
        // only whether they are enabled.
        initPopup();
    }

    public void initPopup() {
        groupPopup.add(menuItemGrouped);
        groupPopup.add(menuItemDisGroup);
        groupPopup.add(menuItemSaveAs);
        groupPopup.add(menuItemSaveAsComm);
    }

    /**
     * 根据选择情况设置菜单项目的可用状态
     */
    public void setPopup() {
        // Ungroup and both saves are enabled only for a group. menuItemDisGroup_actionPerformed
        // casts this to GraphicGroup, and this keeps the cast valid when the menu is the way in.
        if (this instanceof GraphicGroup) {
            menuItemDisGroup.setEnabled(true);
            menuItemSaveAs.setEnabled(true);
            menuItemSaveAsComm.setEnabled(true);
        } else {
            menuItemDisGroup.setEnabled(false);
            menuItemSaveAs.setEnabled(false);
            menuItemSaveAsComm.setEnabled(false);
        }
    }

    public void paintComponent(Graphics g) {
        // Refreshes the hover limits from the outer size: a width of 104 with margin 4 gives
        // innerMinX 4, innerMaxX 100 and centerX 52.
        innerMaxX = (int)super.getBounds().getWidth() - alignmentX;
        innerMaxY = (int)super.getBounds().getHeight() - alignmentY;
        innerMinX = alignmentX;
        innerMinY = alignmentY;
        centerX = (int)super.getBounds().getWidth() / 2;
        centerY = (int)super.getBounds().getHeight() / 2;

        Graphics2D g2d = (Graphics2D) g;

        // Subclasses draw their shape in paintDetail first, so the text and handles are painted
        // over it.
        paintDetail(g2d);
        String[] sarr = split(text, "\n");
        if (!inEdit) {
            drawString(g2d, sarr);
        }
        // Eight squares, each alignmentX by alignmentY, at the corners and edge midpoints; the
        // right and bottom ones start one pixel inside the outer edge.
        if (selected && !grouped) {
            g2d.setColor(new Color(0, 0, 0));
            g2d.drawRect(centerX - alignmentX / 2, 0, alignmentX, alignmentY);
            g2d.drawRect(0, centerY - alignmentY / 2, alignmentX, alignmentY);
            g2d.drawRect((int)getBounds().getWidth() - 1, centerY - alignmentY / 2,
                alignmentX, alignmentY);
            g2d.drawRect(centerX - alignmentX / 2,
                (int)super.getBounds().getHeight() - alignmentY - 1, alignmentX, alignmentY);
            g2d.drawRect(0, 0, alignmentX, alignmentY);
            g2d.drawRect((int)getBounds().getWidth() - 1, 0, alignmentX, alignmentY);
            g2d.drawRect(0, (int)getBounds().getHeight() - 1, alignmentX,
                alignmentY);
            g2d.drawRect((int)getBounds().getWidth() - 1,
                (int)getBounds().getHeight() - 1, alignmentX, alignmentY);
        }
    }

    public void setForeground(Color c) {
        super.setForeground(c);
        innerText.setForeground(c);
    }

    /**
     * Scales the font by zoomRate with rounding, so size 12 at zoom 1.5 gives 18. The block of
     * lines is centered on its widest line, and the first baseline is placed so the lines, each
     * one font size tall, sit centered vertically, raised by half the margin.
     */
    public void drawString(Graphics2D g2d, String[] sarr) {
        Font f = new Font(this.getFont().getName(), 
        this.getFont().getStyle(), (int)Math.round(this.getFont().getSize() * zoomRate));
        g2d.setFont(f);
        int maxLen = 0;
        int fontHeight = f.getSize();
        int fontSize = f.getSize();

        for (int i = 0; i < sarr.length; i++) {
            if (g2d.getFont().getStringBounds(sarr[i], g2d.getFontRenderContext())
                       .getWidth() > maxLen) {
                maxLen = (int) g2d.getFont().getStringBounds(sarr[i],
                                                             g2d.getFontRenderContext())
                                  .getWidth();
            }
        }

        // Every line starts at this x, so the lines are left-aligned inside a centered block: an
        // outer width of 104 and a widest line of 60 give 22.
        int startV = (int)Math.round((super.getBounds().getWidth() - maxLen) / 2);
        // With height 104 and three lines at 18: (104 - 54) / 2 = 25, plus 18 minus 2 gives a
        // first baseline at 41, then 59 and 77.
        int startH = (int)Math.round((super.getBounds().getHeight() -
            (double) sarr.length * fontSize) / 2) + fontSize - alignmentY / 2;
        double f1 = (double) sarr.length * fontSize;
        for (int i = 0; i < sarr.length; i++) {
            g2d.setColor(this.getForeground());
            g2d.drawString(sarr[i], startV, startH + fontHeight * i);
        }
    }

    protected void paintDetail(Graphics2D g2d) {
    }

    protected void startPaintDraging(Graphics2D g2d) {
    }

    /**
     * For a group, each member's prospective outer bounds come from its fraction array {x, y,
     * width, height} times the group's prospective inner size, offset by the group's startX and
     * startY. The members then draw themselves, so nested groups lay out recursively. Example:
     * endWidth 204 and margin 4 give an inner width of 200, so fractions 0.25 and 0.5 put a member
     * at startX + 50 with endWidth 104.
     */
    protected void paintDraging(Graphics2D g2d) {
        if (this instanceof GraphicGroup) {
            Enumeration em = ((GraphicGroup) this).gObjects.keys();
            while (em.hasMoreElements()) {
                GraphicObject gObj = (GraphicObject) em.nextElement();
                float[] fArr = (float[]) ((GraphicGroup) this).gObjects.get(gObj);
                int x = (int)((double) (endWidth - alignmentX) * fArr[0]);
                int y = (int)((double) (endHeight - alignmentY) * fArr[1]);
                int width = (int)((double) (endWidth - alignmentX) * fArr[2]);
                int height = (int)((double) (endHeight - alignmentY) * fArr[3]);
                gObj.startX = x + startX;
                gObj.startY = y + startY;
                gObj.endWidth = width + alignmentX;
                gObj.endHeight = height + alignmentY;
                gObj.paintDraging(g2d);
            }

            // Group lines store both endpoints as fractions of the inner size and are drawn
            // straight into g2d, shifted by half the margin to the logical origin.
            Enumeration em1 = ((GraphicGroup) this).lines.keys();
            while (em1.hasMoreElements()) {
                Line lObj = (Line) em1.nextElement();
                float[] fArr = (float[]) ((GraphicGroup) this).lines.get(lObj);
                int x1 = startX + (int)((double) (endWidth - alignmentX) * fArr[0]);
                int y1 = startY + (int)((double) (endHeight - alignmentY) * fArr[1]);
                int x2 = startX + (int)((double) (endWidth - alignmentX) * fArr[2]);
                int y2 = startY + (int)((double) (endHeight - alignmentY) * fArr[3]);
                g2d.drawLine(x1 + alignmentX / 2, y1 + alignmentY / 2,
                    x2 + alignmentX / 2, y2 + alignmentY / 2);
            }
        } else {
            // Non-group objects leave the outline to the startPaintDraging hook, which draws
            // nothing in this class.
            startPaintDraging(g2d);
        }
    }

    protected void this_mouseDragged(MouseEvent e) {
        // A member re-issues the event as its group's, at the member's outer x plus the event x.
        // Example: outer x 48, so logical x 50 with margin 4, and e.getX() 10 gives 50 + 10 - 2 =
        // 58.
        if (grouped) {
            ((GraphicGroup) this.getParent()).this_mouseDragged(new MouseEvent((GraphicObject) this.getParent(),
                    e.getID(), e.getWhen(), e.getModifiers(),
                    (int)(getBounds().getX() + e.getX()) - alignmentX / 2,
                    (int)(getBounds().getY() + e.getY()) -
                    alignmentY / 2, e.getClickCount(), e.isPopupTrigger()));
            return;
        } else if (evenTransfer) {
            // With evenTransfer the cursor shows a crosshair, and the parent's motion listeners
            // get the event with the parent as source.
            this.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
            EventListener[] listeners = this.getParent()
                                            .getListeners((mouseMotionListenerClass == 
                null)
                ? (mouseMotionListenerClass = classForName(
                        "java.awt.event.MouseMotionListener"))
                : mouseMotionListenerClass);

            for (int i = 0; i < listeners.length; i++) {
                ((MouseMotionListener) listeners[i]).mouseDragged(new MouseEvent(this.getParent(),
                        e.getID(), e.getWhen(), e.getModifiers(),
                        (int)(getBounds().getX() + e.getX()) - alignmentX / 2,
                        (int)(getBounds().getY() + e.getY()) -
                        alignmentY / 2, e.getClickCount(), e.isPopupTrigger()));
            }
            return;
        } else if (!drawable || SwingUtilities.isRightMouseButton(e)) {
            // A right press opens the menu and moves nothing.
            return;
        }

        // drawn marks that this gesture moved or resized something, so the release skips
        // double-click editing and the menu. Clearing lastSelectStatus makes the release keep the
        // object selected instead of toggling it off.
        drawn = true;
        lastSelectStatus = false;
        // Painting the parent over the previous step's graphics erases that step's outlines before
        // the graphics are disposed. A fresh Graphics then takes the dashed stroke for this step;
        // the first step uses the graphics fetched at press.
        this.getParent().paint(bufferGraphic);
        bufferGraphic.dispose();
        bufferGraphic = (Graphics2D) this.getParent().getGraphics();
        bufferGraphic.setStroke(stroke);

        // dragging computes the prospective bounds, and in move mode already outlines every
        // selected object and line, before paintDraging outlines this object.
        dragging(e);
        paintDraging(bufferGraphic);
    }

    void this_mouseClicked(MouseEvent e) {
    }

    protected void this_mousePressed(MouseEvent e) {
        if (grouped) {
            ((GraphicGroup) this.getParent()).this_mousePressed(new MouseEvent((GraphicObject) this.getParent(),
                    e.getID(), e.getWhen(), e.getModifiers(),
                    (int)(getBounds().getX() + e.getX()) - alignmentX / 2,
                    (int)(getBounds().getY() + e.getY()) -
                    alignmentY / 2, e.getClickCount(), e.isPopupTrigger()));
            return;
        } else if (evenTransfer) {
            EventListener[] listeners = this.getParent()
                                            .getListeners((mouseListenerClass == 
                null)
                ? (mouseListenerClass = classForName(
                        "java.awt.event.MouseListener"))
                : mouseListenerClass);

            for (int i = 0; i < listeners.length; i++) {
                ((MouseListener) listeners[i]).mousePressed(new MouseEvent(this.getParent(),
                        e.getID(), e.getWhen(), e.getModifiers(),
                        (int)(getBounds().getX() + e.getX()) - alignmentX / 2,
                        (int)(getBounds().getY() + e.getY()) -
                        alignmentY / 2, e.getClickCount(), e.isPopupTrigger()));
            }
            return;
        } else if (!drawable) {
            return;
        } else if (e.isPopupTrigger()) {
            // On X11 the popup trigger comes with the press: the menu opens as on a trigger
            // release, and the selection stays as it is.
            this_mouseReleased(e);
            return;
        }

        // Looks up this parent's tables, which this_ancestorAdded created; for a parent without
        // them, the size() call below would fail with a NullPointerException.
        Hashtable selection = (Hashtable) GraphicObject.selection.get(this.getParent());

        Hashtable selectedLine = (Hashtable) GraphicObject.selectedLine.get(this.getParent());

        // Pressing one of several selected objects without Ctrl keeps the whole selection so it
        // can be dragged together. Otherwise the press goes to the parent's listeners, where every
        // other object's SerMouseAdapter deselects it and clears the table, while this object's
        // own adapter ignores a press whose source is itself.
        if (((selection.size() + selectedLine.size()) > 1) && lastSelectStatus &&
                !ctrlPressed) {
            // Cleared so that a release without a drag takes the other branch there, which narrows
            // the selection to this object and keeps it selected.
            lastSelectStatus = false;
        } else {
            EventListener[] listeners = this.getParent()
                                            .getListeners((mouseListenerClass == 
                null)
                ? (mouseListenerClass = classForName(
                        "java.awt.event.MouseListener"))
                : mouseListenerClass);

            for (int i = 0; i < listeners.length; i++) {
                ((MouseListener) listeners[i]).mousePressed(e);
            }
        }
        // Added back after the parent's listeners may have cleared the table.
        selected = true;
        (selection).put(this, this);

        // Runs the hover logic now that selected is true, so a press on a handle sets the resize
        // mode even without a prior mouse move.
        this_mouseMoved(e);
        if (bufferGraphic == null) {
            bufferGraphic = (Graphics2D) this.getParent().getGraphics();
        }

        // The press-time outer bounds seed both the prospective bounds and the copies the popup
        // restores.
        oX = startX = (int)super.getBounds().getX();
        oY = startY = (int)super.getBounds().getY();
        oWidth = endWidth = (int)super.getBounds().getWidth();
        oHeight = endHeight = (int)super.getBounds().getHeight();
        adjustX = e.getX();
        adjustY = e.getY();
        // Focus lets this object receive Ctrl and Delete.
        grabFocus();
    }

    /**
     * Editing embeds innerText inside the margin: with startWidth 104 and margin 4 the pane spans
     * x 4 to 100, a width of 96. Non-editable objects ignore double clicks.
     */
    protected void onDoubleClick() {
        if (editable) {
            inEdit = true;
            innerText.setOpaque(false);
            innerText.setBounds(new Rectangle(alignmentX, alignmentY,
                    startWidth - alignmentX * 2, startHeight - alignmentY * 2));

            this.add(innerText, null);

            innerText.grabFocus();
            drawn = false;
            this.getParent().repaint();
            bufferGraphic = null;
        }
    }

    protected void this_mouseReleased(MouseEvent e) {
        if (grouped) {
            // A double click without Ctrl or a drag edits this member itself before the release
            // passes to the group.
            if ((e.getClickCount() == 2) && !ctrlPressed && !drawn) {
                onDoubleClick();
            }

            ((GraphicGroup) this.getParent()).this_mouseReleased(new MouseEvent((GraphicObject) this.getParent(),
                    e.getID(), e.getWhen(), e.getModifiers(),
                    (int)(getBounds().getX() + e.getX()) - alignmentX / 2,
                    (int)(getBounds().getY() + e.getY()) -
                    alignmentY / 2, e.getClickCount(), e.isPopupTrigger()));
            bufferGraphic = null;
            return;
        } else if (evenTransfer) {
            EventListener[] listeners = this.getParent()
                                            .getListeners((mouseListenerClass == 
                null)
                ? (mouseListenerClass = classForName(
                        "java.awt.event.MouseListener"))
                : mouseListenerClass);

            for (int i = 0; i < listeners.length; i++) {
                ((MouseListener) listeners[i]).mouseReleased(new MouseEvent(this.getParent(),
                        e.getID(), e.getWhen(), e.getModifiers(),
                        (int)(getBounds().getX() + e.getX()) - alignmentX / 2,
                        (int)(getBounds().getY() + e.getY()) -
                        alignmentY / 2, e.getClickCount(), e.isPopupTrigger()));
            }
            return;
        } else if (!drawable || (!e.isPopupTrigger() && SwingUtilities.isRightMouseButton(e))) {
            // The right release after a press that opened the menu leaves the selection as it is.
            return;
        }

        // Commits the mirror state as the last resize step left the temporary flags.
        xMirror = xTmpMirror;
        yMirror = yTmpMirror;

        // A popup-trigger release ends editing, drops the embedded pane and sets the prospective
        // bounds back to the press-time values before the menu is considered.
        if (e.isPopupTrigger()) {
            inEdit = false;
            innerText.transferFocus();

            this.remove(innerText);
            startX = oX;
            startY = oY;
            endWidth = oWidth;
            endHeight = oHeight;
            this.getParent().repaint();

            // After a drag no menu is shown; only the flag is cleared.
            if (drawn) {
                drawn = false;

                return;
            }

            Hashtable selection = ((Hashtable) GraphicObject.selection.get(this.getParent()));
            Hashtable selectedLine = (Hashtable) GraphicObject.selectedLine.get(this.getParent());

            // Grouping needs at least two selected items, counting objects and lines, which is the
            // same test groupSelection applies.
            if ((selection.size() + selectedLine.size()) > 1) {
                menuItemGrouped.setEnabled(true);
            } else {
                menuItemGrouped.setEnabled(false);
            }

            setPopup();
            groupPopup.show(this, e.getX(), e.getY());
            
            bufferGraphic = null;
            return;
        }

        if ((e.getClickCount() == 2) && !ctrlPressed && !drawn) {
            onDoubleClick();
        } else {
            // Commits each selected object: its prospective outer bounds go back as logical bounds
            // through setBounds, which in AWT goes through reshape, where they are snapped and
            // widened again. Example: startX 48 with margin 4 gives x 50, already a multiple of 5,
            // so the outer x stays 48. Objects not dragged still hold the outer bounds reshape
            // gave them and stay in place.
            if (!grouped && !inEdit) {
                Hashtable h = (Hashtable) selection.get(this.getParent());
                Enumeration em = h.elements();
                while (em.hasMoreElements()) {
                    GraphicObject gObj = (GraphicObject) em.nextElement();
                    gObj.setBounds(gObj.startX + alignmentX / 2,
                            gObj.startY + alignmentY / 2,
                            gObj.endWidth - alignmentX,
                            gObj.endHeight - alignmentY);
                }

                // Only a DrawingPanel parent holds lines; their moved temporary endpoints become
                // the real ones.
                if (this.getParent() instanceof DrawingPanel) {
                    Hashtable h2 = (Hashtable) selectedLine.get(this.getParent());
                    Enumeration em1 = h2.elements();
                    while (em1.hasMoreElements()) {
                        Line line = (Line) em1.nextElement();
                        line.startPoint.setLocation(line.startPointTemp);
                        line.endPoint.setLocation(line.endPointTemp);
                    }
                }

                this.getParent().repaint();

                adjustX = 0;
                adjustY = 0;
                this.getParent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

                // Second plain click on a selected object: it leaves the selection.
                if (lastSelectStatus) {
                    lastSelectStatus = false;
                    selected = false;
                    ((Hashtable) selection.get(this.getParent())).remove(this);
                } else {
                    lastSelectStatus = true;

                    // After a plain click with several items selected, the press is replayed to
                    // the parent so the other objects deselect and this one stays alone; with Ctrl
                    // held the others' adapters leave the selection as it is.
                    if (((Hashtable) selection.get(this.getParent())).size() +
                            ((Hashtable) selectedLine.get(this.getParent())).size() > 1) {
                        if (!drawn) {
                            EventListener[] listeners = this.getParent()
                                                            .getListeners((mouseListenerClass == 
                                null)
                                ? (mouseListenerClass = classForName(
                                        "java.awt.event.MouseListener"))
                                : mouseListenerClass);

                            for (int i = 0; i < listeners.length; i++) {
                                ((MouseListener) listeners[i]).mousePressed(e);
                            }

                            selected = true;
                            ((Hashtable) selection.get(this.getParent())).put(this,
                                this);
                        }
                    }
                }

                // The committed bounds become the baseline that a later popup restores.
                oX = startX;
                oY = startY;
                oWidth = endWidth;
                oHeight = endHeight;
                drawn = false;
            }

            bufferGraphic = null;
        }
    }

    protected void this_mouseMoved(MouseEvent e) {
        if (grouped) {
            ((GraphicGroup) this.getParent()).this_mouseMoved(new MouseEvent((GraphicObject) this.getParent(),
                    e.getID(), e.getWhen(), e.getModifiers(),
                    (int)(getBounds().getX() + e.getX()) - alignmentX / 2,
                    (int)(getBounds().getY() + e.getY()) -
                    alignmentY / 2, e.getClickCount(), e.isPopupTrigger()));
            this.setCursor(((GraphicGroup) this.getParent()).getCursor());

            return;
        } else if (evenTransfer) {
            this.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));

            EventListener[] listeners = this.getParent()
                                            .getListeners((mouseMotionListenerClass == 
                null)
                ? (mouseMotionListenerClass = classForName(
                        "java.awt.event.MouseMotionListener"))
                : mouseMotionListenerClass);

            for (int i = 0; i < listeners.length; i++) {
                ((MouseMotionListener) listeners[i]).mouseMoved(new MouseEvent(this.getParent(),
                        e.getID(), e.getWhen(), e.getModifiers(),
                        (int)(getBounds().getX() + e.getX()) - alignmentX / 2,
                        (int)(getBounds().getY() + e.getY()) -
                        alignmentY / 2, e.getClickCount(), e.isPopupTrigger()));
            }
            return;
        } else if (!drawable) {
            // A non-drawable object takes its parent's cursor and sets no handle mode.
            this.setCursor(this.getParent().getCursor());

            return;
        }

        // Before hit-testing, the axis locks adjust the code kept from earlier: with both axes
        // locked nothing resizes, and with fixX alone a stored corner becomes the top or bottom
        // edge and a stored side becomes NONE.
        if (fixX && fixY) {
            positionType = NONE;
        } else if (fixX) {
            switch (positionType) {
            case 1:
            case 2:
                positionType = TOP;

                break;

            case 4:
            case 8:
                positionType = BOTTOM;

                break;

            case LEFT:
            case RIGHT:
                positionType = NONE;

                break;
            default:
            	break;
            }
        }

        // Hit zones apply only to a selected object. The top-middle zone is x within half a margin
        // of centerX and y at most innerMinY; for width 104 and margin 4 that is x 50 to 54 and y
        // 0 to 4. The cursor check skips reassignment while the cursor already matches.
        if ((e.getX() >= centerX - alignmentX / 2) &&
                (e.getX() <= centerX + alignmentX / 2) && (e.getY() <= innerMinY) &&
                selected) {
            if (this.getCursor().getType() != Cursor.N_RESIZE_CURSOR) {
                if (fixY) {
                    this.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
                    setPositionType(0);
                } else {
                    this.setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
                    setPositionType(3);
                }
            }
        } else if ((e.getX() >= centerX - alignmentX / 2) &&
                (e.getX() <= centerX + alignmentX / 2) && (e.getY() >= innerMaxY) &&
                selected) {
            if (this.getCursor().getType() != Cursor.S_RESIZE_CURSOR) {
                if (fixY) {
                    this.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
                    setPositionType(0);
                } else {
                    this.setCursor(Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR));
                    setPositionType(12);
                }
            }
        } else if ((e.getX() <= innerMinX) &&
                (e.getY() >= centerY - alignmentY / 2) &&
                (e.getY() <= centerY + alignmentY / 2) && selected) {
            if (this.getCursor().getType() != Cursor.W_RESIZE_CURSOR) {
                if (fixX) {
                    this.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
                    setPositionType(0);
                } else {
                    this.setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
                    setPositionType(5);
                }
            }
        } else if ((e.getX() >= innerMaxX) &&
                (e.getY() >= centerY - alignmentY / 2) &&
                (e.getY() <= centerY + alignmentY / 2) && selected) {
            if (this.getCursor().getType() != Cursor.E_RESIZE_CURSOR) {
                if (fixX) {
                    this.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
                    setPositionType(0);
                } else {
                    this.setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
                    setPositionType(10);
                }
            }
        } else if ((e.getX() <= innerMinX) && (e.getY() <= innerMinY) &&
                selected) {
            // At a corner, a lock on one axis leaves a resize along the free axis only: the
            // top-left corner with fixX resizes the top edge, and with fixY the left edge.
            if (this.getCursor().getType() != Cursor.NW_RESIZE_CURSOR) {
                if (fixX && fixY) {
                    this.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
                    setPositionType(0);
                } else if (fixX) {
                    this.setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
                    setPositionType(3);
                } else if (fixY) {
                    this.setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
                    setPositionType(5);
                } else {
                    setPositionType(1);
                    this.setCursor(Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR));
                }
            }
        } else if ((e.getX() >= innerMaxX) && (e.getY() <= innerMinY) &&
                selected) {
            if (this.getCursor().getType() != Cursor.NE_RESIZE_CURSOR) {
                if (fixX && fixY) {
                    this.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
                    setPositionType(0);
                } else if (fixX) {
                    this.setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
                    setPositionType(3);
                } else if (fixY) {
                    this.setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
                    setPositionType(10);
                } else {
                    this.setCursor(Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR));
                    setPositionType(2);
                }
            }
        } else if ((e.getX() <= innerMinX) && (e.getY() >= innerMaxY) &&
                selected) {
            if (this.getCursor().getType() != Cursor.SW_RESIZE_CURSOR) {
                if (fixX && fixY) {
                    this.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
                    setPositionType(0);
                } else if (fixX) {
                    this.setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
                    setPositionType(12);
                } else if (fixY) {
                    this.setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
                    setPositionType(5);
                } else {
                    this.setCursor(Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR));
                    setPositionType(4);
                }
            }
        } else if ((e.getX() >= innerMaxX) && (e.getY() >= innerMaxY) &&
                selected) {
            if (this.getCursor().getType() != Cursor.SE_RESIZE_CURSOR) {
                if (fixX && fixY) {
                    this.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
                    setPositionType(0);
                } else if (fixX) {
                    this.setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
                    setPositionType(12);
                } else if (fixY) {
                    this.setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
                    setPositionType(10);
                } else {
                    this.setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
                    setPositionType(8);
                }
            }
        } else {
            // Inside the handles a selected object moves, and an unselected one shows the default
            // cursor with no mode.
            if (selected) {
                if (this.getCursor().getType() != Cursor.MOVE_CURSOR) {
                    this.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
                    setPositionType(0);
                }
            } else {
                if (this.getCursor().getType() != Cursor.DEFAULT_CURSOR) {
                    this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    setPositionType(NONE);
                }
            }
        }
    }

    /**
     * 设置选择类型
     * 
     * @param value
     *            int
     */
    public void setPositionType(int value) {
        // Stores the code that dragging switches on; the switch below takes no action for any
        // value.
        positionType = value;

        switch (positionType) {
        case TOP + LEFT:

            break;

        case TOP + CENTER:
            break;

        case TOP + RIGHT:
            break;

        case CENTER + LEFT:
            break;

        case CENTER + RIGHT:
            break;

        case BOTTOM + LEFT:
            break;

        case BOTTOM + CENTER:
            break;

        case BOTTOM + RIGHT:
            break;

        default:
            break;
        }
    }

    /**
     * Measures from the component's current bounds, which stay at their press-time values until
     * the release commits, so each step applies the total offset since the press rather than the
     * offset since the last step.
     */
    public void dragging(MouseEvent e) {
        int snapInterval=(int)Math.round(GraphicObject.snapInterval * zoomRate);
        repaintFlag = false;
        startX = (int)super.getBounds().getX();
        startY = (int)super.getBounds().getY();
        startWidth = this.getWidth();
        startHeight = this.getHeight();

        // Outer right and bottom edges; handles that move the left or top edge keep these fixed.
        int endX = (int)super.getBounds().getX() +
            (int)super.getBounds().getWidth();
        int endY = (int)super.getBounds().getY() +
            (int)super.getBounds().getHeight();

        // Each selected object keeps its offset from this one: xAdj is its outer x minus this
        // object's outer x, computed with this object's margin, and the drag offset is added on
        // top.
        switch (positionType) {
        case NONE:
        case CENTER:

            Hashtable h = (Hashtable) selection.get(this.getParent());
            Enumeration em = h.elements();

            while (em.hasMoreElements()) {
                GraphicObject gObj = (GraphicObject) em.nextElement();
                int xAdj = (int)gObj.getBounds().getX() - alignmentX / 2 -
                    (int)super.getBounds().getX();
                int yAdj = (int)gObj.getBounds().getY() - alignmentY / 2 -
                    (int)super.getBounds().getY();
                gObj.startX = (int)super.getBounds().getX() +
                    (e.getX() - adjustX) + xAdj;
                gObj.startY = (int)super.getBounds().getY() +
                    (e.getY() - adjustY) + yAdj;

                // Snapping rounds the logical corner: startX 47 with margin 4 and interval 5 gives
                // (47 + 2) / 5 = 9.8, rounded to 10, so 50 - 2 = 48.
                if (onSnap) {
                    gObj.startX = (int)Math.round(((double) gObj.startX +
                                alignmentX / 2) / snapInterval) * snapInterval -
                        alignmentX / 2;
                    gObj.startY = (int)Math.round(((double) gObj.startY +
                                alignmentY / 2) / snapInterval) * snapInterval -
                        alignmentY / 2;
                }

                gObj.paintDraging(bufferGraphic);
            }

            Hashtable h2 = (Hashtable) selectedLine.get(this.getParent());
            Enumeration em1 = h2.elements();

            // Lines move by the same offset; only the temporary endpoints change, and the release
            // copies them over.
            while (em1.hasMoreElements()) {
                Line line = (Line) em1.nextElement();
                line.startPointTemp.setLocation(line.startPoint.x +
                    (e.getX() - adjustX), line.startPoint.y +
                    (e.getY() - adjustY));
                line.endPointTemp.setLocation(line.endPoint.x +
                    (e.getX() - adjustX), line.endPoint.y +
                    (e.getY() - adjustY));

                // Line endpoints have no margin and snap directly: 52 becomes 50 and 53 becomes
                // 55.
                if (onSnap) {
                    line.startPointTemp.setLocation((int)Math.round((double) line.startPointTemp.x / 
                            snapInterval) * snapInterval, (int)Math.round((double) line.startPointTemp.y / 
                            snapInterval) * snapInterval);
                    line.endPointTemp.setLocation((int)Math.round((double) line.endPointTemp.x / 
                            snapInterval) * snapInterval, (int)Math.round((double) line.endPointTemp.y / 
                            snapInterval) * snapInterval);
                }

                bufferGraphic.drawLine(line.startPointTemp.x,
                    line.startPointTemp.y, line.endPointTemp.x,
                    line.endPointTemp.y);
            }

            break;
        // Top-left corner. Moving left widens, since endWidth is the outer width minus the mouse
        // offset: a drag 20 pixels left from width 104 gives 124. Past the far edge the value
        // turns negative; it is made positive and the mirror flag flips against the committed one.
        case 1:
            this.getParent().setCursor(Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR));
            setCursor(Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR));
            endWidth = (int)super.getBounds().getWidth() - e.getX() + adjustX;

            if (endWidth < 0) {
                endWidth = -endWidth;
                xTmpMirror = !xMirror;
            } else {
                xTmpMirror = xMirror;
            }

            if (onSnap) {
                // Snapping makes the outer x plus endWidth minus half the margin a multiple of the
                // interval: x 48, endWidth 107, margin 4 and interval 5 give 153, rounded to 155,
                // so endWidth becomes 155 - 48 + 2 = 109.
                endWidth = (int)Math.round((double)
                            ((int)super.getBounds().getX() + endWidth -
                            alignmentX / 2) / snapInterval) * snapInterval -
                    (int)super.getBounds().getX() + alignmentX / 2;
            }

            // While the new left edge is left of endX minus the margin, the right edge stays fixed
            // and startX is endX - endWidth. Once it crosses, startX pins there and the flipped
            // shape grows rightward. Example: x 48, width 104, adjustX 2 and mouse x 202 give 248,
            // past 148, so startX is 148 and endWidth is 96.
            startX = (int)super.getBounds().getX() + (e.getX() - adjustX) < (endX -
                    alignmentX) ? (endX - endWidth) : (endX - alignmentX);
            endHeight = (int)super.getBounds().getHeight() - e.getY() + adjustY;

            if (endHeight < 0) {
                endHeight = -endHeight;
                yTmpMirror = !yMirror;
            } else {
                yTmpMirror = yMirror;
            }

            if (onSnap) {
                endHeight = (int)Math.round((double)
                            ((int)super.getBounds().getY() + endHeight -
                            alignmentY / 2) / snapInterval) * snapInterval -
                    (int)super.getBounds().getY() + alignmentY / 2;
            }

            startY = (int)super.getBounds().getY() + (e.getY() - adjustY) < (endY -
                    alignmentY) ? (endY - endHeight) : (endY - alignmentY);

            break;

        // Top-right corner. The width grows with the rightward offset and the height works as for
        // the top edge. startX changes only when the mouse is left of half the margin, past the
        // left edge, and the flipped shape then extends left from the old left edge.
        case 2:
            this.getParent().setCursor(Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR));
            setCursor(Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR));
            endWidth = (int)super.getBounds().getWidth() + (e.getX() - adjustX);

            if (endWidth < 0) {
                endWidth = -endWidth;
                xTmpMirror = !xMirror;
            } else {
                xTmpMirror = xMirror;
            }

            if (onSnap) {
                endWidth = (int)Math.round((double)
                            ((int)super.getBounds().getX() + endWidth -
                            alignmentX / 2) / snapInterval) * snapInterval -
                    (int)super.getBounds().getX() + alignmentX / 2;
            }

            startX = e.getX() < alignmentX / 2 ? (int)super.getBounds().getX() -
                endWidth + alignmentX : startX;
            endHeight = (int)super.getBounds().getHeight() - e.getY() + adjustY;

            if (endHeight < 0) {
                endHeight = -endHeight;
                yTmpMirror = !yMirror;
            } else {
                yTmpMirror = yMirror;
            }

            if (onSnap) {
                endHeight = (int)Math.round((double)
                            ((int)super.getBounds().getY() + endHeight -
                            alignmentY / 2) / snapInterval) * snapInterval -
                    (int)super.getBounds().getY() + alignmentY / 2;
            }

            startY = (int)super.getBounds().getY() + (e.getY() - adjustY) < (endY -
                    alignmentY) ? (endY - endHeight) : (endY - alignmentY);

            break;

        // Top edge: height only, with the bottom edge endY fixed the way the top-left case fixes
        // the right edge.
        case TOP:
            this.getParent().setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
            setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
            endHeight = (int)super.getBounds().getHeight() - e.getY() + adjustY;

            if (endHeight < 0) {
                endHeight = -endHeight;
                yTmpMirror = !yMirror;
            } else {
                yTmpMirror = yMirror;
            }

            if (onSnap) {
                endHeight = (int)Math.round((double)
                            ((int)super.getBounds().getY() + endHeight -
                            alignmentY / 2) / snapInterval) * snapInterval -
                    (int)super.getBounds().getY() + alignmentY / 2;
            }

            startY = (int)super.getBounds().getY() + (e.getY() - adjustY) < (endY -
                    alignmentY) ? (endY - endHeight) : (endY - alignmentY);

            break;

        // Left edge: the top-left case's width logic alone.
        case CENTER + LEFT:
            this.getParent().setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
            setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
            endWidth = (int)super.getBounds().getWidth() - e.getX() + adjustX;

            if (endWidth < 0) {
                endWidth = -endWidth;
                xTmpMirror = !xMirror;
            } else {
                xTmpMirror = xMirror;
            }

            if (onSnap) {
                endWidth = (int)Math.round((double)
                            ((int)super.getBounds().getX() + endWidth -
                            alignmentX / 2) / snapInterval) * snapInterval -
                    (int)super.getBounds().getX() + alignmentX / 2;
            }

            startX = (int)super.getBounds().getX() + (e.getX() - adjustX) < (endX -
                    alignmentX) ? (endX - endWidth) : (endX - alignmentX);

            break;

        // Right edge: the top-right case's width logic alone.
        case CENTER + RIGHT:
            this.getParent().setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
            setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
            endWidth = (int)super.getBounds().getWidth() + (e.getX() - adjustX);

            if (endWidth < 0) {
                endWidth = -endWidth;
                xTmpMirror = !xMirror;
            } else {
                xTmpMirror = xMirror;
            }

            if (onSnap) {
                endWidth = (int)Math.round((double)
                            ((int)super.getBounds().getX() + endWidth -
                            alignmentX / 2) / snapInterval) * snapInterval -
                    (int)super.getBounds().getX() + alignmentX / 2;
            }

            startX = e.getX() < alignmentX / 2 ? ((int)super.getBounds().getX() -
                endWidth + alignmentX) : startX;

            break;

        // Bottom-left corner: width as for the left edge, height growing downward with the top
        // fixed until the mouse passes above it.
        case 4:
            this.getParent().setCursor(Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR));
            setCursor(Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR));
            endWidth = (int)super.getBounds().getWidth() - e.getX() + adjustX;

            if (endWidth < 0) {
                endWidth = -endWidth;
                xTmpMirror = !xMirror;
            } else {
                xTmpMirror = xMirror;
            }

            if (onSnap) {
                endWidth = (int)Math.round((double)
                            ((int)super.getBounds().getX() + endWidth -
                            alignmentX / 2) / snapInterval) * snapInterval -
                    (int)super.getBounds().getX() + alignmentX / 2;
            }

            startX = (int)super.getBounds().getX() + (e.getX() - adjustX) < (endX -
                    alignmentX) ? (endX - endWidth) : (endX - alignmentX);
            endHeight = (int)super.getBounds().getHeight() + (e.getY() - adjustY);

            if (endHeight < 0) {
                endHeight = -endHeight;
                yTmpMirror = !yMirror;
            } else {
                yTmpMirror = yMirror;
            }

            if (onSnap) {
                endHeight = (int)Math.round((double)
                            ((int)super.getBounds().getY() + endHeight -
                            alignmentY / 2) / snapInterval) * snapInterval -
                    (int)super.getBounds().getY() + alignmentY / 2;
            }

            startY = e.getY() < alignmentY / 2 ? (int)super.getBounds().getY() -
                endHeight + alignmentY : startY;

            break;

        // Bottom edge: the height grows with the downward offset, and startY moves only when the
        // mouse passes above the top.
        case BOTTOM + CENTER:
            this.getParent().setCursor(Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR));
            setCursor(Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR));
            endHeight = (int)super.getBounds().getHeight() + (e.getY() - adjustY);

            if (endHeight < 0) {
                endHeight = -endHeight;
                yTmpMirror = !yMirror;
            } else {
                yTmpMirror = yMirror;
            }

            if (onSnap) {
                endHeight = (int)Math.round((double)
                            ((int)super.getBounds().getY() + endHeight -
                            alignmentY / 2) / snapInterval) * snapInterval -
                    (int)super.getBounds().getY() + alignmentY / 2;
            }

            startY = e.getY() < alignmentY / 2 ? (int)super.getBounds().getY() -
                endHeight + alignmentY : startY;

            break;

        // Bottom-right corner: both sizes grow with the mouse, and the start positions change only
        // when it crosses back past the left or top edge.
        case 8:
            this.getParent().setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
            setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
            endWidth = (int)super.getBounds().getWidth() + (e.getX() - adjustX);

            if (endWidth < 0) {
                endWidth = -endWidth;
                xTmpMirror = !xMirror;
            } else {
                xTmpMirror = xMirror;
            }

            if (onSnap) {
                endWidth = (int)Math.round((double)
                            ((int)super.getBounds().getX() + endWidth -
                            alignmentX / 2) / snapInterval) * snapInterval -
                    (int)super.getBounds().getX() + alignmentX / 2;
            }

            startX = e.getX() < alignmentX / 2 ? (int)super.getBounds().getX() -
                endWidth + alignmentX : startX;
            endHeight = (int)super.getBounds().getHeight() + (e.getY() - adjustY);

            if (endHeight < 0) {
                endHeight = -endHeight;
                yTmpMirror = !yMirror;
            } else {
                yTmpMirror = yMirror;
            }

            if (onSnap) {
                endHeight = (int)Math.round((double)
                            ((int)super.getBounds().getY() + endHeight -
                            alignmentY / 2) / snapInterval) * snapInterval -
                    (int)super.getBounds().getY() + alignmentY / 2;
            }

            startY = e.getY() < alignmentY / 2 ? (int)super.getBounds().getY() -
                endHeight + alignmentY : startY;

            break;

        default:
            break;
        }
    }

    void this_ancestorAdded(AncestorEvent e) {
        // Gives each new parent its two empty selection tables on first use; removing the adapter
        // before adding it keeps a single registration when this object is added to the same
        // parent again.
        if (!selection.containsKey(this.getParent())) {
            selection.put(this.getParent(), new Hashtable());
            selectedLine.put(this.getParent(), new Hashtable());
        }

        this.getParent().removeMouseListener(mouseAdapter);
        this.getParent().addMouseListener(mouseAdapter);
    }

    protected void this_mouseExited(MouseEvent e) {
        if (!drawable) {
            return;
        }

        // Group members keep the cursor their group set.
        if (grouped) {
            return;
        }

        this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Snaps the logical rectangle, then widens it by the margin. Example: (52, 47, 99, 61) at
     * interval 5 and margin 4 becomes (50, 45, 100, 60), then outer (48, 43, 104, 64). A logical
     * size under half the interval rounds to 0.
     */
    public void reshape(int x, int y, int width, int height) {
        int snapInterval=(int)Math.round(GraphicObject.snapInterval * zoomRate);
        if (onSnap) {
            x = (int)Math.round((double) x / snapInterval) * snapInterval;
            y = (int)Math.round((double) y / snapInterval) * snapInterval;
            width = (int)Math.round((double) width / snapInterval) * snapInterval;
            height = (int)Math.round((double) height / snapInterval) * snapInterval;
        }

        x -= alignmentX / 2;
        y -= alignmentY / 2;
        width += alignmentX;
        height += alignmentY;
        super.reshape(x, y, width, height);
        // Recording the outer bounds makes the prospective bounds match the component again, so a
        // later commit of an undragged object leaves it in place.
        startWidth = endWidth = width;
        startHeight = endHeight = height;
        startX = x;
        startY = y;
    }

    /**
     * Inverse of the margin added in reshape: outer (48, 43, 104, 64) gives (50, 45, 100, 60).
     * Selection bounds, getInfo and the move offsets work in these logical bounds.
     */
    public Rectangle getBounds() {
        double x = super.getBounds().getX() + alignmentX / 2;
        double y = super.getBounds().getY() + alignmentY / 2;
        double width = super.getBounds().getWidth() - alignmentX;
        double height = super.getBounds().getHeight() - alignmentY;

        return new Rectangle((int)x, (int)y, (int)width, (int)height);
    }

    public boolean isOnSnap() {
        return onSnap;
    }

    public void setOnSnap(boolean onSnap) {
        this.onSnap = onSnap;
    }

    /**
     * Splits at every occurrence in order and keeps empty pieces: "a\nb" gives [a, b] and "\n\n"
     * gives three empty strings. An empty string gives an empty array, so drawString draws
     * nothing. A trailing empty piece is added only when the separator is the string's final
     * character.
     */
    public static String[] split(String string, String separator) {
        Vector splitVector = new Vector();
        int index = -1;
        int separatorCount = 0;
        String temp = string;

        for (int i = 0; i < string.length();) {
            index = string.indexOf(separator, i);

            if (index == -1) {
                temp = string.substring(i, string.length());
                splitVector.add(temp);

                break;
            } else {
                temp = string.substring(i, index);
            }

            separatorCount++;
            splitVector.add(temp);
            i = separator.length() + index;

            if (index == (string.length() - 1)) {
                splitVector.add("");
            }
        }

        String[] splitArray = new String[splitVector.size()];

        for (int j = 0; j < splitVector.size(); j++) {
            splitArray[j] = (String) splitVector.get(j);
        }

        return splitArray;
    }

    public boolean isGrouped() {
        return grouped;
    }

    public void setGrouped(boolean grouped) {
        this.grouped = grouped;
    }

    void this_keyPressed(KeyEvent e) {
        // Sets the shared flag, so Ctrl pressed while one object has focus affects the handling of
        // every object.
        if (e.getKeyCode() == KeyEvent.VK_CONTROL) {
            ctrlPressed = true;
        }
    }

    void this_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_CONTROL) {
            ctrlPressed = false;
        }

        // Delete removes the whole selection of this object's parent, not just this object.
        if (e.getKeyCode() == KeyEvent.VK_DELETE) {
            deleteSelection(this.getParent());
        }
    }

    /**
     * Asks, then removes the parent's selected objects and, on a DrawingPanel, its selected lines.
     */
    static void deleteSelection(Container parent) {
        String msg = "确定删除所选择之元件?";
        // The question comes before the selection check, so it appears even when nothing is
        // selected; No leaves everything unchanged.
        int res = JOptionPane.showConfirmDialog(null, // parent
                msg, // message
                "讯息通知", // title
                JOptionPane.YES_NO_OPTION, // option type
                JOptionPane.INFORMATION_MESSAGE); // message type	

        if (res == JOptionPane.YES_OPTION) {
            Hashtable h = (Hashtable) selection.get(parent);
            Hashtable h2 = (Hashtable) selectedLine.get(parent);

            if ((h.size() + h2.size()) < 1) {
                return;
            }

            Enumeration em = h.elements();

            while (em.hasMoreElements()) {
                GraphicObject gObj = (GraphicObject) em.nextElement();
                parent.remove(gObj);
            }

            if (parent instanceof DrawingPanel) {
                DrawingPanel parentD = (DrawingPanel) parent;

                Enumeration em1 = h2.elements();

                while (em1.hasMoreElements()) {
                    Line lObj = (Line) em1.nextElement();
                    parentD.lines.remove(lObj);
                }
            }

            // The tables are emptied after removal. A removed object's adapter stays on the parent
            // until the next press there, when it unregisters itself.
            h.clear();
            h2.clear();
            parent.repaint();
        }
    }

    public Rectangle getSelectionBounds() {
        return getSelectionBounds(this.getParent());
    }

    /**
     * Unions the logical bounds of the selected objects; lines are not included. Left and top
     * start at the parent's size, so an empty selection gives (parent width, parent height, 0, 0).
     * Example: (10, 20, 30, 40) and (50, 5, 10, 10) give (10, 5, 50, 55).
     */
    public Rectangle getSelectionBounds(Container parent) {
        int x = (int)parent.getBounds().getWidth();
        int y = (int)parent.getBounds().getHeight();
        int height = 0;
        int width = 0;
        int right = Integer.MIN_VALUE;
        int bottom = Integer.MIN_VALUE;

        Hashtable h = (Hashtable) selection.get(parent);
        Enumeration em = h.elements();

        while (em.hasMoreElements()) {
            GraphicObject gObj = (GraphicObject) em.nextElement();

            if ((int)gObj.getBounds().getX() < x) {
                x = (int)gObj.getBounds().getX();
            }

            if ((int)gObj.getBounds().getY() < y) {
                y = (int)gObj.getBounds().getY();
            }

            if (((int)gObj.getBounds().getX() + (int)gObj.getBounds().getWidth()) > right) {
                right = (int)gObj.getBounds().getX() +
                    (int)gObj.getBounds().getWidth();
            }

            if (((int)gObj.getBounds().getY() + (int)gObj.getBounds().getHeight()) > bottom) {
                bottom = (int)gObj.getBounds().getY() +
                    (int)gObj.getBounds().getHeight();
            }
        }

        if (right > x) {
            width = right - x;
        }
        if (bottom > y) {
            height = bottom - y;
        }

        return new Rectangle(x, y, width, height);
    }

    public Hashtable getSelection() {
        return getSelection(this.getParent());
    }

    public static Hashtable getSelection(Container parent) {
        Hashtable h;

        // For a parent not seen yet, an empty table is created and stored.
        if (selection.containsKey(parent)) {
            h = (Hashtable) selection.get(parent);
        } else {
            h = new Hashtable();
            selection.put(parent, h);
        }

        return h;
    }

    public void groupSelection() {
        groupSelection(this.getParent());
    }

    /**
     * Needs two or more selected items. Members leave the parent and become grouped and
     * unselected, and lines leave a DrawingPanel's list. The GraphicGroup receives copies of both
     * tables because the originals are cleared next and then hold the new group as the parent's
     * sole selection.
     */
    public static void groupSelection(Container parent) {
        Hashtable h = (Hashtable) selection.get(parent);
        Hashtable h2 = (Hashtable) selectedLine.get(parent);

        if ((h.size() + h2.size()) <= 1) {
            return;
        }

        Enumeration em = h.elements();

        while (em.hasMoreElements()) {
            GraphicObject gObj = (GraphicObject) em.nextElement();
            parent.remove(gObj);
            gObj.selected = false;
            gObj.grouped = true;
        }

        if (parent instanceof DrawingPanel) {
            DrawingPanel dp = (DrawingPanel) parent;

            Enumeration em1 = h2.elements();

            while (em1.hasMoreElements()) {
                Line line = (Line) em1.nextElement();
                line.selected = false;
                dp.lines.remove(line);
            }
        }

        GraphicGroup gg = new GraphicGroup((Hashtable) h.clone(),
                (Hashtable) h2.clone());
        h2.clear();
        h.clear();
        
        parent.add(gg);
        gg.selected = true;
        // The group counts as clicked once, so a following plain click without a drag toggles it
        // off.
        gg.lastSelectStatus = true;
        h.put(gg, gg);
        gg.grabFocus();
        parent.repaint();
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    void menuItemGrouped_actionPerformed(ActionEvent e) {
        groupSelection();
    }

    /**
     * Reached only for a group, since setPopup enables this item only then.
     */
    void menuItemDisGroup_actionPerformed(ActionEvent e) {
        ((GraphicGroup) this).disGrouped();
    }

    /**
     * Saves to the shared library as info type 1; any exception becomes a dialog saying the save
     * failed.
     */
    void menuItemSaveAsComm_actionPerformed(ActionEvent e) {
        GraphicInfo ginfo = getInfo();

        try {
            sInfoAccesser.setInfoType(1);
            sInfoAccesser.saveInfo(ginfo);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, "元件存入失败", "", JOptionPane.PLAIN_MESSAGE);
        }
    }

    /**
     * Saves to the local library as info type 0, with the same failure dialog.
     */
    void menuItemSaveAs_actionPerformed(ActionEvent e) {
        GraphicInfo ginfo = getInfo();

        try {
            infoAccesser.setInfoType(0);
            infoAccesser.saveInfo(ginfo);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, "元件存入失败", "", JOptionPane.PLAIN_MESSAGE);
        }
    }

    /**
     * Describes the object for storage: class name, pane text, logical bounds, colors and flags. A
     * group adds each member's description with its fraction array, and a shallow copy of its
     * lines table, recursing into nested groups.
     */
    public GraphicInfo getInfo() {
        GraphicInfo result = new GraphicInfo();
        result.setClassName(this.getClass().getName());
        result.setText(this.getText());
        result.setOnSnap(onSnap);
        result.setXMirror(xMirror);
        result.setYMirror(yMirror);
        result.setRectangle(this.getBounds());
        result.setBackground(this.getBackground());
        result.setForeground(this.getForeground());
        result.setBorder(this.getBoderColor());
        result.setBoderSize(this.getBoderSize());
        result.setOpaque(this.isOpaque());
        result.setEditable(this.isEditable());
        result.setDrawable(this.isDrawable());

        if (this instanceof GraphicGroup) {
            Enumeration em = ((GraphicGroup) this).gObjects.keys();

            while (em.hasMoreElements()) {
                GraphicObject gObj = (GraphicObject) em.nextElement();
                GraphicInfo subInf = gObj.getInfo();
                subInf.setFArr((float[]) ((GraphicGroup) this).gObjects.get(gObj));
                result.addSubInfo(subInf);
            }

            result.setLines((Hashtable) ((GraphicGroup) this).lines.clone());
        }

        return result;
    }

    public InfoAccesser getInfoAccesser() {
        return infoAccesser;
    }

    public void setInfoAccesser(InfoAccesser infoAccesser) {
        this.infoAccesser = infoAccesser;
    }

    public boolean isDrawable() {
        return drawable;
    }

    public void setDrawable(boolean drawable) {
        this.drawable = drawable;
    }

    public Color getBoderColor() {
        return boderColor;
    }

    public void setBoderColor(Color boderColor) {
        this.boderColor = boderColor;
    }

    public int getBoderSize() {
        return boderSize;
    }

    public void setBoderSize(int boderSize) {
        this.boderSize = boderSize;
        // The margin is the border size plus 3, so size 2 gives 5. Nothing is resized here:
        // getBounds uses the new margin at once, and the outer size follows at the next reshape.
        alignmentX = alignmentY = boderSize + 3;
    }

    public boolean isFixX() {
        return fixX;
    }

    public void setFixX(boolean fixX) {
        this.fixX = fixX;
    }

    public boolean isFixY() {
        return fixY;
    }

    public void setFixY(boolean fixY) {
        this.fixY = fixY;
    }

    public static int getSnapInterval() {
        return snapInterval;
    }

    public static void setSnapInterval(int snapInterval) {
        // Static, so it changes snapping for all objects from their next reshape or drag step.
        GraphicObject.snapInterval = snapInterval;
    }

    /**
     * Listener classes for getListeners, loaded on first use and cached; a missing class is
     * rethrown as NoClassDefFoundError.
     */
    static Class mouseMotionListenerClass;
    static Class mouseListenerClass;
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * A stroke subclass marked Serializable so that objects holding it can take part in
     * serialization.
     */
    private class SerStroke extends BasicStroke implements Serializable {
        public SerStroke(float width, int cap, int join, float miterlimit,
            float[] dash, float dash_phase) {
            super(width, cap, join, miterlimit, dash, dash_phase);
        }

        public SerStroke() {
            super();
        }
    }

    /**
     * Every object registers this adapter on its parent. A press on the parent, or one forwarded
     * to it by another object, deselects the owner and ends its editing unless Ctrl is held. A
     * press whose source is the owner itself is ignored, and so is a popup-trigger press, which
     * leaves the selection to the menu it opens.
     */
    protected static class SerMouseAdapter extends MouseAdapter
        implements Serializable {
        /**
         * The object this adapter deselects; each object has its own adapter on the shared parent.
         */
        private final GraphicObject owner;

        protected SerMouseAdapter(GraphicObject owner) {
            this.owner = owner;
        }

        public void mousePressed(MouseEvent e) {
            if (e.getSource().equals(owner) || e.isPopupTrigger()) {
                return;
            }

            // Without Ctrl the owner leaves selection and editing: the pane text is copied into
            // text so the edit gets painted, the pane is removed, and the parent's whole selection
            // table is cleared.
            if (!ctrlPressed) {
                owner.selected = false;
                owner.lastSelectStatus = false;
                owner.inEdit = false;
                owner.setText(owner.innerText.getText());
                owner.innerText.transferFocus();

                owner.remove(owner.innerText);

                // An owner that is no longer in a container, as after deletion or grouping, gets
                // its adapter removed from the container that fired the press.
                if (owner.getParent() != null) {
                    ((Hashtable) selection.get(owner.getParent())).clear();
                    owner.getParent().repaint();
                } else {
                    ((Container) e.getSource()).removeMouseListener(this);
                }
            }
        }
    }
}
