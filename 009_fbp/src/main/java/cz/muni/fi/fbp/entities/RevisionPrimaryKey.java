/*
 * Key class for Revision. Its field names and types match Revision's two @Id fields, as JPA
 * requires of an IdClass.
 */
package cz.muni.fi.fbp.entities;

import java.io.Serializable;

/**
 * Primary key of a {@link Revision}: the bug and the build it was reported in.
 */
public class RevisionPrimaryKey implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long bugId;

    private Long buildId;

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

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof RevisionPrimaryKey)) {
            return false;
        }
        RevisionPrimaryKey other = (RevisionPrimaryKey) obj;
        // Compares field by field and handles nulls, so two keys whose ids are both null are
        // equal.
        return (bugId == null ? other.bugId == null : bugId.equals(other.bugId))
                && (buildId == null ? other.buildId == null : buildId.equals(other.buildId));
    }

    @Override
    public int hashCode() {
        // Combines both ids. For example, bugId 2 and buildId 5 give 31*2+5 = 67.
        return 31 * (bugId == null ? 0 : bugId.hashCode()) + (buildId == null ? 0 : buildId.hashCode());
    }
}
