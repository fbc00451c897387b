/*
 * Reports which of the nine grid cells an element's bounding box overlaps, as a comma-separated
 * string of 1 and 0 flags in sector order "1" to "9". The element is found by its id, ignoring
 * case, and the grid comes from a GetRNG visit over the same DOM.
 */
package cz.muni.fi.gate.visitor.nav;

import cz.muni.fi.gate.RNG;
import cz.muni.fi.gate.svg.GateSvgBean;
import cz.muni.fi.gate.visitor.AbstractVisitor;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.svg.SVGLocatable;
import org.w3c.dom.svg.SVGRect;

/**
 * Visitor for getting the bitmap of navigation cells where the object is located.
 */
public class GetSectorsOccupiedByObject extends AbstractVisitor {

    protected String id;
    protected String result;

    public GetSectorsOccupiedByObject(String id) {
        if (id == null) {
            throw new IllegalArgumentException("id");
        }
        this.id = id;
        result = "";
    }

    @Override
    public void visitDOMTree(GateSvgBean svgBean) {
        // Reset first, so a missing element, box or grid leaves an empty string rather than an
        // earlier result.
        result = "";
        SVGLocatable node = findLocatableNode(svgBean.getSvgRoot(), this.id);
        if (node == null) {
            return;
        }
        SVGRect bbox = node.getBBox();
        if (bbox == null) {
            return;
        }
        GetRNG visitor = new GetRNG();
        visitor.visitDOMTree(svgBean);
        RNG rng = visitor.getRNG();
        if (rng == null) {
            return;
        }

        // A box that overlaps only sectors 2 and 3 gives "0,1,1,0,0,0,0,0,0". No tolerance is used
        // here, so a box that only touches a sector's edge gets 0 for that sector.
        for (int i = 0; i < 9; i++) {
            RNG.Sector sector = rng.createSector("" + (i + 1));
            if (i > 0) {
                result += ",";
            }
            if (!(bbox.getX() + bbox.getWidth() - sector.getX() <= 0.0)
                    && !(sector.getX() + sector.getWidth() - bbox.getX() <= 0.0)
                    && !(bbox.getY() + bbox.getHeight() - sector.getY() <= 0.0)
                    && !(sector.getY() + sector.getHeight() - bbox.getY() <= 0.0)) {
                result += "1";
            } else {
                result += "0";
            }
        }
    }

    public String getResult() {
        return result;
    }

    /**
     * Depth-first pre-order search that returns the first match; the children of a node that is
     * not SVGLocatable are never searched.
     */
    protected SVGLocatable findLocatableNode(Node node, String id) {
        if (!(node instanceof SVGLocatable)) {
            return null;
        }
        NamedNodeMap attrs = node.getAttributes();
        Node myId = attrs.getNamedItem("id");
        if (myId != null) {
            String idVal = myId.getNodeValue();
            if (idVal.equalsIgnoreCase(id)) {
                return (SVGLocatable) node;
            }
        }
        NodeList nl = node.getChildNodes();
        for (int i = 0; i < nl.getLength(); i++) {
            SVGLocatable n = findLocatableNode(nl.item(i), id);
            if (n != null) {
                return n;
            }
        }
        return null;
    }
}
