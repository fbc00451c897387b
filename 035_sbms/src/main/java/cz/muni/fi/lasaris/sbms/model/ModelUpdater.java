/*
 * Writes and removes data point declarations in the TDB store as RDF triples. insertDataPoint
 * checks a DataPoint against the vocabularies from TypesProvider and against BIM ids already in
 * the store. It then adds a data point resource and its observation, and when present an observed
 * property, source, scope, sensing method and influence, all in one write transaction from
 * TdbConnector. That transaction is committed at the end, or discarded through failInsert on the
 * first rejected value or exception. removeDataPointAssertions deletes the same predicates for one
 * BMS id and then calls cleanup, which finds resources no longer linked from anything and strips
 * their triples in a second write transaction.
 */
package cz.muni.fi.lasaris.sbms.model;

import cz.muni.fi.lasaris.sbms.api.entities.DataPoint;
import cz.muni.fi.lasaris.sbms.api.request.DataPointInsert;

import java.util.List;

import org.apache.jena.rdf.model.Model;
import org.apache.jena.rdf.model.Property;
import org.apache.jena.rdf.model.RDFNode;
import org.apache.jena.rdf.model.Resource;
import org.apache.jena.vocabulary.RDF;
import org.apache.log4j.Logger;

public class ModelUpdater {
    static final Logger logger = Logger.getLogger(ModelUpdater.class);

    /**
     * Namespaces used to build IRIs: SBMS_NS for classes and predicates, DATA_NS for individual
     * data resources, SBIM_NS for the BIM id predicate queried in checkBIMId.
     */
    private static final String SBMS_NS = "http://sbms.example/sbms/v1_0/SemanticBMS#";
    private static final String DATA_NS = "http://sbms.example/sbms/v1_0/SemanticBMSData#";
    private static final String SBIM_NS = "http://sbms.example/sbms/v1_0/SemanticBIM#";

