/*
 * Checks the rows produced by the metric classes against a fixed history. The @BeforeClass method
 * stores that history once: project "metrics" with three builds ten minutes apart, build 1 failed
 * and linked to bob, and builds 2 and 3 mapped from two native reports. rows turns each data row
 * into chosen columns joined by spaces, so one string comparison checks a whole table. The
 * database is shared with the other tests, so project names and developer ids here must be new;
 * persisting an existing Developer id again would fail.
 */
package cz.muni.fi.fbp;

import static org.junit.Assert.*;

import cz.muni.fi.fbp.entities.Build;
import cz.muni.fi.fbp.entities.Developer;
import cz.muni.fi.fbp.entities.Project;
import cz.muni.fi.fbp.metrics.AbstractMetrics;
import cz.muni.fi.fbp.metrics.AbstractMetrics.XAxisType;
import cz.muni.fi.fbp.metrics.BuildDuration;
import cz.muni.fi.fbp.metrics.BuildFailuresCount;
import cz.muni.fi.fbp.metrics.BuildTimeToFix;
import cz.muni.fi.fbp.metrics.FindbugsBugsCount;
import cz.muni.fi.fbp.metrics.FindbugsTimeToFix;
import cz.muni.fi.fbp.metrics.FindbugsTypes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Project "metrics": build 1 fails, build 2 succeeds with three bugs, build 3 (ten minutes later)
 * fixes two of them.
 */
public class MetricsTest {

    private static EntityManagerFactory emf;
    /**
     * Holds the single id of project "metrics" for every metric built in this class.
     */
    private static List<Long> projects;

    @BeforeClass
    public static void storeBuilds() throws Exception {
        emf = TestDatabase.get();
        // three builds ten minutes apart on one day, before now
        Calendar day = Calendar.getInstance();
        // Thirty minutes back, so builds at start, start+10 and start+20 minutes all lie before
        // now.
        long start = day.getTimeInMillis() - 1800000L;
        // Today at 00:00, with seconds and milliseconds left as they are now.
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        // This keeps all three builds on one date. Run at 00:10, start would be 23:40 of the day
        // before, so it moves to 23:20 and the builds fall at 23:20, 23:30 and 23:40.
        if (start < day.getTimeInMillis()) {
            start = day.getTimeInMillis() - 2400000L;
        }
        EntityManager em = emf.createEntityManager();
        em.getTransaction().begin();
        Project project = new ProjectDAO().getProject("metrics", em);
        Developer bob = new Developer();
        bob.setId("bob");
        em.persist(bob);
        for (int i = 1; i <= 3; i++) {
            Build build = new BuildDAO().getBuild((long) i, project, em);
            build.setDateTime(new Date(start + (i - 1) * 600000L));
            // Durations of 1, 2 and 3 seconds, shown by BuildDuration as 0h0m2s for build 2 and
            // 0h0m3s for build 3.
            build.setDuration(i * 1000L);
            build.setSuccessful(i > 1);
            // Only build 1 gets a developer, and both sides of the relation are set.
            if (i == 1) {
                build.getDevelopers().add(bob);
                bob.getBuilds().add(build);
            }
        }
        // The builds are committed first so the bulk update in the next transaction can find build
        // 2.
        em.getTransaction().commit();
        em.getTransaction().begin();
        // what BuildDAO.setBuildInfo does for the successful build 2
        em.createNamedQuery("Build.updateFixed").setParameter("fixedBuild", new BuildDAO().findBuild(2L, project, em))
                .setParameter("project", project).executeUpdate();
        em.getTransaction().commit();
        projects = Collections.singletonList(project.getId());
        em.close();

        Map<String, List<String>> changes = Collections.singletonMap("com/example/Foo.java", Arrays.asList("bob"));
        // Build 2 gets three bugs and build 3 keeps one of them, so two are fixed ten minutes
        // after they appeared.
        MapperTest.map(emf, "metrics", 2, changes, "native-1.xml");
        MapperTest.map(emf, "metrics", 3, changes, "native-2.xml");
    }

    private static List<String> bob() {
        // A fresh, modifiable list for each metric.
        return new ArrayList<String>(Arrays.asList("bob"));
    }

