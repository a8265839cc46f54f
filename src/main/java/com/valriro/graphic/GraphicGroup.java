/*
 * Combines GraphicObject components and Line shapes into one component that is resized and painted
 * as a unit. setGroup finds a bounding rectangle over the members, and over the line endpoints
 * when setLines has filled linesRectangle first. It moves every member into coordinates relative
 * to that rectangle and records each one's position and size as fractions of the group's width and
 * height. On every resize those fractions are multiplied by the new size to place the children and
 * lines again. paintComponent draws each line in one of seven styles, then each child; disGrouped
 * hands all members back to the parent container in its coordinates.
 */
package com.valriro.graphic;

import java.awt.BasicStroke;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Children are added as Swing children of the group and are also painted explicitly by
 * paintComponent through a translated Graphics2D.
 */
public class GraphicGroup extends GraphicObject implements Serializable {

    // grouped objects mapped to their bounds as fractions of the group's size
    Hashtable gObjects = new Hashtable();
    /**
     * Stays false until the no-argument constructor has registered the resize listener;
     * this_componentResized ignores every event while it is false.
     */
    boolean inited = false;

    /**
     * Set to true by this_componentResized just before it sets the children's bounds again; no
     * code in this class sets it back to false.
     */
    boolean resizeing = false;
    static int nameid = 0;

    // grouped lines mapped to their end points as fractions of the group's size
    Hashtable lines = new Hashtable();
    /**
     * Bounding box of all line endpoints in parent coordinates, built by setLines; it stays null
     * for groups made without lines, and getGroupBounds then ignores it.
     */
    Rectangle linesRectangle;

    /**
     * Style codes matched against Line.type in paintComponent; a line whose type lies outside 0 to
     * 6 hits no case and is not drawn.
     */
    public static final int STRAIGHT_LINE = 0;
    public static final int ARROW_LINE = 1;
    public static final int DOT_LINE = 2;
    public static final int SLASH_LINE = 3;
    public static final int DOUBLE_LINE = 4;
    public static final int TRIPLE_LINE = 5;
    public static final int ONE_SLASH_LINE = 6;

    public GraphicGroup() {
        super();
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set only after jbInit, so resize handling is active only once the listener is in place.
        inited = true;
    }


