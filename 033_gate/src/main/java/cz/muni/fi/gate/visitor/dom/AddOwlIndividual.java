package cz.muni.fi.gate.visitor.dom;

import cz.muni.fi.gate.svg.GateSvgBean;
import cz.muni.fi.gate.visitor.AbstractVisitor;

import org.w3c.dom.Element;

/**
 * This class add OWL individual into the DOM tree.
 *
 */
public class AddOwlIndividual extends AbstractVisitor {
    /**
     * Set by one of two constructors: given directly, or built lazily in visitDOMTree from rdfId,
     * owlClass and nsURI.
     */
    private Element annotElement;
    private String rdfId;
    private String owlClass;
    private String nsURI;
    
    GetAnnotationSection annotSectionVisitor;

    /**
     * New element with the id, class and namespace
     * 
     * @param rdfId
     *            rdf individual id
     * @param owlClass
     *            owl class name from Owl class
     * @param nsURI
     *            namespace URI
     */
    public AddOwlIndividual(String rdfId, String owlClass, String nsURI) {
        // All three parts are required because they form rdf:about and the rdf:type resource, e.g.
        // nsURI "ns" and owlClass "Photo" give "ns#Photo".
        if (rdfId == null) {
            throw new IllegalArgumentException("rdfId");
        }
        if (owlClass == null) {
            throw new IllegalArgumentException("owlClass");
        }
        if (nsURI == null) {
            throw new IllegalArgumentException("nsURI");
        }
        
        this.rdfId = rdfId;
        this.owlClass = owlClass;
        this.nsURI = nsURI;
    }

    /**
     * New element from the existing H.1
     * 
     * @param annotElement
     *            the element if from exiting H.1
     */
    public AddOwlIndividual(Element annotElement) {
        if (annotElement == null) {
            throw new IllegalArgumentException("annotElement");
        }
        this.annotElement = annotElement;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void visitDOMTree(final GateSvgBean svgBean) {
        // Only the three-string constructor leaves this null; the element is built once and reused
        // on later visits.
        if (this.annotElement == null) {
            // new H.1
            this.annotElement = svgBean.getSVGDocument().createElement("owl:NamedIndividual");
            this.annotElement.setAttribute("rdf:about", rdfId);

            Element type = (Element) this.annotElement.appendChild(svgBean.getSVGDocument()
                    .createElementNS("http://www.w3.org/1999/02/22-rdf-syntax-ns#", "rdf:type"));
            type.setAttributeNS("http://www.w3.org/1999/02/22-rdf-syntax-ns#", "rdf:resource",
                    this.nsURI + "#" + this.owlClass);
        }

        // The annotation section is looked up, or created when the document has none.
        this.annotSectionVisitor = new GetAnnotationSection();
        this.annotSectionVisitor.visitDOMTree(svgBean);


        svgBean.getRenderer().changeDOM(new Runnable() {

            @Override
            public void run() {
                // annotRoot is read when the runnable runs, after the section lookup has filled
                // it.
                annotSectionVisitor.getAnnotRoot().appendChild(annotElement);
            }
        });
    }
}
