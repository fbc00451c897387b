/*
 * Maps one tracked FindBugs bug to the database and defines the queries that find bugs: those
 * reported in a build, those fixed by a build, an open bug matching a newly reported instance, and
 * the open bugs a build no longer reports. The priority is stored as FindBugs' number and turned
 * back into the Priority enum on read. Revisions link the bug to each build that reported it. Once
 * fixed is set, the bug drops out of the queries for open bugs.
 */
package cz.muni.fi.fbp.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.QueryHint;

/**
 * One FindBugs bug of a project, followed from the build that introduced it (its revisions, one
 * per build that reported it) to the build that fixed it.
 */
@Entity
@NamedQueries({
    // DISTINCT keeps each bug once even if several joined revisions match. Note that :projectId is
    // compared with the project's name here and in findFixedBugs, but with the project's numeric
    // id in findEqualNotFixed and findBugsToFix.
    @NamedQuery(name = "Bug.findBugsInBuild",
            query = "SELECT DISTINCT b FROM Bug b JOIN b.revisions r WHERE r.build.project.name = :projectId"
            + " AND r.build.hudsonBuildId = :buildId"),
    @NamedQuery(name = "Bug.findFixedBugs",
            query = "SELECT b FROM Bug b WHERE b.fixed.project.name = :projectId"
            + " AND b.fixed.hudsonBuildId = :buildId"),
    @NamedQuery(name = "Bug.findEqualNotFixed",
            query = "SELECT b FROM Bug b WHERE b.fixed IS NULL AND b.priority = :priorityId"
            + " AND b.sourceFile.className = :className AND b.sourceFile.packageName = :packageName"
            + " AND b.sourceFile.innerClass = :innerClass AND b.type.id = :typeId"
            + " AND b.sourceFile.project.id = :projectId AND b.instanceHash = :instanceHash"
            + " AND b.methodName = :methodName AND b.methodSignature = :methodSignature"
            + " AND b.messageHash = :messageHash ORDER BY b.id",
            // not prepared, so that a null argument is compared by IS NULL
            hints = @QueryHint(name = "eclipselink.prepare", value = "false")),
    @NamedQuery(name = "Bug.findBugsToFix",
            query = "SELECT b FROM Bug b WHERE b.fixed IS NULL AND b.sourceFile.project.id = :projectId"
            + " AND NOT EXISTS (SELECT r FROM Revision r WHERE r.bug = b AND r.buildId = :buildId)")
})
public class Bug implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * FindBugs' priorities, by their numbers in the reports.
     */
    public enum Priority {

        /**
         * Lower numbers are more severe, from HIGH (1) to EXPERIMENTAL (4). ReportParser keeps a
         * bug when its id is at most the limit's id: with limit NORMAL it keeps HIGH and NORMAL.
         */
        HIGH(1), NORMAL(2), LOW(3), EXPERIMENTAL(4);

        private final int id;

        Priority(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        /**
         * Returns the priority of the given number, or null for an unknown one.
         */
        public static Priority getEnum(int id) {
            // A linear scan over the constants. For example, getEnum(2) returns NORMAL and
            // getEnum(0) returns null.
            for (Priority p : values()) {
                if (p.id == id) {
                    return p;
                }
            }
            return null;
        }
    }

    @Id
    @GeneratedValue
    private Long id;

    @ManyToOne
    private Type type;

    @ManyToOne
    private SourceFile sourceFile;

    // Stored as the Priority number rather than the enum, so queries compare plain numbers. A row
    // holding 0 or any other unknown number reads back as a null Priority.
    private int priority;

    private String instanceHash;

    private String messageHash;

    private String methodName;

    // A length of 1000 widens the column beyond JPA's default of 255 characters, so long method
    // signatures fit.
    @javax.persistence.Column(length = 1000)
    private String methodSignature;

    // Null while the bug is open. findEqualNotFixed and findBugsToFix only consider bugs whose
    // fixed build is null, and findFixedBugs selects bugs by this build.
    @ManyToOne
    private Build fixed;

    // This is the inverse side of Revision.bug, so adding to this list alone stores nothing. The
    // list is ordered by the Build's generated id.
    @OneToMany(mappedBy = "bug")
    @OrderBy("buildId")
    private List<Revision> revisions = new ArrayList<Revision>();

    // Both developer lists are inverse sides of Developer's bugs and bugsFixed. Changes reach the
    // database only through the Developer side.
    @ManyToMany(mappedBy = "bugs")
    private List<Developer> developers = new ArrayList<Developer>();

    @ManyToMany(mappedBy = "bugsFixed")
    private List<Developer> developersFixed = new ArrayList<Developer>();

    public Long getId() {
        return id;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public SourceFile getSourceFile() {
        return sourceFile;
    }

    public void setSourceFile(SourceFile sourceFile) {
        this.sourceFile = sourceFile;
    }

    // Returns null when the stored number matches no Priority, for example 0 on a Bug whose
    // priority was never set.
    public Priority getPriority() {
        return Priority.getEnum(priority);
    }

    // The argument is dereferenced, so a null priority throws NullPointerException.
    public void setPriority(Priority priority) {
        this.priority = priority.getId();
    }

    public String getInstanceHash() {
        return instanceHash;
    }

    public void setInstanceHash(String instanceHash) {
        this.instanceHash = instanceHash;
    }

    public String getMessageHash() {
        return messageHash;
    }

    public void setMessageHash(String messageHash) {
        this.messageHash = messageHash;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public String getMethodSignature() {
        return methodSignature;
    }

    public void setMethodSignature(String methodSignature) {
        this.methodSignature = methodSignature;
    }

    public Build getFixed() {
        return fixed;
    }

    public void setFixed(Build fixed) {
        this.fixed = fixed;
    }

    public List<Revision> getRevisions() {
        return revisions;
    }

    public List<Developer> getDevelopers() {
        return developers;
    }

    public List<Developer> getDevelopersFixed() {
        return developersFixed;
    }
}