    /**
     * Draws every grouped line first and every child second, so children cover lines where they
     * overlap; super.paintComponent runs last. Line points are group-relative, and alignmentX/2
     * and alignmentY/2 are added to each coordinate, matching the offset setGroup gives the
     * children.
     */
    public void paintComponent(Graphics g){
        Graphics2D g2d = (Graphics2D) g;

        Enumeration em = lines.keys();
        while(em.hasMoreElements()){
            Line lObj = (Line) em.nextElement();

            g2d.setColor(lObj.color);

            Stroke strokeBasic = new BasicStroke(lObj.getSize());
            Stroke dashedStroke = new BasicStroke(lObj.getSize(), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND,
                                10, new float[]{5.0f, 3.0f}, 0);

            float slope = 0;

            // The numerator is cast to float, so a vertical line gives an infinite slope rather
            // than an exception; the dx/dy formulas below then give dx = 0 and dy equal to the
            // full length, which points straight along the line.
            slope = ((float)(lObj.startPoint.y-lObj.endPoint.y)/(lObj.startPoint.x-lObj.endPoint.x));

            switch(lObj.type){
                case STRAIGHT_LINE:
                    g2d.setStroke(strokeBasic);
                    g.drawLine(lObj.startPoint.x+alignmentX/2,lObj.startPoint.y+alignmentY/2,lObj.endPoint.x+alignmentX/2,lObj.endPoint.y+alignmentY/2);
                    break;
                case ARROW_LINE:
                    // w is the square of the arrowhead length L = 8 + size. dx and dy are the
                    // absolute x and y parts of a vector of length L along the line: dx =
                    // L/sqrt(1+m²), dy = sqrt(L² − dx²). For size 2 on a line from (0,0) to
                    // (30,40): m = 1.333, w = 100, dx = 6, dy = 8.
                    int w = (8+lObj.getSize())*(8+lObj.getSize());

                    g2d.setStroke(strokeBasic);
                    g.drawLine(lObj.startPoint.x+alignmentX/2,lObj.startPoint.y+alignmentY/2,lObj.endPoint.x+alignmentX/2,lObj.endPoint.y+alignmentY/2);

                    int dx = (int)Math.round(Math.sqrt(w/(1+slope*slope)));
                    int dy = (int)Math.round(Math.sqrt(w - w/(1+slope*slope)));

                    // dx and dy are magnitudes, so these comparisons choose the sign that steps
                    // back from the end point toward the start. In the example: px = 30−6 = 24, py
                    // = 40−8 = 32.
                    boolean b1 = lObj.startPoint.x<lObj.endPoint.x;
                    boolean b2 = lObj.startPoint.y<lObj.endPoint.y;

                    int px,py,px1,py1,px2,py2;

                    if(b1){
                        px = lObj.endPoint.x - dx;
                    }else{
                        px = lObj.endPoint.x + dx;
                    }

                    if(b2){
                        py = lObj.endPoint.y - dy;
                    }else{
                        py = lObj.endPoint.y + dy;
                    }

                    // The base corners lie half an arrowhead length either side of (px,py), along
                    // the perpendicular (dy, −dx); the slope sign picks which perpendicular
                    // matches the magnitudes. In the example: (28,29) and (20,35), which with the
                    // end point (30,40) make the filled triangle.
                    if(slope>0){
                        px1 = px + Math.round((float)dy/2);
                        py1 = py - Math.round((float)dx/2);
                        px2 = px - Math.round((float)dy/2);
                        py2 = py + Math.round((float)dx/2);
                    }else{
                        px1 = px + Math.round((float)dy/2);
                        py1 = py + Math.round((float)dx/2);
                        px2 = px - Math.round((float)dy/2);
                        py2 = py - Math.round((float)dx/2);
                    }

                    g.fillPolygon(new int[]{px1+alignmentX/2,px2+alignmentX/2,lObj.endPoint.x+alignmentX/2},new int[]{py1+alignmentY/2,py2+alignmentY/2,lObj.endPoint.y+alignmentY/2},3);
                    break;
                case DOT_LINE:
                    // Always one pixel wide, 10 on and 4 off, whatever the line's size.
                    BasicStroke dstroke = new BasicStroke(1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND,
                                10, new float[]{10.0f, 4.0f}, 0);
                    g2d.setStroke(dstroke);

                    g2d.drawLine(lObj.startPoint.x+alignmentX/2,lObj.startPoint.y+alignmentY/2,lObj.endPoint.x+alignmentX/2,lObj.endPoint.y+alignmentY/2);
                    break;
                case SLASH_LINE:

                    // Slash length L = 10 + size, split into along-line parts dx, dy the same way
                    // as for the arrow.
                    w = (10+lObj.getSize())*(10+lObj.getSize());

                    g2d.setStroke(strokeBasic);

                    dx = (int)Math.round(Math.sqrt(w/(1+slope*slope)));
                    dy = (int)Math.round(Math.sqrt(w - w/(1+slope*slope)));

                    g2d.setStroke(strokeBasic);
                    g.drawLine(lObj.startPoint.x+alignmentX/2,lObj.startPoint.y+alignmentY/2,lObj.endPoint.x+alignmentX/2,lObj.endPoint.y+alignmentY/2);

                    // Rounded midpoint of the line; for start x 0 and end x 30 this gives 15.
                    int x = Math.round((float) (lObj.startPoint.x-(float) (lObj.startPoint.x-lObj.endPoint.x)/2));
                    int y = Math.round((float) (lObj.startPoint.y-(float) (lObj.startPoint.y-lObj.endPoint.y)/2));

                    // Draws two short strokes centred at the midpoint plus and minus (dx/2,
                    // ±dy/2), one on each side along the line. Each stroke runs along the sum of
                    // the line direction and its perpendicular, so it crosses the line at about 45
                    // degrees. The dx/2 and dy/2 terms use integer division.
                    if(slope>0){
                        g2d.drawLine(Math.round(x+dx/2+dx/2+dy/2)+alignmentX/2,Math.round(y+dy/2+dy/2-dx/2)+alignmentY/2,Math.round(x+dx/2-dx/2-dy/2)+alignmentX/2,Math.round(y+dy/2-dy/2+dx/2)+alignmentY/2);
                        g2d.drawLine(Math.round(x-dx/2+dx/2+dy/2)+alignmentX/2,Math.round(y-dy/2+dy/2-dx/2)+alignmentY/2,Math.round(x-dx/2-dx/2-dy/2)+alignmentX/2,Math.round(y-dy/2-dy/2+dx/2)+alignmentY/2);
                    }else{
                        g2d.drawLine(Math.round(x+dx/2-dx/2+dy/2)+alignmentX/2,Math.round(y-dy/2+dy/2+dx/2)+alignmentY/2,Math.round(x+dx/2+dx/2-dy/2)+alignmentX/2,Math.round(y-dy/2-dy/2-dx/2)+alignmentY/2);
                        g2d.drawLine(Math.round(x-dx/2-dx/2+dy/2)+alignmentX/2,Math.round(y+dy/2+dy/2+dx/2)+alignmentY/2,Math.round(x-dx/2+dx/2-dy/2)+alignmentX/2,Math.round(y+dy/2-dy/2-dx/2)+alignmentY/2);
                    }
                    break;
                case DOUBLE_LINE:

                    // Only two strokes and no centre line; they are offset either side along the
                    // perpendicular by half of 4 + size, so the gap between them is about 4 +
                    // size.
                    w = (4+lObj.getSize())*(4+lObj.getSize());

                    g2d.setStroke(strokeBasic);

                    dx = (int)Math.round(Math.sqrt(w/(1+slope*slope)));
                    dy = (int)Math.round(Math.sqrt(w - w/(1+slope*slope)));

                    if(slope >0){
                        g2d.drawLine(lObj.startPoint.x+Math.round((float)dy/2)+alignmentX/2,lObj.startPoint.y-Math.round((float)dx/2)+alignmentY/2,lObj.endPoint.x+Math.round((float)dy/2)+alignmentX/2,lObj.endPoint.y-Math.round((float)dx/2)+alignmentY/2);
                        g2d.drawLine(lObj.startPoint.x-Math.round((float)dy/2)+alignmentX/2,lObj.startPoint.y+Math.round((float)dx/2)+alignmentY/2,lObj.endPoint.x-Math.round((float)dy/2)+alignmentX/2,lObj.endPoint.y+Math.round((float)dx/2)+alignmentY/2);
                    }else{
                        g2d.drawLine(lObj.startPoint.x+Math.round((float)dy/2)+alignmentX/2,lObj.startPoint.y+Math.round((float)dx/2)+alignmentY/2,lObj.endPoint.x+Math.round((float)dy/2)+alignmentX/2,lObj.endPoint.y+Math.round((float)dx/2)+alignmentY/2);
                        g2d.drawLine(lObj.startPoint.x-Math.round((float)dy/2)+alignmentX/2,lObj.startPoint.y-Math.round((float)dx/2)+alignmentY/2,lObj.endPoint.x-Math.round((float)dy/2)+alignmentX/2,lObj.endPoint.y-Math.round((float)dx/2)+alignmentY/2);
                    }
                    break;
                case TRIPLE_LINE:
                    // Same perpendicular offsets as the double style but with half of 8 + size
                    // each, and the centre line is drawn as well.
                    w = (8+lObj.getSize())*(8+lObj.getSize());

                    g2d.setStroke(strokeBasic);

                    dx = (int)Math.round(Math.sqrt(w/(1+slope*slope)));
                    dy = (int)Math.round(Math.sqrt(w-w/(1+slope*slope)));

                    if(slope >0){
                        g2d.drawLine(lObj.startPoint.x+Math.round((float)dy/2)+alignmentX/2,lObj.startPoint.y-Math.round((float)dx/2)+alignmentY/2,lObj.endPoint.x+Math.round((float)dy/2)+alignmentX/2,lObj.endPoint.y-Math.round((float)dx/2)+alignmentY/2);
                        g2d.drawLine(lObj.startPoint.x-Math.round((float)dy/2)+alignmentX/2,lObj.startPoint.y+Math.round((float)dx/2)+alignmentY/2,lObj.endPoint.x-Math.round((float)dy/2)+alignmentX/2,lObj.endPoint.y+Math.round((float)dx/2)+alignmentY/2);
                    }else{
                        g2d.drawLine(lObj.startPoint.x+Math.round((float)dy/2)+alignmentX/2,lObj.startPoint.y+Math.round((float)dx/2)+alignmentY/2,lObj.endPoint.x+Math.round((float)dy/2)+alignmentX/2,lObj.endPoint.y+Math.round((float)dx/2)+alignmentY/2);
                        g2d.drawLine(lObj.startPoint.x-Math.round((float)dy/2)+alignmentX/2,lObj.startPoint.y-Math.round((float)dx/2)+alignmentY/2,lObj.endPoint.x-Math.round((float)dy/2)+alignmentX/2,lObj.endPoint.y-Math.round((float)dx/2)+alignmentY/2);
                    }
                    g.drawLine(lObj.startPoint.x+alignmentX/2,lObj.startPoint.y+alignmentY/2,lObj.endPoint.x+alignmentX/2,lObj.endPoint.y+alignmentY/2);
                    break;
                case ONE_SLASH_LINE:
                    // Uses the same tilted-stroke construction as the slash style, but draws one
                    // stroke centred on the midpoint itself.
                    int size = 10+lObj.getSize();
                    w = size*size;

                    slope = ((float)(lObj.startPoint.y-lObj.endPoint.y)/(lObj.startPoint.x-lObj.endPoint.x));

                    dx = (int)Math.round(Math.sqrt(w/(1+slope*slope)));
                    dy = (int)Math.round(Math.sqrt(w-w/(1+slope*slope)));

                    g2d.setStroke(strokeBasic);

                    g2d.drawLine(lObj.startPoint.x+alignmentX/2,lObj.startPoint.y+alignmentY/2,lObj.endPoint.x+alignmentX/2,lObj.endPoint.y+alignmentY/2);
                    x = Math.round((float) (lObj.startPoint.x-(float) (lObj.startPoint.x-lObj.endPoint.x)/2));
                    y = Math.round((float) (lObj.startPoint.y-(float) (lObj.startPoint.y-lObj.endPoint.y)/2));

                    if(slope>0){
                        g2d.drawLine(Math.round(x+dx/2+dy/2)+alignmentX/2,Math.round(y+dy/2-dx/2)+alignmentY/2,Math.round(x-dx/2-dy/2)+alignmentX/2,Math.round(y-dy/2+dx/2)+alignmentY/2);
                    }else{
                        g2d.drawLine(Math.round(x-dx/2+dy/2)+alignmentX/2,Math.round(y+dy/2+dx/2)+alignmentY/2,Math.round(x+dx/2-dy/2)+alignmentX/2,Math.round(y-dy/2-dx/2)+alignmentY/2);
                    }

                    break;
            }

        }

        Enumeration em1 = gObjects.keys();
        while(em1.hasMoreElements()){
            GraphicObject gObj = (GraphicObject)em1.nextElement();
            // Shifts the origin to the child's position minus half the alignment before the child
            // paints, and the next translate undoes this exactly. Without the undo, each later
            // child and super.paintComponent would be drawn with the shifts added up.
            g2d.translate(gObj.getBounds().getX()-alignmentX/2,gObj.getBounds().getY()-alignmentY/2);

            gObj.paintComponent(g2d);

            g2d.translate(-gObj.getBounds().getX()+alignmentX/2,-gObj.getBounds().getY()+alignmentY/2);
        }
        super.paintComponent(g);
    }

