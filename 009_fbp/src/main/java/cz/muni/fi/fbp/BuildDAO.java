/*
 * Finds or creates Build rows keyed by a Hudson build number and a project, and later records
 * duration, outcome and blamed developers on them. Every method works through an EntityManager
 * supplied by the caller, who also owns the transaction. BuildListener calls getBuild when a build
 * starts, then findBuild and setBuildInfo when it completes.
 */
package cz.muni.fi.fbp;

import cz.muni.fi.fbp.entities.Build;
import cz.muni.fi.fbp.entities.Developer;
import cz.muni.fi.fbp.entities.Project;

import hudson.model.AbstractBuild;
import hudson.model.Result;
import hudson.model.User;
import hudson.scm.ChangeLogSet;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Query;

public class BuildDAO {
    
    /**
     * Returns the stored build for this number and project if one exists. Otherwise it creates one
     * stamped with the current time and marked unsuccessful until setBuildInfo records the real
     * outcome.
     */
    public Build getBuild(Long hudsonBuildId, Project project,
            EntityManager em) {
        Build build = findBuild(hudsonBuildId, project, em);
        if (build != null) {
            return build;
        }
        build = new Build();
        build.setHudsonBuildId(hudsonBuildId);
        build.setDateTime(Calendar.getInstance().getTime());
        build.setProject(project);
        build.setSuccessful(false);
        // The new build is added to the project's collection as well as persisted, and the project
        // is merged, so both sides of the relation agree within this persistence context.
        project.getBuilds().add(build);
        em.persist(build);
        em.merge(project);
        return build;
    }
    
    public Build findBuild(Long hudsonBuildId, Project project,
            EntityManager em) {
        Query q = em.createNamedQuery("Build.findBuild").
                setParameter("hudsonBuildId", hudsonBuildId).
                setParameter("project", project);
        try {
            // A missing row yields null. If several rows match, the NonUniqueResultException
            // thrown by getSingleResult is not caught and reaches the caller.
            return (Build) q.getSingleResult();
        } catch (NoResultException ex) {
            return null;
        }
    }
    
    private Set<String> getAuthorsIds(
            ChangeLogSet<? extends ChangeLogSet.Entry> changeSet) {
        Set<String> set = new HashSet<String>();
        for (ChangeLogSet.Entry e : changeSet) {
            set.add(e.getAuthor().getId());
        }
        return set;
    }
    
    /**
     * Copies the culprits, duration and outcome of the finished Hudson build onto the stored
     * build. An active transaction is required, because a successful build triggers a bulk update.
     */
    public void setBuildInfo(AbstractBuild<?, ?> abstBuild, EntityManager em,
            Build build, Project project) {
        for (User user : abstBuild.getCulprits()) {
            // Developers are keyed by Hudson user id. An unknown user is persisted once, so the
            // same culprit in later builds reuses that row.
            Developer developer = em.find(Developer.class, user.getId());
            if (developer == null) {
                developer = new Developer();
                developer.setId(user.getId());
                em.persist(developer);
            }
            build.getDevelopers().add(developer);
            developer.getBuilds().add(build);
            em.merge(developer);
        }
        
        build.setDuration(abstBuild.getDuration());
        // Any result other than SUCCESS, including UNSTABLE or a still-null result, is stored as
        // unsuccessful.
        build.setSuccessful(abstBuild.getResult() == Result.SUCCESS);
        if (build.isSuccessful()) {
            updateFixed(em, build, project);
        }
        em.merge(build);
    }
    
    private void updateFixed(EntityManager em, Build build, Project project) {
        Query q = em.createNamedQuery("Build.updateFixed")
                .setParameter("fixedBuild", build)
                .setParameter("project", project);
        // executeUpdate runs the named bulk query with this build as fixedBuild and the project,
        // bypassing entity state already loaded in this context.
        q.executeUpdate();
    }
    
}
