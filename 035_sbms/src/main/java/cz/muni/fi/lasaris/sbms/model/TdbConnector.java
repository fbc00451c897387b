/*
 * Keeps one static TDB dataset and an OWL micro inference model built over it, shared by the whole
 * program. setPaths creates the dataset, open builds the inference model from the schema ontology
 * and the dataset's default model, and the query methods read through that model inside a read
 * transaction. Writers take the raw default model from getWritableModel and must finish with
 * commit or discardChanges. A commit marks the inference model dirty, so the next getModel call
 * rebuilds it.
 */
package cz.muni.fi.lasaris.sbms.model;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Supplier;

import org.apache.jena.ontology.OntModelSpec;
import org.apache.jena.query.Dataset;
import org.apache.jena.query.Query;
import org.apache.jena.query.QueryExecution;
import org.apache.jena.query.QueryExecutionFactory;
import org.apache.jena.query.QuerySolution;
import org.apache.jena.query.ReadWrite;
import org.apache.jena.query.ResultSet;
import org.apache.jena.query.ResultSetFormatter;
import org.apache.jena.rdf.model.InfModel;
import org.apache.jena.rdf.model.Model;
import org.apache.jena.rdf.model.ModelFactory;
import org.apache.jena.rdf.model.RDFNode;
import org.apache.jena.reasoner.Reasoner;
import org.apache.jena.reasoner.ReasonerRegistry;
import org.apache.jena.riot.RDFDataMgr;
import org.apache.jena.tdb.TDBFactory;
import org.apache.log4j.Logger;

public class TdbConnector {
    private static final String SBMS_NS = "http://sbms.example/sbms/v1_0/SemanticBMS#";

    private static String dataPath;
    private static InfModel model;
    private static Dataset dataset;
    /**
     * Set by every commit, so the next getModel rebuilds the cached inference model. getModel is
     * synchronized and clears the flag as it rebuilds, so only one caller rebuilds per commit.
     */
    private static AtomicBoolean dirty = new AtomicBoolean(false);
    static final Logger logger = Logger.getLogger(TdbConnector.class);

    /**
     * Changing the path closes any built inference model, so open must be called again before
     * getModel works.
     */
    public static void setPaths(String path) {
        if (model != null) {
            close();
        }
        dataPath = path;
        dataset = TDBFactory.createDataset(dataPath);
    }

    public static synchronized void open() {
        if (dataPath == null || dataset == null) {
            throw new IllegalStateException("Path not set");
        }
        GregorianCalendar start = new GregorianCalendar();
        // When open is reached from getModel inside a query, a read transaction is already active,
        // so own is false and the enclosing inRead ends it.
        boolean own = beginRead();
        if (model != null) {
            model.close();
        }

        // Schema and data are combined by the OWL micro reasoner; the result is cached in model
        // until the next rebuild replaces it.
        Reasoner reasoner = ReasonerRegistry.getOWLMicroReasoner();
        OntModelSpec oms = new OntModelSpec(OntModelSpec.OWL_MEM_MICRO_RULE_INF);
        Model schema = ModelFactory.createOntologyModel(oms);
        // The schema is read from the namespace with its trailing '#' removed. Jena's location
        // mapping (location-mapping.ttl on the classpath) maps that IRI to the shipped ontology,
        // which the stream manager finds on the classpath.
        String schemaUri = SBMS_NS.replace("#", "");
        RDFDataMgr.read(schema, schemaUri);
        logger.debug("schema loaded");

        Model data = ModelFactory.createOntologyModel(oms, dataset.getDefaultModel());
        logger.debug("data loaded from " + dataPath);

        TdbConnector.model = ModelFactory.createInfModel(reasoner, schema, data);
        logger.debug("ontoModel created");

        if (own) {
            dataset.end();
        }
        logger.debug("Total time creating models in ms: " + (new GregorianCalendar().getTimeInMillis() - start.getTimeInMillis()));
    }

    /**
     * Begins a read transaction unless this thread has one open already (a write transaction reads
     * its own changes); true when the caller has to end it.
     */
    private static boolean beginRead() {
        if (dataset.isInTransaction()) {
            return false;
        }
        dataset.begin(ReadWrite.READ);
        return true;
    }

