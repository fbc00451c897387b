/*
 * Maps one build's bug instances inside a single JPA transaction. The constructor checks its
 * arguments and builds one FindbugsMapper from the changes map. perform opens an entity manager,
 * loads the project and build through the DAOs and hands both to that mapper; its counters stay
 * readable afterwards through getFindbugsMapper.
 */
package cz.muni.fi.fbp;

import cz.muni.fi.fbp.entities.Project;

import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.EntityTransaction;

import org.apache.commons.lang.Validate;

/**
 * Persists bugs, types, categories, projects, builds, developers, occurrences
 * and sourcefiles.
 * 
 */
public class Mapper {

    private final String projectName;
    private final Long buildId;
    private final EntityManagerFactory emf;
    private final FindbugsMapper findbugsMapper;

    public Mapper(final String projectName, final Long buildId,
            Map<String, List<String>> changes, EntityManagerFactory emf) {
        // Every argument is checked for null, so a missing one fails at construction rather than
        // inside the transaction.
        Validate.notNull(emf);
        Validate.notNull(buildId);
        Validate.notNull(projectName);
        Validate.notNull(changes);

        this.projectName = projectName;
        this.buildId = buildId;
        this.emf = emf;
        findbugsMapper = new FindbugsMapper(changes);
    }

    public FindbugsMapper getFindbugsMapper() {
        return findbugsMapper;
    }

    /**
     * Mapping runs in one transaction. Any RuntimeException rolls it back and is rethrown
     * to the caller.
     */
    public void perform(List<BugInstance> bugInstances) {
        EntityTransaction transaction = null;
        EntityManager em = null;
        try {
            em = emf.createEntityManager();
            transaction = em.getTransaction();
            transaction.begin();

            performMapping(em, bugInstances);
            transaction.commit();
        } catch (RuntimeException ex) {
            // Commit failures arrive here too; rollback runs only while the transaction is still
            // active.
            if (transaction != null && transaction.isActive()) {
                transaction.rollback();
            }
            throw ex;
        } finally {
            // em stays null when createEntityManager itself threw.
            if (em != null && em.isOpen()) {
                em.close();
            }
        }
    }

    private void performMapping(EntityManager em, List<BugInstance> bugInstances) {
        // Project and build are looked up with the same entity manager the mapper then uses for
        // persisting.
        Project project = new ProjectDAO().getProject(projectName, em);
        findbugsMapper.process(project, new BuildDAO().getBuild(buildId, project, em), bugInstances, em);
    }
}
