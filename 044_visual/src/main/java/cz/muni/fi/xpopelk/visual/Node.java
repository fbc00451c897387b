/*
 * Represents a graph node. Its public layout state (position, per-step move, draw position, fixed
 * flag) is written by the layout. Its look attributes are set by setters and undone by resetLook.
 * Size is either set explicitly or computed from the label width and font height, and
 * containsPoint and paint both centre that size on the draw position. paint picks the fill by
 * selection and mouse-over state, delegates the shape to paintNodeBody, and draws the label inside
 * the box for plain shapes or below it for pictures. paintNodeBody draws an SVG or raster picture
 * when it can and otherwise falls back to the plain shape.
 */
package cz.muni.fi.xpopelk.visual;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

import org.w3c.dom.Document;

/**
 * A node of the graph: its ID, label, position and the look given by the perspective.
 */
public class Node {

    public static final Font TEXT_FONT = new Font("SansSerif", Font.PLAIN, 12);
    public static int DEFAULT_TYPE = Constants.NODE_TYPE_ROUNDRECT;
    public static Color BACK_DEFAULT_COLOR = new Color(0xA0, 0xC8, 0xF0);
    public static Color BACK_SELECT_COLOR = new Color(0xFF, 0xC0, 0x60);
    public static Color BACK_MOUSE_OVER_COLOR = new Color(0xFF, 0xE0, 0xB0);
    public static Color TEXT_DEFAULT_COLOR = Color.BLACK;
    public static Color BORDER_COLOR = Color.DARK_GRAY;

    /** position used by the layout and for drawing */
    public double x, y;
    /** move computed by the layout in one step */
    public double dx, dy;
    /**
     * Position actually painted and hit-tested; the layout copies x and y here at the end of each
     * step.
     */
    public double drawx, drawy;
    /** a fixed node is not moved by the layout (e.g. while dragged) */
    public boolean fixed;

    protected String id;
    protected String label;
    /**
     * Chooses the shape; setImageIcon and setSvgDesc overwrite it when given a non-null picture.
     */
    protected int typ = DEFAULT_TYPE;
    protected Color backColor = BACK_DEFAULT_COLOR;
    protected Color textColor = TEXT_DEFAULT_COLOR;
    protected Color selectBackColor = BACK_SELECT_COLOR;
    protected Color selectTextColor = TEXT_DEFAULT_COLOR;
    protected Font font = TEXT_FONT;
    protected int shadow;
    protected Color shadowColor = Color.BLACK;
    protected ImageIcon imageIcon;
    protected Document svgDesc;
    /**
     * Zero means the size is computed from the label and font; positive values override that.
     */
    protected int width, height;
    protected boolean visible = true;

    public Node() {
        // A node made this way has no ID, so GraphEltSet.addNode rejects it.
        this(null, "");
    }

    public Node(String id, String label) {
        this.id = id;
        this.label = label;
    }

    public String getID() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /** True when the label holds XML markup, which is then not drawn as text. */
    public boolean toParse(String label) {
        // Needs a '<' and a first '>' that comes after the first '<', so "a>b<c" is not treated as
        // markup.
        return label != null && label.indexOf('<') >= 0 && label.indexOf('>') > label.indexOf('<');
    }

    /** The label without its XML tags. */
    public String getNonXmlLabel() {
        // Removes each <...> tag and trims the result, so "<b>Main</b> " becomes "Main".
        return label == null ? null : label.replaceAll("<[^>]*>", "").trim();
    }

    private String shownLabel() {
        return toParse(label) ? getNonXmlLabel() : label;
    }

    /** Puts back the look every node has without a perspective. */
    public void resetLook() {
        typ = DEFAULT_TYPE;
        backColor = BACK_DEFAULT_COLOR;
        textColor = TEXT_DEFAULT_COLOR;
        selectBackColor = BACK_SELECT_COLOR;
        selectTextColor = TEXT_DEFAULT_COLOR;
        font = TEXT_FONT;
        shadow = 0;
        shadowColor = Color.BLACK;
        imageIcon = null;
        svgDesc = null;
        // Clearing the explicit size makes getWidth and getHeight fall back to the label and font.
        width = 0;
        height = 0;
        visible = true;
    }

    public void setType(int typ) {
        this.typ = typ;
    }

    public int getType() {
        return typ;
    }

    public void setBackColor(Color c) {
        backColor = c;
    }

    public void setTextColor(Color c) {
        textColor = c;
    }

    public void setSelectBackColor(Color c) {
        selectBackColor = c;
    }