    private static List<String> rows(AbstractMetrics metric, int... columns) {
        assertNotNull(metric.getChart());
        List<String> result = new ArrayList<String>();
        for (String[] row : metric.getData()) {
            StringBuilder text = new StringBuilder();
            for (int column : columns) {
                // A space goes only between columns, never before the first.
                text.append(text.length() == 0 ? "" : " ").append(row[column]);
            }
            result.add(text.toString());
        }
        return result;
    }

    @Test
    public void buildMetrics() {
        TimeSpan month = TimeSpan.find(0);
        // The single failed build, build 1, counted for the project.
        assertEquals(Arrays.asList("metrics 1"), rows(new BuildFailuresCount(month, projects, bob(), emf,
                XAxisType.DATE_BY_DATE, 1, false), 0, 2));
        // developer by developer: only bob's build
        assertEquals(Arrays.asList("bob 1"), rows(new BuildFailuresCount(month, projects, bob(), emf,
                XAxisType.DATE_BY_DATE, 1, true), 0, 2));
        // Only the successful builds 2 and 3 get rows.
        assertEquals(Arrays.asList("metrics 2 0h0m2s", "metrics 3 0h0m3s"), rows(new BuildDuration(month, projects,
                emf, XAxisType.BUILD_BY_BUILD, false), 0, 1, 2));
        assertEquals(Arrays.asList("metrics 0h10m0s"), rows(new BuildTimeToFix(month, projects, bob(), emf,
                XAxisType.DATE_BY_DATE, 1, false), 0, 2));
    }

    @Test
    public void findbugsMetrics() {
        TimeSpan month = TimeSpan.find(0);
        // Build by build: 3 bugs in build 2 and 1 in build 3.
        assertEquals(Arrays.asList("metrics 2 3", "metrics 3 1"), rows(new FindbugsBugsCount(month, projects, bob(),
                emf, XAxisType.BUILD_BY_BUILD, 1, false), 0, 1, 2));
        // Date by date: one row for the single day, with the value 3.
        assertEquals(Arrays.asList("metrics 3"), rows(new FindbugsBugsCount(month, projects, bob(),
                emf, XAxisType.DATE_BY_DATE, 1, false), 0, 2));
        // The two bugs of build 2 fixed in build 3 took ten minutes each.
        assertEquals(Arrays.asList("metrics 0h10m0s"), rows(new FindbugsTimeToFix(month, projects, bob(), emf,
                XAxisType.DATE_BY_DATE, 1, false), 0, 2));
        // One row per type, giving the type id, its bug count and its short description.
        assertEquals(Arrays.asList("DLS_DEAD_LOCAL_STORE 2 Dead store to local variable",
                "NP_NULL_ON_SOME_PATH 1 Possible null pointer dereference"), rows(new FindbugsTypes(month, projects,
                bob(), emf, XAxisType.FINDBUGS_TYPES, 1, false), 0, 1, 2));
    }

    @Test
    public void buildAndBugsOfTwoDevelopersCountOnce() throws Exception {
        EntityManager em = emf.createEntityManager();
        em.getTransaction().begin();
        Project project = new ProjectDAO().getProject("shared", em);
        Build build = new BuildDAO().getBuild(1L, project, em);
        // One minute ago keeps the build inside the span TimeSpan.find(0) covers, as the other
        // tests here rely on for recent builds.
        build.setDateTime(new Date(System.currentTimeMillis() - 60000L));
        build.setSuccessful(false);
        for (String id : Arrays.asList("carol", "dave")) {
            Developer developer = new Developer();
            developer.setId(id);
            em.persist(developer);
            build.getDevelopers().add(developer);
            developer.getBuilds().add(build);
        }
        em.getTransaction().commit();
        em.close();
        MapperTest.map(emf, "shared", 1, Collections.singletonMap("com/example/Foo.java", Arrays.asList("carol", "dave")),
                "native-1.xml");

        TimeSpan month = TimeSpan.find(0);
        List<Long> shared = Collections.singletonList(project.getId());
        List<String> both = Arrays.asList("carol", "dave");
        assertEquals(Arrays.asList("shared 1"), rows(new BuildFailuresCount(month, shared, both, emf,
                XAxisType.DATE_BY_DATE, 2, false), 0, 2));
        assertEquals(Arrays.asList("DLS_DEAD_LOCAL_STORE 2", "NP_NULL_ON_SOME_PATH 1"), rows(new FindbugsTypes(month,
                shared, both, emf, XAxisType.FINDBUGS_TYPES, 2, false), 0, 1));
    }
}
