/*
 * Holds fixed strings shared across the package: the markers for the graphical-content and
 * annotation-metadata sections, the standard RDF, RDFS, OWL and XSD namespace URIs, and the GO and
 * layout ontology URIs, each with a namespace form and a short prefix.
 */
package cz.muni.fi.gate;

/**
 * Various Strings with fixed values.
 *
 */
public class GATEConstants {
    
    // section markup
    public final static String GRAPHICS_SECTION_ID = "GATE_GRAPHICAL_CONTENT";
    public final static String ANNOTATION_SECTION_ID = "GATE_ANNOTATION_METADATA";

    // RDF namespaces
    public final static String RDF_NAMESPACE_URI ="http://www.w3.org/1999/02/22-rdf-syntax-ns#";
    public final static String RDFS_NAMESPACE_URI = "http://www.w3.org/2000/01/rdf-schema#";
    public final static String OWL_NAMESPACE_URI = "http://www.w3.org/2002/07/owl#";
    public final static String XSD_NAMESPACE_URI = "http://www.w3.org/2001/XMLSchema#";

    // GO namespaces
    public final static String GO_URI = "http://ontologies.example/gate/ontologies/go.owl";
    /**
     * Appending '#' turns the ontology URI into a namespace, so a local name can follow it
     * directly to form a full term URI.
     */
    public final static String GO_NAMESPACE_URI = GO_URI + "#";

    public final static String GO_NS_PREFIX = "go";    

    // layout namespaces
    public final static String LAYOUT_URI = "http://ontologies.example/gate/ontologies/layout.owl";
    /**
     * Built from LAYOUT_URI in the same way as the GO namespace.
     */
    public final static String LAYOUT_NAMESPACE_URI = LAYOUT_URI + "#";

    public final static String LAYOUT_NS_PREFIX = "layout";    
}
