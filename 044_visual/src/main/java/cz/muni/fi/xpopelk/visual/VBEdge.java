/*
 * Graph edge that carries a name, label, draw type, visibility flag and optional drop shadow, and
 * paints itself in one of four styles. paintEdgeBody picks the colour, truncates the end nodes'
 * draw coordinates to ints and passes them to paint, which switches on the type: a two-pixel line,
 * an arrow, a dashed line, or an SVG image stretched and rotated along the edge. The SVG path
 * falls back to another style when no SVG is set or rasterizing fails. The static DEFAULT_TYPE
 * sets the type of edges built afterwards and also serves as the fallback style.
 */
package cz.muni.fi.xpopelk.visual;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;

import org.apache.batik.transcoder.TranscoderException;
import org.w3c.dom.Document;

public class VBEdge extends Edge {

    // type given to newly created edges
    public static int DEFAULT_TYPE = Constants.EDGE_HIERARCHICAL_EDGE;
    /**
     * Chosen from the Constants edge types; paint draws nothing for any other value.
     */
    private int edgeType;
    private String name;
    private String label = "";
    /**
     * show gates all painting in paintEdgeBody; display is only stored and returned here and does
     * not affect painting.
     */
    private boolean show;
    private boolean display = true;
    private Document svgDesc = null;
    /**
     * Holds the raster only during a paintSvg call and is reset to null afterwards.
     */
    private BufferedImage img;
    private Color shadowColor = Color.BLACK;
    /**
     * Only the value 1 makes paintFatLine and paintDashedLine draw a shadow copy.
     */
    private int shadow;

    /**
     * Creates a new <VBEdge>.
     */
    public VBEdge() {
    }

    /**
     * Creates a new <VBEdge> joining two nodes with a spring length given by
     * <code>DEFAULT_LENGTH</code>.
     */
    public VBEdge(Node f, Node t) {
        this(f, t, DEFAULT_LENGTH);
    }

    /**
     * Creates a new named <VBEdge> joining two nodes with a spring length given
     * by <code>DEFAULT_LENGTH</code>.
     */
    public VBEdge(String name, Node f, Node t) {
        // The name-only constructor sets the same state as the four-argument one with the default
        // length, so the name is set and the edge is shown.
        super(f, t, DEFAULT_LENGTH);
        this.name = name;
        edgeType = DEFAULT_TYPE;
        show = true;
    }

    /**
     * Creates a new <VBEdge> joining two nodes with a defined spring
     * length.
     */
    public VBEdge(Node f, Node t, int len) {
        super(f, t, len);
        edgeType = DEFAULT_TYPE;
        show = true;
    }

    /**
     * Creates a new named <VBEdge> joining two nodes with a defined spring
     * length.
     */
    public VBEdge(String name, Node f, Node t, int len) {
        super(f, t, len);
        show = true;
        this.name = name;
        edgeType = DEFAULT_TYPE;
    }

    public void setSvgDesc(Document svgDesc) {
        this.svgDesc = svgDesc;
    }

    public Document getSvgDesc() {
        return this.svgDesc;
    }

    @Override
    public void setShadowColor(Color shadowColor) {
        this.shadowColor = shadowColor;
    }

    @Override
    public Color getShadowColor() {
        return shadowColor;
    }

    @Override
    public void setShadow(int shadow) {
        this.shadow = shadow;
    }