    /**
     * Add new datapoint declaration to the model and save it
     *
     * @param insert model of new datapoint
     * @return true if insert succeeded, false if there was an error
     */
    public static boolean insertDataPoint(DataPointInsert insert) {
        logger.debug("Inserting data: " + insert);
        // A BMS id is required; every other part of the data point is optional and is written only
        // when present.
        if (insert == null || insert.getDataPoint() == null || insert.getDataPoint().getBmsId() == null) {
            return failInsert("bmsId must not be null");
        }
        DataPoint d = insert.getDataPoint();

        try {
            // Opens a write transaction; from here every exit goes through commit or failInsert so
            // the transaction is ended, and a failInsert after earlier addProperty calls rolls
            // those triples back.
            Model m = TdbConnector.getWritableModel();

            // The data point and its observation share one base IRI, the observation with suffix
            // Obs; removeDataPointAssertions builds the same IRIs to find these triples again.
            Resource dp = m.createResource(DATA_NS + d.getResourceId());
            Resource obs = m.createResource(DATA_NS + d.getResourceId() + "Obs");

            // The data point type must be a known data point type; it becomes the rdf:type of the
            // data point as a class in the SBMS namespace.
            if (!TypesProvider.getDataPointTypes().getMembers().contains(d.getType())) {
                return failInsert("Unknown datapoint type");
            }
            dp.addProperty(RDF.type, m.createResource(SBMS_NS + d.getType()));
            obs.addProperty(RDF.type, m.createResource(SBMS_NS + "Observation"));

            Property p = null;
            p = m.createProperty(SBMS_NS + "hasBMSId");
            // hasBMSId and expressesObservation are added only when absent, so inserting the same
            // data point again attaches no second id or observation; the other triples are simply
            // added again, which an RDF model stores once.
            if (!dp.hasProperty(p)) {
                dp.addLiteral(p, d.getBmsId());
            }

            p = m.createProperty(SBMS_NS + "expressesObservation");
            if (!dp.hasProperty(p)) {
                dp.addProperty(p, obs);
            }

            // The observed property needs domain, quality and a scope BIM id together; if any is
            // missing the observation gets no observedProperty link at all.
            if (d.getProperty() != null
                    && d.getProperty().getDomain() != null
                    && d.getProperty().getQuality() != null
                    && d.getScope() != null
                    && d.getScope().getBimId() != null) {
                if (!TypesProvider.getQualityTypes().getMembers().contains(d.getProperty().getQuality())) {
                    return failInsert("Unknown quality type");
                }
                if (!TypesProvider.getPropDomainTypes().getMembers().contains(d.getProperty().getDomain())) {
                    return failInsert("Unknown property domain type");
                }

                // The IRI joins scope resource id, domain and quality, e.g. scope Room1, domain
                // Air, quality Temperature give DATA_NS + Room1AirTemperatureObsProp, so data
                // points with the same three values share one ObservedProperty resource.
                Resource op = m.createResource(DATA_NS + d.getScope().getResourceId()
                        + d.getProperty().getDomain() + d.getProperty().getQuality() + "ObsProp");
                op.addProperty(RDF.type, m.createResource(SBMS_NS + "ObservedProperty"));
                p = m.createProperty(SBMS_NS + "observedProperty");
                obs.addProperty(p, op);

                // The quality is linked as a resource under the UCUM physical-quality IRI rather
                // than the SBMS namespace.
                op.addProperty(m.createProperty(SBMS_NS + "hasPhysicalQuality"), m.createResource("http://purl.oclc.org/NET/muo/ucum/physical-quality/" + d.getProperty().getQuality()));
                op.addProperty(m.createProperty(SBMS_NS + "hasPropertyDomain"), m.createResource(SBMS_NS + d.getProperty().getDomain()));
                // The scope BIM id is written here before it is checked; an unknown id fails the
                // scope check further down, which discards the whole transaction including these
                // triples.
                op.addProperty(m.createProperty(SBMS_NS + "isPropertyOf"), m.createResource(DATA_NS + d.getScope().getBimId()));
            }

            // Source and scope each point the observation at a BIM element, and each id must match
            // some hasBIMId literal already in the store.
            if (d.getSource() != null && d.getSource().getBimId() != null) {
                if (!checkBIMId(d.getSource().getBimId())) {
                    return failInsert("Source: unknown BIM id");
                }
                obs.addProperty(m.createProperty(SBMS_NS + "observedBy"), m.createResource(DATA_NS + d.getSource().getBimId()));
            }

            if (d.getScope() != null && d.getScope().getBimId() != null) {
                if (!checkBIMId(d.getScope().getBimId())) {
                    return failInsert("Scope: unknown BIM id");
                }
                obs.addProperty(m.createProperty(SBMS_NS + "featureOfInterest"), m.createResource(DATA_NS + d.getScope().getBimId()));
            }

            if (d.getSensing() != null && d.getSensing().getType() != null) {
                if (!TypesProvider.getAllSensingTypes().getMembers().contains(d.getSensing().getType())) {
                    return failInsert("Unknown sensing type");
                }
                // The sensing resource is named after the data point with suffix Sensing and typed
                // by the sensing type.
                Resource sensing = m.createResource(DATA_NS + d.getResourceId() + "Sensing");
                sensing.addProperty(RDF.type, m.createResource(SBMS_NS + d.getSensing().getType()));
                obs.addProperty(m.createProperty(SBMS_NS + "sensingMethodUsed"), sensing);

                // Only stateful sensing types may have a time window, and they need one: a
                // stateful type without a window fails, and so does a window on any other type,
                // both after the sensing triples were added, so the discard removes them.
                if (TypesProvider.getStatefulSensingTypes().getMembers().contains(d.getSensing().getType())
                        && d.getSensing().getWindow() == null) {
                    return failInsert("Time window must be set for this sensing type");
                }
                if (d.getSensing() != null && d.getSensing().getWindow() != null) {
                    if (!TypesProvider.getTimeWindowTypes().getMembers().contains(d.getSensing().getWindow())) {
                        return failInsert("Unknown time window type");
                    }
                    if (!TypesProvider.getStatefulSensingTypes().getMembers().contains(d.getSensing().getType())) {
                        return failInsert("No time window for this sensing type");
                    }
                    sensing.addProperty(m.createProperty(SBMS_NS + "hasAggregationTimeWindow"), m.createResource(SBMS_NS + d.getSensing().getWindow()));
                }
            }

            // Influence mirrors the observed property block but is linked from the data point
            // through influences, and its scope BIM id is checked before any triple is written.
            if (d.getInfluence() != null
                    && d.getInfluence().getProperty() != null
                    && d.getInfluence().getProperty().getDomain() != null
                    && d.getInfluence().getProperty().getQuality() != null
                    && d.getInfluence().getScope() != null
                    && d.getInfluence().getScope().getBimId() != null) {

                if (!TypesProvider.getQualityTypes().getMembers().contains(d.getInfluence().getProperty().getQuality())) {
                    return failInsert("Influence: unknown quality type");
                }
                if (!TypesProvider.getPropDomainTypes().getMembers().contains(d.getInfluence().getProperty().getDomain())) {
                    return failInsert("Influence: unknown property domain type");
                }
                if (!checkBIMId(d.getInfluence().getScope().getBimId())) {
                    return failInsert("Influence scope: unknown BIM id");
                }

                Resource ip = m.createResource(DATA_NS + d.getInfluence().getScope().getResourceId()
                        + d.getInfluence().getProperty().getDomain() + d.getInfluence().getProperty().getQuality() + "ObsProp");
                ip.addProperty(RDF.type, m.createResource(SBMS_NS + "ObservedProperty"));
                p = m.createProperty(SBMS_NS + "influences");
                dp.addProperty(p, ip);

                ip.addProperty(m.createProperty(SBMS_NS + "hasPhysicalQuality"), m.createResource("http://purl.oclc.org/NET/muo/ucum/physical-quality/" + d.getInfluence().getProperty().getQuality()));
                ip.addProperty(m.createProperty(SBMS_NS + "hasPropertyDomain"), m.createResource(SBMS_NS + d.getInfluence().getProperty().getDomain()));
                ip.addProperty(m.createProperty(SBMS_NS + "isPropertyOf"), m.createResource(DATA_NS + d.getInfluence().getScope().getBimId()));
            }
            // Committing also marks the cached inference model dirty, so the next read through
            // TdbConnector rebuilds it with this data point.
            TdbConnector.commit();
            logger.debug("Data commited to the TDB");
            return true;
        } catch (Exception e) {
            // Any exception from the store or from TypesProvider is logged and discards the open
            // transaction, so a partial insert is not committed.
            return failInsert(e);
        }
    }

