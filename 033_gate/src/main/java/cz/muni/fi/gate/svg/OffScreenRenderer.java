package cz.muni.fi.gate.svg;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

import org.apache.batik.bridge.BridgeContext;
import org.apache.batik.bridge.DocumentLoader;
import org.apache.batik.bridge.GVTBuilder;
import org.apache.batik.bridge.UserAgent;
import org.apache.batik.bridge.UserAgentAdapter;
import org.apache.batik.gvt.GraphicsNode;
import org.apache.batik.gvt.renderer.ConcreteImageRendererFactory;
import org.apache.batik.gvt.renderer.ImageRenderer;
import org.w3c.dom.svg.SVGDocument;

/**
 * Renders an SVG document off screen. Batik's graphics tree (GVT) of the
 * document is built dynamically, so the bridges keep it (and the bounding
 * boxes the DOM reports) in step with every change made to the DOM.
 */
public class OffScreenRenderer {

    private final int width;
    private final int height;
    private final SVGDocument doc;

    private BridgeContext ctx;
    private GraphicsNode gvtRoot;
    private ImageRenderer renderer;

    public OffScreenRenderer(int width, int height, SVGDocument doc) {
        this.width = width;
        this.height = height;
        this.doc = doc;
    }

    /**
     * Builds the graphics tree of the document and renders it once.
     */
    public void init() {
        UserAgent userAgent = new UserAgentAdapter();
        ctx = new BridgeContext(userAgent, new DocumentLoader(userAgent));
        ctx.setDynamicState(BridgeContext.DYNAMIC);
        gvtRoot = new GVTBuilder().build(ctx, doc);

        renderer = new ConcreteImageRendererFactory().createDynamicImageRenderer();
        renderer.updateOffScreen(width, height);
        renderer.setTransform(new AffineTransform());
        renderer.setTree(gvtRoot);
        repaint();
    }

    /**
     * Runs a change of the DOM; the graphics tree follows it and the
     * off-screen image is painted again.
     *
     * @param change the code changing the DOM
     */
    public void changeDOM(Runnable change) {
        change.run();
        repaint();
    }

    public GraphicsNode getGVTRoot() {
        return gvtRoot;
    }

    private void repaint() {
        if (renderer != null) {
            renderer.repaint(new Rectangle(0, 0, width, height));
        }
    }
}