    /**
     * setLines has to run before setGroup, because getGroupBounds reads linesRectangle to widen
     * the group so it covers the lines.
     */
    public GraphicGroup(Hashtable h1, Hashtable h2) {
        this();
        linesRectangle = null;
        lines.clear();
        setLines(h2);
        setGroup(h1, h2);
    }


    /**
     * Builds a group of components only; lines stays empty and linesRectangle stays null.
     */
    public GraphicGroup(Hashtable h) {
        this();
        setGroup(h);
    }

    public void setGroup(Hashtable h) {
        setGroup(h, new Hashtable());
    }

    /**
     * Takes members from h and lines from h2, both read through their values. Every member's Point
     * or bounds is changed in place into group-relative form.
     */
    public void setGroup(Hashtable h, Hashtable h2) {
        // Covers the lines only through the linesRectangle field, not through h2 itself.
        Rectangle rtg = getGroupBounds(h);

        gObjects.clear();
        removeAll();
        setBounds(rtg);

        Enumeration em = h.elements();
        int i = 0;
        while (em.hasMoreElements()) {
            GraphicObject gObj = (GraphicObject) em.nextElement();

            // Members become unselected, non-snapping and marked as grouped while inside the
            // group.
            gObj.setOnSnap(false);
            gObj.selected = false;
            gObj.grouped = true;

            float[] fArr = new float[4];
            float x = (float) gObj.getBounds().getX()-(float)rtg.getX(), y = (float) gObj.getBounds().getY()-(float)rtg.getY();

            // Example: rtg (100,50,200,100) and a child at (150,70,40,20) give fractions [0.25,
            // 0.2, 0.2, 0.2].
            fArr[0] = x / (float) rtg.getWidth();
            fArr[1] = y / (float) rtg.getHeight();
            fArr[2] = (float) gObj.getBounds().getWidth() / (float) rtg.getWidth();
            fArr[3] = (float) gObj.getBounds().getHeight() / (float) rtg.getHeight();

            // Relative position plus half the alignment; disGrouped subtracts the same offset when
            // it gives the child back.
            gObj.setBounds((int)x + alignmentX / 2, (int)y + alignmentY / 2, (int) gObj.getBounds().getWidth(), (int) gObj.getBounds().getHeight());
            add(gObj);
            gObjects.put(gObj, fArr);

            i++;
        }

        // For lines, the fraction pairs are start x,y then end x,y, with no width or height, and
        // alignment is not added to the points.
        em = h2.elements();
        i = 0;
        while (em.hasMoreElements()) {
            Line line = (Line) em.nextElement();

            float[] fArr = new float[4];
            float x = (float) line.startPoint.x-(float)rtg.getX(), y = (float) line.startPoint.y-(float)rtg.getY();

            fArr[0] = x / (float) rtg.getWidth();
            fArr[1] = y / (float) rtg.getHeight();
            line.startPoint.x = (int) x;
            line.startPoint.y = (int) y;

            x=(float) line.endPoint.x-(float)rtg.getX(); y=(float) line.endPoint.y-(float)rtg.getY();

            fArr[2] = x / (float) rtg.getWidth();
            fArr[3] = y / (float) rtg.getHeight();
            line.endPoint.x = (int) x;
            line.endPoint.y = (int) y;

            lines.put(line, fArr);

            i++;
        }
    }


