package cz.muni.fi.gate.visitor.dom;

import cz.muni.fi.gate.svg.GateSvgBean;

import org.w3c.dom.Element;

/**
 * This class adds new object element to DOM. It represents a polygonal
 * object with contour.
 * 
 */
public class AddPolygonalContour extends AddGrElement {
    protected String pathData;
    protected String style;
    protected String owlClass;

    /**
     * New object with id, style and path data.
     * 
     * @param id
     *            id or null for random
     * @param style
     *            style of the object or null
     * @param pathData
     *            path element data attribute value
     * @param owlClass
     *            owl class or null
     */
    public AddPolygonalContour(String id, String style, String owlClass, String pathData) {
        super(id);

        // Only the path data is required; style and owlClass may be null.
        if (pathData == null) {
            throw new IllegalArgumentException("pathData");
        }

        this.pathData = pathData;
        this.style = style;
        this.owlClass = owlClass;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Element getGrElement(GateSvgBean svgBean) {
        Element path = svgBean.getSVGDocument().createElementNS("http://www.w3.org/2000/svg", "path");
        path.setAttributeNS(null, "id", this.id);
        path.setAttributeNS(null, "d", pathData);
        // Without a style the contour stays in the DOM but is not drawn.
        path.setAttributeNS(null, "style", style == null ? "visibility:hidden" : style);
        return path;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Element getSemanticCategory(GateSvgBean svgBean) {
        // The class name becomes the element tag, so it must be a valid qualified XML name;
        // without one a plain owl:NamedIndividual is used.
        String oc = (this.owlClass == null ? "owl:NamedIndividual" : this.owlClass);
        Element annotElement = svgBean.getSVGDocument().createElement(oc);
        // rdf:about equals the path id, tying the annotation to its graphic.
        annotElement.setAttribute("rdf:about", this.id);
        return annotElement;
    }
}