    /**
     * Runs a read of the store inside a transaction: the models stay views of the store, so every
     * query runs through here.
     */
    private static synchronized <T> T inRead(Supplier<T> read) {
        boolean own = beginRead();
        try {
            return read.get();
        } finally {
            if (own) {
                dataset.end();
            }
        }
    }

    public static synchronized Model getModel() {
        if (model == null) {
            throw new IllegalStateException("Tdb not opened");
        }
        // compareAndSet reads and clears the flag in one step, so a commit landing during the
        // rebuild sets it again and causes another rebuild on the next call.
        if (dirty.compareAndSet(true, false)) {
            logger.debug("cached model is dirty - reopening");
            open();
        }
        return model;
    }

    /**
     * Unlike the read methods this is not synchronized; it begins a write transaction and returns
     * the raw default model without inference, which the caller must end through commit or
     * discardChanges.
     */
    public static Model getWritableModel() {
        if (dataPath == null || dataset == null) {
            throw new IllegalStateException("Path not set");
        }
        logger.debug("Opening writable model...");

        dataset.begin(ReadWrite.WRITE);
        return dataset.getDefaultModel();
    }

    public static void commit() {
        endWriting(true);
    }

    public static void discardChanges() {
        endWriting(false);
    }

    /**
     * Both branches end the transaction, and without a commit the write is dropped; dirty is set
     * only after a commit, so discarded writes never force a rebuild.
     */
    public static void endWriting(boolean commit) {
        logger.debug("Ending writing");
        if (commit) {
            dataset.commit();
            dirty.set(true);
            logger.debug("Commiting changes - Readable model is dirty");
        } else {
            logger.debug("Discarding changes");
        }
        dataset.end();
    }

    public static void close() {
        inRead(() -> {
            // The model is closed inside a read transaction and then dropped, so getModel throws
            // until open runs again.
            model.close();
            return null;
        });
        model = null;
    }

    public static List<QuerySolution> executeSPARQLResults(Query q) {
        return inRead(() -> results(q));
    }

    private static List<QuerySolution> results(Query q) {
        // Collects each solution into a list before the execution closes; a failed query is only
        // logged at debug level, leaving the rows gathered so far.
        List<QuerySolution> solutions = new ArrayList<>();
        try (QueryExecution qexec = QueryExecutionFactory.create(q, getModel())) {
            ResultSet results = qexec.execSelect();
            while (results.hasNext()) {
                solutions.add(results.next());
            }
        } catch (Exception e) {
            logger.debug(e);
        }
        return solutions;
    }

    public static String executeSPARQLFormatted(String sparql, String format) {
        return inRead(() -> formatted(sparql, format));
    }

    private static String formatted(String sparql, String format) {
        String result = null;
        logger.debug("SPARQL query:\n" + sparql);
        Model m = getModel();
        logger.debug("model opened");
        try (ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            try (QueryExecution qexec = QueryExecutionFactory.create(sparql, m)) {
                ResultSet results = qexec.execSelect();
                logger.debug("query executed");
                // Any format other than csv, null included, gives JSON; a failure returns the text
                // Unexpected error instead of throwing.
                if (format != null && format.equals("csv")) {
                    ResultSetFormatter.outputAsCSV(out, results);
                } else {
                    ResultSetFormatter.outputAsJSON(out, results);
                }
                logger.debug("query returned");
                result = out.toString("UTF-8");
            }
        } catch (Exception e) {
            logger.debug(e);
            result = "Unexpected error";
        }
        return result;
    }

    public static List<RDFNode> executeSPARQLList(String queryString) {
        return inRead(() -> list(queryString));
    }

    private static List<RDFNode> list(String queryString) {
        logger.debug("GetList Query: " + queryString);
        List<RDFNode> result = new ArrayList<>();
        try (QueryExecution qexec = QueryExecutionFactory.create(queryString, TdbConnector.getModel())) {
            ResultSet results = qexec.execSelect();
            while (results.hasNext()) {
                // Only the variable member is taken from each row, and a row without it adds null;
                // errors are logged and the rows read so far come back as an unmodifiable list.
                RDFNode node = results.next().get("member");
                result.add(node);
            }
        } catch (Exception e) {
            logger.debug(e);
        } finally {
            logger.debug("Query finished.");
        }
        return Collections.unmodifiableList(result);
    }
}
