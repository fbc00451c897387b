package cz.muni.fi.fbp;

import hudson.Plugin;
import hudson.model.Hudson;
import hudson.tasks.BuildStep;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

/**
 * Entry point of the plug-in: opens the database (embedded Derby under HUDSON_HOME), imports
 * FindBugs' categories and types, and registers the build listener, the publisher and the
 * statistics of the whole instance.
 */
public class PluginImpl extends Plugin {

    /** Name of the persistence unit in META-INF/persistence.xml. */
    public static final String PERSISTENCE_UNIT = "fbp";

    private transient EntityManagerFactory emf;

    @Override
    public void start() throws Exception {
        Hudson hudson = Hudson.getInstance();
        if (System.getProperty("derby.stream.error.file") == null) {
            System.setProperty("derby.stream.error.file", new File(hudson.getRootDir(), "fbp-derby.log").getPath());
        }
        emf = createEntityManagerFactory(new File(hudson.getRootDir(), "fbp-db"));
        new ImportInitialData().importAll(emf);

        new BuildListener(emf).register();
        BuildStep.PUBLISHERS.addRecorder(FreeStylePublisher.DESCRIPTOR);
        hudson.getActions().add(new HudsonStatisticsAction(hudson));
    }

    @Override
    public void stop() throws Exception {
        if (emf != null && emf.isOpen()) {
            emf.close();
        }
    }

    public EntityManagerFactory getEntityManagerFactory() {
        return emf;
    }

    /**
     * Opens the persistence unit on an embedded Derby database in the given folder, creating the
     * database and its tables when missing.
     */
    public static EntityManagerFactory createEntityManagerFactory(File databaseDir) {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("javax.persistence.jdbc.url",
                "jdbc:derby:" + databaseDir.getAbsolutePath() + ";create=true");
        Thread thread = Thread.currentThread();
        ClassLoader previous = thread.getContextClassLoader();
        // the provider looks for persistence.xml through the context class loader
        thread.setContextClassLoader(PluginImpl.class.getClassLoader());
        try {
            EntityManagerFactory emf = Persistence.createEntityManagerFactory(PERSISTENCE_UNIT, properties);
            // deploys the unit (and creates the tables) while the plug-in's classes are at hand
            emf.createEntityManager().close();
            return emf;
        } finally {
            thread.setContextClassLoader(previous);
        }
    }
}
