/*
 * Maps a developer to the builds, introduced bugs and fixed bugs linked to him. This side owns all
 * three many-to-many links, so they are stored through its lists. Equality rests on the id alone.
 */
package cz.muni.fi.fbp.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.NamedQuery;

/**
 * A developer, keyed by the Hudson user id: the builds he took part in, the bugs he introduced
 * and the bugs he fixed.
 */
@Entity
@NamedQuery(name = "Developer.selectAll", query = "SELECT d FROM Developer d ORDER BY d.id")
public class Developer implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private String id;

    @ManyToMany
    private List<Build> builds = new ArrayList<Build>();

    @ManyToMany
    private List<Bug> bugs = new ArrayList<Bug>();

    /**
     * A named join table keeps fixed bugs apart from the default table used for introduced bugs,
     * since both lists link Developer to Bug.
     */
    @ManyToMany
    @JoinTable(name = "DeveloperBugFixed")
    private List<Bug> bugsFixed = new ArrayList<Bug>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<Build> getBuilds() {
        return builds;
    }

    public List<Bug> getBugs() {
        return bugs;
    }

    public List<Bug> getBugsFixed() {
        return bugsFixed;
    }

    @Override
    public boolean equals(Object obj) {
        // Developers with a null id are never equal, not even to themselves, because the id check
        // fails first.
        return obj instanceof Developer && id != null && id.equals(((Developer) obj).id);
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
