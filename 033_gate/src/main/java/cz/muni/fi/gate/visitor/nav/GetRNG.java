/*
 * Turns the bounding box found by GetBBox into an RNG grid spanning it, for DOM and GVT visits
 * alike; each visit replaces the previous grid.
 */
package cz.muni.fi.gate.visitor.nav;

import cz.muni.fi.gate.RNG;
import cz.muni.fi.gate.svg.GateSvgBean;

/**
 * Visitor for building a regular navigation grid from bounding boxes.
 */
public class GetRNG extends GetBBox {

    private RNG rng;

    @Override
    public void visitDOMTree(GateSvgBean svgBean) {
        super.visitDOMTree(svgBean);
        // The grid is null if no DOM box has been recorded.
        rng = bboxDOM == null ? null : new RNG(bboxDOM.getX(), bboxDOM.getY(), bboxDOM.getWidth(), bboxDOM.getHeight());
    }

    @Override
    public void visitGVTTree(GateSvgBean svgBean) {
        super.visitGVTTree(svgBean);
        rng = bboxGVT == null ? null : new RNG(bboxGVT.getX(), bboxGVT.getY(), bboxGVT.getWidth(), bboxGVT.getHeight());
    }

    public RNG getRNG() {
        return rng;
    }
}
