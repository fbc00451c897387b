package cz.muni.fi.gate.visitor;

import cz.muni.fi.gate.svg.GateSvgBean;

/**
 * The common interface of visitors accepted by <code>GateSvgBean</code>.
 */
public interface Visitor {
    
    void visitDOMTree(GateSvgBean gateSvg);
    
    void visitGVTTree(GateSvgBean gateSvg);
}
