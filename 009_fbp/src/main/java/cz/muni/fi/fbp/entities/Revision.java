/*
 * Maps the report of one bug in one build, keyed by the two ids through RevisionPrimaryKey, and
 * holds the occurrences found for it. The bug and build relations are read-only views over the
 * same columns as the key.
 */
package cz.muni.fi.fbp.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

/**
 * A bug as reported in one build; bugIntroduced marks the build that brought the bug in.
 */
@Entity
@IdClass(RevisionPrimaryKey.class)
public class Revision implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The key fields are what gets written. Set bugId and buildId to the ids of persisted Bug and
     * Build rows, because the relations below are not insertable.
     */
    @Id
    private Long bugId;

    @Id
    private Long buildId;

    private boolean bugIntroduced;

    /**
     * With insertable and updatable set to false, setBug and setBuild change only the object in
     * memory, never the stored columns.
     */
    @ManyToOne
    @JoinColumn(name = "bugId", insertable = false, updatable = false)
    private Bug bug;

    @ManyToOne
    @JoinColumn(name = "buildId", insertable = false, updatable = false)
    private Build build;

    /**
     * Inverse side of Occurrence.revision, so an Occurrence must reference this revision to be
     * linked.
     */
    @OneToMany(mappedBy = "revision")
    private List<Occurrence> occurrences = new ArrayList<Occurrence>();

    public Long getBugId() {
        return bugId;
    }

    public void setBugId(Long bugId) {
        this.bugId = bugId;
    }

    public Long getBuildId() {
        return buildId;
    }

    public void setBuildId(Long buildId) {
        this.buildId = buildId;
    }

    public boolean isBugIntroduced() {
        return bugIntroduced;
    }

    public void setBugIntroduced(boolean bugIntroduced) {
        this.bugIntroduced = bugIntroduced;
    }

    public Bug getBug() {
        return bug;
    }

    public void setBug(Bug bug) {
        this.bug = bug;
    }

    public Build getBuild() {
        return build;
    }

    public void setBuild(Build build) {
        this.build = build;
    }

    public List<Occurrence> getOccurrences() {
        return occurrences;
    }
}
