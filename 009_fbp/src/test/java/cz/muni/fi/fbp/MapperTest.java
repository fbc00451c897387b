/*
 * Tests that feed parsed reports through Mapper into the shared TestDatabase. bugs parses each
 * named resource, and map runs a Mapper for one project and build and returns its FindbugsMapper,
 * whose counts the tests check. The database lives for the whole run, so each test writes under
 * its own project name ("mapper", "types"). MetricsTest reuses map and bugs to build its history.
 */
package cz.muni.fi.fbp;

import static org.junit.Assert.*;

import cz.muni.fi.fbp.entities.Bug;
import cz.muni.fi.fbp.entities.Category;
import cz.muni.fi.fbp.entities.Type;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import org.junit.Test;

public class MapperTest {

    static List<BugInstance> bugs(String... reports) throws Exception {
        List<BugInstance> result = new ArrayList<BugInstance>();
        for (String report : reports) {
            String file = TestDatabase.file(report);
            // The native parser is used when it accepts the file, otherwise the Maven parser; a
            // null priority limit keeps every bug.
            result.addAll(NativeReportParser.acceptsReport(file)
                    ? new NativeReportParser(file, null).getBugInstances()
                    : new MavenReportParser(file, null).getBugInstances());
        }
        return result;
    }

    /**
     * changes maps a source path to the ids of the developers who changed it in this build.
     */
    static FindbugsMapper map(EntityManagerFactory emf, String project, long build, Map<String, List<String>> changes,
            String... reports) throws Exception {
        Mapper mapper = new Mapper(project, build, changes, emf);
        mapper.perform(bugs(reports));
        return mapper.getFindbugsMapper();
    }

    @Test
    public void importInitialDataOnce() throws Exception {
        EntityManagerFactory emf = TestDatabase.get();
        EntityManager em = emf.createEntityManager();
        // Counted before the second import so the two counts can be compared.
        long categories = (Long) em.createNamedQuery("Category.getCount").getSingleResult();
        assertTrue(categories >= 9);
        Type type = em.find(Type.class, "DLS_DEAD_LOCAL_STORE");
        assertEquals("Dead store to {2} in {1}", type.getMessagePattern());
        assertEquals("STYLE", type.getCategory().getId());
        assertEquals("Dodgy code", em.find(Category.class, "STYLE").getName());
        em.close();

        // A second importAll must not duplicate anything: the category count stays the same and
        // DLS_DEAD_LOCAL_STORE still has exactly one row.
        new ImportInitialData().importAll(emf);
        em = emf.createEntityManager();
        assertEquals(categories, em.createNamedQuery("Category.getCount").getSingleResult());
        assertEquals(1L, em.createQuery("SELECT COUNT(t) FROM Type t WHERE t.id = 'DLS_DEAD_LOCAL_STORE'")
                .getSingleResult());
        em.close();
    }

    @Test
    public void mapBuilds() throws Exception {
        EntityManagerFactory emf = TestDatabase.get();
        Map<String, List<String>> changes = Collections.singletonMap("src/main/java/com/example/Foo.java",
                Arrays.asList("alice"));

        FindbugsMapper first = map(emf, "mapper", 1, changes, "native-1.xml", "maven.xml");
        // With no earlier build, all five bugs are new and none can be fixed.
        assertEquals(5, first.getTotalBugsCount());
        assertEquals(5, first.getNewBugsCount());
        assertEquals(0, first.getFixedBugsCount());

        // the same bugs again (one moved to other lines), two gone
        FindbugsMapper second = map(emf, "mapper", 2, Collections.<String, List<String>>emptyMap(),
                "native-2.xml", "maven.xml");
        // 3 bugs remain, none is new, and 2 are fixed; 3 + 2 = 5, the total of build 1.
        assertEquals(3, second.getTotalBugsCount());
        assertEquals(0, second.getNewBugsCount());
        assertEquals(2, second.getFixedBugsCount());

        EntityManager em = emf.createEntityManager();
        // A Bug row stands for one instance across builds, so fixed bugs stay stored and the
        // project still has five rows.
        assertEquals(5L, em.createQuery("SELECT COUNT(b) FROM Bug b WHERE b.sourceFile.project.name = 'mapper'")
                .getSingleResult());
        List<Bug> inBuild = em.createNamedQuery("Bug.findBugsInBuild")
                .setParameter("projectId", "mapper").setParameter("buildId", 2L).getResultList();
        assertEquals(3, inBuild.size());
        List<Bug> fixed = em.createNamedQuery("Bug.findFixedBugs")
                .setParameter("projectId", "mapper").setParameter("buildId", 2L).getResultList();
        assertEquals(2, fixed.size());
        // The two fixed bugs each keep only the revision that introduced them.
        for (Bug bug : fixed) {
            assertEquals("com.example", bug.getSourceFile().getPackageName());
            assertEquals(1, bug.getRevisions().size());
            assertTrue(bug.getRevisions().get(0).isBugIntroduced());
        }
        Bug moved = em.createQuery("SELECT b FROM Bug b WHERE b.instanceHash = 'aaa1' AND b.sourceFile.project.name = 'mapper'",
                Bug.class).getSingleResult();
        assertEquals(2, moved.getRevisions().size());
        assertFalse(moved.getRevisions().get(1).isBugIntroduced());
        assertEquals(14, moved.getRevisions().get(1).getOccurrences().get(0).getStartLine());
        assertEquals("alice", moved.getDevelopers().get(0).getId());
        em.close();
    }

    @Test
    public void storeTypeTextsOfTheReport() throws Exception {
        EntityManagerFactory emf = TestDatabase.get();
        // a type that FindBugs' own messages.xml does not know, described by the report
        BugInstance own = new BugInstance("com.example.Baz", "XX_OWN_TYPE", "STYLE", Bug.Priority.NORMAL, 5, 5);
        own.setTypeShortDescription("Own type");
        own.setTypeDetails("Found by an own detector.");
        // The texts set on this BugInstance must end up on the newly stored Type.
        new Mapper("types", 1L, Collections.<String, List<String>>emptyMap(), emf).perform(Arrays.asList(own));

        EntityManager em = emf.createEntityManager();
        Type type = em.find(Type.class, "XX_OWN_TYPE");
        assertEquals("Own type", type.getShortDescription());
        assertEquals("Found by an own detector.", type.getDetails());
        em.close();
    }
}
