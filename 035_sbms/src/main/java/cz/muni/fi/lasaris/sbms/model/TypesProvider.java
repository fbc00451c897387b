package cz.muni.fi.lasaris.sbms.model;

import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

import org.apache.jena.rdf.model.RDFNode;

/**
 * The type names that data points may use, read from the SBMS ontology through the readable
 * model: subclasses of a class, or its individuals.
 */
public class TypesProvider {
    private static final String SBMS_NS = "http://sbms.example/sbms/v1_0/SemanticBMS#";
    private static final String MUO_NS = "http://purl.oclc.org/NET/muo/muo#";
    private static final String RDFS_NS = "http://www.w3.org/2000/01/rdf-schema#";
    private static final String RDF_NS = "http://www.w3.org/1999/02/22-rdf-syntax-ns#";

    /**
     * The local names of a set of ontology terms.
     */
    public static class Types {
        private final Set<String> members;

        Types(Set<String> members) {
            this.members = Collections.unmodifiableSet(members);
        }

        public Set<String> getMembers() {
            return members;
        }
    }

    public static Types getDataPointTypes() {
        return subclasses(SBMS_NS + "DataPoint");
    }

    public static Types getQualityTypes() {
        return individuals(MUO_NS + "PhysicalQuality");
    }

    public static Types getPropDomainTypes() {
        return individuals(SBMS_NS + "PropertyDomain");
    }

    public static Types getAllSensingTypes() {
        return subclasses(SBMS_NS + "Sensing");
    }

    public static Types getStatefulSensingTypes() {
        return subclasses(SBMS_NS + "StatefulSensing");
    }

    public static Types getTimeWindowTypes() {
        return individuals(SBMS_NS + "TimeWindow");
    }

    /** Proper subclasses, with the reasoner's transitive closure; the class itself is left out. */
    private static Types subclasses(String classUri) {
        return members(String.format("SELECT ?member WHERE { ?member <%ssubClassOf> <%s>. "
                + "FILTER (?member != <%s> && isIRI(?member)) }", RDFS_NS, classUri, classUri));
    }

    private static Types individuals(String classUri) {
        return members(String.format("SELECT ?member WHERE { ?member <%stype> <%s>. }", RDF_NS, classUri));
    }

    private static Types members(String query) {
        Set<String> names = new TreeSet<>();
        for (RDFNode n : TdbConnector.executeSPARQLList(query)) {
            // The reasoner makes owl:Nothing a subclass of everything.
            if (n != null && n.isURIResource() && !n.asResource().getURI().startsWith("http://www.w3.org/")) {
                names.add(n.asResource().getLocalName());
            }
        }
        return new Types(names);
    }
}