    /**
     * Computes linesRectangle as the box around every start and end point in h. An empty table
     * leaves it at (0,0,0,0).
     */
    public void setLines(Hashtable h){
        Enumeration em = h.elements();
        int maxX = 0, maxY = 0, minX = 0, minY = 0;
        int i = 0;
        while (em.hasMoreElements()) {
            Line lObj = (Line) em.nextElement();

            // The first line's start point seeds the minima. Maxima start at
            // 0 and never go below it.
            if (i == 0) {
                minX = (int) lObj.startPoint.getX();
            }
            if (i == 0) {
                minY = (int) lObj.startPoint.getY();
            }
            if (lObj.startPoint.getX() <= minX) {
                minX = (int) lObj.startPoint.getX();
            }
            if (lObj.endPoint.getX() <= minX) {
                minX = (int) lObj.endPoint.getX();
            }

            if (lObj.startPoint.getX() >= maxX) {
                maxX = (int) lObj.startPoint.getX();
            }
            if (lObj.endPoint.getX() >= maxX) {
                maxX = (int) lObj.endPoint.getX();
            }

            if (lObj.startPoint.getY() <= minY) {
                minY = (int) lObj.startPoint.getY();
            }
            if (lObj.endPoint.getY() <= minY) {
                minY = (int) lObj.endPoint.getY();
            }

            if (lObj.startPoint.getY() >= maxY) {
                maxY = (int) lObj.startPoint.getY();
            }
            if (lObj.endPoint.getY() >= maxY) {
                maxY = (int) lObj.endPoint.getY();
            }

            i++;
        }

        // Example: lines (10,20)-(40,5) and (30,60)-(15,25) give min (10,5) and max (40,60), so
        // Rectangle(10,5,30,55).
        linesRectangle = new Rectangle(minX, minY, maxX-minX, maxY-minY);
    }

