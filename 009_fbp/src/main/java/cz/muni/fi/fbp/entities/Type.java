/*
 * JPA entity for one bug type, keyed by a String id that the caller sets because there is no
 * generator. It holds the type's texts, its category and the bugs of that type. The column lengths
 * widen the provider's default string columns so that long descriptions and details fit.
 */
package cz.muni.fi.fbp.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

/**
 * A FindBugs bug type (BugPattern), with the message pattern its long messages follow.
 */
@Entity
public class Type implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * For example "DLS_DEAD_LOCAL_STORE", which lets em.find(Type.class, id) load a type directly
     * by its name.
     */
    @Id
    private String id;

    @Column(length = 1000)
    private String shortDescription;

    /**
     * A long-message template with numbered placeholders, for example "Dead store to {2} in {1}".
     */
    @Column(length = 2000)
    private String messagePattern;

    @Column(length = 32000)
    private String details;

    @ManyToOne
    private Category category;

    /**
     * Inverse side, owned by Bug.type; the list is live and is filled only from the owning side.
     */
    @OneToMany(mappedBy = "type")
    private List<Bug> bugs = new ArrayList<Bug>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public String getMessagePattern() {
        return messagePattern;
    }

    public void setMessagePattern(String messagePattern) {
        this.messagePattern = messagePattern;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public List<Bug> getBugs() {
        return bugs;
    }
}
