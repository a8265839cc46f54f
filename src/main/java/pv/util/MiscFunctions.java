package pv.util;

import java.awt.Point;
import java.awt.Polygon;

public class MiscFunctions {
    /**
     * Convex Hull of a polygon.
     */
    public static Polygon getHull(Polygon pol) {

        Point[] p = new Point[pol.npoints];
        for (int i = 0; i < pol.npoints; i++)
            p[i] = new Point(pol.xpoints[i], pol.ypoints[i]);
        return getHull(p);
    }

    /**
     * Convex Hull of a set of points.
     */
    public static Polygon getHull(Point[] pts) {
        if (pts.length <= 1)
            return null;
        Point[] ps = new Point[pts.length];

        // Make a new array to not affect the original
        for (int i = 0; i < pts.length; i++)
            ps[i] = new Point(pts[i].x, pts[i].y);

        Polygon pol = new Polygon();
        // Find bottom point
        Point bot = ps[0];
        // Lowest y wins; on ties the earliest point is kept.
        for (int i = 1; i < ps.length; i++)
            if (pts[i].y < bot.y)
                bot = ps[i];
        pol.addPoint(bot.x, bot.y);
        Point p = bot;
        do {
            int i = (ps[0] == p) ? 1 : 0;
            Point cand = ps[i++];
            for (; i < ps.length; i++) {
                // A positive area means ps[i] lies to one side of p to cand, so it replaces cand.
                if (ps[i] != p && area(p, cand, ps[i]) > 0) {
                    cand = ps[i];
                }
            }
            pol.addPoint(cand.x, cand.y);
            p = cand;
        } while (p != bot);

        return pol;
    }

    // Twice the signed area of the triangle given by a, b, c.
    public static int area(Point a, Point b, Point c) {
        return ((b.x * c.y) - (b.y * c.x) + (c.x * a.y) - (c.y * a.x)
                + (a.x * b.y) - (a.y * b.x));
    }
}
