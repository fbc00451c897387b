/*
 * Finds or builds the RDF annotation block that other visitors append individuals into. An
 * existing element with id GATE_ANNOTATION_METADATA is reused; otherwise a DOM change is queued
 * that adds that metadata element, an rdf:RDF root with namespace declarations, an ontology import
 * and an individual for the graphical group. Callers then read the root via getAnnotRoot, and
 * annotRootChanged tells whether this visit built it.
 */
package cz.muni.fi.gate.visitor.dom;

import cz.muni.fi.gate.svg.GateSvgBean;
import cz.muni.fi.gate.visitor.AbstractVisitor;

import org.w3c.dom.Element;
import org.w3c.dom.svg.SVGDocument;
import org.w3c.dom.svg.SVGSVGElement;

/**
 * This class returns the annotation root, create it if needed.
 * 
 */
public class GetAnnotationSection extends AbstractVisitor {
    /**
     * On the creating path this is assigned inside the queued runnable, so it holds the new root
     * only once the renderer has run that runnable.
     */
    private Element annotRoot;
    private boolean changed = false;

    /**
     * {@inheritDoc}
     */
    @Override
    public void visitDOMTree(final GateSvgBean svgBean) {
        Element metadata = svgBean.getSvgRoot().getElementById("GATE_ANNOTATION_METADATA");
        if (metadata != null) {
            // Takes the first rdf:RDF element below the metadata; a metadata element without one
            // leaves this null.
            annotRoot = (Element) metadata.getElementsByTagName("rdf:RDF").item(0);
            changed = false;
        } else {
            svgBean.getRenderer().changeDOM(new Runnable() {
                @Override
                public void run() {
                    SVGDocument doc =  svgBean.getSVGDocument();
                    SVGSVGElement svgRoot = svgBean.getSvgRoot();

                    // create metadata section
                    Element metadata = (Element) svgRoot.appendChild(doc.createElement("metadata"));
                    // This is the id the lookup above searches for, so a later visit reuses this
                    // section instead of adding a second one.
                    metadata.setAttribute("id", "GATE_ANNOTATION_METADATA");

                    annotRoot = (Element) metadata.appendChild(doc.createElement("rdf:RDF"));

                    // create namespace
                    annotRoot.setAttribute("xmlns:rdf", "http://www.w3.org/1999/02/22-rdf-syntax-ns#");
                    annotRoot.setAttribute("xmlns:rdfs", "http://www.w3.org/2000/01/rdf-schema#");
                    annotRoot.setAttribute("xmlns:xsd", "http://www.w3.org/2001/XMLSchema#");
                    annotRoot.setAttribute("xmlns:owl", "http://www.w3.org/2002/07/owl#");
                    annotRoot.setAttribute("xmlns:go", "http://gate.example/gate/ontologies/go.rdf#");
                    annotRoot.setAttribute("xmlns:nav", "http://gate.example/gate/ontologies/navigation.rdf#");

                    // The empty rdf:about names the document itself as the ontology, which imports
                    // the go ontology.
                    Element ont = (Element) annotRoot.appendChild(doc.createElementNS("http://www.w3.org/2002/07/owl#",
                            "owl:Ontology"));
                    ont.setAttribute("rdf:about", "");
                    Element imp = (Element) ont.appendChild(doc.createElementNS("http://www.w3.org/2002/07/owl#",
                            "owl:imports"));
                    imp.setAttribute("rdf:resource", "http://gate.example/gate/ontologies/go.rdf");

                    Element go = (Element) annotRoot.appendChild(doc.createElementNS("http://www.w3.org/2002/07/owl#",
                            "owl:NamedIndividual"));
                    // Same id that GetGraphicalSection gives the g wrapper around the drawing, so
                    // this individual describes that group.
                    go.setAttribute("rdf:about", "GATE_GRAPHICAL_CONTENT");

                    changed = true;
                }
            });
        }
    }

    /**
     * Has the annotation root changed?
     * 
     * @return true if annotation root changed
     */
    public boolean annotRootChanged() {
        return changed;
    }

    /**
     * Get annotation root {@code <rdf:RDF ...>}.
     * 
     * @return annotation root element
     */
    public Element getAnnotRoot() {
        return annotRoot;
    }
}