    /**
     * Takes the smallest x and y over all members' bounds, then the largest right and bottom edge
     * measured from that origin. With an empty table and no line box, x and y stay
     * Integer.MAX_VALUE and the size stays 0.
     */
    protected Rectangle getGroupBounds(Hashtable h) {
        int x = Integer.MAX_VALUE;
        int y = Integer.MAX_VALUE;
        int height = 0;
        int width = 0;
        GraphicObject gObj;
        Rectangle r = null;
        Enumeration em = h.elements();
        while (em.hasMoreElements()) {
            gObj = (GraphicObject) em.nextElement();
            if ((int) gObj.getBounds().getX() < x) {
                x = (int) gObj.getBounds().getX();

            }
            if ( ( (int) gObj.getBounds().getY()) < y) {
                y = (int) gObj.getBounds().getY();
            }
        }

        // A line box at exactly (0,0) is skipped, which also covers the box setLines builds from
        // an empty table.
        if(linesRectangle != null && (linesRectangle.getX()!=0 || linesRectangle.getY()!=0)){
            if ((int) linesRectangle.getX() < x) {
                x = (int) linesRectangle.getX();
            }
            if ((int) linesRectangle.getY() < y) {
                y = (int) linesRectangle.getY();
            }
        }

        // Example: children (100,50,40,20) and (180,90,60,30) give origin (100,50), width max(40,
        // 140) = 140 and height max(20, 70) = 70.
        Enumeration em1 = h.elements();
        while (em1.hasMoreElements()) {
            GraphicObject gObj1 = (GraphicObject) em1.nextElement();
            if ( ( (int) gObj1.getBounds().getX() + (int) gObj1.getBounds().getWidth() -x) > width) {
                width = ( (int) gObj1.getBounds().getX() + (int) gObj1.getBounds().getWidth() -x);
            }
            if ( ( (int) gObj1.getBounds().getY() + (int) gObj1.getBounds().getHeight() -y) > height) {
                height = ( (int) gObj1.getBounds().getY() + (int) gObj1.getBounds().getHeight()-y);
            }
        }

        if(linesRectangle != null && (linesRectangle.getX()!=0 || linesRectangle.getY()!=0)){
            if ( ((int) linesRectangle.getX() + (int) linesRectangle.getWidth()-x) > width) {
                width = ((int) linesRectangle.getX() + (int) linesRectangle.getWidth()-x);
            }
            if ( ((int) linesRectangle.getY() + (int) linesRectangle.getHeight()-y) > height) {
                height = ((int) linesRectangle.getY() + (int) linesRectangle.getHeight()-y);
            }
        }

        r = new Rectangle(x, y,width,height);
        return r;
    }

