package cz.muni.fi.xpopelk.visual;

import com.hp.hpl.jena.rdf.model.RDFNode;

/**
 * Node of the Visual Browser graph: a resource or a literal of the RDF model.
 */
public class VBNode extends Node {

    /** the model's node this graph node shows */
    private final RDFNode rdfNode;

    public VBNode(String id, String label, RDFNode rdfNode) {
        super(id, label);
        this.rdfNode = rdfNode;
    }

    public RDFNode getRDFNode() {
        return rdfNode;
    }

    public boolean isLiteral() {
        return rdfNode != null && rdfNode.isLiteral();
    }
}
