/*
 * Maps a FindBugs bug category with its display name, its details and the types that belong to it.
 * Category.getCount lets a caller tell whether any categories are stored yet.
 */
package cz.muni.fi.fbp.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;

/**
 * A FindBugs bug category (BugCategory of messages.xml).
 */
@Entity
@NamedQuery(name = "Category.getCount", query = "SELECT COUNT(c) FROM Category c")
public class Category implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The key is FindBugs' category id string, and the caller must assign it because nothing
     * generates it.
     */
    @Id
    private String id;

    private String name;

    /**
     * A length of 8000 leaves room for long category descriptions.
     */
    @Column(length = 8000)
    private String details;

    @OneToMany(mappedBy = "category")
    private List<Type> types = new ArrayList<Type>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public List<Type> getTypes() {
        return types;
    }
}
