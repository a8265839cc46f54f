package pv.jsp.imgmap;

import java.awt.Polygon;
import java.awt.geom.Arc2D;
import java.awt.geom.PathIterator;

import pv.util.PVHtmlTag;

/**
 * One clickable area of a chart's client-side image map: an AREA tag with its shape, its
 * coordinates and the row, column and value of the cell it covers.
 */
public class PVCIShape extends PVHtmlTag {
    public static int RECT = 0;
    public static int CIRCLE = 1;
    public static int POLY = 2;

    static final String[] SHAPES = {"rect", "circle", "poly"};

    public PVCIShape(int type) {
        super("AREA");
        setAttribute("SHAPE", SHAPES[type]);
    }

    public PVCIShape(Polygon p) {
        this(POLY);
        setPoints(p);
    }

    /**
     * A pie slice, with the arguments of Graphics.fillArc, as a polygon from the centre along the
     * arc.
     */
    public PVCIShape(int x, int y, int w, int h, int startArc, int sweep) {
        this(POLY);
        Polygon p = new Polygon();
        double[] pt = new double[6];
        for (PathIterator it = new Arc2D.Double(x, y, w, h, startArc, sweep, Arc2D.PIE)
                .getPathIterator(null, 1); !it.isDone(); it.next()) {
            if (it.currentSegment(pt) != PathIterator.SEG_CLOSE)
                p.addPoint((int) Math.round(pt[0]), (int) Math.round(pt[1]));
        }
        setPoints(p);
    }

    void setPoints(Polygon p) {
        int[] c = new int[p.npoints * 2];
        for (int i = 0; i < p.npoints; i++) {
            c[2 * i] = p.xpoints[i];
            c[2 * i + 1] = p.ypoints[i];
        }
        setCoords(c);
    }

    /**
     * The numbers are written into the tag at once, so the caller may reuse the array.
     */
    public void setCoords(int[] c) {
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < c.length; i++)
            s.append(i == 0 ? "" : ",").append(c[i]);
        setAttribute("COORDS", s.toString());
    }

    public void setRow(int row) {
        setAttribute("ROW", String.valueOf(row));
    }

    public void setColumn(int column) {
        setAttribute("COLUMN", String.valueOf(column));
    }

    public void setValue(Double value) {
        setAttribute("VALUE", String.valueOf(value));
    }
}
