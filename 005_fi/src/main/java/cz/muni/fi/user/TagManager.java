package cz.muni.fi.user;

import cz.muni.fi.hibernate.Database;

import java.io.Serializable;
import java.util.List;

/**
 * Manages user tags.
 */
public class TagManager implements Serializable {

    Database database = new Database();

    public List<Tag> listAllTags() {
        return database.listAllTags();
    }

    /**
     * Returns the tag with this name, or an empty Tag when there is none.
     */
    public Tag getTag(String name) {
        return database.getTag(name);
    }

    public void addTag(String name) {
        Tag tag = new Tag();
        tag.setName(name);
        database.addTag(tag);
    }

    public void addUserTag(User user, Tag tag) {
        database.addUserTag(user, tag);
    }
}