    public void setGraphicsBounds() {
        Enumeration em = gObjects.keys();

        while (em.hasMoreElements()) {
            GraphicObject gObj = (GraphicObject) em.nextElement();
            float[] fArr = (float[]) gObjects.get(gObj);
        }
    }

    /**
     * Removes the group from its parent and the parent's selection table, then moves each child
     * and line into the parent's coordinates and leaves them selected. The parent must have an
     * entry in selection, since its table is used without a null check.
     */
    public void disGrouped(){
        transferFocus();

        Container parent = getParent();

        Hashtable h = (Hashtable)selection.get(parent);
        parent.removeMouseListener(mouseAdapter);

        parent.remove(this);
        h.remove(this);

        Enumeration em = gObjects.keys();
        while(em.hasMoreElements()){
            GraphicObject gObj = (GraphicObject) em.nextElement();


            // Children take on the group's snap setting rather than the false value setGroup gave
            // them.
            gObj.onSnap = onSnap;

            remove(gObj);
            // Reverses setGroup's placement: group origin plus child position minus half the
            // alignment. With the group at (100,50) and a child at (50+a/2, 20+b/2), it returns to
            // (150,70).
            gObj.setBounds((int) getBounds().getX() + (int) gObj.getBounds().getX() - alignmentX / 2, (int) getBounds().getY() + (int) gObj.getBounds().getY() - alignmentY / 2, (int) gObj.getBounds().getWidth(), (int) gObj.getBounds().getHeight());
            parent.add(gObj);

            h.put(gObj, gObj);

            gObj.lastSelectStatus = true;
            gObj.grouped = false;
            gObj.selected = true;
            gObj.grabFocus();
        }

        Enumeration em1 = lines.keys();
        while(em1.hasMoreElements()){
            Line lObj = (Line) em1.nextElement();

            // Line points are group-relative without alignment, so only the group origin is added.
            // The temp points are then kept in step with the new positions.
            lObj.startPoint.setLocation((int)getBounds().getX()+lObj.startPoint.x,(int)getBounds().getY()+lObj.startPoint.y);
            lObj.endPoint.setLocation((int)getBounds().getX()+lObj.endPoint.x,(int)getBounds().getY()+lObj.endPoint.y);

            lObj.startPointTemp.setLocation(lObj.startPoint);
            lObj.endPointTemp.setLocation(lObj.endPoint);

            // Only a DrawingPanel parent gets the lines back in its lines list and selectedLine
            // table; for any other parent, the lines are moved but not registered anywhere.
            if(parent instanceof DrawingPanel){
                lObj.selected = true;
                ((Hashtable) selectedLine.get(parent)).put(lObj,lObj);
                ((DrawingPanel) parent).lines.add(lObj);
            }

        }

        parent.repaint();
    }

