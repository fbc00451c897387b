/*
 * Local view of the bean: the remote operations plus visitor dispatch and direct access to the SVG
 * document.
 */
package cz.muni.fi.gate.svg;

import cz.muni.fi.gate.visitor.Visitor;

import javax.ejb.Local;
import javax.validation.constraints.NotNull;

import org.w3c.dom.svg.SVGDocument;

@Local
public interface GateSvgLS extends GateSvgRS {

    void acceptVisitor(Visitor vis);

    boolean initFromDocument(@NotNull SVGDocument document);

    SVGDocument getSVGDocument();
}
