/*
 * Sorts SVG elements that have an id by how their bounding boxes meet one named cell of the
 * navigation grid, which GetRNG builds from the document's DOM bounding box. visitDOMTree rebuilds
 * the grid and sector on each call and walks the DOM from the root through intersects, which adds
 * each id to one of three lists; getResult then reads those lists.
 */
package cz.muni.fi.gate.visitor.nav;

import cz.muni.fi.gate.RNG;
import cz.muni.fi.gate.svg.GateSvgBean;
import cz.muni.fi.gate.visitor.AbstractVisitor;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.svg.SVGLocatable;
import org.w3c.dom.svg.SVGRect;

/**
 * Visitor checking which objects are in certain regular navigation cell.
 *
 */
public class GetObjectsFromSector extends AbstractVisitor {

    /**
     * Selects the list getResult returns: box within the sector, box covering the whole sector, or
     * any other overlap.
     */
    public static enum OverlappingType {

        OBJECT_INSIDE, OBJECT_PARTIALLY_INSIDE, OBJECT_OVERLAPS
    }
    /**
     * Tolerance added to each edge gap, so boxes that miss the sector by less than this still
     * count as intersecting.
     */
    protected static float EPS = 0.01f;
    protected List<String> inside;
    protected List<String> partiallyIncluded;
    protected List<String> overlapping;
    protected String sector;

    public GetObjectsFromSector(String sector) {
        inside = new ArrayList<String>();
        partiallyIncluded = new ArrayList<String>();
        overlapping = new ArrayList<String>();
        this.sector = sector;
    }

    @Override
    public void visitDOMTree(GateSvgBean svgBean) {
        // The lists stay null when no grid or sector can be built, so getResult then returns null
        // rather than results from an earlier visit.
        inside = null;
        partiallyIncluded = null;
        overlapping = null;

        GetRNG visitor = new GetRNG();
        visitor.visitDOMTree(svgBean);

        RNG rng = visitor.getRNG();
        if (rng == null) {
            return;
        }

        RNG.Sector sec = rng.createSector(sector);
        if (sec == null) {
            return;
        }
        inside = new ArrayList<String>();
        partiallyIncluded = new ArrayList<String>();
        overlapping = new ArrayList<String>();
        intersects(svgBean.getSvgRoot(), sec, inside, partiallyIncluded, overlapping);
    }

    public List<String> getResult(OverlappingType type) {
        switch (type) {
            case OBJECT_INSIDE:
                return inside;
            case OBJECT_PARTIALLY_INSIDE:
                return partiallyIncluded;
            case OBJECT_OVERLAPS:
                return overlapping;
            default:
                return null;
        }
    }

    /**
     * Walks the DOM in pre-order and stops at any node that is not SVGLocatable or has no bounding
     * box, without looking at its children.
     */
    protected void intersects(Node node, RNG.Sector sector,
            List<String> fullyIncluded, List<String> partiallyIncluded, List<String> fullyOverlapping) {
        if (!(node instanceof SVGLocatable)) {
            return;
        }
        SVGRect bbox = ((SVGLocatable) node).getBBox();
        if (bbox == null) {
            return;
        }
        NamedNodeMap attrs = node.getAttributes();
        Node id = attrs.getNamedItem("id");
        if (id != null) {
            String idVal = id.getNodeValue();
            if (idVal.equalsIgnoreCase("GATE_GRAPHICAL_CONTENT")) {
                // the graphical content container itself is not classified
            } else {
                // x1, x2, y1 and y2 are the gaps between opposite edges of box and sector; a gap
                // at or below -EPS means they are disjoint, and the method returns without
                // visiting the children.
                double x1 = bbox.getX() + bbox.getWidth() - sector.getX();
                if (x1 + EPS <= 0) {
                    return;
                }
                double x2 = sector.getX() + sector.getWidth() - bbox.getX();
                if (x2 + EPS <= 0) {
                    return;
                }
                double y1 = bbox.getY() + bbox.getHeight() - sector.getY();
                if (y1 + EPS <= 0) {
                    return;
                }
                double y2 = sector.getY() + sector.getHeight() - bbox.getY();
                if (y2 + EPS <= 0) {
                    return;
                }

                // For a sector spanning x 0 to 100, a box at x 10 with width 20 gives x1 = 30 and
                // x2 = 90, both at least 20, so it is inside on that axis; a box at x -10 with
                // width 200 gives x1 = 190 and x2 = 110, both at least 100, so it covers the
                // sector.
                if (Math.abs(x1 + EPS) >= bbox.getWidth()
                        && Math.abs(x2 + EPS) >= bbox.getWidth()
                        && Math.abs(y1 + EPS) >= bbox.getHeight()
                        && Math.abs(y2 + EPS) >= bbox.getHeight()) {
                    fullyIncluded.add(idVal);
                } else if (Math.abs(x1 + EPS) >= sector.getWidth()
                        && Math.abs(x2 + EPS) >= sector.getWidth()
                        && Math.abs(y1 + EPS) >= sector.getHeight()
                        && Math.abs(y2 + EPS) >= sector.getHeight()) {
                    fullyOverlapping.add(idVal);
                } else {
                    partiallyIncluded.add(idVal);
                }

            }
        }
        NodeList nl = node.getChildNodes();
        for (int i = 0; i < nl.getLength(); i++) {
            intersects(nl.item(i), sector, fullyIncluded, partiallyIncluded, fullyOverlapping);
        }
    }
}