    /**
     * Shared failure path for inserts and removals: ends the current write transaction without
     * committing, logs the message or exception at info level and returns false.
     */
    private static boolean failInsert(Object msg) {
        TdbConnector.discardChanges();
        logger.info(msg);
        return false;
    }

    /**
     * Remove all data point declarations from the model specified by <tt>bmsId</tt>
     *
     * @param bmsId ID of deleted datapoint from BMS
     * @return true if model was modified, false if there was an error
     */
    public static boolean removeDataPointAssertions(String bmsId) {
        logger.debug("Removing data: " + bmsId);
        if (bmsId == null) {
            return failInsert("bmsId must not be null");
        }
        // The IRIs below are built the same way as in insertDataPoint, from the resource id of a
        // DataPoint created from the BMS id.
        DataPoint d = new DataPoint(bmsId);

        try {
            Model m = TdbConnector.getWritableModel();
            Resource dp = m.createResource(DATA_NS + d.getResourceId());
            Resource obs = m.createResource(DATA_NS + d.getResourceId() + "Obs");

            // Removes each predicate insertDataPoint writes on the data point, its observation and
            // its sensing resource; observed property and influence resources themselves are left
            // for cleanup.
            dp.removeAll(RDF.type);
            // The observation loses only its Observation type, through a single-triple remove,
            // while the data point and sensing lose all their types.
            m.remove(obs, RDF.type, m.createResource(SBMS_NS + "Observation"));
            Property p = null;
            p = m.createProperty(SBMS_NS + "hasBMSId");
            dp.removeAll(p);
            p = m.createProperty(SBMS_NS + "expressesObservation");
            dp.removeAll(p);
            p = m.createProperty(SBMS_NS + "observedProperty");
            obs.removeAll(p);
            p = m.createProperty(SBMS_NS + "observedBy");
            obs.removeAll(p);
            p = m.createProperty(SBMS_NS + "featureOfInterest");
            obs.removeAll(p);

            Resource sensing = m.createResource(DATA_NS + d.getResourceId() + "Sensing");
            sensing.removeAll(RDF.type);
            p = m.createProperty(SBMS_NS + "sensingMethodUsed");
            obs.removeAll(p);
            p = m.createProperty(SBMS_NS + "hasAggregationTimeWindow");
            sensing.removeAll(p);
            p = m.createProperty(SBMS_NS + "influences");
            dp.removeAll(p);

            TdbConnector.commit();
            // cleanup runs after the commit because its queries read the inference model, which is
            // rebuilt only once this commit has marked it dirty; cleanup opens and commits its own
            // write transaction.
            cleanup();
            logger.debug("Changes commited to the TDB");
            return true;
        } catch (Exception e) {
            return failInsert(e);
        }
    }

