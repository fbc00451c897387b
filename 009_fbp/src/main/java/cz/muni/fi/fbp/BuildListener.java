/*
 * Keeps the database in step with Hudson builds. When a build starts, it ensures the root project
 * and a Build row for the build number exist. When the build completes, it looks that row up and
 * stores culprits, duration and result. Each event opens its own EntityManager and transaction
 * from the shared factory and commits on success. On a RuntimeException it logs a warning and
 * rolls back, so a failed database write is not thrown back into Hudson.
 */
package cz.muni.fi.fbp;

import cz.muni.fi.fbp.entities.Build;
import cz.muni.fi.fbp.entities.Project;

import hudson.model.AbstractBuild;
import hudson.model.AbstractProject;
import hudson.model.TaskListener;
import hudson.model.listeners.RunListener;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.EntityTransaction;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Records builds in the database when they start and complete.
 */
public class BuildListener extends RunListener<AbstractBuild> {

    private static final Logger LOGGER = Logger.getLogger(BuildListener.class.getName());

    private EntityManagerFactory emf;

    public BuildListener(EntityManagerFactory emf) {
        super(AbstractBuild.class);
        this.emf = emf;
    }

    @Override
    public void onStarted(AbstractBuild r, TaskListener listener) {
        super.onStarted(r, listener);
        AbstractBuild<?, ?> bld = r;

        EntityManager em = null;
        EntityTransaction transaction = null;

        try {
            em = emf.createEntityManager();
            transaction = em.getTransaction();
            transaction.begin();
            // The project is looked up by the root project's name, so builds of modules inside a
            // multi-module project map to the same Project row.
            Project project = new ProjectDAO().getProject(
                    ((AbstractProject) bld.getParent()).
                    getRootProject().getName(), em);
            BuildDAO buildDAO = new BuildDAO();
            // The returned Build is ignored; creating the row is the only purpose here.
            buildDAO.getBuild((long) r.getNumber(), project, em);
            transaction.commit();
        } catch (RuntimeException ex) {
            LOGGER.log(Level.WARNING, "Failed to record start of build " + r.getNumber(), ex);
            // The isActive check avoids calling rollback on a transaction that is no longer
            // active, such as after begin failed; JPA throws IllegalStateException in that case.
            if (transaction != null && transaction.isActive()) {
                transaction.rollback();
            }
        } finally {
            // The EntityManager is closed on every path, including after a rollback.
            if (em != null && em.isOpen()) em.close();
        }

    }

    @Override
    public void onCompleted(AbstractBuild r, TaskListener listener) {
        super.onCompleted(r, listener);
        AbstractBuild<?, ?> bld = r;

        EntityManager em = null;
        EntityTransaction transaction = null;

        try {
            em = emf.createEntityManager();
            transaction = em.getTransaction();
            transaction.begin();
            Project project = new ProjectDAO().getProject(
                    ((AbstractProject) bld.getParent()).
                    getRootProject().getName(), em);
            BuildDAO buildDAO = new BuildDAO();
            Build build = buildDAO.findBuild((long) bld.getNumber(), project, em);
            // If onStarted failed to record this build, there is no row, and the completion data
            // is dropped rather than a row being created here.
            if (build != null) {
                buildDAO.setBuildInfo(r, em, build, project);
            }
            transaction.commit();
        } catch (RuntimeException ex) {
            LOGGER.log(Level.WARNING, "Failed to record completion of build " + r.getNumber(), ex);
            if (transaction != null && transaction.isActive()) {
                transaction.rollback();
            }
        } finally {
            if (em != null && em.isOpen()) em.close();
        }
    }
}
