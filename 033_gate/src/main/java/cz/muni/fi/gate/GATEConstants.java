/*
 * String constants: identifiers for the graphical and annotation sections, the RDF, RDFS, OWL and
 * XML Schema namespace URIs, and the URI, namespace and prefix for each of two project ontologies.
 */
package cz.muni.fi.gate;

/**
 * Constants used by GATEsvg.
 *
 */
public class GATEConstants {
    
    public final static String GRAPHICS_SECTION_ID 
            = "GATE_GRAPHICAL_CONTENT";
    
    public final static String ANNOTATION_SECTION_ID 
            = "GATE_ANNOTATION_METADATA";
    
    public final static String RDF_NAMESPACE_URI 
            = "http://www.w3.org/1999/02/22-rdf-syntax-ns#";
    public final static String RDFS_NAMESPACE_URI 
            = "http://www.w3.org/2000/01/rdf-schema#";
    public final static String OWL_NAMESPACE_URI 
            = "http://www.w3.org/2002/07/owl#";
    public final static String XSD_NAMESPACE_URI 
            = "http://www.w3.org/2001/XMLSchema#";
    
    public final static String GO_URI 
            = "http://lab.example/gate/ontologies/go.rdf";
    /**
     * Each namespace URI is the matching ontology URI with a trailing '#', so a term's full URI is
     * the namespace followed by its local name.
     */
    public final static String GO_NAMESPACE_URI 
            = "http://lab.example/gate/ontologies/go.rdf#";
    public final static String GO_NS_PREFIX = "go";
    
    public final static String LAYOUT_URI 
            = "http://lab.example/gate/ontologies/navigation.rdf";
    public final static String LAYOUT_NAMESPACE_URI 
            = "http://lab.example/gate/ontologies/navigation.rdf#";
    
    public final static String LAYOUT_NS_PREFIX = "nav";
}
