package cz.muni.fi.gate.visitor;

import cz.muni.fi.gate.svg.GateSvgBean;

/**
 * An implementation of the <code>Visitor</code> interface which does nothing.
 */
public abstract class AbstractVisitor implements Visitor {

    @Override
    public void visitDOMTree(GateSvgBean gateSvg) {
        ;
    }

    @Override
    public void visitGVTTree(GateSvgBean gateSvg) {
        ;
    }
}
