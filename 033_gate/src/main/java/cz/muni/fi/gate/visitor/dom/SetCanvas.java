/*
 * Queues a DOM change that writes width and height onto the SVG root as the given strings; a null
 * value leaves that attribute untouched.
 */
package cz.muni.fi.gate.visitor.dom;

import cz.muni.fi.gate.svg.GateSvgBean;
import cz.muni.fi.gate.visitor.AbstractVisitor;

public class SetCanvas extends AbstractVisitor {
    private String width;
    private String height;
    
    public SetCanvas(String width, String height) {
        this.width = width;
        this.height = height;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void visitDOMTree(final GateSvgBean svgBean) {
        svgBean.getRenderer().changeDOM(new Runnable() {
            @Override
            public void run() {
                // Each dimension is checked on its own, so width "800" with a null height sets
                // only the width and keeps any existing height.
                if (width != null) {
                    svgBean.getSvgRoot().setAttributeNS(null, "width", width);
                }
                
                if (height != null) {
                    svgBean.getSvgRoot().setAttributeNS(null, "height", height);
                }
                
            }
        });
    }
}