    @Override
    public int getShadow() {
        return shadow;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setDisplay(boolean display) {
        this.display = display;
    }

    public boolean getDisplay() {
        return display;
    }

    public String getLabel() {
        return label;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int t) {
        edgeType = t;
    }

    public void show() {
        show = true;
    }

    public void hide() {
        show = false;
    }

    public boolean isShown() {
        return show;
    }

    /**
     * Changes the type of every edge constructed afterwards, not of existing ones.
     */
    public static void setEdgeDefaultType(int type) {
        DEFAULT_TYPE = type;
    }

    public int getType() {
        return edgeType;
    }

    public String getName() {
        return name;
    }

    public static void paintFatLine(Graphics g, int x1, int y1, int x2, int y2, Color c, int shadow, Color shadowColor) {
        // The shadow is drawn first, offset 5 px right, so the main line is painted over it.
        if (shadow == 1) {
            g.setColor(shadowColor);
            g.drawLine(x1 + 5, y1, x2 + 5, y2);
            g.drawLine(x1 + 1 + 5, y1, x2 + 1 + 5, y2);
            g.drawLine(x1 + 1 + 5, y1 + 1, x2 + 1 + 5, y2 + 1);
            g.drawLine(x1 + 5, y1 + 1, x2 + 5, y2 + 1);
        }
        // Four lines offset by 0 or 1 px in x and y give a line about 2 px thick.
        g.setColor(c);
        g.drawLine(x1, y1, x2, y2);
        g.drawLine(x1 + 1, y1, x2 + 1, y2);
        g.drawLine(x1 + 1, y1 + 1, x2 + 1, y2 + 1);
        g.drawLine(x1, y1 + 1, x2, y2 + 1);
    }

    public void paintSvg(Graphics g, int x1, int y1, int x2, int y2, Color c, Document svgDesc, int shadow, Color shadowColor) {
        if (svgDesc != null) {
            SVGRasterizer rasterizer = new SVGRasterizer(svgDesc);

            // Integer arithmetic before the square root; coincident ends give 0 and are returned
            // on the next line.
            double length = Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
            // A zero-length edge has no direction or width to draw the image with.
            if (length == 0) {
                return;
            }
            // +-pi/2
            double theta = Math.signum(y1 - y2) * Math.asin((y1 - y2) / length);

            //default
            double rx = 10; // 10 se resi scalingem
            double ry = 0;
            int tx = 10;
            int ty = 0;
            int rtx = 10;
            int rty = 0;

            // angle range (1..4)/3Pi
            if ((x1 >= x2 && y1 < y2) || (x1 < x2 && y1 >= y2)) {
                theta = -1 * Math.signum(y2 - y1) * Math.asin((y2 - y1) / length);
                //0..pi/2
                rx = length;
                ry = 0;
                tx = 0;
                ty = 0;
                rtx = (int) Math.round(length - Math.signum(x2 - x1) * (x2 - x1));
                rty = 0;
            }

            // The image is 10 px high whatever the edge length; only its width is scaled below.
            rasterizer.setImageHeight(10f);


            try {

                img = rasterizer.createBufferedImage();

                AffineTransform af = new AffineTransform();
                AffineTransform af1 = new AffineTransform();
                AffineTransform af2 = new AffineTransform();
                AffineTransform afTemp = new AffineTransform();

                // Scaling x by length / width makes the raster exactly as long as the edge, e.g. a
                // 100 px image on a 50 px edge is halved.
                af.scale((length) / img.getWidth(), 1);
                af1.rotate(theta, rx, ry);
                af2.translate(tx, ty);

                AffineTransformOp afOP = new AffineTransformOp(af, null);
                AffineTransformOp afOP2 = new AffineTransformOp(af2, null);
                AffineTransformOp afOP1 = new AffineTransformOp(af1, null);

                // Scale first, then translate, then rotate about the pivot; each filter makes a
                // new image sized for its result.
                img = afOP.filter(img, null);
                img = afOP2.filter(img, null);

                img = afOP1.filter(img, null);

                // Placed relative to the top-left corner of the edge's bounding box, shifted left
                // by rtx.
                g.drawImage(img, Math.min(x1, x2) - rtx, Math.min(y1, y2) - rty, null);
                img = null;
            } catch (TranscoderException e) {
                VisualBrowser.logger.warning(e.getMessage());
                // A rasterizing failure repaints in the default colour and default type.
                paint(g, x1, y1, x2, y2, DEFAULT_COLOR, DEFAULT_TYPE, svgDesc, shadow, shadowColor);
            }
        } else {
            // With no SVG the edge falls back to the default type, but if that default is itself
            // the SVG type a fat line is used instead, so this branch never re-enters paintSvg.
            paint(g, x1, y1, x2, y2, c, DEFAULT_TYPE == Constants.EDGE_SVG_EDGE ? Constants.EDGE_BIDIRECTIONAL_EDGE : DEFAULT_TYPE, svgDesc, shadow, shadowColor);
        }
    }

    public static void paintDashedLine(Graphics g, int x1, int y1, int x2, int y2, Color c, int shadow, Color shadowColor) {
        double dashlength = 12;
        double spacelength = 12;
        // Coincident ends draw a single point and return before linelength, which would be 0, is
        // used as a divisor.
        if (x1 == x2 && y1 == y2) {
            g.drawLine(x1, y1, x2, y2);
            return;
        }

        double linelength = Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
        double yincrement = (y2 - y1) / (linelength / (dashlength + spacelength));
                

        // Per-period and per-dash steps along the edge: on a horizontal 48 px line xincdashspace =
        // 24 and xincdash = 12.
        double xincdashspace = (x2 - x1) / (linelength / (dashlength + spacelength));
        double yincdashspace = (y2 - y1) / (linelength / (dashlength + spacelength));
        double xincdash = (x2 - x1) / (linelength / dashlength);
        double yincdash = (y2 - y1) / (linelength / dashlength);
        int counter = 0;
        
        if(shadow == 1){
            g.setColor(shadowColor);
            // Each pass draws one 12 px dash and advances a 24 px period; the loop stops when
            // under 12 px remain beyond i.
            for (double i = 0; i < (linelength - dashlength); i += (dashlength + spacelength)) {
                g.drawLine((int) (x1 + (xincdashspace * counter)+5), (int) (y1 + (yincdashspace * counter)),
                        (int) (x1 + (xincdashspace * counter) + xincdash+5), (int) (y1 + (yincdashspace * counter) + yincdash));
                counter++;
            }
            // The tail is drawn to the exact end point when the periods drawn fit inside the line:
            // for length 60 dashes cover 0–12 and 24–36, then 48–60 is drawn here; for length 10
            // no dash fits and the whole line is drawn here.
            if ((dashlength + spacelength) * counter <= (linelength)) {
                g.drawLine((int) (x1 + (xincdashspace * counter)+5), (int) (y1 + (yincdashspace * counter)), x2 + 5, y2);
            }
        }
        
        // Reset so the main line's dashes start again at the first end point.
        counter = 0;
        
        g.setColor(c);
        for (double i = 0; i < (linelength - dashlength); i += (dashlength + spacelength)) {
            g.drawLine((int) (x1 + (xincdashspace * counter)), (int) (y1 + (yincdashspace * counter)),
                    (int) (x1 + (xincdashspace * counter) + xincdash), (int) (y1 + (yincdashspace * counter) + yincdash));
            counter++;
        }
        if ((dashlength + spacelength) * counter <= (linelength)) {
            g.drawLine((int) (x1 + (xincdashspace * counter)), (int) (y1 + (yincdashspace * counter)), x2, y2);
        }
    }

    public void paint(Graphics g, int x1, int y1, int x2, int y2, Color c, int type, Document svgDesc, int shadow, Color shadowColor) {
        // Dispatches on the type passed in, which need not be the edge's own type, as the SVG
        // fallbacks show.
        switch (type) {
            case Constants.EDGE_BIDIRECTIONAL_EDGE:
                paintFatLine(g, x1, y1, x2, y2, c, shadow, shadowColor);
                break;
            case Constants.EDGE_HIERARCHICAL_EDGE:
                paintArrow(g, x1, y1, x2, y2, c, shadow, shadowColor);
                break;
            case Constants.EDGE_DASHED_EDGE:
                paintDashedLine(g, x1, y1, x2, y2, c, shadow, shadowColor);
                break;
            case Constants.EDGE_SVG_EDGE:
                paintSvg(g, x1, y1, x2, y2, c, svgDesc, shadow, shadowColor);
                break;
            default:
                // unknown types are not drawn
                break;
        }
    }

    /**
     * Paints the edge, only if it <b>intersects</b> the screen.
     *
     * @param g the Graphics context in which to paint
     */
    @Override
    public void paint(Graphics g, TGPanel tgPanel) {
        // Edges outside the panel's size are skipped.
        if (!intersects(tgPanel.getSize())) {
            return;
        }
        paintEdgeBody(g, tgPanel);
    }

    /**
     * Paints the edge without caring about intersecting the screen.
     *
     * @param g the Graphics context in which to paint
     */
    public void paintEdgeBody(Graphics g, TGPanel tgPanel) {
        Color c;
        // Highlighted when the mouse is over the source node or this edge; hovering the target
        // node does not highlight it.
        if (tgPanel.getMouseOverN() == from || tgPanel.getMouseOverE() == this) {
            c = MOUSE_OVER_COLOR;
        } else {
            c = col;
        }

        // Node draw positions are doubles and are truncated toward zero.
        int x1 = (int) from.drawx;
        int y1 = (int) from.drawy;
        int x2 = (int) to.drawx;
        int y2 = (int) to.drawy;

        /*
         * if type == 0 then edge is drawn using the <code>paintFatLine</code>
         * method
         *
         */
        if (show) {
            // Hidden edges draw neither the body nor the label.
            paint(g, x1, y1, x2, y2, c, edgeType,svgDesc,shadow,shadowColor);
            // The global flag controls labels for every edge at once.
            if (VisualBrowser.displayLabels) {
                // draw edge labels
                g.setColor(Color.black);
                g.setFont(new Font(VBNode.TEXT_FONT.getFamily(), Font.PLAIN, 11));
                // The label starts at the edge's midpoint, e.g. ends (0,0) and (30,40) put it at
                // (15,20); the colour is then restored to the edge colour.
                g.drawString(label, x1 + (x2 - x1) / 2, y1 + (y2 - y1) / 2);
                g.setColor(c);
            }
        }
    }
}
