/*
 * Maps a Hudson project, unique by name, with the builds and source files that point to it.
 * Project.findByName backs ProjectDAO.getProject, and Project.selectAll lists the projects
 * alphabetically.
 */
package cz.muni.fi.fbp.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;

/**
 * A Hudson project (the root project's name), owning its builds and source files.
 */
@Entity
@NamedQueries({
    @NamedQuery(name = "Project.selectAll", query = "SELECT p FROM Project p ORDER BY p.name"),
    @NamedQuery(name = "Project.findByName", query = "SELECT p FROM Project p WHERE p.name = :name")
})
public class Project implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue
    private Long id;

    // Unique and not null, so there is at most one row per name. ProjectDAO.getProject relies on
    // this, since getSingleResult fails on more than one match.
    @Column(unique = true, nullable = false)
    private String name;

    @OneToMany(mappedBy = "project")
    private List<Build> builds = new ArrayList<Build>();

    @OneToMany(mappedBy = "project")
    private List<SourceFile> sourceFiles = new ArrayList<SourceFile>();

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Build> getBuilds() {
        return builds;
    }

    public List<SourceFile> getSourceFiles() {
        return sourceFiles;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Project)) {
            return false;
        }
        Project other = (Project) obj;
        // Before persisting, the id is null and only the same object counts as equal. After that,
        // equal ids mean equal projects.
        return id != null ? id.equals(other.id) : this == other;
    }

    @Override
    public int hashCode() {
        // The hash changes once an id is assigned, so a Project put in a HashSet before persisting
        // may not be found there afterwards.
        return id != null ? id.hashCode() : System.identityHashCode(this);
    }

    @Override
    public String toString() {
        // Returns the name, which is null until setName is called.
        return name;
    }
}