    public void setSelectTextColor(Color c) {
        selectTextColor = c;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public void setShadow(int shadow) {
        this.shadow = shadow;
    }

    public void setShadowColor(Color shadowColor) {
        this.shadowColor = shadowColor;
    }

    /** A node with an image is drawn as that image. */
    public void setImageIcon(ImageIcon imageIcon) {
        this.imageIcon = imageIcon;
        if (imageIcon != null) {
            // Only a non-null image changes the type. Passing null later keeps the raster type, so
            // the node then paints the shared fallback picture.
            typ = Constants.NODE_TYPE_RASTER_GRAPHICS;
        }
    }

    /** A node with an SVG description is drawn as that picture. */
    public void setSvgDesc(Document svgDesc) {
        this.svgDesc = svgDesc;
        if (svgDesc != null) {
            typ = Constants.NODE_TYPE_SVG_GRAPHICS;
        }
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public int getWidth(Graphics g) {
        if (width > 0) {
            return width;
        }
        String l = shownLabel();
        FontMetrics fm = g.getFontMetrics(font);
        // Text width plus 12 px padding, never below 20 px, so a label 50 px wide gives 62; a null
        // label counts as empty.
        return Math.max(fm.stringWidth(l == null ? "" : l) + 12, 20);
    }

    public int getHeight(Graphics g) {
        if (height > 0) {
            return height;
        }
        // Font line height plus 6 px; the label text does not affect it.
        return g.getFontMetrics(font).getHeight() + 6;
    }

    /** True when the point lies on the node as last drawn. */
    public boolean containsPoint(double px, double py, Graphics g) {
        int w = getWidth(g), h = getHeight(g);
        // Uses integer half sizes around the unrounded draw position, so for an odd width the
        // tested span is w - 1 wide.
        return px >= drawx - w / 2 && px <= drawx + w / 2 && py >= drawy - h / 2 && py <= drawy + h / 2;
    }

    /** Paints the node centred on its position, with its label. */
    public void paint(Graphics g, TGPanel tgPanel) {
        if (!visible) {
            return;
        }
        int w = getWidth(g), h = getHeight(g);
        int x = (int) drawx - w / 2, y = (int) drawy - h / 2;
        // Selection wins over mouse-over; both are identity checks against the panel.
        boolean selected = tgPanel.getSelect() == this;
        Color back = backColor;
        if (selected) {
            back = selectBackColor;
        } else if (tgPanel.getMouseOverN() == this) {
            back = BACK_MOUSE_OVER_COLOR;
        }
        // paintNodeBody reads the backColor field, so the chosen fill is swapped in for the call
        // and the configured colour is restored afterwards.
        Color oldBack = backColor;
        backColor = back;
        paintNodeBody(g, x, y, w, h, 10);
        backColor = oldBack;
        String l = shownLabel();
        // Plain shapes always show their label; types numbered from NODE_TYPE_SVG_GRAPHICS upward
        // show it only when the browser's displayLabels switch is on.
        if (l != null && (typ < Constants.NODE_TYPE_SVG_GRAPHICS || VisualBrowser.displayLabels)) {
            g.setFont(font);
            g.setColor(selected ? selectTextColor : textColor);
            FontMetrics fm = g.getFontMetrics();
            // Inside the box, the baseline is centred vertically using ascent and descent; for
            // pictures it sits one ascent below the box.
            int ty = typ < Constants.NODE_TYPE_SVG_GRAPHICS ? y + (h + fm.getAscent() - fm.getDescent()) / 2 : y + h + fm.getAscent();
            g.drawString(l, (int) drawx - fm.stringWidth(l) / 2, ty);
        }
    }

    /**
     * Paints the shape of the node in the box at x, y of the given width and height; arc is the
     * corner size of a rounded rectangle.
     */
    public void paintNodeBody(Graphics g, int x, int y, int w, int h, int arc) {
        // The shadow is offset 5 px right and down and drawn before the body, so the body covers
        // it; picture types get no shadow.
        if (shadow == 1 && typ < Constants.NODE_TYPE_SVG_GRAPHICS) {
            g.setColor(shadowColor);
            fillShape(g, x + 5, y + 5, w, h, arc);
        }
        switch (typ) {
            case Constants.NODE_TYPE_SVG_GRAPHICS:
                // On success the picture is rendered at the node height and the method returns;
                // any failure is logged and falls through to the plain shape.
                try {
                    SVGRasterizer r = new SVGRasterizer(svgDesc);
                    r.setImageHeight(h);
                    g.drawImage(r.createBufferedImage(), x, y, null);
                    return;
                } catch (Exception e) {
                    VisualBrowser.logger.warning("SVG node " + id + ": " + e.getMessage());
                }
                break;
            case Constants.NODE_TYPE_RASTER_GRAPHICS:
                // A raster node without an image uses the shared fallback picture; a null image
                // falls through to the shape.
                Image img = imageIcon != null ? imageIcon.getImage() : errorImage();
                if (img != null) {
                    g.drawImage(img, x, y, w, h, null);
                    return;
                }
                break;
            default:
                break;
        }
        // Reached by plain types and failed pictures. The border is drawn one pixel smaller so
        // that it covers the same w by h box as the fill.
        g.setColor(backColor);
        fillShape(g, x, y, w, h, arc);
        g.setColor(BORDER_COLOR);
        if (typ == Constants.NODE_TYPE_ELLIPSE) {
            g.drawOval(x, y, w - 1, h - 1);
        } else if (typ == Constants.NODE_TYPE_RECTANGLE) {
            g.drawRect(x, y, w - 1, h - 1);
        } else {
            g.drawRoundRect(x, y, w - 1, h - 1, arc, arc);
        }
    }

    private void fillShape(Graphics g, int x, int y, int w, int h, int arc) {
        if (typ == Constants.NODE_TYPE_ELLIPSE) {
            g.fillOval(x, y, w, h);
        } else if (typ == Constants.NODE_TYPE_RECTANGLE) {
            g.fillRect(x, y, w, h);
        } else {
            g.fillRoundRect(x, y, w, h, arc, arc);
        }
    }

    /**
     * Loaded on first use and then shared by every node.
     */
    private static Image errorImage;

    /** The picture of a raster node without an image. */
    private static Image errorImage() {
        if (errorImage == null) {
            java.net.URL u = Node.class.getClassLoader().getResource(Constants.DEFAULT_RASTER_GRAPHICS_URL);
            // When the resource is not on the class path, a 1 by 1 image is used, so this method
            // does not return null.
            errorImage = u != null ? new ImageIcon(u).getImage() : new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        }
        return errorImage;
    }

    @Override
    public String toString() {
        // Returns the ID, which is null for a node built without one.
        return id;
    }
}
