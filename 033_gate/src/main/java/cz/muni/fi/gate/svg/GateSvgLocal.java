package cz.muni.fi.gate.svg;

import cz.muni.fi.gate.visitor.Visitor;

import javax.ejb.Local;

/**
 * Internal interface for Gate service rendering functionality
 *
 */
@Local
public interface GateSvgLocal extends GateSvgRemote {
    /**
     * A method that allows a visitor to visit this bean.
     *
	 * @param visitor the visitor
     */
    void acceptVisitor(Visitor visitor);
}
