package cz.muni.fi.gate.visitor.nav;

import cz.muni.fi.gate.svg.GateSvgBean;
import cz.muni.fi.gate.visitor.AbstractVisitor;

import java.awt.geom.Rectangle2D;

import org.w3c.dom.svg.SVGRect;

/**
 * Visitor for getting bounding boxes.
 */
public class GetBBox extends AbstractVisitor {

    /**
     * Stays null when the root reports no box; getBBox then falls back to this only if no GVT box
     * exists.
     */
    protected Rectangle2D bboxDOM;
    protected Rectangle2D bboxGVT;

    @Override
    public void visitDOMTree(GateSvgBean svgBean) {
        SVGRect bb = svgBean.getSvgRoot().getBBox();
        if (bb != null) {
            bboxDOM = new Rectangle2D.Float(bb.getX(), bb.getY(), bb.getWidth(), bb.getHeight());
        }
    }

    @Override
    public void visitGVTTree(GateSvgBean svgBean) {
        bboxGVT = svgBean.getRenderer().getGVTRoot().getSensitiveBounds();
    }

    /**
     * Gets bounding box result. The box computed from SVG GVT is returned, if
     * present; otherwise the box computed from SVG DOM is returned.
     */
    public Rectangle2D getBBox() {
        // The GVT box takes precedence whenever visitGVTTree has run and produced non-null bounds.
        if (bboxGVT != null) {
            return bboxGVT;
        }
        return bboxDOM;
    }
}
