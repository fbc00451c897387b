/*
 * Maps one Hudson build of a project to the database: its Hudson number, time, outcome and
 * duration, next to the generated key. Build.findBuild looks a build up by that number within a
 * project. Build.updateFixed points every still unresolved failed build of a project at a given
 * build in one bulk update.
 */
package cz.muni.fi.fbp.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * One Hudson build of a project. A failed build points to the first later successful build
 * (fixedBuild) once the project builds successfully again.
 */
@Entity
@NamedQueries({
    // updateFixed is a bulk JPQL UPDATE, so it must run inside a transaction. It bypasses entities
    // already loaded in the persistence context, and those keep a stale fixedBuild until they are
    // refreshed.
    @NamedQuery(name = "Build.findBuild",
            query = "SELECT b FROM Build b WHERE b.hudsonBuildId = :hudsonBuildId AND b.project = :project"),
    @NamedQuery(name = "Build.updateFixed",
            query = "UPDATE Build b SET b.fixedBuild = :fixedBuild WHERE b.project = :project"
            + " AND b.successful = false AND b.fixedBuild IS NULL")
})
public class Build implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue
    private Long id;

    // This is the number Hudson gives the build, so findBuild also filters by project. It differs
    // from the generated id, which is what Revision.buildId refers to.
    private Long hudsonBuildId;

    @Temporal(TemporalType.TIMESTAMP)
    private Date dateTime;

    private boolean successful;

    private long duration;

    @ManyToOne
    private Project project;

    // updateFixed sets this only on failed builds where it is still null, so a failed build keeps
    // the first fixing build it was given.
    @ManyToOne
    private Build fixedBuild;

    @ManyToMany(mappedBy = "builds")
    private List<Developer> developers = new ArrayList<Developer>();

    // Revision and Developer own these links, so adding to either list here alone stores nothing.
    @OneToMany(mappedBy = "build")
    private List<Revision> revisions = new ArrayList<Revision>();

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getHudsonBuildId() {
        return hudsonBuildId;
    }

    public void setHudsonBuildId(Long hudsonBuildId) {
        this.hudsonBuildId = hudsonBuildId;
    }

    public Date getDateTime() {
        return dateTime;
    }

    public void setDateTime(Date dateTime) {
        this.dateTime = dateTime;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public void setSuccessful(boolean successful) {
        this.successful = successful;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public Project getProject() {
        return project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    public Build getFixedBuild() {
        return fixedBuild;
    }

    public void setFixedBuild(Build fixedBuild) {
        this.fixedBuild = fixedBuild;
    }

    public List<Developer> getDevelopers() {
        return developers;
    }

    public List<Revision> getRevisions() {
        return revisions;
    }
}
