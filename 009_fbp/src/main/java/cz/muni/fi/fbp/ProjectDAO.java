package cz.muni.fi.fbp;

import cz.muni.fi.fbp.entities.Project;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

/**
 * Works inside the caller's EntityManager and transaction, like {@link BuildDAO}.
 */
public class ProjectDAO {

    /**
     * Returns the stored project of this name, or creates it.
     */
    public Project getProject(String name, EntityManager em) {
        try {
            return (Project) em.createNamedQuery("Project.findByName")
                    .setParameter("name", name).getSingleResult();
        } catch (NoResultException ex) {
            Project project = new Project();
            project.setName(name);
            em.persist(project);
            return project;
        }
    }
}
