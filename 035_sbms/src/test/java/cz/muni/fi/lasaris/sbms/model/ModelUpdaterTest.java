/*
 * Exercises TypesProvider and ModelUpdater against a real TDB store in a temporary directory. The
 * store is static: it is opened once before all tests and closed after them, so every test sees
 * what the others leave behind. For that reason the insert test removes both of its points, and
 * refused inserts must leave no trace. Building elements that data points refer to are written
 * straight into the writable model and committed before any test runs.
 */
package cz.muni.fi.lasaris.sbms.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cz.muni.fi.lasaris.sbms.api.entities.DataPoint;
import cz.muni.fi.lasaris.sbms.api.request.DataPointInsert;

import java.io.File;

import org.apache.jena.rdf.model.Model;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Inserts, queries and removals on a TDB store in a temporary directory, with the shipped
 * ontology.
 */
public class ModelUpdaterTest {
    /**
     * Namespaces of the ontology terms, the stored individuals and the BIM identifier property.
     */
    private static final String SBMS = "http://sbms.example/sbms/v1_0/SemanticBMS#";
    private static final String DATA = "http://sbms.example/sbms/v1_0/SemanticBMSData#";
    private static final String SBIM = "http://sbms.example/sbms/v1_0/SemanticBIM#";
    /**
     * Sorting by id gives the CSV output a fixed order to compare against.
     */
    private static final String IDS = "SELECT ?id WHERE { ?dp <" + SBMS + "hasBMSId> ?id } ORDER BY ?id";
    /**
     * The tests rename ?p to ?member before passing this to executeSPARQLList, the variable name
     * the TypesProvider queries also select.
     */
    private static final String PROPERTIES = "SELECT ?p WHERE { ?p a <" + SBMS + "ObservedProperty> }";

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void openStore() throws Exception {
        // The paths must be set before open, so the store is created in the fresh folder.
        File dir = tmp.newFolder("tdb");
        TdbConnector.setPaths(dir.getPath());
        TdbConnector.open();
        // The building's elements, as the BIM import would have stored them.
        Model m = TdbConnector.getWritableModel();
        // Room101 and Sensor1 need a hasBIMId so that the scope and source of a valid insert
        // resolve; Room999 is missing on purpose.
        m.createResource(DATA + "Room101").addLiteral(m.createProperty(SBIM + "hasBIMId"), "Room101");
        m.createResource(DATA + "Sensor1").addLiteral(m.createProperty(SBIM + "hasBIMId"), "Sensor1");
        TdbConnector.commit();
    }

    @AfterClass
    public static void closeStore() {
        TdbConnector.close();
    }

    /**
     * A complete, valid point; each refusal test changes exactly one field of it.
     */
    private static DataPointInsert temperature(String bmsId) {
        DataPoint d = new DataPoint(bmsId);
        d.setType("SensorDataPoint");
        d.setProperty(new DataPoint.Property("Air", "temperature"));
        d.setScope(new DataPoint.Scope("Room101"));
        d.setSource(new DataPoint.Source("Sensor1"));
        d.setSensing(new DataPoint.Sensing("AverageSensing", "Hour"));
        return new DataPointInsert(d);
    }

    @Test
    public void typesComeFromTheOntology() {
        assertTrue(TypesProvider.getDataPointTypes().getMembers().contains("SensorDataPoint"));
        // The subclass query excludes the class itself, so the abstract DataPoint is never offered
        // as a type.
        assertFalse(TypesProvider.getDataPointTypes().getMembers().contains("DataPoint"));
        assertTrue(TypesProvider.getAllSensingTypes().getMembers().contains("AverageSensing"));
        // The stateful set is a narrower subclass set, and InstantSensing must not be in it.
        assertFalse(TypesProvider.getStatefulSensingTypes().getMembers().contains("InstantSensing"));
        assertTrue(TypesProvider.getQualityTypes().getMembers().contains("temperature"));
        assertTrue(TypesProvider.getPropDomainTypes().getMembers().contains("Air"));
        assertTrue(TypesProvider.getTimeWindowTypes().getMembers().contains("Hour"));
    }

    @Test
    public void insertQueryAndRemoveWithCleanup() {
        assertTrue(ModelUpdater.insertDataPoint(temperature("AHU1/t1")));
        assertTrue(ModelUpdater.insertDataPoint(temperature("AHU1/t2")));

        String csv = TdbConnector.executeSPARQLFormatted(IDS, "csv");
        // The CSV format writes a header row "id" and ends every row with CRLF.
        assertEquals("id\r\nAHU1/t1\r\nAHU1/t2\r\n", csv);
        String json = TdbConnector.executeSPARQLFormatted(IDS, "json");
        assertTrue(json, json.contains("\"value\": \"AHU1/t1\""));
        // Both observe the same property of the same room, so they share its node.
        assertEquals(1, TdbConnector.executeSPARQLList(PROPERTIES.replace("?p", "?member")).size());

        assertTrue(ModelUpdater.removeDataPointAssertions("AHU1/t1"));
        assertEquals("id\r\nAHU1/t2\r\n", TdbConnector.executeSPARQLFormatted(IDS, "csv"));
        // The node is still used by AHU1/t2, so removing AHU1/t1 must keep it.
        assertEquals(1, TdbConnector.executeSPARQLList(PROPERTIES.replace("?p", "?member")).size());

        assertTrue(ModelUpdater.removeDataPointAssertions("AHU1/t2"));
        assertEquals("id\r\n", TdbConnector.executeSPARQLFormatted(IDS, "csv"));
        // Removing the last user of the property node also removes the node, leaving zero.
        assertEquals(0, TdbConnector.executeSPARQLList(PROPERTIES.replace("?p", "?member")).size());
    }

    @Test
    public void openAgainKeepsQueriesWorking() {
        // Calling open on an already open store must not break the later query.
        TdbConnector.open();
        TdbConnector.open();
        assertTrue(TdbConnector.executeSPARQLFormatted(IDS, "csv").startsWith("id\r\n"));
    }

    @Test
    public void insertsBreakingTheOntologyAreRefused() {
        // Each case breaks one rule: an unknown type, a sensing without a time window, an unknown
        // room, an unknown quality, and a null point.
        DataPointInsert unknownType = temperature("bad1");
        unknownType.getDataPoint().setType("Thermometer");
        assertFalse(ModelUpdater.insertDataPoint(unknownType));

        DataPointInsert noWindow = temperature("bad2");
        noWindow.getDataPoint().setSensing(new DataPoint.Sensing("AverageSensing", null));
        assertFalse(ModelUpdater.insertDataPoint(noWindow));

        DataPointInsert unknownRoom = temperature("bad3");
        unknownRoom.getDataPoint().setScope(new DataPoint.Scope("Room999"));
        assertFalse(ModelUpdater.insertDataPoint(unknownRoom));

        DataPointInsert unknownInfluence = temperature("bad4");
        unknownInfluence.getDataPoint().setInfluence(
                new DataPoint.Influence(new DataPoint.Property("Air", "warmth"), new DataPoint.Scope("Room101")));
        assertFalse(ModelUpdater.insertDataPoint(unknownInfluence));

        assertFalse(ModelUpdater.insertDataPoint(new DataPointInsert(null)));
        // A refused insert leaves nothing behind.
        assertFalse(TdbConnector.executeSPARQLFormatted(IDS, "csv").contains("bad"));
    }
}
