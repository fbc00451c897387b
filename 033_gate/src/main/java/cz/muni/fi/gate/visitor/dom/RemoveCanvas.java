/*
 * Queues a DOM change on the renderer that strips width, height and viewBox from the SVG root, so
 * the document no longer declares its own size or viewport.
 */
package cz.muni.fi.gate.visitor.dom;

import cz.muni.fi.gate.svg.GateSvgBean;
import cz.muni.fi.gate.visitor.AbstractVisitor;

/**
 * Removing of SVG document canvas by removing of viewport
 * 
 */
public class RemoveCanvas extends AbstractVisitor {

    /**
     * {@inheritDoc}
     */
    @Override
    public void visitDOMTree(final GateSvgBean svgBean) {
        svgBean.getRenderer().changeDOM(new Runnable() {
            @Override
            public void run() {
                svgBean.getSvgRoot().removeAttribute("width");
                svgBean.getSvgRoot().removeAttribute("height");
                svgBean.getSvgRoot().removeAttribute("viewBox");
            }
        });
    }

}