    /**
     * Registers the resize listener that sends every componentResized event to
     * this_componentResized.
     */
    private void jbInit() throws Exception {
        addComponentListener(new ComponentAdapter() {

            public void componentResized(ComponentEvent e) {
                this_componentResized(e);
            }
        });
    }

    /**
     * Sets every line and child's bounds again from the stored fractions times the group's current
     * size, truncating to int. Lines go through setLine and get no alignment offset; children get
     * the half-alignment offset that setGroup used.
     */
    void this_componentResized(ComponentEvent e) {
        if (inited) {
            Enumeration em = lines.keys();
            while(em.hasMoreElements()){
                Line lObj = (Line)em.nextElement();
                float[] fArr = (float[])lines.get(lObj);

                // Example: fractions [0.1, 0.5, 0.9, 0.5] in a 200×100 group give the line
                // (20,50)-(180,50).
                int x1 = (int)((float)getBounds().getWidth()*fArr[0]);
                int y1 = (int)((float)getBounds().getHeight()*fArr[1]);
                int x2 = (int)((float)getBounds().getWidth()*fArr[2]);
                int y2 = (int)((float)getBounds().getHeight()*fArr[3]);

                lObj.setLine(new Point(x1,y1),new Point(x2,y2));
            }

            resizeing = true;

            Enumeration em1 = gObjects.keys();
            while (em1.hasMoreElements()) {
                GraphicObject gObj = (GraphicObject) em1.nextElement();
                float[] fArr = (float[]) gObjects.get(gObj);

                // Example: fractions [0.25, 0.2, 0.2, 0.2] in a 400×200 group give
                // setBounds(100+a/2, 40+b/2, 80, 40).
                int x = (int) ((float) getBounds().getWidth() * fArr[0]);
                int y = (int) ((float) getBounds().getHeight() * fArr[1]);
                int width = (int) ((float) getBounds().getWidth() * fArr[2]);
                int height = (int) ((float) getBounds().getHeight() * fArr[3]);

                gObj.setBounds(x+ alignmentX / 2, y+ alignmentY / 2, width, height);
            }

            repaint();
        }
    }

}
