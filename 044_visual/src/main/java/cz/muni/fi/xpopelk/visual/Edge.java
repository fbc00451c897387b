/*
 * Describes a drawable graph edge as two node references, a preferred spring length read by the
 * layout, and colours. Drawing and hit tests use the nodes' draw positions, not their layout
 * positions. intersects is a bounding-box visibility check and distFromPoint measures the distance
 * to the segment. paint highlights the edge that the panel reports as under the mouse. paintArrow
 * is a static helper that draws an optional shadow and then the arrow.
 */
package cz.muni.fi.xpopelk.visual;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * An edge of the graph: a spring of a given length between two nodes.
 */
public class Edge {

    /**
     * Mutable statics: DEFAULT_LENGTH and DEFAULT_COLOR apply to edges created afterwards, while
     * MOUSE_OVER_COLOR is read at each paint.
     */
    public static int DEFAULT_LENGTH = 80;
    public static Color DEFAULT_COLOR = new Color(0x40, 0x40, 0xA0);
    public static Color MOUSE_OVER_COLOR = new Color(0xE0, 0x40, 0x40);
    public static Color DEFAULT_SHADOW_COLOR = Color.GRAY;

    public Node from;
    public Node to;
    protected Color col = DEFAULT_COLOR;
    protected int length = DEFAULT_LENGTH;
    private int shadow;
    private Color shadowColor = DEFAULT_SHADOW_COLOR;

    /**
     * Leaves from and to null; they must be set before intersects, distFromPoint or paint, which
     * dereference them.
     */
    public Edge() {
    }

    public Edge(Node f, Node t, int len) {
        from = f;
        to = t;
        length = len;
    }

    public Node getFrom() {
        return from;
    }

    public Node getTo() {
        return to;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public Color getColor() {
        return col;
    }

    public void setColor(Color c) {
        col = c;
    }

    public void setShadow(int shadow) {
        this.shadow = shadow;
    }

    public int getShadow() {
        return shadow;
    }

    public void setShadowColor(Color shadowColor) {
        this.shadowColor = shadowColor;
    }

    public Color getShadowColor() {
        return shadowColor;
    }

    /** True when the box spanned by the edge meets the rectangle (0, 0, d). */
    public boolean intersects(Dimension d) {
        // Compares only the endpoints' bounding box, so a diagonal edge whose line misses the
        // rectangle can still report true.
        double x1 = Math.min(from.drawx, to.drawx), x2 = Math.max(from.drawx, to.drawx);
        double y1 = Math.min(from.drawy, to.drawy), y2 = Math.max(from.drawy, to.drawy);
        return x2 >= 0 && y2 >= 0 && x1 <= d.width && y1 <= d.height;
    }

    /** Distance of the point from the segment of the edge. */
    public double distFromPoint(double px, double py) {
        double x1 = from.drawx, y1 = from.drawy, x2 = to.drawx, y2 = to.drawy;
        double l2 = (x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1);
        // t is the point's projection onto the line as a fraction of the segment, clamped to [0,
        // 1] so the nearest point stays on the segment; a zero-length edge uses its start.
        // Example: edge (0,0) to (10,0) and point (15,3) give t = 150/100, clamped to 1, so the
        // nearest point is (10,0) and the distance is sqrt(25 + 9), about 5.83.
        double t = l2 == 0 ? 0 : Math.max(0, Math.min(1, ((px - x1) * (x2 - x1) + (py - y1) * (y2 - y1)) / l2));
        double cx = x1 + t * (x2 - x1), cy = y1 + t * (y2 - y1);
        return Math.sqrt((px - cx) * (px - cx) + (py - cy) * (py - cy));
    }

    public void paint(Graphics g, TGPanel tgPanel) {
        // Identity comparison with the panel's mouse-over edge picks the highlight colour.
        g.setColor(tgPanel.getMouseOverE() == this ? MOUSE_OVER_COLOR : col);
        g.drawLine((int) from.drawx, (int) from.drawy, (int) to.drawx, (int) to.drawy);
    }

    /**
     * Paints a line with an arrow head placed half way, pointing from (x1, y1) to (x2, y2); the
     * shadow (shadow == 1) is the same shape 5 px to the right.
     */
    public static void paintArrow(Graphics g, int x1, int y1, int x2, int y2, Color c, int shadow, Color shadowColor) {
        // The shadow is drawn first so that the main arrow covers it.
        if (shadow == 1) {
            g.setColor(shadowColor);
            arrow(g, x1 + 5, y1, x2 + 5, y2);
        }
        g.setColor(c);
        arrow(g, x1, y1, x2, y2);
    }

    private static void arrow(Graphics g, int x1, int y1, int x2, int y2) {
        g.drawLine(x1, y1, x2, y2);
        double len = Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
        // A zero length has no direction, so only the line is drawn and the head is skipped,
        // avoiding a division by zero.
        if (len == 0) {
            return;
        }
        double ux = (x2 - x1) / len, uy = (y2 - y1) / len;
        int mx = (x1 + x2) / 2, my = (y1 + y2) / 2;
        // The tip sits 6 px past the midpoint along the unit direction. The two base corners are
        // 12 px back and 5 px to either side along the perpendicular. For a rightward horizontal
        // edge the tip is (mx+6, my) and the corners are (mx-6, my+5) and (mx-6, my-5).
        int tipx = (int) (mx + ux * 6), tipy = (int) (my + uy * 6);
        int[] xs = {tipx, (int) (tipx - ux * 12 - uy * 5), (int) (tipx - ux * 12 + uy * 5)};
        int[] ys = {tipy, (int) (tipy - uy * 12 + ux * 5), (int) (tipy - uy * 12 - ux * 5)};
        g.fillPolygon(xs, ys, 3);
    }
}
