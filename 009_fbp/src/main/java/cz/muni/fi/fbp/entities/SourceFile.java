/*
 * JPA entity for one analysed class of a project. Its id is generated, it belongs to one project,
 * and it holds the bugs found in it. The named query SourceFile.findByNames finds a row by project
 * id plus class, package and inner-class name, and all four must match.
 */
package cz.muni.fi.fbp.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;

/**
 * A class of a project in which bugs were found.
 */
@Entity
@NamedQuery(name = "SourceFile.findByNames",
        query = "SELECT s FROM SourceFile s WHERE s.project.id = :projectId AND s.className = :className"
        + " AND s.packageName = :packageName AND s.innerClass = :innerClass")
public class SourceFile implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Assigned by the persistence provider, so it stays null until the entity is persisted; there
     * is no setter.
     */
    @Id
    @GeneratedValue
    private Long id;

    @ManyToOne
    private Project project;

    private String className;

    private String packageName;

    /**
     * SourceFile.findByNames compares this with "=", so a row is matched only when both the stored
     * value and the parameter are non-null and equal.
     */
    private String innerClass;

    private String sourcePath;

    /**
     * Inverse side of the relation, owned by Bug.sourceFile, so adding a bug to this list alone
     * does not store the link. The getter hands out this live list.
     */
    @OneToMany(mappedBy = "sourceFile")
    private List<Bug> bugs = new ArrayList<Bug>();

    public Long getId() {
        return id;
    }

    public Project getProject() {
        return project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getInnerClass() {
        return innerClass;
    }

    public void setInnerClass(String innerClass) {
        this.innerClass = innerClass;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public List<Bug> getBugs() {
        return bugs;
    }
}
