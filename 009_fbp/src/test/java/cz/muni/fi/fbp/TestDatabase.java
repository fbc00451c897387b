/*
 * Creates the shared EntityManagerFactory lazily, once per JVM. It is synchronized so that two
 * first calls cannot build two factories. The JDBC URL is overridden to an in-memory Derby
 * database that create=true makes on first use, and the initial data is imported once. file
 * resolves a test resource to a file-system path.
 */
package cz.muni.fi.fbp;

import java.io.File;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

/**
 * The plug-in's persistence unit on an in-memory Derby database, with FindBugs' initial data,
 * shared by the tests of one run.
 */
final class TestDatabase {

    private static EntityManagerFactory emf;

    private TestDatabase() {
    }

    static synchronized EntityManagerFactory get() throws Exception {
        if (emf == null) {
            // Set before the factory starts Derby, so Derby's log goes under target.
            System.setProperty("derby.stream.error.file", "target/derby.log");
            Map<String, String> properties = new HashMap<String, String>();
            properties.put("javax.persistence.jdbc.url", "jdbc:derby:memory:fbp;create=true");
            emf = Persistence.createEntityManagerFactory(PluginImpl.PERSISTENCE_UNIT, properties);
            new ImportInitialData().importAll(emf);
        }
        return emf;
    }

    static String file(String resource) throws URISyntaxException {
        // A missing resource makes getResource return null and this line throw
        // NullPointerException; the resource must also be a plain file, not inside a jar.
        return new File(TestDatabase.class.getResource("/" + resource).toURI()).getPath();
    }
}
