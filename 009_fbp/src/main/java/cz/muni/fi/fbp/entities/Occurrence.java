/*
 * Maps the start and end lines of one location where a revision reports its bug.
 * Occurrence.findByRevisionAndLines finds an existing row for a revision and line pair, which lets
 * a caller avoid storing the same lines twice.
 */
package cz.muni.fi.fbp.entities;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQuery;

/**
 * The lines of one report entry of a bug in a revision.
 */
@Entity
@NamedQuery(name = "Occurrence.findByRevisionAndLines",
        query = "SELECT o FROM Occurrence o WHERE o.revision = :revision AND o.startLine = :startLine"
        + " AND o.endLine = :endLine")
public class Occurrence implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue
    private Long id;

    private int startLine;

    private int endLine;

    /**
     * Revision has a composite key, so this link needs two join columns, one for each key field,
     * referencing Revision's bugId and buildId.
     */
    @ManyToOne
    @JoinColumns({
        @JoinColumn(name = "revision_bugId", referencedColumnName = "bugId"),
        @JoinColumn(name = "revision_buildId", referencedColumnName = "buildId")
    })
    private Revision revision;

    public Long getId() {
        return id;
    }

    public int getStartLine() {
        return startLine;
    }

    public void setStartLine(int startLine) {
        this.startLine = startLine;
    }

    public int getEndLine() {
        return endLine;
    }

    public void setEndLine(int endLine) {
        this.endLine = endLine;
    }

    public Revision getRevision() {
        return revision;
    }

    public void setRevision(Revision revision) {
        this.revision = revision;
    }
}