    /**
     * A resource counts as unused when nothing links to it: an observation without an incoming
     * expressesObservation, an observed property without an incoming observedProperty, a sensing
     * without an incoming sensingMethodUsed. The three queries run before the write transaction
     * opens.
     */
    public static void cleanup() {
        List<RDFNode> observations = GetUnusedObservations();
        List<RDFNode> properties = GetUnusedProperties();
        List<RDFNode> sensings = GetUnusedSensings();

        Model m = TdbConnector.getWritableModel();

        // Stripping an observation's links can leave its observed property or sensing unused, but
        // all three lists were fetched up front, so those are found only by a later cleanup run.
        for (RDFNode n : observations) {
            n.asResource().removeAll(m.createProperty(SBMS_NS + "observedBy"));
            n.asResource().removeAll(m.createProperty(SBMS_NS + "featureOfInterest"));
            n.asResource().removeAll(m.createProperty(SBMS_NS + "sensingMethodUsed"));
            n.asResource().removeAll(m.createProperty(SBMS_NS + "observedProperty"));
        }

        for (RDFNode n : properties) {
            n.asResource().removeAll(RDF.type);
            n.asResource().removeAll(m.createProperty(SBMS_NS + "hasPhysicalQuality"));
            n.asResource().removeAll(m.createProperty(SBMS_NS + "hasPropertyDomain"));
            n.asResource().removeAll(m.createProperty(SBMS_NS + "isPropertyOf"));
        }

        for (RDFNode n : sensings) {
            n.asResource().removeAll(RDF.type);
            n.asResource().removeAll(m.createProperty(SBMS_NS + "hasAggregationTimeWindow"));
        }
        TdbConnector.commit();
    }

    private static List<RDFNode> GetUnusedSensings() {
        // RDF.getURI() ends in '#', so <%stype> expands to rdf:type; the query runs on the
        // inference model, so members typed through inferred subclass membership can match too.
        String query = String.format("SELECT ?member WHERE {" +
                "?member <%stype> <%sSensing>. " +
                "FILTER (not exists { ?x <%ssensingMethodUsed> ?member. })." +
                "}",
                RDF.getURI(), SBMS_NS, SBMS_NS);
        return TdbConnector.executeSPARQLList(query);
    }

    private static List<RDFNode> GetUnusedProperties() {
        String query = String.format("SELECT ?member WHERE {" +
                        " ?member <%stype> <%sObservedProperty>. " +
                        "FILTER (not exists { ?x <%sobservedProperty> ?member. })." +
                        "}",
                RDF.getURI(), SBMS_NS, SBMS_NS);
        return TdbConnector.executeSPARQLList(query);
    }

    private static List<RDFNode> GetUnusedObservations() {
        String query = String.format("SELECT ?member WHERE {" +
                        " ?member <%stype> <%sObservation>. " +
                        "FILTER (not exists { ?x <%sexpressesObservation> ?member. })." +
                        "}",
                RDF.getURI(), SBMS_NS, SBMS_NS);

        return TdbConnector.executeSPARQLList(query);
    }

    private static boolean checkBIMId(String bimId) {
        logger.debug("Checking bimId: " + bimId);
        // escape the id so it stays inside the SPARQL string literal
        String safeId = bimId.replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r");
        // SELECT * binds ?object, not the member variable executeSPARQLList reads, so the list
        // holds one null per row; only its size matters, and any matching row passes.
        if (TdbConnector.executeSPARQLList(String.format("SELECT * { ?object <%shasBIMId> \"%s\"}", SBIM_NS, safeId)).size() > 0) {
            logger.debug("Check succeeded");
            return true;
        } else {
            logger.debug("Check failed");
            return false;
        }
    }
}
