package cz.muni.fi.gate.visitor.dom;

import cz.muni.fi.gate.svg.GateSvgBean;
import cz.muni.fi.gate.visitor.AbstractVisitor;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.svg.SVGSVGElement;

/**
 * This class changes the DOM tree and creates the g element or returns existing
 * one.
 * 
 */
public class GetGraphicalSection extends AbstractVisitor {
    private Element gRoot;
    private boolean changed = false;

    /**
     * {@inheritDoc}
     */
    @Override
    public void visitDOMTree(final GateSvgBean svgBean) {
        // create a bean canvas root element, insert it into the DOM tree
        svgBean.getRenderer().changeDOM(new Runnable() {
            @Override
            public void run() {
                SVGSVGElement svgRoot = svgBean.getSvgRoot();

                // An existing wrapper is reused, so repeated visits never nest g elements.
                gRoot = svgRoot.getElementById("GATE_GRAPHICAL_CONTENT");

                if (gRoot == null) {
                    gRoot = svgBean.getSVGDocument().createElementNS("http://www.w3.org/2000/svg", "g");
                    gRoot.setAttribute("id", "GATE_GRAPHICAL_CONTENT");

                    // The child list is live: each moved child drops out of it, and i advances
                    // only past the metadata section, so the loop ends when only that section
                    // remains.
                    NodeList list = svgRoot.getChildNodes();
                    int i = 0;
                    // appending a child to gRoot removes it from the live list
                    while (list.getLength() > i) {
                        // skip metadata section (annot metadata)
                        NamedNodeMap map;
                        // Text and comment nodes have no attributes and are moved into the wrapper
                        // as well.
                        if ((map = list.item(i).getAttributes()) != null) {
                            Node id;
                            if ((id = map.getNamedItem("id")) != null
                                    && id.getNodeValue().equals("GATE_ANNOTATION_METADATA")) {
                                ++i;
                                continue;
                            }
                        }
                        gRoot.appendChild(list.item(i));
                    }
                    // The wrapper is appended after the metadata section, so it becomes the last
                    // child of the root.
                    svgRoot.appendChild(gRoot);

                    // True only when this call created the wrapper.
                    changed = true;
                } else {
                    changed = false;
                }
            }
        });
    }

    /**
     * Has the g element changed?
     * 
     * @return true or false
     */
    public boolean gRootChanged() {
        return changed;
    }

    /**
     * Get g element wrapper keeping all the rest of the graphical data.
     * 
     * @return g element wrapper keeping all the rest of the graphical data
     */
    public Element getGRoot() {
        return gRoot;
    }
}
